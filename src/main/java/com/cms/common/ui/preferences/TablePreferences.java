package com.cms.common.ui.preferences;

import com.cms.common.ui.component.CmsTable;

import java.util.Arrays;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * TablePreferences is a JTable compatible preferences class that maintains the
 * information for the column orders and widths that have been configured in a
 * JTable instance. This structure also permits the table to be easily loaded
 * with the column widths and order settings that were previously saved.
 * <P>
 * Each stored table setting type can be controlled by assigning the preference
 * key for each type. If the keys are null, this preference setting will be
 * ignored.
 * 
 * 
 */
public class TablePreferences extends UIPreferences {
	private static final Logger logger = LogManager
			.getLogger(TablePreferences.class);
	
	/**
	 * orderPreferenceKey controls what preference key is used when storing
	 * column order.
	 */
	private String orderPreferenceKey = null;

	/**
	 * widthPreferenceKey controls what preference key is used when storing
	 * column width.
	 */
	private String widthPreferenceKey = null;

	/**
	 * fixedHeightPreferenceKey controls what preference key is used when
	 * storing the fixed height of all rows.
	 */
	private String fixedHeightPreferenceKey = null;

	/**
	 * fixedWidthPreferenceKey controls what preference key is used when storing
	 * the fixed width of all columns.
	 */
	private String fixedWidthPreferenceKey = null;

	/**
	 * The current table object that this object manages preferences for.
	 */
	private CmsTable table = null;

	/**
	 * The preference key used to store whether the filter header is shown.
	 */
	private String filterPreferenceKey = null;
	
	/**
	 * A flag indicating whether the column widths were loaded.
	 */
	private boolean isColumnWidthLoaded = false;
	
	/**
	 * This constructor requires a pointer to table before this can maintain any
	 * preferences. This table is used to extract the preference data from it.
	 * 
	 * @param tableInstance
	 *            The table whose column widths are managed.
	 */
	public TablePreferences(CmsTable tableInstance) {
		this.table = tableInstance;
	}

	/**
	 * Helper method that trims the last character of the given String value. If
	 * the given string is null, then the returned value will be null. If the
	 * value has a length of zero, then an interesting condition has occurred.
	 * In this case, return the empty string.
	 * 
	 * @param val
	 *            the value to be trimmed
	 * @return The trimmed value.
	 */
	private static String trimLastChar(String val) {
		if (val != null) {
			int length = val.length();
			if (length > 0) {
				return val.substring(0, length - 1);
			} else {
				return "";
			}
		} else {
			return null;
		}
	}

	/**
	 * This method will save the filter (if visibility) is installed. This can
	 * be used to determine if the filter header is shown or hidden.
	 */
	private void saveFilterPreference() throws RuntimeException {
		if (preferences == null || filterPreferenceKey == null) {
			return;
		}

		boolean installed = table.isFilteringInstalled();
		preferences.putBoolean(filterPreferenceKey, installed);
	}

	/**
	 * This loads the filter preferences by setting the filter header visible to
	 * the value indicated by the filterPreferenceKey.
	 * 
	 */
	protected void loadFilterPreference() throws RuntimeException {
		if (filterPreferenceKey == null) {
			return;
		}
		boolean isVisible = preferences
				.getBoolean(filterPreferenceKey, false);
		// Only a stored true acts; false never hides a filter header that is already shown.
		if (isVisible) {
			table.showFilterHeader(isVisible);
		}
	}

	/**
	 * Saves the data for the width preference, which is a composite string that
	 * identifies the stored width and the model column IDX that it applies to.
	 */
	private void saveColumnWidthPreference() throws RuntimeException {
		if (preferences == null || widthPreferenceKey == null) {
			return;
		}

		// One "width:modelIndex" entry per column in view order. For example, "120:0,80:2,60:1".
		String writeData = "";
		for (int i = 0; i < table.getColumnCount(); i++) {
			writeData += table.getColumnModel().getColumn(i).getWidth()
					+ ":" + table.convertColumnIndexToModel(i) + ",";
		}

		preferences.put(widthPreferenceKey, trimLastChar(writeData));
	}

	/**
	 * Stores the current row height into the preferences.
	 */
	private void saveFixedRowHeightPreference() throws RuntimeException {
		if (preferences == null || fixedHeightPreferenceKey == null) {
			return;
		}

		int writeData = table.getRowHeight();
		preferences.put(fixedHeightPreferenceKey, String
				.valueOf(writeData));
	}

	/**
	 * Stores the preferred width of the first column into the preferences.
	 */
	private void saveFixedColumnWidthPreference() throws RuntimeException {
		if (preferences == null || fixedWidthPreferenceKey == null) {
			return;
		}

		if(table.getColumnCount() == 0){
			return;
		}
			
		// Only column 0's preferred width is stored; loading applies it to every column.
		int writeData = table.getColumnModel().getColumn(0)
				.getPreferredWidth();
		preferences
				.put(fixedWidthPreferenceKey, String.valueOf(writeData));
	}

