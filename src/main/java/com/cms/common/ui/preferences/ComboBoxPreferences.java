/*
 * Persists two aspects of a JComboBox in the inherited preferences: its CodeValueViewable view as
 * an int under viewPreferenceKey, and its selected item's toString() under selectedPreferenceKey.
 * Either key may stay null, which skips that aspect.
 */
package com.cms.common.ui.preferences;

import com.cms.common.ui.component.CodeValueViewable;

import javax.swing.JComboBox;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ComboBoxPreferences extends UIPreferences
{
	private static final Logger logger = LogManager.getLogger(ComboBoxPreferences.class);
	private String viewPreferenceKey;
	private String selectedPreferenceKey;
	private JComboBox comboBox;
	
	public ComboBoxPreferences(JComboBox combo)
	{
		this.comboBox = combo;
	}
	
	public void setViewPreferenceKey(String viewPreferenceKey)
	{
		this.viewPreferenceKey = viewPreferenceKey;
	}

	public void setSelectedPreferenceKey(String selectedPreferenceKey)
	{
		this.selectedPreferenceKey = selectedPreferenceKey;
	}
	
	protected void savePreferences()
	{
		try
		{
			// The view is handled first; a RuntimeException there skips the selection step and is
			// only logged.
			saveViewPreference();
			saveSelectedPreference();
		}
		catch (RuntimeException e)
		{
			logger.warn("RuntimeException occurred while trying to save preferences.", e);
		}
	}
	
	protected void loadPreferences()
	{
		try
		{
			loadViewPreference();
			loadSelectedPreference();
		}
		catch (RuntimeException e)
		{
			logger.warn("RuntimeException occurred while trying to load preferences.", e);
		}
	}
	
	public void loadViewPreference() throws RuntimeException
	{
		if (viewPreferenceKey != null)
		{
			// Whenever a view key is set, the combo must also implement CodeValueViewable, or this
			// cast throws ClassCastException.
			CodeValueViewable cvv = (CodeValueViewable) comboBox;
			// With no stored entry, the combo's own default view is applied.
			int newValue = this.preferences.getInt(viewPreferenceKey, cvv.getDefaultView());
			cvv.setView(newValue);
		}
	}
	
	public void saveViewPreference() throws RuntimeException
	{
		if (viewPreferenceKey != null)
		{
			CodeValueViewable cvv = (CodeValueViewable) comboBox;
			preferences.putInt(viewPreferenceKey, cvv.getView());
		}
	}
	
	public void loadSelectedPreference() throws RuntimeException
	{
		if (selectedPreferenceKey != null)
		{
			// An absent entry yields the empty string, which is still passed to setSelectedItem.
			String selectedValueInPreferences =  preferences.get(selectedPreferenceKey, "");
			comboBox.setSelectedItem(selectedValueInPreferences);
		}
	}
	
	public void saveSelectedPreference() throws RuntimeException
	{
		if (selectedPreferenceKey != null)
		{
			Object selectedItem = comboBox.getModel().getSelectedItem();
			
			// With nothing selected, nothing is written and the previously stored value remains.
			if (selectedItem != null)
			{
				preferences.put(selectedPreferenceKey, selectedItem.toString());
			}
		}
	}
}
