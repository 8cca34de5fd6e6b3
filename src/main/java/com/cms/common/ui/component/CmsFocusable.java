/*
 * Lets a component carry a focus owner tag, which CmsFocusTraversalPolicy compares with its own.
 */
package com.cms.common.ui.component;

public interface CmsFocusable
{
    String getFocusOwner();
    
    void setFocusOwner(String focusOwner);
}
