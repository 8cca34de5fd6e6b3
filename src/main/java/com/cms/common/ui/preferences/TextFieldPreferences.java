package com.cms.common.ui.preferences;

import javax.swing.JTextField;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * TextFieldPreferences is a preference keeper for JTextField type UI elements.
 * It stores the text contents of a JTextField into a preference key that is set
 * within here.
 * 
 * 
 */
public class TextFieldPreferences extends UIPreferences {
	private static final Logger logger = LogManager
			.getLogger(TextFieldPreferences.class);

	/**
	 * The JTextField that this object manages the persistence and loading of in
	 * its preferences objects.
	 */
	private JTextField textField;

	/**
	 * selectedPreferenceKey controls what preference key this class looks at
	 * while loading or storing the preference data for the text field.
	 */
	private String selectedPreferenceKey;

	/**
	 * Standard constructor. Requires reference to a JTextField that this class
	 * is managing.
	 * 
	 * @param t
	 *            Pointer to the text field to use for this object.
	 */
	public TextFieldPreferences(JTextField t) {
		// The field is dereferenced on every save or load once a key is set.
		this.textField = t;
	}

	/**
	 * Saves the preference data from the linked text field element.
	 */
	protected void savePreferences() {
		try {
			// With no key selected, both save and load do nothing.
			if (selectedPreferenceKey != null) {
				// Preferences.put throws on a null or over-long key or value; the catch below
				// turns that into a warning.
				preferences.put(selectedPreferenceKey, textField.getText());
			}
		} catch (RuntimeException ex) {
			logger
					.warn(
							"RuntimeException occurred while trying to save preferences.",
							ex);
		}
	}

	/**
	 * Loads and assigns the preferences to the text field.
	 */
	protected void loadPreferences() {
		try {
			if (selectedPreferenceKey != null) {
				// A missing key yields "", so the field is cleared rather than left unchanged.
				textField.setText(preferences.get(selectedPreferenceKey, ""));
			}
		} catch (RuntimeException ex) {
			logger
					.warn(
							"RuntimeException occurred while trying to load preferences.",
							ex);
		}
	}

	public String getSelectedPreferenceKey() {
		return selectedPreferenceKey;
	}

	public void setSelectedPreferenceKey(String selectedPreferenceKey) {
		this.selectedPreferenceKey = selectedPreferenceKey;
	}
}
