package com.cms.common.ui.component.filter;

import java.util.regex.Pattern;

/**
 * WildCardFilter is a subclass of AbstractStringFilter
 * which evaluates true when a filter string matches
 * a pattern containing wildcards. Two wildcards are supported:
 * <ol><li>* matching 0 or more characters</li>
 * <li> ? matching 1 character</li></ol>
 * It is also possible to configure the filter to ignore differences
 * in case.
 * 
 */
public class WildCardFilter extends AbstractStringFilter {
	
	/**
	 * Creates a new case sensitive WildCardFilter
	 */
	public WildCardFilter(){
		super();
	}
	
	/**
	 * @param ignoreCase if true the filter will be case insensitive
	 */
	public WildCardFilter(boolean ignoreCase){
		super(ignoreCase);
	}
	
	public boolean accept(Object o) {
		return (this.filter == null)? true: doFiltering(o.toString());
	}

	private boolean doFiltering(String text) {
		// The pattern is lower-cased before it is converted, so escaping applies to the
		// lower-cased characters.
		String filter = ignoreCase? this.filter.toLowerCase():this.filter;
		String test = ignoreCase? text.toLowerCase(): text;
		// The regex is rebuilt and compiled for every value tested.
		return Pattern.matches(wildcardToRegex(filter),test);
	}
	
	/**
	 * Convert wild card pattern to a regular expression pattern.
	 * Translates the string passed in from the wildcard string
	 * pattern to a regular expression pattern. Wildcard char (?) converted to
	 * (.). All other regular expression characters are converted to their
	 * "escaped" versions. Asterisk (*) is converted to (.*)
	 * 
	 * @param pattern
	 *            pattern A wildcard pattern
	 * @return A regular expression pattern
	 */
	public static String wildcardToRegex(String pattern) {
		StringBuffer buffer = new StringBuffer(pattern.length());
		buffer.append('^');

		int length = pattern.length();

		l: for (int i = 0; i < length; i++) {
			char c = pattern.charAt(i);
			switch (c) {
			case '*':
				buffer.append(".*");
				continue l;
			case '?':
				buffer.append(".");
				continue l;
				/*
				 * Escape special chars that have a meaning in regular expressions
				 */
			case '.':
			case '(':
			case ')':
			case '+':
			case '|':
			case '^':
			case '$':
			case '@':
			case '%':
			case '{':
			case '}':
			case '[':
			case ']':
				// Regex metacharacters are escaped so they match literally, e.g. "1.5" becomes
				// "^1\.5.*$".
				buffer.append("\\");
				buffer.append(c);
				continue l;
			case '\\':
				// A literal backslash is doubled so it is not read as an escape.
				buffer.append("\\\\");
				continue l;
			default:
				buffer.append(c);
				continue l;
			}
		}

		// A trailing ".*" is added unless the pattern ends with '*', so patterns match as
		// prefixes. For example, "ab?" becomes "^ab..*$", which accepts both "abc" and "abcdef". A
		// trailing '*' can only come from the wildcard, because every '*' is converted above.
		if (buffer.charAt(buffer.length() - 1) != '*') {
			buffer.append(".*");
		}
		buffer.append('$');

		return buffer.toString();
	}

}
