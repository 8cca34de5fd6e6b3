package com.cms.common.ui;

/**
 * Listener interface for locale changing.
 */
public interface I18NListener {
    /**
     * Called after the locale has changed.
     */
    void localeChanged();
}
