package com.cms.common.ui.component.filter;

import java.util.Vector;

/**
 * EqualsFilter is a simple filter which will request an exact match
 * from the specified filter value.
 * 
 */
public class EqualsFilter implements Filter {
	Object filter = null;
	Vector<Object> valueList = new Vector<Object>();

	/**
	 * Creates a new EqualsFilter
	 * @param list all of the acceptable values in the filter
	 */
	public EqualsFilter(Object[] list) {
		// The leading null gives the combo box an empty first choice. Selecting it sets a null
		// filter, which accepts everything.
		valueList.add(null);
		for (int i = 0; i < list.length; i++) {
			valueList.add(list[i]);
		}
	}

	public void setFilter(Object filter) {
		this.filter = filter;
		
	}

	public boolean accept(Object o) {
		// Matching is exact Object.equals, so an Integer 1 does not match a Long 1. A non-null
		// filter requires a non-null o.
		return (filter == null)? true: o.equals(filter);
	}

	public void compile() {}

	@Override
	public boolean isFiltering() {
		return filter!=null;
	}

	/**
	 * @return all the acceptable values in the filter
	 */
	public Vector getList() {
		return valueList;
	}
	@Override
	public void clear() {
		filter = null;
	}
}
