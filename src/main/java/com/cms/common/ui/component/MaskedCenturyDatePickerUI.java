/*
 * Provides a Swing UI delegate for a date picker whose text field takes a masked four-digit-year
 * date (yyyy/MM/dd), with a button beside it that opens a calendar popup. installComponents builds
 * the field, the button and the popup calendar, lays them out on the picker, and registers one
 * shared CmsComponentListener on all three. uninstallComponents detaches that listener and drops
 * the parts. Dates travel as text in the field: typed values are parsed and pushed to the picker,
 * and calendar selections are written back as text. Picker date changes reach both the calendar
 * and the field through peerDateChanged. The format, mask, blank text and regex are static and
 * shared by every instance.
 */
package com.cms.common.ui.component;

import com.michaelbaranov.microba.calendar.CalendarPane;
import com.michaelbaranov.microba.calendar.CalendarResources;
import com.michaelbaranov.microba.calendar.HolidayPolicy;
import com.michaelbaranov.microba.calendar.VetoPolicy;
import com.michaelbaranov.microba.calendar.ui.basic.BasicDatePickerUI;
import com.michaelbaranov.microba.common.CommitEvent;
import com.michaelbaranov.microba.common.CommitListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

public class MaskedCenturyDatePickerUI extends BasicDatePickerUI {

	private CmsComponentListener componentListener = null;
	public final static String FORMAT = "yyyy/MM/dd";
	/**
	 * Shared by all instances and by the static converters. convertToDateFormat switches it to
	 * non-lenient before each parse, so an impossible date such as 2023/02/30 fails instead of
	 * rolling over into March.
	 */
	protected static SimpleDateFormat dateFormat = new SimpleDateFormat(FORMAT);
	protected static boolean dateFormatInitialized = false;
	protected static char separator = '/';
	private static String maskFormat = "####/##/##";
	/**
	 * Text shown for a null date: the mask with every placeholder filled by '0'. Reading it back
	 * gives null, because month 00 cannot pass the non-lenient parse.
	 */
	protected static String blankFormat = "0000/00/00";
	/**
	 * Built once by the static initializer below. convertToDateFormat rejects any text that does
	 * not match it before trying to parse.
	 */
	protected static String dateRegex = null;
	static {
		constructRegex();
		
	}
	
	/**
	 * Concatenates the day, month and year patterns taken from MaskedDatePickerUI.REGEX_MAP, with
	 * the '/' separator between them, into one expression that covers the whole date text.
	 */
	protected static void constructRegex() {
		String yyRegex = MaskedDatePickerUI.REGEX_MAP.get("yy");
		String mmRegex = MaskedDatePickerUI.REGEX_MAP.get("MM");
		String ddRegex = MaskedDatePickerUI.REGEX_MAP.get("dd");
		
		// Four-digit year is built from two two-digit year patterns
		StringBuilder builder = new StringBuilder(60);
		builder.append(yyRegex).append(yyRegex).append(separator).append(mmRegex).append(separator).append(ddRegex);
		dateRegex = builder.toString();
	}
	
	/**
	 * Tracks whether the button currently sits in the picker, so include and exclude requests add
	 * or remove it only when that state actually changes.
	 */
	private boolean calendarButtonIncluded = true;

	public static ComponentUI createUI(JComponent c) {
		return new MaskedCenturyDatePickerUI();
	}

