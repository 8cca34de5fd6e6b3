/*
 * Sorting contract read by the header renderer and driven through column toggles.
 */
package com.cms.common.ui.component.table;

public interface SortableTableModel {
	public Directive getDirective();

	public void toggleDirective(int column);

	public void toggleDirective(int column, int startIndex, int endIndex);

	public boolean isSortingEnabled();

}
