package com.cms.common.util;

import java.util.Properties;
import java.util.StringTokenizer;

public final class VariableLookup {
	/** Constant used to thrown an exception if no value found for variable lookup */
	public static final int EXCEPTION_ON_MISS = 0;
	/** Constant used return null if no value found for variable lookup */
	public static final int NULL_ON_MISS = 1;
	/** Constant used to return the empty String if no value found for variable lookup */
	public static final int EMPTYSTRING_ON_MISS = 2;
	/** Constant used to return a default value set if no value found for variable lookup */	
	public static final int DEFAULT_ON_MISS = 3;
	/** Constant used to leave the variable unreplaced if no value found for variable lookup */
	public static final int NOREPLACE_ON_MISS = 4;
		
	private Properties p;
	/**
	 * Zero is EXCEPTION_ON_MISS, the default rule.
	 */
	private int rule = 0;
	private String defaultReturn;
	
	/**
	 * Variable lookup used to replace variables in strings.
	 * <p>
	 * Finds all instances of <code>$(</code><i>VARIABLE NAME HERE</i><code>)</code>
	 * and replaces it with what is in the supplied properties using
	 * <code>$(</code><i>VARIABLE NAME HERE</i><code>)</code> as the key.
	 * 
	 * @param p properties passed in to be used
	 */
	public VariableLookup(Properties p){
		this.p = p;
	}

	public void setProperties(Properties p){
		this.p = p;
	}
	/**
	 * Set what happens if no fields is found. Available options are:
	 * <p>
	 * <code>EXCEPTION_ON_MISS</code> throws an exception. This is the default setting.
	 * <p>
	 * <code>NULL_ON_MISS</code> replaces with null.
	 * <p>
	 * <code>EMPTYSTRING_ON_MISS</code> replaces with empty string
	 * <p>
	 * <code>DEFAULT_ON_MISS</code> replaces with the value set using the setDefaultVariable used when
	 * the missing property variable is found.
	 * <p>
	 * <code>NOREPLACE_ON_MISS</code> does not replace anything with anything.
	 * 
	 * @param rule - the number for the option.
	 */
	public void setMissRule(int rule){
		this.rule = rule;
	}
	
	/**
	 * Set the default string to replace with missing string when
	 * <code>DEFAULT_ON_MISS</code> is set.
	 * @param rep the replacement used for missing variables
	 */
	public void setDefaultVariableReplacement(String rep){
		this.defaultReturn = rep;
	}
	
	/**
	 * Replaces the variables in the string passed in.
	 * @param s the string containing variables
	 * @return the string with the variables replaced
	 */
	public String getReplacementString(final String s){
		// Delimiters come back as tokens, so "$(", the name and ")" arrive one by one.
		StringTokenizer st = new StringTokenizer(s,"$()",true);
        StringBuilder sb = new StringBuilder(s.length());  // contains the resut
        StringBuilder hold; // contains the lookup value
        
        
        while(st.hasMoreTokens()){
        	String token = st.nextToken();
        	//end of string
        	if(!st.hasMoreTokens()){
        		sb.append(token);
        		break;
        	}
        	// we have to look ahead to get the next token.
        	if(token.equals("$")){
        		// The check above guarantees a token follows the "$".
        		token = st.nextToken();
        		if(token.equals("(")){
            		//get the variable name
            		hold = new StringBuilder(); //hold variable name only
            		if(st.hasMoreTokens()){
                		token = st.nextToken();	
                		// Any "$" or "(" inside the name stays part of it, so "$(a$(b)" looks up
                		// the key "$(a$(b)".
                		while (!token.equals(")") && st.hasMoreTokens()) {
                			hold.append(token);
                            token = st.nextToken();
                		}
                		
                		//what stopped the loop ??
                		if(token.equals(")")){
                			//end of variable name "hold"
                			//lets replace it with its property.
                			sb.append(replace(hold.toString()));
                		}else {
                			//only reached here if no ")" is found, so just append
                			sb.append("$("+hold.toString()+token);
                		}       			
            		} else { //end of string... possible but unlikely... just append and return
            			sb.append("$(");
            		}
        		} else //appending some oddly placed $
        			sb.append("$" + token);
        	} else //appending plain text
        		sb.append(token);
        } // end of string
        //tokenizer not have token nor, string ends. so just return;	
        return sb.toString();
	}
	
	/**
	 * Property keys include the wrapper, so the name HOME is looked up as "$(HOME)".
	 */
	private String replace(String s) {

		if (rule == EXCEPTION_ON_MISS) {
			String t = p.getProperty("$(" + s + ")");
			if (t == null)
				throw new NoVariableValueFoundException("No value found for: $(" + s + ")");
			return t;
		} else if (rule == NOREPLACE_ON_MISS) {
			String t = p.getProperty("$(" + s + ")");
			if (t == null) {
				t = "$(" + s + ")";
			}
			return t;
		}
		// Any rule value not listed leaves the miss result null, just as NULL_ON_MISS does. A null
		// result is appended as the text "null".
		String defReturn = null;
		if (rule == NULL_ON_MISS)
			defReturn = null;
		else if (rule == EMPTYSTRING_ON_MISS)
			defReturn = "";
		else if (rule == DEFAULT_ON_MISS)
			defReturn = defaultReturn;

		// With no properties set, every lookup under these rules yields the miss value.
		if (p == null)
			return defReturn;

		return p.getProperty("$(" + s + ")", defReturn);
	}
	

}
