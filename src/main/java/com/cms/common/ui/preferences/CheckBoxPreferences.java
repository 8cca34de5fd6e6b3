/*
 * Stores a JCheckBox's selected state as a boolean in the inherited preferences, keyed by
 * selectedPreferenceKey.
 */
package com.cms.common.ui.preferences;

import javax.swing.JCheckBox;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CheckBoxPreferences extends UIPreferences
{
  private static final Logger logger = LogManager.getLogger(CheckBoxPreferences.class);
  private JCheckBox checkBox;
  private String selectedPreferenceKey;

  public CheckBoxPreferences(JCheckBox checkBox)
  {
    this.checkBox = checkBox;
  }

  protected void savePreferences()
  {
    try
    {
      // Both save and load are no-ops until a key is set with setSelectedPreferenceKey.
      if (this.selectedPreferenceKey != null) {
        this.preferences.putBoolean(this.selectedPreferenceKey, this.checkBox.isSelected());
      }
    }
    catch (RuntimeException e) {
      logger.warn("RuntimeException occurred while trying to save preferences.", e);
    }
  }

  protected void loadPreferences() {
    try {
      // A missing entry defaults to false, so a key that was never saved clears the check box.
      if (this.selectedPreferenceKey != null)
        this.checkBox.setSelected(this.preferences.getBoolean(this.selectedPreferenceKey, false));
    }
    catch (RuntimeException e) {
      // The exception is only logged; loading returns normally, and if the read failed the box
      // keeps its previous state.
      logger.warn("RuntimeException occurred while trying to load preferences.", e);
    }
  }

  public String getSelectedPreferenceKey() {
    return this.selectedPreferenceKey;
  }

  public void setSelectedPreferenceKey(String selectedPreferenceKey)
  {
    this.selectedPreferenceKey = selectedPreferenceKey;
  }
}
