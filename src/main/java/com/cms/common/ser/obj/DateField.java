package com.cms.common.ser.obj;

import javax.swing.JComponent;

/**
 * An input field that holds a date.
 */
public class DateField extends TextBox {

	/**
	 * Overrides so the builder's DateField overload is chosen rather than TextBox's.
	 */
	@Override
	public JComponent buildWithVisitingBuilder(VisitingBuilder bldr) {
		return bldr.build(this);
	}
}
