package com.cms.common.ui.component;

import javax.swing.UIManager;

/**
 * A masked date picker that uses the MaskedCenturyDatePickerUI delegate
 * and its blank date format.
 */
public class MaskedCenturyDatePicker extends MaskedDatePicker
{
	public static final String UI_CLASS_ID = "cms.MaskedCenturyDatePickerUI";

	static {
		// Registered when the class loads, so UIManager can find the delegate for UI_CLASS_ID when
		// an instance installs its UI.
		UIManager.put(UI_CLASS_ID, "com.cms.common.ui.component.MaskedCenturyDatePickerUI");
	}

	public String getUIClassID()
	{
	  return UI_CLASS_ID;
	}

    protected String getBlankDate()
    {
        return MaskedCenturyDatePickerUI.blankFormat;
    }

}
