/*
 * Base table model over a list of row objects of type E, with column names held in an array that
 * subclasses fill in; every cell is read-only and reported as String, and subclasses supply
 * getValueAt.
 */
package com.cms.common.ui.component.table;

import java.util.List;

@SuppressWarnings("unchecked")
public abstract class AbstractListTableModel<E> extends CmsTableModel {

	protected List<E> dataList = null;
	protected String[] columnNames = null;

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	@Override
	public Class getColumnClass(int columnIndex) {
		return String.class;
	}

	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {

	}

	public int getRowCount() {
		return (dataList == null) ? 0 : dataList.size();
	}

	/**
	 * Replacing the list fires a full data change, so attached tables re-query row count and every
	 * cell.
	 */
	public void setDataModel(List<E> dataList) {
		this.dataList = dataList;
		fireTableDataChanged();
	}

	/**
	 * columnNames must be set by a subclass before a table asks for column names or count.
	 */
	public String getColumnName(int columnIndex) {
		return columnNames[columnIndex];
	}

	public int getColumnCount() {
		return columnNames.length;
	}

}
