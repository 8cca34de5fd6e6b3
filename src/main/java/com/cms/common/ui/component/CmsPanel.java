/*
 * A JPanel named "CmsPanel" that takes part in the life protocol only through its cursor. setLife
 * changes the cursor, either taken from UIPrefs or given by the caller, but leaves the enabled
 * state alone. As a result, isAlive reports whatever setEnabled last set, whatever life value was
 * passed.
 */
package com.cms.common.ui.component;

import com.cms.common.ui.Life;
import com.cms.common.ui.preferences.UIPrefs;

import java.awt.Cursor;
import java.awt.LayoutManager;

import javax.swing.JPanel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Implementation of {@link JPanel} extended with some additional functionality
 *
 */
public class CmsPanel extends JPanel implements Life {
	private static Logger logger = LogManager.getLogger(CmsPanel.class);
	//----------------------------------------------------------------------------
	
	public CmsPanel() {
		super();
		setName("CmsPanel");
	}

	public CmsPanel(LayoutManager layout) {
		super(layout);
		setName("CmsPanel");
	}

	//------------------------------------------------------------------------------------

	@Override
	public void setLife(int life) {
		setLife(UIPrefs.getCursor(life), life);
	}
	
	@Override
	public void setLife(Cursor cursor, int life) {
		//TODO: implement support for NO_LIFE and FULL_LIFE, how?
		setCursor(cursor);
	}
	
	@Override
	public boolean isAlive() {
		return this.isEnabled();
	}
	
}
