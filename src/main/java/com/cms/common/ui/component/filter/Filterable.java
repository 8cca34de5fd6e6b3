package com.cms.common.ui.component.filter;

/**
 * Filterable objects can filter themselves so as to present only
 * values that pass the filters. 
 * 
 */
public interface Filterable {
	/**
	 * Editors call this after every change to their filter value. A text editor calls it once per
	 * keystroke.
	 */
	public void filter();
}
