package com.cms.common.ser.obj;

import java.util.Objects;

/**
 * One choice of a {@link ComboBox}: the value sent to the screen and the text shown.
 */
public class ComboChoice {

	private String value;
	private String text;

	/**
	 * Two choices are equal only if both value and text match. Two null values count as equal.
	 */
	@Override
	public boolean equals(Object o) {
		return o instanceof ComboChoice && Objects.equals(value, ((ComboChoice) o).value)
				&& Objects.equals(text, ((ComboChoice) o).text);
	}

	@Override
	public int hashCode() {
		return Objects.hash(value, text);
	}
}
