package com.cms.common.ui;

/**
 * Content pane with a button bar at the bottom and the content of the
 * dialog directly above it.
 *
 */
public interface CmsContentPane {

    /**
     * Get the button bar registered with this panel.
     *
     * @return – the button bar. Could be null if not used.
     */
    ButtonBar getButtonBar();

}
