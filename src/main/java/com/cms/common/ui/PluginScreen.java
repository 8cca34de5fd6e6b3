package com.cms.common.ui;

import com.cms.common.ui.preferences.UIPrefs;

import java.awt.Component;
import java.awt.Cursor;

import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.plaf.basic.BasicSplitPaneDivider;

/**
 * Screen panel that pushes cursor and alive or busy mode down to the descendants found by
 * Util.getChildrenRecursive, and reports alive when any descendant implementing Life does.
 */
public abstract class PluginScreen
		extends JPanel
		implements Life

{

	/**
	 * Split pane dividers are skipped so they keep their own resize cursor.
	 */
	public void setCursor(Cursor c)
	{
		super.setCursor(c);
		Component[] components = Util.getChildrenRecursive(this);
		for (int x = 0; x < components.length; ++x)
		{
			if (!(components[x] instanceof BasicSplitPaneDivider))
			{
				components[x].setCursor(c);
			}
		}
	}

	/**
	 * ALIVE uses the default cursor from UIPrefs; any other mode uses the wait cursor.
	 */
	public void setLife(int mode)
	{
		if (mode == ALIVE)
		{
			setLife(UIPrefs.getDefaultCursor(), mode);
		}
		else
		{
			setLife(UIPrefs.getWaitCursor(), mode);
		}
	}

	/**
	 * Life descendants receive cursor and mode and handle both; viewports get only the cursor;
	 * this panel's own cursor is left as is.
	 */
	public void setLife(Cursor c, int mode)
	{
		Component[] components = Util.getChildrenRecursive(this);

		for (int x = 0; x < components.length; ++x)
		{
			final Component comp = components[x];
			if (comp instanceof Life)
			{
				((Life) comp).setLife(c, mode);
			}
			else if (comp instanceof JViewport)
			{
				comp.setCursor(c);
			}
		}
	}

	/**
	 * The loop ends at the first Life descendant that reports alive; with none, the result is
	 * false.
	 */
	public boolean isAlive()
	{
		boolean alive = false;
		Component[] components = Util.getChildrenRecursive(this);

		for (int x = 0; x < components.length && !alive; ++x)
		{
			final Component comp = components[x];
			if (comp instanceof Life)
			{
				alive = alive || ((Life) comp).isAlive();
			}
		}
		return alive;
	}

	/**
	 * Returns null here, so callers must handle null.
	 */
	public ViewDescriptor[] getViewDescriptors()
	{
		return null;
	}
}
