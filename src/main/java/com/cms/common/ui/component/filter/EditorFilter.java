package com.cms.common.ui.component.filter;

import javax.swing.JComponent;

/**
 * An EditorFilter associates a Filter with a graphic
 * editor which updates and drives the filter
 * 
 */
public abstract class EditorFilter{
	protected Filter filter = null;
	protected Filterable filterable = null;

	public Filter getFilter() {
		return filter;
	}
	public void setFilter(Filter filter) {
		this.filter = filter;
	}
	public Filterable getFilterable() {
		return filterable;
	}
	public void setFilterable(Filterable filterable) {
		this.filterable = filterable;
	}
	public abstract JComponent getEditor();
	public abstract void clearEditor();
	public void clear(){
		// The filter is reset first. Clearing the editor may then fire its listener, which sets
		// the filter again and calls filterable.filter(). The filter must not be null.
		filter.clear();
		clearEditor();
	}
}
