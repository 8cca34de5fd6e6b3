package com.cms.common.ser.obj;

import javax.swing.JComponent;

public class TextBox extends Control {

	private String name;
	private String text;
	private int align;
	/**
	 * False by default; read through isPasswordField.
	 */
	private boolean pw;
	/**
	 * @return Returns the name.
	 */
	public String getFieldName() {
		return name;
	}
	/**
	 * @param name The name to set.
	 */
	public void setFieldName(String name) {
		this.name = name;
	}
	/**
	 * @return Returns the text.
	 */
	public String getText() {
		return text;
	}
	/**
	 * @param text The text to set.
	 */
	public void setText(String text) {
		this.text = text;
	}
	/**
	 * @return Returns the align.
	 */
	public int getTextAlign() {
		return align;
	}
	/**
	 * @param align The align to set.
	 */
	public void setTextAlign(int align) {
		this.align = align;
	}
	/**
	 * @return Returns the pw.
	 */
	public boolean isPasswordField() {
		return pw;
	}
	/**
	 * @param pw The pw to set.
	 */
	public void setPasswordField(boolean pw) {
		this.pw = pw;
	}
	
	/**
	 * Double dispatch: selects the build(TextBox) overload of the builder.
	 */
	@Override
	public JComponent buildWithVisitingBuilder(VisitingBuilder bldr) {
		return bldr.build(this);
	}
	

}
