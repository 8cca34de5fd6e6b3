/*
 * Pairs a column number with its heading text; values are stored as given with no checks, so an
 * unset number stays 0.
 */
package com.cms.common.ser.obj;

/**
 * Represents column headings from the AS400.
 */
public class ColumnHeading {

	private int columnNumber;
	private String columnHeading;

	public ColumnHeading() {
		super();
	}

	public int getColumnNumber() {
		return columnNumber;
	}

	public void setColumnNumber(int columnNumber) {
		this.columnNumber = columnNumber;
	}

	public String getColumnHeading() {
		return columnHeading;
	}

	public void setColumnHeading(String columnHeading) {
		this.columnHeading = columnHeading;
	}
}