	/**
	 * This will save the column order in the preferences. This is a
	 * comma-separated list of the model IDX numbers in view order.
	 */
	private void saveColumnOrderPreference() throws RuntimeException {
		// validate input
		if (orderPreferenceKey == null) {
			return;
		}

		String writeData = "";
		for (int i = 0; i < table.getColumnCount(); i++) {
			// Model indices listed in view order. For example, "0,2,1" means view column 1 shows
			// model column 2.
			writeData += table.convertColumnIndexToModel(i) + ",";
		}
		preferences.put(orderPreferenceKey, trimLastChar(writeData));
	}

	/**
	 * This loads the column widths for the table. The order of the column
	 * widths assumes that the column order is already loaded so that the width
	 * can be properly matched to the original order (in the table), not the
	 * model order.
	 */
	private boolean loadColumnWidthPreference() throws RuntimeException {
		// Make sure we have something to do here
		if (widthPreferenceKey == null) {
			return false;
		}

		// read in the information
		String readData = preferences.get(widthPreferenceKey, null);
		if (readData == null) {
			return false;
		}

		// set the column widths based on available data
		String[] colSet = readData.split(",");
		TableColumnModel model = table.getColumnModel();
		// Widths are applied only when the entry count matches the current column count. The
		// method still returns true whenever a value is stored.
		if (colSet != null && model.getColumnCount() == colSet.length) {
			for (int i = 0; i < colSet.length; i++) {
				// Make sure the column resizes independently
				table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

				// Read in the column width and the model IDX for the
				// column
				String[] vals = colSet[i].split(":");
				// A malformed entry throws NumberFormatException to loadPreferences. Widths
				// already set stay applied.
				int width = Integer.parseInt(vals[0]);
				int modelCol = Integer.parseInt(vals[1]);
				// Entries are matched by model index, so each width follows its column whatever
				// the view order.
				int viewCol = table.convertColumnIndexToView(modelCol);

				// Permit the column to change its width manually
				table.getColumnModel().getColumn(viewCol)
						.setPreferredWidth(width);
			}
		}
		return true;
	}

	/**
	 * This loads the fixed row height from the registry. If there is no such
	 * value, then the height will be skipped.
	 */
	private void loadFixedRowHeightPreference() throws RuntimeException {
		// Make sure we have something to do here
		if (fixedHeightPreferenceKey == null) {
			return;
		}

		// read in the information
		String readData = preferences.get(fixedHeightPreferenceKey,
				null);
		if (readData == null) {
			return;
		}

		// Set the row height
		int rowHeight = Integer.parseInt(readData);
		table.setRowHeight(rowHeight);
	}

	/**
	 * This loads the fixed column width from the registry. If there is no such
	 * value, then the width will be skipped.
	 */
	private void loadFixedColumnWidthPreference() throws RuntimeException {
		// Make sure we have something to do here
		if (fixedWidthPreferenceKey == null) {
			return;
		}

		// read in the information
		String readData = preferences.get(fixedWidthPreferenceKey,
				null);
		if (readData == null) {
			return;
		}
		TableColumnModel colModel = table.getColumnModel();

		// A non-numeric stored value throws NumberFormatException, and no column is changed.
		int colWidth = Integer.parseInt(readData);

		// Set all columns to the same width
		for (int i = 0; i < colModel.getColumnCount(); i++) {
			colModel.getColumn(i).setPreferredWidth(colWidth);
		}
	}

	/**
	 * This loads the column order preference data.
	 */
	private void loadColumnOrderPreference() throws RuntimeException {
		// Make sure we have something to do here
		if (orderPreferenceKey == null) {
			return;
		}

		String readData = preferences.get(orderPreferenceKey, null);
		if (readData == null) {
			return;
		}

		// Split the stored model indices
		String[] stringVals = readData.split(",");

		TableColumnModel cm = table.getColumnModel();
		// Removes columns whose model index is not listed, so the count can match the stored list.
		removeColumnsNotInArray(stringVals);
		TableModel tableModel = table.getModel();

		// Columns are not moved. Each view position is re-pointed at the stored model index and
		// keeps its own TableColumn settings. If the counts differ, nothing is reordered.
		if (cm.getColumnCount() == stringVals.length) {
			for (int i = 0; i < stringVals.length; i++) {
				TableColumn col = cm.getColumn(i);
				int modelCol = Integer.parseInt(stringVals[i]);
				col.setModelIndex(modelCol);

				// Reset the column header to appropriate column value.
				col.setHeaderValue(tableModel.getColumnName(modelCol));
			}
		}
		if (table.isFilteringInstalled()) {
			// The filter header is realigned after model indices change.
			table.reorderFilterHeader();
		}
	}

	/**
	 * Given a list of model column indices, this will remove any columns from
	 * the table whose model index is not in the list.
	 */
	private void removeColumnsNotInArray(String[] vals) {
		List list = Arrays.asList(vals);
		TableColumnModel model = table.getColumnModel();
		int total = model.getColumnCount();
		for (int i = 0; i < total; i++) {
			// Stored entries are matched as text against the decimal index, so values with spaces
			// or leading zeros do not match.
			if (!list.contains("" + i)) {
				int viewCol = table.convertColumnIndexToView(i);
				table.removeColumn(model.getColumn(viewCol));
			}
		}
	}

