/*
 * A checkbox menu item that exposes a UI preferences object, built around the item itself when the
 * item is created, through the Preferenceable interface.
 */
package com.cms.common.ui.component;

import com.cms.common.ui.preferences.CheckBoxMenuItemPreferences;
import com.cms.common.ui.preferences.Preferenceable;
import com.cms.common.ui.preferences.UIPreferences;

import javax.swing.JCheckBoxMenuItem;

public class CmsCheckBoxMenuItem
    extends JCheckBoxMenuItem
    implements Preferenceable
{
    UIPreferences checkBoxPreferences = new CheckBoxMenuItemPreferences(this);

    public CmsCheckBoxMenuItem(String text,
                               boolean selected)
    {
        super(text, selected);
    }

    public UIPreferences getUIPreferences()
    {
        return checkBoxPreferences;
    }

}
