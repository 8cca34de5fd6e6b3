/*
 * A password field that carries a string id and a focus-owner string, and maps a life value onto
 * its enabled state and cursor. The one-argument setLife takes the cursor from UIPrefs and passes
 * it to the two-argument form.
 */
package com.cms.common.ui.component;

import com.cms.common.ui.Life;
import com.cms.common.ui.preferences.UIPrefs;

import java.awt.Cursor;

import javax.swing.JPasswordField;

public class CmsPasswordField extends JPasswordField implements CmsId, CmsFocusable, Life {

	private String id;
	private String focusOwner = null;
	//-----------------------------------------------------------------------------
	

	public CmsPasswordField(){
		super();
		setName("CmsPasswordField");
	}
	
	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
	
	@Override
	public String getFocusOwner() {
		return focusOwner;
	}
	
	@Override
	public void setFocusOwner(String focusOwner) {
		this.focusOwner = focusOwner;
	}
	
	//-----------------------------------------------------------------------------
	
	@Override
	public void setLife(int life) {
		setLife(UIPrefs.getCursor(life), life);
	}
	
	@Override
	public void setLife(Cursor cursor, int life) {
		// Only ALIVE enables the field, and any other life value disables it. isAlive reads the
		// enabled flag back, so a direct setEnabled call changes it too.
		setEnabled(life == Life.ALIVE);
		setCursor(cursor);
	}

	@Override
	public boolean isAlive() {
		return isEnabled();
	}
	
}
