package com.cms.common.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Cuts the number at the start of a text so that it can be parsed.
 */
public final class NumberPreParser {

	/**
	 * Anchored at the start, so "v1.2" gives "" and "10.5.3" gives "10.5"; "7." gives "7".
	 */
	private static final Pattern DECIMAL = Pattern.compile("^\\d+(\\.\\d+)?");

	private NumberPreParser() {
	}

	/**
	 * @return the leading number with at most one decimal part ("1.4.2_05-b04"
	 * gives "1.4"), or "" if the text does not start with a digit
	 */
	public static String parseDecimal(String text) {
		Matcher m = DECIMAL.matcher(text);
		return m.find() ? m.group() : "";
	}
}
