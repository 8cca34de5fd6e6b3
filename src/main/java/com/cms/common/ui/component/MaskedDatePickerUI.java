package com.cms.common.ui.component;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * The two-digit-year delegate of MaskedDatePicker: a MaskedCenturyDatePickerUI
 * whose field takes and shows dates as yy/MM/dd.
 */
public class MaskedDatePickerUI {

	public final static String FORMAT = "yy/MM/dd";
	private static final String MASK_FORMAT = "##/##/##";
	private static final String BLANK_FORMAT = "00/00/00";

	/** The regular expression of each part of a date: two-digit year, month and day. */
	public static final Map<String, String> REGEX_MAP = new HashMap<String, String>();
	static {
		REGEX_MAP.put("yy", "\\d\\d");
		REGEX_MAP.put("MM", "(0[1-9]|1[0-2])");
		REGEX_MAP.put("dd", "(0[1-9]|[12]\\d|3[01])");
	}
	/**
	 * Gives \d\d/(0[1-9]|1[0-2])/(0[1-9]|[12]\d|3[01]). "00/00/00" fails on the month, so blank
	 * reads as no date.
	 */
	private static final String DATE_REGEX = REGEX_MAP.get("yy") + "/" + REGEX_MAP.get("MM") + "/" + REGEX_MAP.get("dd");

	public static ComponentUI createUI(JComponent c) {
		// Reuses the whole century delegate and replaces only the field, with one that reads and
		// writes yy/MM/dd.
		return new MaskedCenturyDatePickerUI() {
			protected CmsFormattedTextField createField() {
				DateMaskTextField field = new DateMaskTextField() {
					public void setDateValue(Date date) {
						setValue(date == null ? BLANK_FORMAT : new SimpleDateFormat(MaskedDatePickerUI.FORMAT).format(date));
					}

					public Date getDateValue() {
						Object value = getValue();
						if (value instanceof String && ((String) value).trim().matches(DATE_REGEX)) {
							try {
								// A new format is made per call. When parsing yy, SimpleDateFormat
								// puts the year within 80 years before and 20 years after the
								// format's creation.
								SimpleDateFormat format = new SimpleDateFormat(MaskedDatePickerUI.FORMAT);
								format.setLenient(false);
								return format.parse(((String) value).trim());
							} catch (ParseException e) {
							}
						}
						return null;
					}
				};
				field.setFormatterFactory(createFormatterFactory(MASK_FORMAT));
				return field;
			}
		};
	}

	/**
	 * @return the text the field shows for no date
	 */
	public static String getBlankDateText() {
		return BLANK_FORMAT;
	}
}
