package com.cms.common.ui.preferences;

import javax.swing.JRadioButton;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * RadioButtonPreferences is a preference keeper for JRadioButton type UI
 * elements. It stores the selection state of a radio button into a preference
 * key that is set within it.
 * 
 * 
 */
public class RadioButtonPreferences extends UIPreferences {
	private static final Logger logger = LogManager
			.getLogger(RadioButtonPreferences.class);
	
	/**
	 * selectedPreferenceKey controls what preference key this class looks at
	 * while loading or storing the preference data for the radio button.
	 */
	private String selectedPreferenceKey;

	/**
	 * The JRadioButton that this object manages the persistence and loading of
	 * in its preferences objects.
	 */
	private JRadioButton radioButton;
	

	/**
	 * Standard constructor. Requires reference to a JRadioButton that this class
	 * is managing.
	 * 
	 * @param r
	 *            Pointer to the radio button to use for this object.
	 */
	public RadioButtonPreferences(JRadioButton r) {
		// The button reference is used directly on every load and save.
		this.radioButton = r;
	}

	/**
	 * While the key is null, loading and saving do nothing.
	 */
	public void setSelectedPreferenceKey(String selectedPreferenceKey) {
		this.selectedPreferenceKey = selectedPreferenceKey;
	}


	/**
	 * Saves the preference data from the linked radio button element.
	 */
	protected void savePreferences() {
		// Failures are logged here and never reach the caller.
		try {
			// stores selected state
			if (selectedPreferenceKey != null) {
				preferences.putBoolean(selectedPreferenceKey, radioButton
						.isSelected());
			}
		} catch (RuntimeException ex) {
			logger
					.warn(
							"RuntimeException occurred while trying to save preferences.",
							ex);
		}
	}

	/**
	 * Loads and assigns the preferences to the radio button.
	 */
	protected void loadPreferences() {
		try {
			if (selectedPreferenceKey != null) {
				// An absent key reads as false, so the button is deselected.
				boolean selected = preferences.getBoolean(
						selectedPreferenceKey, false);
				radioButton.setSelected(selected);
			}
		} catch (RuntimeException ex) {
			logger
					.warn(
							"RuntimeException occurred while trying to load preferences.",
							ex);
		}
	}

}
