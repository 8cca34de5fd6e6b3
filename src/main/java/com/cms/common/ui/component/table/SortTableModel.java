/*
 * Sorting view over another TableModel. The rows array maps view rows to model rows, and sorting
 * permutes it through Row.compareTo, which reads model values in the directive's column. Toggling
 * a column cycles its direction and re-sorts, optionally only within a partial row range. When the
 * wrapped model changes, rows are rebuilt and re-sorted with the same directive.
 */
package com.cms.common.ui.component.table;

import java.util.Arrays;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public class SortTableModel extends CmsTableModel implements SortableTableModel, TableModelListener {

	/**
	 * Model whose data to be sorted.
	 */
	protected TableModel model;

	/**
	 * Sort directive you want to apply.
	 */
	private Directive directive = new Directive();

	/**
	 * The rows that will be sorted
	 */
	protected Row[] rows;

	/**
	 * Describe whether sorting is enabled.
	 */
	private boolean sortEnabled = true;

	/**
	 * The starting row for sorting
	 */
	private int startRow = -1;

	/**
	 * The ending row for sorting
	 */
	private int endRow = -1;

	/**
	 * rows is built before listening, so change events never see a null array.
	 */
	public SortTableModel(TableModel model) {
		this.model = model;
		retrieveModelData();
		fireTableDataChanged();
		model.addTableModelListener(this);
	}

	public TableModel getTableModel() {
		return model;
	}

	/**
	 * endRow is inclusive, and both bounds must be non-negative to apply; for example, (2, 5)
	 * sorts view rows 2 through 5 via Arrays.sort(rows, 2, 6).
	 */
	public void setPartialSorting(int startRow, int endRow) {
		this.startRow = startRow;
		this.endRow = endRow;
	}

	/**
	 * Returns -1 for a view row outside the current rows array.
	 */
	public int modelIndex(int row) {
		if (row >= 0 && row < rows.length)
			return rows[row].index;
		return -1;
	}

	public Directive getDirective() {
		return directive;
	}

	public void toggleDirective(int column) {
		if (startRow != -1 && endRow != -1)
			toggleDirective(column, startRow, endRow + 1);
		else
			toggleDirective(column, 0, rows.length);
	}

	public void toggleDirective(int column, int startIndex, int endIndex) {
		// A disabled model, or a column editable at row 0, leaves the directive unchanged.
		if (!isSortingEnabled())
			return;
		// do not toggle sorting for column that are editable
		if (model.isCellEditable(0, column))
			return;
		// The directive is mutated in place, so the renderer sees the new state after the change
		// fires.
		directive.toggleDirective(column);
		executeDirective(directive, startIndex, endIndex);
	}

	protected void executeDirective(Directive directive, int startIndex, int endIndex) {
		int column = directive.getColumn();
		// An out-of-range column only fires a change.
		if (column >= 0 && column < getColumnCount()) {
			// Arrays.sort on objects is stable, so equal keys keep their prior relative order;
			// NOT_SORTED instead rebuilds model order.
			if (directive.getDirection() != Directive.NOT_SORTED)
				Arrays.sort(rows, startIndex, endIndex);
			else
				unsortData();
		}
		fireTableDataChanged();
	}

	public boolean isSortingEnabled() {
		return sortEnabled;
	}

	public void setSortEnabled(boolean sortEnabled) {
		this.sortEnabled = sortEnabled;
	}

	/**
	 * Every Row is recreated from the model and then sorted with the current directive, so the
	 * sort survives data changes.
	 */
	protected void showAllDataSorted() {
		retrieveModelData();
		showDataSorted(rows);
	}

	protected void showDataSorted(Row[] rows, int startIndex, int endIndex) {
		Arrays.sort(rows, startIndex, endIndex);
		fireTableDataChanged();
	}

	protected void showDataSorted(Row[] rows) {
		if (startRow != -1 && endRow != -1)
			showDataSorted(rows, startRow, endRow + 1);
		else
			showDataSorted(rows, 0, rows.length);
	}

	protected void unsortData() {
		retrieveModelData();
	}

	private void retrieveModelData() {
		rows = new Row[model.getRowCount()];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = new Row(i);
		}
	}

	/**
	 * The view row is mapped to its model row through rows.
	 */
	public Object getValueAt(int aRow, int aColumn) {
		return model.getValueAt(rows[aRow].index, aColumn);
	}

	public boolean isCellEditable(int rowIndex, int colIndex) {
		return model.isCellEditable(rows[rowIndex].index, colIndex);
	}

	public void setValueAt(Object object, int rowIndex, int colIndex) {
		model.setValueAt(object, rows[rowIndex].index, colIndex);
	}

	public void tableChanged(TableModelEvent e) {
		showAllDataSorted();
	}

	/**
	 * Ordering depends on the enclosing model's directive, so changing the directive changes how
	 * every Row compares.
	 */
	protected class Row implements Comparable<Row> {
		public int index;

		public Row() {
		}

		public Row(int index) {
			this.index = index;
		}

		public int compareTo(Row other) {
			int column = directive.getColumn();
			// With no column all rows compare equal, and the stable sort keeps their order.
			if (column == Directive.NO_COLUMN)
				return 0;
			Object valObj1 = model.getValueAt(this.index, column);
			Object valObj2 = model.getValueAt(other.index, column);
			if (valObj1 == null && valObj2 == null) {
				return 0;
			} else if (valObj1 == null) { // Define null less than everything.
				return -1;
			} else if (valObj2 == null) {
				return 1;
			}
			if (valObj1 instanceof Comparable) {
				// Non-Comparable values are compared by their toString text.
				return processDirection(((Comparable) valObj1).compareTo(valObj2));
			} else {
				return processDirection(valObj1.toString().compareTo(valObj2.toString()));
			}
		}

		private int processDirection(int result) {
			// Direction is 1, -1 or 0; for example, comparing 3 with 5 gives a negative result,
			// which descending flips to positive so 5 comes first.
			return directive.getDirection() * result;
		}
	}

	/**
	 * The delegate method:
	 */
	public TableModel getModel() {
		return model;
	}

	/**
	 * Counts the wrapped model's rows; SortFilterTableModel overrides this with the filtered
	 * count.
	 */
	public int getRowCount() {
		return model.getRowCount();
	}

	public int getColumnCount() {
		return model.getColumnCount();
	}

	public String getColumnName(int aColumn) {
		return model.getColumnName(aColumn);
	}

	public Class getColumnClass(int aColumn) {
		return model.getColumnClass(aColumn);
	}

	/**
	 * Columns other than the directive's column always report NOT_SORTED.
	 */
	public int getSortingStatus(int column) {
		if (directive.getColumn() == column)
			return directive.getDirection();
		return Directive.NOT_SORTED;
	}

}
