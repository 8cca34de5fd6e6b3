/*
 * A formatted text field that carries a string id and a focus-owner string, maps a life value onto
 * its enabled state and cursor, and selects all of its text whenever it gains focus. The
 * one-argument setLife asks UIPrefs for the cursor that matches the life value and passes both
 * values to the two-argument form. The main method opens a dialog holding one field driven by a
 * MaskFormatter, for trying the field by hand.
 */
package com.cms.common.ui.component;

import com.cms.common.ui.Life;
import com.cms.common.ui.preferences.UIPrefs;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.GridLayout;
import java.awt.event.FocusEvent;
import java.text.Format;
import java.text.ParseException;

import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class CmsFormattedTextField extends JFormattedTextField implements
		CmsId, CmsFocusable, Life, CmsText
{
	/**
	 * Every constructor sets this name on the component, so all instances share it, while id stays
	 * unique to each instance.
	 */
	private static final String SYNTH_NAME = "CmsFormattedTextField";
	private String id;
	private String focusOwner = null;
	//------------------------------------------------------------------------------------

	public CmsFormattedTextField(Format format) {
		super(format);
		setName(SYNTH_NAME); //We must override the parent's name
	}
	
	public CmsFormattedTextField() {
		setName(SYNTH_NAME); //We must override the parent's name
	}
	
	public CmsFormattedTextField(AbstractFormatter formatter) {
		super(formatter);
		setName(SYNTH_NAME); //We must override the parent's name
	}
	//------------------------------------------------------------------------------------
		
	@Override
	public String getId() {
		return id;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	//------------------------------------------------------------------------------------

	@Override
	public void setLife(int life) {
		setLife(UIPrefs.getCursor(life), life);
	}
	
	@Override
	public void setLife(Cursor cursor, int life) {
		// Only ALIVE enables the field and any other life value disables it; the cursor is applied
		// in every case.
		setEnabled(life == Life.ALIVE);
		setCursor(cursor);
	}

	@Override
	public boolean isAlive() {
		// Aliveness is read back from the enabled flag, so a direct setEnabled call also changes
		// what isAlive reports.
		return isEnabled();
	}

	@Override
	public String getFocusOwner() {
		return focusOwner;
	}

	@Override
	public void setFocusOwner(String focusOwner) {
		this.focusOwner = focusOwner;
	}
	
    @Override
    protected void processFocusEvent(FocusEvent e) {
    	super.processFocusEvent(e);
    	// The whole text is selected after the superclass has handled the event, so the next
    	// keystroke replaces the old value; focus-lost events go only to the superclass.
    	if( e.getID() == FocusEvent.FOCUS_GAINED ) selectAll();
    }	
		
	public static void main(String[] args) throws ParseException {
		JDialog dialog = new JDialog();
		JPanel p = new JPanel(new GridLayout(0, 1));
		MaskFormatter formatter = new MaskFormatter("#######?");
		formatter.setValidCharacters("0123456789+-");
		p.add(new CmsFormattedTextField(formatter));
		dialog.getContentPane().add(p, BorderLayout.CENTER);
		dialog.setSize(300, 400);
		dialog.setVisible(true);
	}
	
}
