/*
 * Callback given the new boolean value when the hide-command-line setting changes.
 */
package com.cms.common.ui;

public interface PreferencesPanelListener
{
	public void hideCommandLineChanged(boolean value);
}
