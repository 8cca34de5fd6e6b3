package com.cms.common.ser.obj;

/**
 * The title bar of a screen or window.
 */
public class TitleBar {

	private String text;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
