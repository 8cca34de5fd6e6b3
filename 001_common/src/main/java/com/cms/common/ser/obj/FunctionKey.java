package com.cms.common.ser.obj;

/**
 * A function key (action) offered by a screen.
 */
public class FunctionKey {

	private String tag;
	private String label;
	private boolean isDefault;
	private boolean isHighlight;

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	public boolean isHighlight() {
		return isHighlight;
	}

	public void setHighlight(boolean isHighlight) {
		this.isHighlight = isHighlight;
	}

	@Override
	public String toString() {
		return tag + "=" + label;
	}
}
