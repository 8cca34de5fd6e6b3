/*
 * Sorting model that also hides wrapped-model rows rejected by per-column filters. filter() keeps
 * a FilterRow for each model row that every active filter accepts, copies those rows into the
 * inherited rows array, and then sorts them with the current directive. Any change in the wrapped
 * model runs filter() again. Disabling filtering shows every row, still sorted.
 */
package com.cms.common.ui.component.table;

import com.cms.common.ui.component.filter.Filter;
import com.cms.common.ui.component.filter.Filterable;

import java.util.ArrayList;

import javax.swing.event.TableModelEvent;
import javax.swing.table.TableModel;

public class SortFilterTableModel extends SortTableModel implements Filterable {

    /**
     * One slot per model column, sized at construction; a null slot means no filter. installFilter
     * does not re-filter, so filter() must be called afterwards.
     */
    private Filter[] filters;
    private boolean isFilterEnabled = true;
    private ArrayList<FilterRow> filtered = new ArrayList<FilterRow>();
    /**
     * View coordinates of the cell being edited, stored for callers; -1 means none.
     */
    private int currSelectedEditingRow = -1;
    private int currSelectedEditingCol = -1;
    public static final int INVALID_INDEX = -1;

    public SortFilterTableModel(TableModel model) {
        super(model);
        filters = new Filter[model.getColumnCount()];
        filter();
    }

    public void installFilter(int column, Filter filter) {
        this.filters[column] = filter;
    }

    public Filter getFilter(int column) {
        return filters[column];
    }

    public void filter() {
        if (!isFilterEnabled) {
            showAllDataSorted();
        } else {
            // The capacity is only a sizing hint; the loop visits every model row in model order.
            filtered = new ArrayList<FilterRow>(model.getRowCount() / 2);
            for (int i = 0; i < model.getRowCount(); i++) {
                FilterRow row = new FilterRow(i);
                if (row.accept(filters)) {
                    filtered.add(row);
                }
            }
            // rows now holds only the accepted rows, and they are sorted within the partial range
            // when one is set.
            rows = new Row[filtered.size()];
            System.arraycopy(filtered.toArray(), 0, rows, 0, filtered.size());
            showDataSorted(rows);
        }
    }

    /**
     * Reports the filtered count rather than the wrapped model's count.
     */
    public int getRowCount() {
        return rows.length;
    }

    public void tableChanged(TableModelEvent e) {
        filter();
    }

    /**
     * Turning filtering back on does not re-filter until filter() or tableChanged runs.
     */
    public void setFilterEnabled(boolean isFilterEnabled) {
        this.isFilterEnabled = isFilterEnabled;
        if (!this.isFilterEnabled) {
            showAllDataSorted();
        }
    }

    public boolean isFilterEnabled() {
        return isFilterEnabled;
    }

    /**
     * Because filtered stays in model order, unsorting restores model order among the visible rows
     * only.
     */
    protected void unsortData() {
        if (isFilterEnabled) {
            rows = new Row[filtered.size()];
            int i = 0;
            for (Row row : filtered) {
                rows[i++] = row;
            }
        } else {
            rows = new Row[model.getRowCount()];
            for (int i = 0; i < rows.length; i++) {
                rows[i] = new FilterRow(i);
            }
        }
    }

    public int getCurrSelectedEditingRow() {
        return currSelectedEditingRow;
    }

    public void setCurrSelectedEditingRow(int currSelectedRow) {
        this.currSelectedEditingRow = currSelectedRow;
    }

    public int getCurrSelectedEditingCol() {
        return currSelectedEditingCol;
    }

    public void setCurrSelectedEditingCol(int currSelectedCol) {
        this.currSelectedEditingCol = currSelectedCol;
    }

    /**
     * Accepts a row only when every installed, active filter accepts it; the first rejection ends
     * the check. For example, with filters on columns 0 and 2, both must pass.
     */
    protected class FilterRow extends SortTableModel.Row {
        public FilterRow(int index) {
            super();
            this.index = index;
        }

        public boolean accept(Filter[] filters) {
            for (int i = 0; i < filters.length; i++) {
                Filter filter = filters[i];
                if (filter != null && filter.isFiltering()) {
                    // Values are read from the wrapped model at the model row index, not from the
                    // sorted view.
                    if (!filter.accept(SortFilterTableModel.this.model.getValueAt(index, i))) {
                        return false;
                    }
                }
            }
            return true;
        }
    }

}
