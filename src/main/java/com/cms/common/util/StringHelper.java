/*
 * Static helpers that shorten text with a trailing ellipsis and strip trailing whitespace.
 */
package com.cms.common.util;

public class StringHelper{   
    
    private StringHelper(){  
    }
    
    public static String trimNicely(final String text, final int length){
        int excess = text.length() - length;  
        if (excess <= 0 || length < 3) return text;
        StringBuilder output = null;
        
        // For example, "abcdefg" cut to length 5 has an excess of 2 and becomes "abc..". An excess
        // of 3 or more keeps length minus 3 characters and adds "...".
        if (excess < 3)  {
            output = new StringBuilder(text.substring(0, length -2));  
            output.append("..");
        } else {
            output = new StringBuilder(text.substring(0, length -3)); 
            output.append("...");
        }           
        return output.toString();
    }
    
    public static String rtrim(String s) {
        if(s == null)
              return null;
        return (s.replaceAll("\\s+$", ""));
  }
}
