package com.cms.common.ui.component;

import com.cms.common.ui.Life;
import com.cms.common.ui.preferences.UIPrefs;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

/** Extend the JButton to give it a few specific features */
public class CmsButton extends JButton implements Life, CmsId, CmsFocusable {

    private static final Dimension HACK_MINIMUM_SIZE = new Dimension(40, 20);
    private String id;
	private String focusOwner = null;

    public CmsButton() {
	
        initButton();
    }
    
    /** CMS Action based constructors */
    public CmsButton(Action inAction) {

        super(inAction);
        initButton();
        
        // default to red if we should be highlighted
        if (inAction.getValue("highlight")!=null 
                && (Boolean)inAction.getValue("highlight")) {

            // Only a Boolean true "highlight" value turns the text red; a non-Boolean value would
            // throw ClassCastException.
            setForeground(Color.RED);
        }
    }

    /** Regular JButton constructor */
    public CmsButton(Icon inIcon) {
    	
        // The delegated constructor already runs initButton, so it runs twice here and must stay
        // repeatable.
        this(null, inIcon);
        initButton();
    }

    /** Regular JButton constructor */
    public CmsButton(String inText) {
    	
        this(inText, null);
        initButton();
    }

    /** Regular JButton constructor */
    public CmsButton(String inText, Icon inIcon) {
    	
        super(inText, inIcon);
        initButton();
    }

    protected void initButton() {

        setName("CmsButton");
    }
   
    /** @see Life.setLife */
    public void setLife(int state) {

        // The cursor is taken from UIPrefs for the given state.
        setLife(UIPrefs.getCursor(state), state);
    }

    /** Set the lifestate of the button. */
    public void setLife(Cursor inCursor, int inState) {

        // Only Life.ALIVE enables the button; every other state disables it.
        setEnabled(inState == Life.ALIVE);
        setCursor(inCursor);
    }

    /** @see Life.isAlive */
    public boolean isAlive() {

        // Liveness is the enabled flag, so setEnabled called elsewhere changes it too.
        return isEnabled();
    }

	/**
	 * @param id
	 */
    public void setId(String id) {
		this.id = id;
    }

	/** Gets a unique id for the field. 
	 * @return String The id.
	 */
    public String getId() {
        return id;
    }

	/**
     * @see com.cms.common.ui.component.CmsFocusable#getFocusOwner()
     */
    public String getFocusOwner() {
        return focusOwner;
    }

    /**
     * @see com.cms.common.ui.component.CmsFocusable#setFocusOwner(java.lang.String)
     */
    public void setFocusOwner(String focusOwnerId) {
        
        focusOwner = focusOwnerId;
    }
}
