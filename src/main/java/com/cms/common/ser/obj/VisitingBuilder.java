/*
 * Each control calls the build overload for its own type from buildWithVisitingBuilder, so an
 * implementation returns one Swing component per control kind.
 */
package com.cms.common.ser.obj;

import javax.swing.JComponent;

public interface VisitingBuilder {
	
	public JComponent build(Label label);
	public JComponent build(TextBox textBox);
	public JComponent build(CMS_Window cmsWindow);
	public JComponent build(Table table);
	public JComponent build(PrintForm form);
	public JComponent build(ComboBox comboBox);
	public JComponent build(DateField dateField);
	public JComponent build(HelperTextArea helperTextArea);
	public JComponent build(CheckBox checkBox);

}
