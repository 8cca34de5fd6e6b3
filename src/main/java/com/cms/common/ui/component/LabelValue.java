package com.cms.common.ui.component;

import javax.swing.Icon;

/**
 * This class is very similar to the <code>CmsLabel</code> class. It provides for a
 * unique look on fields which are label/value pairs.
 */
public class LabelValue extends CmsLabel
{

    public LabelValue()
    {
        init();
    }

    public LabelValue(String text)
    {
        super(text);
        init();
    }

    public LabelValue(String text, Icon icon)
    {
        super(text, icon);
        init();
    }

    public LabelValue(String text, Icon icon, int horizontalAlignment)
    {
        super(text, icon, horizontalAlignment);
        init();
    }

    /**
     * Called last by every constructor, so this name replaces any name set during CmsLabel
     * construction.
     */
    private void init()
    {
        this.setName("LabelValue");
    }

}
