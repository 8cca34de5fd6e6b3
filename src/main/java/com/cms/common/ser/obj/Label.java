/*
 * Text label control holding display text, alignment, an optional URL, a length and an
 * error-message flag, with a copy method and VisitingBuilder rendering.
 */
package com.cms.common.ser.obj;

import javax.swing.JComponent;

public class Label extends Control {

	private String text;
	private int align;
	private String url;
	private int actualLength;
	/**
	 * Callers set this to refer back to another label; copy() does not carry it over, so a copy
	 * starts with none.
	 */
	private Label originalLabel;
	private boolean isErrorMessage = false;

	/**
	 * @return Returns the text.
	 */
	public String getText() {
		return text;
	}

	/**
	 * @param text
	 *            The text to set.
	 */
	public void setText(String text) {
		this.text = text;
	}

	/**
	 * @return Alignment
	 */
	public int getTextAlign() {
		return align;
	}

	/**
	 * Set Alignment
	 *
	 * @param align
	 *            Alignment
	 */
	public void setTextAlign(int align) {
		this.align = align;
	}

	/**
	 * Get URL
	 *
	 * @return url;
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * Set URL
	 *
	 * @param url
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	public int getActualLength() {
		return actualLength;
	}

	public void setActualLength(int actualLength) {
		this.actualLength = actualLength;
	}

	public Label getOriginalLabel() {
		return originalLabel;
	}

	public void setOriginalLabel(Label label) {
		this.originalLabel = label;
	}

	/**
	 * Builds a new Label field by field from this label's own values and inherited Control
	 * properties; the strings are shared, which is harmless because strings are immutable.
	 */
	public Label copy() {
		Label l = new Label();
		l.setText(this.getText());
		l.setTextAlign(this.getTextAlign());
		l.setTabOrder(this.getTabOrder());
		l.setEnabled(this.isEnabled());
		l.setFieldType(this.getFieldType());
		l.setCol(this.getCol());
		l.setRow(this.getRow());
		l.setHeight(this.getHeight());
		l.setWidth(this.getWidth());
		l.setUrl(this.getUrl());
		l.setActualLength(this.actualLength);
		l.setIsErrorMessage(this.isErrorMessage);
		return l;
	}

	@Override
	public JComponent buildWithVisitingBuilder(VisitingBuilder bldr) {
		// Passing this selects the Label overload of VisitingBuilder at compile time, so each
		// subclass needs its own override.
		return bldr.build(this);
	}

	public boolean isErrorMessage() {
		return this.isErrorMessage;
	}

	public void setIsErrorMessage(boolean isErrorMessage) {
		this.isErrorMessage = isErrorMessage;
	}

}
