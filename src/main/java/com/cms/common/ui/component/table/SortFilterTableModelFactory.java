/*
 * Builds SortFilterTableModels with filters installed by column position, taken from an array,
 * from a list, or as wildcard filters on read-only columns.
 */
package com.cms.common.ui.component.table;

import com.cms.common.ui.component.filter.Filter;
import com.cms.common.ui.component.filter.WildCardFilter;

import java.util.List;

import javax.swing.table.TableModel;

public class SortFilterTableModelFactory {
	public static SortFilterTableModel create(TableModel tableModel, Filter[] filters) {
		SortFilterTableModel filterModel = new SortFilterTableModel(tableModel);
		// An array with more entries than the model has columns throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < filters.length; i++)
			filterModel.installFilter(i, filters[i]);
		return filterModel;
	}

	public static SortFilterTableModel create(TableModel tableModel, List<Filter> filters) {
		SortFilterTableModel filterModel = new SortFilterTableModel(tableModel);
		int index = 0;
		for (Filter filter : filters) {
			filterModel.installFilter(index++, filter);
		}
		return filterModel;
	}

	public static SortFilterTableModel create(TableModel tableModel) {
		SortFilterTableModel filterModel = new SortFilterTableModel(tableModel);
		for (int i = 0; i < tableModel.getColumnCount(); i++) {
			// Editability is checked at row 0 only. Read-only columns get a WildCardFilter, and
			// editable columns stay unfiltered.
			if (!tableModel.isCellEditable(0, i)) {
				filterModel.installFilter(i, new WildCardFilter(true));
			}
		}
		return filterModel;
	}
}
