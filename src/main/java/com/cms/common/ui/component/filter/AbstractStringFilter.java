package com.cms.common.ui.component.filter;

/**
 * AbstractStringFilter is the base of the filters that match the text
 * of a value against a filter string, optionally ignoring case.
 * Subclasses decide in accept() how the text must match.
 * 
 */
public abstract class AbstractStringFilter implements Filter {
	protected String filter = null;
	protected boolean ignoreCase = false;

	/**
	 * Creates a new case sensitive filter.
	 */
	public AbstractStringFilter() {
	}

	/**
	 * @param ignoreCase if true the filter will be case insensitive
	 */
	public AbstractStringFilter(boolean ignoreCase) {
		this.ignoreCase = ignoreCase;
	}

	/**
	 * Any object's toString becomes the filter text, and null clears it. compile runs after every
	 * change so subclasses can rebuild their derived state.
	 */
	public void setFilter(Object o) {
		filter = (o == null) ? null : o.toString();
		compile();
	}

	public void compile() {}

	public boolean isFiltering() {
		// An empty string counts as not filtering, the same as null.
		return filter != null && filter.length() > 0;
	}

	public void clear() {
		setFilter(null);
	}
}
