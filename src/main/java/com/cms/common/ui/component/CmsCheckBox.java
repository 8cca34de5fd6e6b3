package com.cms.common.ui.component;

import com.cms.common.ui.Life;
import com.cms.common.ui.preferences.CheckBoxPreferences;
import com.cms.common.ui.preferences.Preferenceable;
import com.cms.common.ui.preferences.UIPreferences;
import com.cms.common.ui.preferences.UIPrefs;

import java.awt.Cursor;

import javax.swing.Icon;
import javax.swing.JCheckBox;

/**
 * Extends JCheckBox and handles Life.
 */
public class CmsCheckBox extends JCheckBox implements Preferenceable, CmsFocusable, Life {

    /**
     * Built in a field initializer, so it is created after JCheckBox's constructor has run but
     * before any constructor body here.
     */
    UIPreferences checkBoxPreferences = new CheckBoxPreferences(this);
    private String focusOwner = null;

    /**
   * Creates an initially unselected check box button with no text, no icon.
   */
    public CmsCheckBox() {
    
      // Every constructor funnels into the three-argument one, which alone calls super.
      this(null, null, false);
    }
    
    /**
    * Creates an initially unselected check box with text.
    */
    public CmsCheckBox(String inText) {

        this(inText, null, false);
    }
    
    /**
    * Creates a check box with text and specifies whether or not it is initially selected.
    */
    public CmsCheckBox(String inText, boolean inSelected) {

        this(inText, null, inSelected);
    }
    
    /**
    * Creates an initially unselected check box with text and an icon.
    */
    public CmsCheckBox(String inText, Icon inIcon) {

        this(inText, inIcon, false);
    }
    
    /**
    * Creates a check box with text and icon, and specifies whether or not it is initially selected.
    */
    public CmsCheckBox(String inText, Icon inIcon, boolean inSelected) {

        super(inText, inIcon, inSelected);
    }
    
    public UIPreferences getUIPreferences() {

        return checkBoxPreferences;
    }

    /**
     * @see com.cms.common.ui.component.CmsFocusable#getFocusOwner()
     */
    public String getFocusOwner() {
        return focusOwner;
    }

    /**
     * @see com.cms.common.ui.component.CmsFocusable#setFocusOwner(java.lang.String)
     */
    public void setFocusOwner(String focusOwnerId) {
        
        focusOwner = focusOwnerId;
    }

    /** @see Life.setLife */
    public void setLife(int value) {

        // The cursor comes from UIPrefs for the given state.
        setLife(UIPrefs.getCursor(value), value);
    }

    /** @see Life.setLife */
    public void setLife(Cursor cursor, int state) {

        // Only Life.ALIVE enables the box; any other state disables it.
        setEnabled(state == Life.ALIVE);
        setCursor(cursor);
    }

    /** @see Life.isAlive */
    public boolean isAlive() {

        // Reads the enabled flag, so setEnabled called elsewhere also changes liveness.
        return isEnabled();
    }

}
