package com.cms.common.ui.component.filter;

/**
 * StartsWithFilter is a subclass of AbstractStringFilter.
 * It behaves similarly to ContainsFilter except that it will return true
 * only if the filtered string <b>starts</b> with the filter.
 * 
 */
public class StartsWithFilter extends AbstractStringFilter{
	
	/**
	 * Creates a new CaseSensitive StartsWithFilter
	 */
	public StartsWithFilter(){
		super();
	}
	
	/**
	 * @param ignoreCase if true the filter will be case insensitive
	 */
	public StartsWithFilter(boolean ignoreCase){
		super(ignoreCase);
	}
	
	public boolean accept(Object o){
		// A null filter accepts everything. Otherwise o must not be null.
		if(this.filter == null)
			return true;
		if(ignoreCase){
			// Both sides are lower-cased, so "Abc" starts with "aB". An empty filter always
			// matches.
			return o.toString().toLowerCase().startsWith(filter.toLowerCase());
		} else {
			return o.toString().startsWith(filter);
		}
	}
}
