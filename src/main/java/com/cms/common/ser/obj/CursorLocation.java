package com.cms.common.ser.obj;

/**
 * A row and column on the 5250 screen, such as the cursor position.
 */
public class CursorLocation {

	private String row;
	private String col;

	public CursorLocation() {
		super();
	}

	/**
	 * Stored as strings, exactly as given.
	 */
	public CursorLocation(String row, String col) {
		this.row = row;
		this.col = col;
	}

	/**
	 * @return the "row:col" id, as {@link Control#getControlID()} builds it.
	 */
	public String getID() {
		return row + ":" + col;
	}
}
