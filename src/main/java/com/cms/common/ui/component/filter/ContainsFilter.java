package com.cms.common.ui.component.filter;

/**
 * ContainsFilter is a subclass of AbstractStringFilter.
 * It behaves similarly to StartsWithFilter except that it will return true
 * if the filtered string contains the filter anywhere.
 *
 */
public class ContainsFilter extends AbstractStringFilter {
	
	/**
	 * Creates a new ContainsFilter with case sensitivity enabled.
	 * 
	 */
	public ContainsFilter() {
		super();
	}
	
	/**
	 * Creates a new ContainsFilter with the case sensitivity specified.
	 * @param ignoreCase if true the filter will be case insensitive
	 */
	public ContainsFilter(boolean ignoreCase) {
		super(ignoreCase);
	}
	
	public boolean accept(Object o) {
		// A null filter accepts everything. Otherwise o must not be null, because its toString()
		// is called.
		if(this.filter == null)
			return true;
		if(ignoreCase){
			// Both sides are lower-cased, so "Abc" accepts "bC". An empty filter always matches
			// because indexOf("") is 0.
			return o.toString().toLowerCase().indexOf(filter.toLowerCase())>=0;
		} else {
			return o.toString().indexOf(filter)>=0;
		}
	}
}
