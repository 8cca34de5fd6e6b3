package com.cms.common.ser.obj;

/**
 * The message line of a screen or window.
 */
public class Message {

	/**
	 * With no accessors, this field can only be reached through reflection.
	 */
	private String text;
}
