package com.cms.common.ui;

import java.util.Locale;
import java.util.regex.Pattern;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A document that only accepts a number with at most the given whole digits
 * and decimals, and a minus sign when negative values are allowed.
 * The value is valid when it lies within the minimum and maximum.
 */
public class DoubleDocument extends PlainDocument
{
	private double minValue;
	private double maxValue;
	private Pattern pattern;
	protected String format;

	/**
	 * @param wholeDigits the maximum number of digits before the decimal point
	 * @param decimals the number of decimals
	 */
	public DoubleDocument(int wholeDigits, int decimals) {
		// The range 0 to Double.MAX_VALUE leaves the minus sign out of the pattern, so negative
		// input cannot be typed.
		this(wholeDigits, decimals, 0, Double.MAX_VALUE);
	}

	/**
	 * @param wholeDigits the maximum number of digits before the decimal point
	 * @param decimals the number of decimals
	 * @param min the smallest valid value
	 * @param max the largest valid value
	 */
	public DoubleDocument(int wholeDigits, int decimals, double min, double max) {
		minValue = min;
		maxValue = max;
		// For example, 3 whole digits, 2 decimals and a negative minimum give
		// -?\d{0,3}(\.\d{0,2})?. This also accepts partial input such as "-" or "." while typing.
		pattern = Pattern.compile((min < 0 ? "-?" : "") + "\\d{0," + wholeDigits + "}"
				+ (decimals > 0 ? "(\\.\\d{0," + decimals + "})?" : ""));
		// For example, 2 decimals give "%.2f", so "3.1" is formatted as "3.10".
		format = "%." + decimals + "f";
	}

	public double getMinValue() {
		return minValue;
	}

	/**
	 * @return the value with the document's number of decimals, or the value unchanged when it is not a number
	 */
	public String formatValue(String value) {
		// Locale.US keeps the decimal separator a dot, matching what the pattern accepts.
		return DoubleTextField.isDouble(value) ? String.format(Locale.US, format, Double.parseDouble(value)) : value;
	}

	/**
	 * @return true if the text is a number within the minimum and maximum
	 */
	public boolean isValid() {
		try {
			String text = getText(0, getLength());
			if (!DoubleTextField.isDouble(text)) {
				return false;
			}
			double value = Double.parseDouble(text);
			// Partial text the pattern lets through, such as "-" or ".", fails here because it
			// does not parse.
			return value >= minValue && value <= maxValue;
		} catch (BadLocationException e) {
			return false;
		}
	}

	/**
	 * Inserts the string only if the resulting text still fits the whole digits, the decimals and the sign.
	 */
	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
		if (str == null) return;
		String text = getText(0, getLength());
		// The whole resulting text is matched, not just the inserted piece. This covers pastes and
		// inserts in the middle of the text.
		if (pattern.matcher(text.substring(0, offs) + str + text.substring(offs)).matches()) {
			super.insertString(offs, str, a);
		}
	}
}