	/**
	 * Binds Alt+C and the Down arrow, anywhere inside the focused picker, to opening the calendar
	 * popup. uninstallKeyboardActions removes the same two strokes and the action.
	 */
	protected void installKeyboardActions() {
		InputMap inputMap = peer.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.ALT_MASK), POPUP_KEY);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), POPUP_KEY);
		peer.getActionMap().put(POPUP_KEY, new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				showPopup(true);
			}
		});
	}

	protected void uninstallKeyboardActions() {
		InputMap inputMap = peer.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		inputMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.ALT_MASK));
		inputMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0));
		peer.getActionMap().remove(POPUP_KEY);
	}

	/**
	 * Order matters here. The field, button and calendar must exist before peerDateChanged writes
	 * the picker's date into them. The listener is attached only after that, so this initial sync
	 * does not echo back into peer.setDate.
	 */
	protected void installComponents() {
		field = createField();

		((DateMaskTextField) field).setDateValue(peer.getDate());
		field.setFocusLostBehavior(peer.getFocusLostBehavior());

		field.setEditable(peer.isFieldEditable());
		field.setMargin(new Insets(0, 0, 0, 0));

		button = new CmsButton();
		button.setFocusable(true);
		button.setMargin(new Insets(0, 0, 0, 0));
		setSimpeLook(false);

		calendarPane = new CalendarPane(peer.getStyle());
		calendarPane.setShowTodayButton(peer.isShowTodayButton());
		
		// The calendar discards uncommitted edits when it loses focus, whatever focus-lost
		// behaviour the picker gives the field.
		calendarPane.setFocusLostBehavior(JFormattedTextField.REVERT);
		calendarPane.setFocusCycleRoot(true);
		popup = new  JPopupMenu();
		popup.add(calendarPane);
		popup.setLightWeightPopupEnabled(true);
		
		peer.setLayout(new BorderLayout());
		peer.add(field, BorderLayout.CENTER);
		peer.add(button, BorderLayout.EAST);
		peer.revalidate();
		peer.repaint();

		componentListener = new CmsComponentListener();
		
		// Ensure calendar and field are set with the date from the peer
		peerDateChanged(peer.getDate());
		
		button.addActionListener(componentListener);
		field.addPropertyChangeListener(componentListener);
		calendarPane.addPropertyChangeListener("date", componentListener);
		calendarPane.addCommitListener(componentListener);
	
	} 

	/**
	 * The field's value is the masked String itself. The factory restricts input to digits and
	 * uses '0' as the placeholder.
	 */
	protected CmsFormattedTextField createField() {
		DateMaskTextField field = new DateMaskTextField();
		field.setFormatterFactory(createFormatterFactory(maskFormat));
		return field;
	}

	protected void uninstallComponents() {
		button.removeActionListener(componentListener);

		field.removePropertyChangeListener(componentListener);
		calendarPane.removePropertyChangeListener("date", componentListener);
		calendarPane.removeCommitListener(componentListener);
		peer.remove(field);
		peer.remove(button);

		popup = null;
		calendarPane = null;
		button = null;
		field = null;
	}

	/**
	 * Opens the calendar directly below the picker at its left edge and gives it focus. Passing
	 * false only hides it.
	 */
	public void showPopup(boolean show) {
		if (show) {
			popup.show(peer, 0, peer.getHeight());
			calendarPane.requestFocus(true);
		} else {
			popup.setVisible(false);
		}

	}

	/**
	 * Routes each picker property change by name to the matching part: the date goes to both
	 * calendar and field, styling and id go to the field (and button), and calendar options go to
	 * the calendar pane. Unknown names are ignored.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equals("date")) {
			peerDateChanged((Date) evt.getNewValue());
		} else if(evt.getPropertyName().equals(MaskedDatePicker.PROPERTY_NAME_FOCUS_OWNER)) {
			String owner = (String) evt.getNewValue();
			((CmsFormattedTextField)field).setFocusOwner(owner);
			((CmsButton)button).setFocusOwner(owner);
		} else if (evt.getPropertyName().equals(MaskedDatePicker.PROPERTY_NAME_FIELD_FONT)) {
			field.setFont((Font)evt.getNewValue());
		} else if (evt.getPropertyName().equals(MaskedDatePicker.PROPERTY_NAME_FIELD_BORDER)) {
			field.setBorder((Border) evt.getNewValue());
		} else if (evt.getPropertyName().equals(MaskedDatePicker.PROPERTY_NAME_FIELD_BACKGROUND)) {
			field.setBackground((Color) evt.getNewValue());
		} else if (evt.getPropertyName().equals(MaskedDatePicker.PROPERTY_NAME_FIELD_FOREGROUND)) {
			field.setForeground((Color) evt.getNewValue());
		} else if (evt.getPropertyName().equals(MaskedDatePicker.PROPERTY_NAME_HORIZONTAL_ALIGNMENT)) {
			field.setHorizontalAlignment((Integer)evt.getNewValue());
		} else if (evt.getPropertyName().equals(MaskedDatePicker.PROPERTY_NAME_CMS_ID)) {
			String id = (String) evt.getNewValue();
			((CmsFormattedTextField)field).setId(id);
			((CmsButton)button).setId(id);
		} else if (evt.getPropertyName().equals("fieldEditable")) {
			field.setEditable(peer.isFieldEditable());
			// A read-only field takes the look-and-feel's inactive colours and the calendar button
			// is disabled, so the date cannot be changed through either.
			Color textFieldBgr = peer.isFieldEditable()?UIManager.getColor("TextField.background"):UIManager.getColor("TextField.inactiveBackground");
			Color textFieldFgr = peer.isFieldEditable()?UIManager.getColor("TextField.foreground"):UIManager.getColor("TextField.inactiveForeground");
			field.setForeground(textFieldFgr);
			field.setBackground(textFieldBgr);
			button.setEnabled(peer.isFieldEditable());
		} else if (evt.getPropertyName().equals("focusLostBehavior")) {
			field.setFocusLostBehavior(peer.getFocusLostBehavior());
		} else if (evt.getPropertyName().equals(MaskedDatePicker.PROPERTY_NAME_MASKED_VALUE)) {
			// Sets raw text with no date conversion. MaskedDatePicker sends this to show the blank
			// text when its date is cleared.
			field.setValue(evt.getNewValue());
		} else if (evt.getPropertyName().equals(MaskedDatePicker.PROPERTY_NAME_REQUEST_FOCUS)) {
			field.requestFocusInWindow();
		} else if (evt.getPropertyName().equals(MaskedDatePicker.PROPERTY_NAME_INCLUDE_CALENDAR_BUTTON)) {
			// Compares with calendarButtonIncluded, so repeated requests neither add the button
			// twice nor remove it when it is absent.
			boolean includeCalendarButton = ((Boolean)evt.getNewValue()).booleanValue();
			if(!includeCalendarButton) {
				if(calendarButtonIncluded) {
					peer.remove(button);
					calendarButtonIncluded = false;
				}
			} else {
				if(!calendarButtonIncluded) {
					peer.add(button, BorderLayout.EAST);
					calendarButtonIncluded = true;
				}
			}
		} else if (evt.getPropertyName().equals("showTodayButton")) {
			boolean showTodayButton = ((Boolean) evt.getNewValue()).booleanValue();
			calendarPane.setShowTodayButton(showTodayButton);
			
		} else if(evt.getPropertyName().equals("showNoneButton")) {
			boolean showNoneButton = ((Boolean) evt.getNewValue()).booleanValue();
			calendarPane.setShowNoneButton(showNoneButton);
			
		} else if(evt.getPropertyName().equals("style")) {
			int style = ((Integer) evt.getNewValue()).intValue();
			calendarPane.setStyle(style);
			
		} else if(evt.getPropertyName().equals("vetoPlicy")) {
			VetoPolicy vetoPolicy = (VetoPolicy) evt.getNewValue();
			calendarPane.setVetoPolicy(vetoPolicy);
			
		} else if(evt.getPropertyName().equals("holidayPolicy")) {
			HolidayPolicy holidayPolicy = (HolidayPolicy) evt.getNewValue();
			calendarPane.setHolidayPolicy(holidayPolicy);
			
		} else if (evt.getPropertyName().equals("focusable")) {
			boolean focusable = ((Boolean) evt.getNewValue()).booleanValue();
			field.setFocusable(focusable);
			
		} else if (evt.getPropertyName().equals("resources")) {
			CalendarResources resources = (CalendarResources) evt
					.getNewValue();
			calendarPane.setResources(resources);
		}
	}

	/**
	 * A veto from the calendar is swallowed. The field is updated with the date either way, and a
	 * null date becomes the blank text.
	 */
	private void peerDateChanged(Date date) {

		try {
			calendarPane.setDate(date);
		} catch (PropertyVetoException e) {
		}

		((DateMaskTextField) field).setDateValue(date);
	}

	/**
	 * Returns null if the mask cannot be parsed. Because commits-on-valid-edit is off, typed text
	 * becomes the value only when the field commits, for example on Enter or on focus loss under
	 * its focus-lost behaviour.
	 */
	protected DefaultFormatterFactory createFormatterFactory(String mask) {
		MaskFormatter formatter = new MaskFormatter();
		try {
			formatter.setMask(mask);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}

		formatter.setPlaceholderCharacter('0');
		formatter.setValidCharacters("0123456789");
		formatter.setCommitsOnValidEdit(false);
		DefaultFormatterFactory ff = new DefaultFormatterFactory(formatter);
		return ff;
	}
	
	/**
	 * Converts a date value into the default string used by this field.
	 */
	public static String convertToStringFormat(Date date) {
		return date == null ? blankFormat : dateFormat.format(date);
	}
	
	/**
	 * Trims the text, then requires it to match dateRegex and to parse as a real date. Null input,
	 * a mismatch and a failed parse all return null instead of throwing.
	 */
	public static Date convertToDateFormat(String date){
		if(date == null) {
			return null;
		}
		String dateToConvert = date.trim();
		if(!dateToConvert.matches(dateRegex)) {
			return null;
		}
		
		try {
			dateFormat.setLenient(false);
			return dateFormat.parse(dateToConvert);
		} catch (ParseException ex) {
			return null;
		}
		
	}
	
	public static void main(String[] args) {
		constructRegex();
		System.out.println(convertToDateFormat("0000/00/00"));
	}

	/**
	 * Field that stores the date as yyyy/MM/dd text and converts it on each read and write.
	 */
	protected class DateMaskTextField extends CmsFormattedTextField {


		public void setDateValue(Date date) {
			setValue(convertToStringFormat(date));
		}

		/**
		 * Returns null when the value is not a String (including when no value is set), and when
		 * the text is blank or not a valid date.
		 */
		public Date getDateValue() {
			Object obj = super.getValue();
			if (obj instanceof String) {
				return convertToDateFormat((String)obj);
			}

			return null;

		}

	}

	/**
	 * One instance serves the button, the field and the calendar, and it tells the sources apart
	 * by identity.
	 */
	protected class CmsComponentListener implements ActionListener, PropertyChangeListener, CommitListener {
		public void actionPerformed(ActionEvent e) {
			showPopup(true);
		}

		public void propertyChange(PropertyChangeEvent evt) {
			// A calendar date change hides the popup and copies the date into the field as text.
			// That fires the field's value change, handled below, which passes the date on to
			// peer.setDate.
			if (evt.getSource() == calendarPane) {
				if ("date".equals(evt.getPropertyName())) {
					showPopup(false);
					// Remove unnecessary triggering of events
					if(((DateMaskTextField) field).getDateValue() == null && evt.getNewValue() == null) return;
					((DateMaskTextField) field).setDateValue((Date) evt.getNewValue());
				}

			} else if (evt.getSource() == field) {
				if ("value".equals(evt.getPropertyName())) {
					Date newDate = ((DateMaskTextField) field).getDateValue();

					// If the picker vetoes the typed date, the field is reset to the picker's
					// current date, so it does not keep showing a rejected value.
					try {
						peer.setDate(newDate);
					} catch (PropertyVetoException e) {
						((DateMaskTextField) field).setDateValue(peer.getDate());
					}
				}
			}

		}

		/**
		 * Committing in the calendar closes the popup and copies the calendar's date into the
		 * field.
		 */
		public void commit(CommitEvent e) {
			showPopup(false);
			// Ignore unchanged date
			if(((DateMaskTextField) field).getDateValue() == null && calendarPane.getDate() == null) return;
			((DateMaskTextField) field).setDateValue(calendarPane.getDate());
		}

		/**
		 * Cancelling closes the popup and leaves the field's date as it was.
		 */
		public void revert(CommitEvent e) {
			showPopup(false);
		}
	}

}
