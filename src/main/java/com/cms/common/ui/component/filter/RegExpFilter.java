package com.cms.common.ui.component.filter;

import java.util.regex.Pattern;

/**
 * RegExpFilter returns true if the filtered value matches a regular expression.
 * It is also possible to configure the filter to be case insensitive.
 * 
 */
public class RegExpFilter extends AbstractStringFilter{
	Pattern pattern;
	boolean hasPattern;

	/**
	 *  Creates a new RegExpFilter. Case sensitivity will be enabled.
	 */
	public RegExpFilter(){
		super();
	}
	
	/**
	 * Creates a new Regexp filter
	 * @param ignoreCase if true the filter will be case insensitive
	 */
	public RegExpFilter(boolean ignoreCase){
		super(ignoreCase);
	}
	
	public boolean accept(Object o) {
		if(!hasPattern)
			return true;
		// With ignoreCase both the pattern and the value are lower-cased, so case does not matter.
		if(ignoreCase)
			  return pattern.matcher(o.toString().toLowerCase()).matches();
		return pattern.matcher(o.toString()).matches();
	}
	
	/**
	 * Only '*' and '?' are translated. Every other character is copied as is, so regex
	 * metacharacters keep their regex meaning.
	 */
	public void compile() {
		if(filter==null||filter.equals("")){
			hasPattern = false;
			return;
		}
		hasPattern = true;
		String pat = this.filter;
		if(ignoreCase)
			pat = pat.toLowerCase();
		StringBuffer buf = new StringBuffer();
		boolean wildcardFound = false;
        for (int i = 0; i < pat.length(); i++) {
            char c = pat.charAt(i);
            if (c =='*') {
                buf.append(".*");
                wildcardFound=true;
            } else if (c == '?') {
                buf.append('.');
                wildcardFound=true;
            } else {
                buf.append(c);
            }
        }
		// without a wildcard the filter matches as a prefix
		if(wildcardFound==false){
			buf.append(".*");
		}
		// If the built expression does not compile, hasPattern is false and accept returns true
		// for every value.
		try{  pattern = Pattern.compile(buf.toString());
		  } catch (Exception e){hasPattern = false;}
	}		
	
}