	/**
	 * Assignes the preference key to use for loading and storing column width
	 * information. If the key is null, the widths will not be used.
	 * 
	 * @param widthPreferenceKey
	 *            The key to use when loading or storing the widths.
	 */
	public void setWidthPreferenceKey(String widthPreferenceKey) {
		this.widthPreferenceKey = widthPreferenceKey;
	}

	/**
	 * Assignes the preference key to use for loading and storing column order
	 * information. If the key is null, the order will not be used.
	 * 
	 * @param orderPreferenceKey
	 *            The key to use when loading or storing the order.
	 */
	public void setOrderPreferenceKey(String orderPreferenceKey) {
		this.orderPreferenceKey = orderPreferenceKey;
	}

	/**
	 * Assignes the preference key to use for loading and storing table height.
	 * If the key is null, the height will not be used.
	 * 
	 * @param fixedHeightPreferenceKey
	 *            The key to use when loading or storing the height.
	 */
	public void setFixedHeightPreferenceKey(
			String fixedHeightPreferenceKey) {
		this.fixedHeightPreferenceKey = fixedHeightPreferenceKey;
	}

	/**
	 * Assignes the preference key to use for loading and storing the fixed
	 * column width for all columns. If the key is null, the width will not be
	 * used.
	 * 
	 * @param fixedWidthPreferenceKey
	 *            The key to use when loading or storing the width.
	 */
	public void setFixedWidthPreferenceKey(
			String fixedWidthPreferenceKey) {
		this.fixedWidthPreferenceKey = fixedWidthPreferenceKey;
	}

	public String getFilterPreferenceKey() {
		return filterPreferenceKey;
	}

	public void setFilterPreferenceKey(String filterPreferenceKey) {
		this.filterPreferenceKey = filterPreferenceKey;
	}

	/**
	 * Saves the preferences with the currently selected preference keys.
	 */
	protected void savePreferences() {
		try {
			// The first exception stops the sequence, so later settings are not saved.
			saveColumnWidthPreference();
			saveColumnOrderPreference();

			saveFixedRowHeightPreference();
			saveFixedColumnWidthPreference();

			saveFilterPreference();
		} catch (RuntimeException ex) {
			logger
					.warn(
							"RuntimeException occurred while trying to save preferences.",
							ex);
		}
	}

	/**
	 * Loads the preferences with the currently selected preference keys.
	 */
	protected void loadPreferences() {
		try {
			// Order must load before widths, because widths are found by model index through the
			// remapped view. Any exception skips the remaining steps.
			loadColumnOrderPreference();
			isColumnWidthLoaded = loadColumnWidthPreference();
			loadFixedRowHeightPreference();
			// When both keys are set, this uniform width overrides the per-column widths loaded
			// above.
			loadFixedColumnWidthPreference();

			loadFilterPreference();
		} catch (RuntimeException ex) {
			logger
					.warn(
							"RuntimeException occurred while trying to load preferences.",
							ex);
		}
	}
	
	/**
	 * Returns whether the column widths were loaded.
	 * 
	 * @return
	 * true if loaded, false if not loaded.
	 */
	public boolean isColumnWidthLoaded() {
		return isColumnWidthLoaded;
	}
	
	/**
	 * Returns whether a column order preference exists.
	 * 
	 * @return
	 * true if a column order preference exists, false otherwise.
	 */
	public boolean hasColumnOrderPreference() {
		// These checks report only that a value is stored; they do not parse it.
		return preferences != null && orderPreferenceKey != null
				&& preferences.get(orderPreferenceKey, null) != null;
	}
	
	/**
	 * Returns whether a fixed row height preference exists.
	 * 
	 * @return
	 * true if a fixed row height preference exists, false otherwise.
	 */
	public boolean hasFixedRowHeightPreference() {
		return preferences != null && fixedHeightPreferenceKey != null
				&& preferences.get(fixedHeightPreferenceKey, null) != null;
	}
	
	/**
	 * Returns whether a fixed column width preference exists.
	 * 
	 * @return
	 * true if a fixed column width preference exists, false otherwise.
	 */
	public boolean hasFixedColumnWidthPreference() {
		return preferences != null && fixedWidthPreferenceKey != null
				&& preferences.get(fixedWidthPreferenceKey, null) != null;
	}
	
	/**
	 * Returns whether a column width preference exists.
	 * 
	 * @return
	 * true if a column width preference exists, false otherwise.
	 */
	public boolean hasColumnWidthPreference() {
		return preferences != null && widthPreferenceKey != null
				&& preferences.get(widthPreferenceKey, null) != null;
	}
	
	/**
	 * Returns whether a filter preference exists.
	 * 
	 * @return
	 * true if a filter preference exists, false otherwise.
	 */
	public boolean hasFilterPreference() {
		return preferences != null && filterPreferenceKey != null
				&& preferences.get(filterPreferenceKey, null) != null;
	}
	
}
