/*
 * Holds a screen function key's tag, label and default and highlight flags; toString joins tag and
 * label, so tag F3 with label Exit gives "F3=Exit".
 */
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

	public String getLabel() {
		return label;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public boolean isHighlight() {
		return isHighlight;
	}

	@Override
	public String toString() {
		return tag + "=" + label;
	}
}
