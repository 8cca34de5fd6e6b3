package com.cms.common.ser.obj;

/**
 * The number of rows and columns of a screen.
 */
public class Size {

	private int rows;
	private int cols;

	public int getRows() {
		return rows;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	public int getCols() {
		return cols;
	}

	public void setCols(int cols) {
		this.cols = cols;
	}

	@Override
	public String toString() {
		return rows + "x" + cols;
	}
}
