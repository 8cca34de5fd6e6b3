package com.cms.common.ui.component.filter;

/**
 * <p>The Filter interface decides whether values pass a filter.</p>
 * 
 * <p>Depending on the implementation of a filter it may report back a different 
 * indicator of the filters current state, in case it is necessary to alter
 * the  display while filtering is enabled.</p>
 * 
 */
public interface Filter {
	
	/**
	 * Changes the filter text
	 * @param o the filter text to be used
	 */
	public void setFilter(Object o);
	
	/**
	 * Test the filter match of an object 
	 * @param o object to filter
	 * @return true if the object accepted
	 */
	public boolean accept(Object o);
	
	/**
	 * Compiles the filter to increase the performance of
	 * subsequent filtering operations
	 * by initializing data structures needed in filtering
	 */
	public void compile();
	
	/**
	 * 
	 * @return true if a filter is set
	 */
	public boolean isFiltering();
	
	/**
	 * clear the filter
	 */
	public void clear();
}
