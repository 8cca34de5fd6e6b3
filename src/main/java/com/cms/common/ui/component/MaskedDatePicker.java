/*
 * Extends the microba date picker so that its styling, id, focus and value setters do not act on
 * the picker directly. Instead they fire named property changes, and its UI delegate applies these
 * to the inner text field, button and calendar. The static block maps the UI class id to
 * MaskedDatePickerUI in UIManager, so installing a UI for this picker resolves to that class.
 */
package com.cms.common.ui.component;

import com.michaelbaranov.microba.calendar.DatePicker;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.KeyListener;
import java.beans.PropertyVetoException;
import java.util.Date;

import javax.swing.UIManager;
import javax.swing.border.Border;

public class MaskedDatePicker extends DatePicker {
	
	public static final String UI_CLASS_ID = "cms.MaskedDatePickerUI";
	
	public static final String PROPERTY_NAME_FOCUS_OWNER = "focusOwner";
	public static final String PROPERTY_NAME_FIELD_BORDER = "fieldBorder";
	public static final String PROPERTY_NAME_FIELD_FOREGROUND = "fieldForeground";
	public static final String PROPERTY_NAME_FIELD_BACKGROUND = "fieldBackground";
	public static final String PROPERTY_NAME_HORIZONTAL_ALIGNMENT = "horizontalAlignment";
	public static final String PROPERTY_NAME_MASKED_VALUE = "maskedValue";
	public static final String PROPERTY_NAME_REQUEST_FOCUS = "requestFocus";
	public static final String PROPERTY_NAME_CMS_ID = "cmsId";
	public static final String PROPERTY_NAME_FIELD_FONT = "fieldFont";
	public static final String PROPERTY_NAME_INCLUDE_CALENDAR_BUTTON = "includeCalendarButton";
	
	private String id;
	
	static {
		UIManager.put(MaskedDatePicker.UI_CLASS_ID, "com.cms.common.ui.component.MaskedDatePickerUI");
	}
	
	public MaskedDatePicker() {
		// Passes a null initial date to DatePicker.
		super(null);
	}
	
	@Override
	public String getUIClassID() {
		return UI_CLASS_ID;
	}
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		// Fires before storing, with the previous id as the old value, so no event goes out when
		// the same non-null id is set again.
		firePropertyChange(PROPERTY_NAME_CMS_ID, this.id, id);
		this.id = id;
	}
	
	/**
	 * Like the setters below, this sends null as the old value, so an event fires for every
	 * non-null value, even a repeat, and nothing is stored on the picker itself.
	 */
	public void setFieldBorder(Border border) {
		firePropertyChange(MaskedDatePicker.PROPERTY_NAME_FIELD_BORDER, null, border);
	}
	
	public void setFocusOwner(String focusOwner) {
		firePropertyChange(MaskedDatePicker.PROPERTY_NAME_FOCUS_OWNER, null, focusOwner);
	}
	
	/**
	 * Replaces the component colour setter: the colour reaches only the inner field, and the
	 * picker's own foreground stays unchanged.
	 */
	public void setForeground(Color foreground) {
		firePropertyChange(MaskedDatePicker.PROPERTY_NAME_FIELD_FOREGROUND, null, foreground);
	}
	
	public void setBackground(Color background) {
		firePropertyChange(MaskedDatePicker.PROPERTY_NAME_FIELD_BACKGROUND, null, background);
	}
	
	public void setHorizontalAlignment(int alignment) {
		firePropertyChange(MaskedDatePicker.PROPERTY_NAME_HORIZONTAL_ALIGNMENT, null, Integer.valueOf(alignment));
	}
	
	public void setMaskedValue(String maskedValue) {
		firePropertyChange(MaskedDatePicker.PROPERTY_NAME_MASKED_VALUE, null, maskedValue);
	}
	
	public void requestFieldFocus() {
		// An event still fires with both values null, since Swing suppresses one only when old and
		// new are equal and non-null.
		firePropertyChange(MaskedDatePicker.PROPERTY_NAME_REQUEST_FOCUS, null, null);
	}
	
	@Override
	public void setDate(Date date) throws PropertyVetoException {
		super.setDate(date);
		// After a clear, the field is explicitly given the blank text from MaskedDatePickerUI.
		if (date == null) {
			setMaskedValue(getBlankDate());
		}
	}
	
	protected String getBlankDate() {
		return MaskedDatePickerUI.getBlankDateText();
	}
	
	@Override
	public void setFont(Font font) {
		firePropertyChange(MaskedDatePicker.PROPERTY_NAME_FIELD_FONT, null, font);
	}
	
	public void setIncludeCalendarButton(boolean includeCalendarButton) {
		firePropertyChange(MaskedDatePicker.PROPERTY_NAME_INCLUDE_CALENDAR_BUTTON, null, Boolean.valueOf(includeCalendarButton));
	}
	
	@Override
	public synchronized void addKeyListener(KeyListener l) {
		super.addKeyListener(l);
		for(Component comp : getComponents()) {
			comp.addKeyListener(l);
		}
	}
}
