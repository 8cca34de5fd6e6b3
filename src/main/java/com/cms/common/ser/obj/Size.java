package com.cms.common.ser.obj;

/**
 * The number of rows and columns of a screen.
 */
public class Size {

	private int rows;
	private int cols;

	@Override
	public String toString() {
		// 24 rows and 80 columns give "24x80".
		return rows + "x" + cols;
	}
}
