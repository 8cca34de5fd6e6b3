/*
 * A right-aligned label that displays its text after passing it through a DoubleDocument's
 * formatValue.
 */
package com.cms.common.ui.component;

import com.cms.common.ui.DoubleDocument;

public class CmsNumericLabel extends CmsLabel {
	private DoubleDocument document;

	public CmsNumericLabel(DoubleDocument document) {
		this.document = document;
		this.setHorizontalAlignment(RIGHT);
	}
	
	@Override
	public void setText(String text) {
		// Null or empty text is shown as the formatted form of "0".
		if( text == null || text.equals("") ) text = "0";
		// While the superclass constructor runs, document is still null, so the initial text it
		// sets is dropped.
		if( document != null ) {
			super.setText( document.formatValue(text.toString()) );
		}
	}
}
