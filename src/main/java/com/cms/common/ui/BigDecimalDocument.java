package com.cms.common.ui;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * A DoubleDocument for BigDecimal values: formats them exactly, with thousands
 * separators when asked (e.g. 2,435.67).
 */
public class BigDecimalDocument extends DoubleDocument
{
	/**
	 * @param integerDigits the maximum number of digits before the decimal point
	 * @param decimalPlaces the number of decimal places
	 * @param negativeAllowed true if negative values are accepted
	 * @param grouping true if formatted values show thousands separators
	 */
	public BigDecimalDocument(int integerDigits, int decimalPlaces, boolean negativeAllowed, boolean grouping) {
		// The lower bound is 0 unless negative values are allowed.
		super(integerDigits, decimalPlaces, negativeAllowed ? -Double.MAX_VALUE : 0, Double.MAX_VALUE);
		if (grouping) {
			// Puts the ',' flag after the first character; for example "%.2f" becomes "%,.2f".
			format = "%," + format.substring(1);
		}
	}

	public String formatValue(String value) {
		try {
			// Locale.US fixes ',' for grouping and '.' for decimals. Text that does not parse is
			// returned as it stands.
			return String.format(Locale.US, format, new BigDecimal(value.trim()));
		} catch (NumberFormatException e) {
			return value;
		}
	}
}
