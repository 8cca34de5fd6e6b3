/*
 * Keeps a CmsCheckBoxMenuItem's checked state as a boolean in the inherited preferences, under
 * selectedPreferenceKey.
 */
package com.cms.common.ui.preferences;

import com.cms.common.ui.component.CmsCheckBoxMenuItem;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CheckBoxMenuItemPreferences extends UIPreferences
{
	private static final Logger LOGGER = LogManager.getLogger(CheckBoxMenuItemPreferences.class);
	private CmsCheckBoxMenuItem checkBoxMenuItem;
	private String selectedPreferenceKey;

	public CheckBoxMenuItemPreferences(CmsCheckBoxMenuItem checkBoxMenuItem)
	{
		this.checkBoxMenuItem = checkBoxMenuItem;
	}
	
	protected void savePreferences()
	{
		try
		{
			// With no key set, saving and loading do nothing; a key set later takes effect at the
			// next load or save.
			if (selectedPreferenceKey != null)
			{
				preferences.putBoolean(selectedPreferenceKey, checkBoxMenuItem.isSelected());
			}
		}
		catch (RuntimeException e)
		{
			// A RuntimeException is logged as a warning and not rethrown.
			LOGGER.warn("RuntimeException occurred while trying to save preferences.", e);
		}
	}
	
	protected void loadPreferences()
	{
		try
		{
			if (selectedPreferenceKey != null)
			{
				// A key that was never saved reads as false, which leaves the item unchecked.
				checkBoxMenuItem.setSelected(preferences.getBoolean(selectedPreferenceKey, false));
			}
		}
		catch (RuntimeException e)
		{
			LOGGER.warn("RuntimeException occurred while trying to load preferences.", e);
		}
	}
	
	public String getSelectedPreferenceKey()
	{
		return selectedPreferenceKey;
	}

	public void setSelectedPreferenceKey(String selectedPreferenceKey)
	{
		this.selectedPreferenceKey = selectedPreferenceKey;
	}
}
