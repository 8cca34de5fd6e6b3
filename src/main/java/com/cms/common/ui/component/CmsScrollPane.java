/*
 * A JScrollPane that registers the SynthObserver singleton for mouse wheel events in every
 * constructor. It also maps a life value onto its enabled state and cursor, with the cursor taken
 * from UIPrefs in the one-argument setLife. Enabling or disabling the pane carries over to both
 * scroll bars.
 */
package com.cms.common.ui.component;

import com.cms.common.ui.Life;
import com.cms.common.ui.preferences.UIPrefs;
import com.cms.common.ui.synth.SynthObserver;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;

import javax.swing.JScrollPane;

public class CmsScrollPane extends JScrollPane implements Life {
	
	
	//------------------------------------------------------------------------------

	public CmsScrollPane() {
		super();
		init();
	}

	public CmsScrollPane(int vsb, int hsb) {
		super(vsb, hsb);
		init();
	}

	public CmsScrollPane(Component comp) {
		super(comp);
		init();
	}

	public CmsScrollPane(Component comp, int vsb, int hsb) {
		super(comp, vsb, hsb);
		init();
	}

	//-----------------------------------------------------------------------------
	
	@Override
	public void setLife(int life) {
		setLife(UIPrefs.getCursor(life), life);
	}
	
	@Override
	public void setLife(Cursor cursor, int life) {
		// Only ALIVE enables the pane, and isAlive reads the enabled flag back.
		setEnabled(life == Life.ALIVE);
		setCursor(cursor);
	}

	@Override
	public boolean isAlive() {
		return this.isEnabled();
	}
	
	//-----------------------------------------------------------------------------
	
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// The scroll bars are switched explicitly, because JScrollPane's own setEnabled does not
		// reach them.
		getHorizontalScrollBar().setEnabled(enabled);
		getVerticalScrollBar().setEnabled(enabled);
		// Only a view that is not a Container follows the pane's state. Swing components extend
		// Container, so a Swing view keeps its own enabled state.
		if( getViewport().getView() != null && !(getViewport().getView() instanceof Container) ) {
			getViewport().getView().setEnabled(enabled);
		}
	}
	
	private void init() {
		// Every constructor calls init, so each pane adds the observer exactly once.
		addMouseWheelListener(SynthObserver.getInstance());
	}
	
}
