package com.cms.common.ser.obj;

/**
 * A field changed on the screen: its "row:col" id and its new value.
 */
public class DataField {

	private String id;
	private String value;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
