package com.cms.common.ui.component.table;

public class Directive {
	/**
	 * Direction values are signed so that 1 sorts ascending and -1 descending; NO_COLUMN shares -1
	 * with DESCENDING.
	 */
	public static final int ASCENDING = 1;

	/**
	 * NOT_SORTED.
	 */
	public static final int NOT_SORTED = 0;

	/**
	 * DESCENDING.
	 */
	public static final int DESCENDING = -1;

	/**
	 * column index value indicating no column.
	 */
	public static final int NO_COLUMN = -1;

	/**
	 * Index for this directive
	 */
	private int column;

	/**
	 * Direction for this directive
	 */
	private int direction;

	/** creates a directive with an invalid column and an unsorted direction */
	public Directive() {
		this(NO_COLUMN, NOT_SORTED);
	}

	/** creates a directive from a column and direction */
	public Directive(int column, int direction) {
		this.column = column;
		this.direction = direction;
	}

	public int getColumn() {
		return column;
	}

	public int getDirection() {
		return direction;
	}

	public boolean isAscending() {
		return direction == ASCENDING;
	}

	public boolean isDescending() {
		return direction == DESCENDING;
	}

	public boolean isNotSorted() {
		return direction == NOT_SORTED;
	}

	/**
	 * Clicking the same column cycles ascending, descending, unsorted, ascending. A new column
	 * always starts ascending. An unknown direction value is left as is.
	 */
	public void toggleDirective(int column) {
		if (this.column == column) {
			switch (direction) {
			case DESCENDING:
				direction = NOT_SORTED;
				break;
			case NOT_SORTED:
				direction = ASCENDING;
				break;
			case ASCENDING:
				direction = DESCENDING;
				break;
			}
		} else {
			direction = ASCENDING;
		}
		this.column = column;
	}

}
