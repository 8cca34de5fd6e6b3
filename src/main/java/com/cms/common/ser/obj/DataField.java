package com.cms.common.ser.obj;

/**
 * A field changed on the screen: its "row:col" id and its new value.
 */
public class DataField {

	private String id;
	private String value;
}
