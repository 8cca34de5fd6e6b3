/*
 * Describes one history change: a type code, the current value after the change, and whether an
 * end of the history was reached.
 */
package com.cms.common.ui.navigate;

import java.util.EventObject;

/**
 * Navigator events
 * 
 * @see NavigatorListener
 */
public class NavigatorEvent extends EventObject {

	/**
	 * Type codes read through getType; Navigator sends MOVED_* through moving and the others
	 * through listChanged.
	 */
	public static final int MOVED_BACK= 0;
	public static final int MOVED_FORWARD= 1;
	public static final int VALUE_ADDED= 2;
	public static final int CLEARED= 3;
	public static final int CLEARED_FORWARD= 4;
	public static final int CLEARED_BACK= 5;

	private int type;
	private Object value= null;
	/**
	 * Stays false unless the sender sets it; Navigator sets it only for add and move events.
	 */
	private boolean atEnd= false;
	
	public NavigatorEvent(Object source, final int type) {
		super(source);
		setType(type);
	}

	public int getType() {
		return this.type;
	}

	public void setType(final int type) {
		this.type = type;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
	
	public boolean isAtEnd() {
		return atEnd;
	}

	public void setAtEnd(boolean atEnd) {
		this.atEnd = atEnd;
	}

}
