package com.cms.common.ui.component;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * A panel that has a border of 5 pixels on each side.
 */
public class InsetPanel extends JPanel
{

    /**
     * Shared by every InsetPanel; an empty border holds no per-component state.
     */
    private static final Border emptyBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);

    public InsetPanel()
    {
        // set the border of the inset panel
        this.setBorder(emptyBorder);
        this.setName("InsetPanel");
    }

}
