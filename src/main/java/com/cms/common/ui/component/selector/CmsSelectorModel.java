/*
 * Table model and selection holder behind CmsSelector. Rows come from a CodeValueDataModel passed
 * to setDataModel and are shown as two columns, code then value. The selected CodeValue is stored
 * apart from the rows, so it can be a value not in the list; getSelectedIndex finds its row by
 * equals. Updates from the data model are turned into fireTableDataChanged on the event dispatch
 * thread.
 */
package com.cms.common.ui.component.selector;

import com.cms.common.data.CmsDataModel;
import com.cms.common.data.CmsDataModelWrapper;
import com.cms.common.data.CodeValue;
import com.cms.common.data.CodeValueDataModel;
import com.cms.common.data.DataState;
import com.cms.common.data.DataStateListener;

import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;
import javax.swing.table.AbstractTableModel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CmsSelectorModel extends AbstractTableModel implements CmsDataModelWrapper, DataStateListener {
	static Logger logger = LogManager.getLogger(CmsSelectorModel.class);

	/**
	 * Null means no selection. It may hold a value that matches no row.
	 */
	private CodeValue selectedObject;
	protected EventListenerList listenerList = new EventListenerList();
	private CodeValueDataModel model;
	private String name;
	private static String[] COLUMN_NAMES = new String[] { "Code", "Name" };

	public CmsSelectorModel(String name) {
		this.name = name;
	}

	public void clearSelection() {
		selectedObject = null;
	}

	public CodeValue getSelectedCodeValue() {
		return selectedObject;
	}

	public CodeValue getCodeValue(int index) {
		return model.getCodeValue(index);
	}

	public String toString() {
		return name + "TestSelectorModel";
	}

	/**
	 * A null argument is ignored. Switching models unhooks the old one. If the new model is
	 * already initialized, the table is refreshed at once on the event dispatch thread. Any model
	 * that is not a CodeValueDataModel throws.
	 */
	public void setDataModel(CmsDataModel dataModel) {
		if (dataModel == null) {
			return;
		}
		if (dataModel instanceof CodeValueDataModel) {
			if (this.model != null) {
				model.removeDataModelListener(this);
				model.removeDataStateListener(this);
			}
			this.model = (CodeValueDataModel) dataModel;
			this.model.addDataModelListener(this);
			this.model.addDataStateListener(this);
			if (this.model.getState() == DataState.STATE_INITIALIZED) {
				if (SwingUtilities.isEventDispatchThread()) {
					fireTableDataChanged();
				} else {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							CmsSelectorModel.this.fireTableDataChanged();
						}
					});
				}
			}
		} else {
			throw (new RuntimeException("Can't be bothered"));
		}
	}

	public String getCode(int i) {
		return model.getCodeValue(i).getCode();
	}

	/**
	 * With no data model this is 0, so loops over the rows simply do not run.
	 */
	public int getSize() {
		if (model == null)
			return 0;
		return model.getDataCount();
	}

	/**
	 * Returns null rather than throwing when there is no data model or the index is out of range.
	 */
	public Object getElementAt(int index) {
		if (model == null) {
			return null;
		} else if (index < 0 || index >= getSize()) {
			return null;
		} else {
			return model.getCodeValue(index);
		}
	}

	/**
	 * Off the event dispatch thread the method posts itself to run again there, so table listeners
	 * only ever see the change on that thread.
	 */
	public void dataModelUpdated() {
		if (SwingUtilities.isEventDispatchThread()) {
			fireTableDataChanged();
		} else {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					dataModelUpdated();
				}
			});
		}
	}

	public void setSelectedCodeValue(CodeValue codeValue) {
		selectedObject = codeValue;
	}

	/**
	 * Linear scan for the first row equal to the selection. Returns -1 if nothing is selected or
	 * no row matches.
	 */
	public int getSelectedIndex() {
		if (selectedObject == null) {
			return -1;
		} else {
			for (int i = 0; i < getSize(); i++) {
				if (model.getCodeValue(i).equals(selectedObject)) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Requires a data model and an index in its range; there is no bounds check here.
	 */
	public void setSelectedIndex(int i) {
		selectedObject = model.getCodeValue(i);
	}

	public int getColumnCount() {
		return 2;
	}

	public int getRowCount() {
		if (model == null) {
			return 0;
		} else {
			return model.getDataCount();
		}
	}

	public Object getValueAt(int row, int col) {
		// Column 0 gives the code; any other column gives the value.
		if (col == 0) {
			return model.getCodeValue(row).getCode();
		} else {
			return model.getCodeValue(row).getValue();
		}
	}

	public String getColumnName(int col) {
		return COLUMN_NAMES[col];
	}

	public void dataStateChanged(int state) {
	}

}
