/*
 * A JRadioButton that exposes, through Preferenceable, a RadioButtonPreferences object that is
 * built for this button.
 */
package com.cms.common.ui.component;

import com.cms.common.ui.preferences.Preferenceable;
import com.cms.common.ui.preferences.RadioButtonPreferences;
import com.cms.common.ui.preferences.UIPreferences;

import javax.swing.JRadioButton;

/**
 * Implementation of {@link JRadioButton} extended with some additional functionality.
 */
public class CmsRadioButton extends JRadioButton implements Preferenceable
{
	/**
	 * The initializer runs once for each instance, after the superclass constructor has returned,
	 * so the preferences object receives an already constructed button. The same object is
	 * returned for the button's whole lifetime.
	 */
	private UIPreferences radioButtonPreferences = new RadioButtonPreferences( this );

	public CmsRadioButton()
	{
		super();
	}

	public CmsRadioButton(String label)
	{
		super(label);
	}

	public CmsRadioButton(String label, boolean selected)
	{
		super(label, selected);
	}
	
	//----------------------------------------------------------------------------------------------------------
	
	@Override
	public UIPreferences getUIPreferences()
	{
		return radioButtonPreferences;
	}
}
