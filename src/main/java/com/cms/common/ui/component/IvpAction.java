/*
 * Holds the shared action name constant "highlight".
 */
package com.cms.common.ui.component;

public class IvpAction
{
    public static final String HIGHLIGHT = "highlight";
}
