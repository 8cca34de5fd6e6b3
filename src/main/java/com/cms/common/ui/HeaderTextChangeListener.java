package com.cms.common.ui;

import java.util.EventListener;

/**
 * An interface for objects who want react to changes of a headertext in a
 * header panel.
 */

interface HeaderTextChangeListener extends EventListener {
    /**
     * Called when the header text has changed.
     * 
     * @param oldHeaderText the old title of the header panel.
     * @param newHeaderText the new title of the header panel.
     */
    public void headerTextChanged(String oldHeaderText, String newHeaderText);
}
