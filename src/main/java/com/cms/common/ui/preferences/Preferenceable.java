/*
 * Lets an implementer expose the UIPreferences object that loads and saves its UI state.
 */
package com.cms.common.ui.preferences;

public interface Preferenceable {
    public abstract UIPreferences getUIPreferences();
}
