package com.cms.common.ser.obj;

/**
 * The title bar of a screen or window.
 */
public class TitleBar {

	/**
	 * With no accessors, this field can only be reached through reflection.
	 */
	private String text;
}
