/*
 * Two-column table model showing the code and the value of each CodeValue in a CodeValueDataModel.
 * It registers itself as a listener on that data model and fires a full table change whenever the
 * data model reports an update.
 */
package com.cms.common.ui.component.table;

import com.cms.common.data.CmsDataModel;
import com.cms.common.data.CmsDataModelWrapper;
import com.cms.common.data.CodeValue;
import com.cms.common.data.CodeValueDataModel;
import com.cms.common.ui.util.EDTRunner;

public class CodeValueTableModel extends CmsTableModel implements CmsDataModelWrapper {

	private CodeValueDataModel dataModel;
	private String[] columnNames;
	private static int[] defaultColumnWidths;
	
	public CodeValueTableModel(String codeColumn, String valueColumn)
	{
		this.columnNames = new String[]{codeColumn, valueColumn};
		// defaultColumnWidths is static, so every construction replaces the array shared by all
		// instances with the same two widths.
		this.defaultColumnWidths = new int[] {100, 150};
	}
	
	@Override
	public int getRowCount() {
		return (dataModel != null ? dataModel.getDataCount() : 0);
	}

	@Override
	public int getColumnCount() {
		return this.columnNames.length;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// Returns null when no data model is set, when the row has no CodeValue, or when the
		// column is outside 0..1.
		if ( dataModel != null ) {
			CodeValue codeValue = dataModel.getCodeValue(rowIndex);
			if ( codeValue != null ) {
				switch(columnIndex) {
				case 0:
					return codeValue.getCode();
				case 1:
					return codeValue.getValue();
				}
			}
		}
		return null;
	}

	public void setDataModel(CmsDataModel dataModel) {
		// Any other CmsDataModel type is ignored and the current model is kept. The old model is
		// detached first, so only the current one notifies this table.
		if ( dataModel instanceof CodeValueDataModel ) {
			if (this.dataModel != null) {
				this.dataModel.removeDataModelListener(this);
			}
			this.dataModel = (CodeValueDataModel)dataModel;
			this.dataModel.addDataModelListener(this);
			dataModelUpdated();
		}
	}

	public void dataModelUpdated() {
		new EDTRunner() {
			@Override
			public void action() {
				fireTableDataChanged();
			}
		}.doAction();
	}

	@Override
	public String getColumnName(int columnIndex) {
		return columnNames[columnIndex];
	}

	public int getDefaultColumnWidth(int index) {
		return defaultColumnWidths[index];
	}
	
	/**
	 * Requires setDataModel to have been called with a CodeValueDataModel.
	 */
	public CodeValue getCodeValue(int row) {
		return dataModel.getCodeValue(row);
	}
}
