/*
 * Callback for font changes, receiving the new, old and base font.
 */
package com.cms.common.ui.preferences;

import java.awt.Font;

public interface FontListener 
{
	public void fontChanged(Font newFont, Font oldFont, Font baseFont);
}
