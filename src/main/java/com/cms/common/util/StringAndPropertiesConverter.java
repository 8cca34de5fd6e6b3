package com.cms.common.util;

import java.util.Enumeration;
import java.util.Properties;

/**
 * A simple way to pass and retrieve values of java.util.Properties as a String. 
 * This is by no means a replacement for XML its just a simple tool for passing 
 * simple variables around between applications in String form.
 * */
public class StringAndPropertiesConverter{

    /**
     * These five characters form the syntax; escape() and convertStringToProperties() must handle
     * exactly the same set.
     */
    private final static char PROPERTIES_START = '{';
    private final static char PROPERTIES_END = '}';
    private final static char PROPERTIES_DELIMIT = ',';
    private final static char PROPERTIES_ASSIGN = '=';
    private final static char PROPERTIES_ESCAPE = '@';
    
    /**
     * MODE_ESCAPE and MODE_KEY share the value 1, so each is only ever compared with its own pair.
     */
    private static int MODE_ESCAPE = 1;
    private static int MODE_UNESCAPE = 0;
    private static int MODE_KEY = 1;
    private static int MODE_VALUE = 0;
    
    // converts it into this format:
    // {key=value,key=value}
    public static String convertPropertiesToString(Properties props) {
        StringBuilder sb = new StringBuilder();
        String key, value;
        sb.append(PROPERTIES_START);
        // Pairs come out in the Hashtable's enumeration order, not insertion order; empty props
        // give "{}".
        for (Enumeration e = props.keys(); e
                .hasMoreElements();) {
            // A key that is not a String throws ClassCastException here.
            key = (String) e.nextElement();
            // add the start of the property
            sb.append(escape(key));
            value = props.getProperty(key);
            // add the assign char
            sb.append(PROPERTIES_ASSIGN);
            // add the value of the property
            sb.append(escape(value));
            // The delimiter goes only between pairs, so the parser stores the last pair when it
            // reaches the closing brace.
            if (e.hasMoreElements())
                sb.append(PROPERTIES_DELIMIT);
        }
        // finally terminate the string
        sb.append(PROPERTIES_END);
        return sb.toString();
    }
    
    // Method: escape(String s) : 
    // Purpose: to escape all special chars
    // @param s : String to escape
    // @return String escaped.
    private static String escape(String s) {

        // Every special char gets one escape char before it: "a=b" becomes "a@=b" and "x@y"
        // becomes "x@@y".
        StringBuilder ret = new StringBuilder(s.length());
        char c;
        
        // iterative search - it is only a short string
        // so we dont mind iterating.
        for (int i = 0; i < s.length(); i++) {
            c = s.charAt(i);
            if (c == PROPERTIES_ASSIGN || c == PROPERTIES_DELIMIT
                            || c == PROPERTIES_END || c == PROPERTIES_ESCAPE
                            || c == PROPERTIES_START)
                ret.append(PROPERTIES_ESCAPE);
            ret.append(c);
        }
        return ret.toString();
    }
    
    // Method: convertStringToProperties : 
    // Purpose: to unescape all special chars and build the properties
    // @param byStringProperties : String to parse
    // @return Properties object built from the String
    // @throws IllegalArgumentException if the String is not enclosed in
    // PROPERTIES_START and PROPERTIES_END or contains a misplaced special char
            
    public static Properties convertStringToProperties(String byStringProperties) throws IllegalArgumentException{
        // An empty string throws StringIndexOutOfBoundsException from charAt(0), not
        // IllegalArgumentException.
        if (byStringProperties.charAt(0) != PROPERTIES_START || 
                byStringProperties.charAt(byStringProperties.length() - 1) != PROPERTIES_END)
            throw new IllegalArgumentException("The String parameter passed is not enclosed in \""+PROPERTIES_START+"\",\""+PROPERTIES_END+"\"");
            
        // "{}" is the only form with no pairs; "{=}" gives one pair of empty key and empty value.
        if (byStringProperties.length() == 2) return new Properties();
        StringBuilder placeholder = new StringBuilder();
        String key=null;
        String value=null;
        Properties ret = new Properties();
        // Set by a lone escape char and cleared by the next char, which is then taken literally.
        int escapeMODE  = MODE_UNESCAPE; // 1 = escaped=true, 0 = escaped=false
        int keyMODE = MODE_KEY;
            
        // we do not want the first and last char
        for (int i = 1; i < byStringProperties.length()-1; i++){
            switch (byStringProperties.charAt(i)) {
                case PROPERTIES_ESCAPE:
                    // "@@" yields one literal "@".
                    if (escapeMODE  == MODE_UNESCAPE)
                        escapeMODE  = MODE_ESCAPE;
                    else {
                        placeholder.append(PROPERTIES_ESCAPE);
                        escapeMODE  = MODE_UNESCAPE;
                    }
                    break;
                
                // PROPERTIES_ASSIGN types
                // if unescaped then the key is complete
                case PROPERTIES_ASSIGN:
                                
                    if (escapeMODE  == MODE_UNESCAPE){
                        // A second unescaped '=' in a value is rejected, so values holding '='
                        // must be escaped.
                        if (keyMODE == MODE_VALUE) throw new IllegalArgumentException("Illegal char at "+i+":"+byStringProperties.charAt(i)  );
                
                        key = placeholder.toString();
                        placeholder = new StringBuilder();
                        keyMODE = MODE_VALUE;
                    } else { 
                        placeholder.append(PROPERTIES_ASSIGN);
                        escapeMODE  = MODE_UNESCAPE;
                    }
                    break;
                //delimiter char found - unescaped delimiter expected
                case PROPERTIES_DELIMIT:

                    // if the delimit char found then we have a complete pair of properties.

                    
                    // only unescaped chars are used as delimiters
                    if (escapeMODE  == MODE_UNESCAPE){
                        // A delimiter before any '=' is rejected, as in "{a,b=1}" or "{,}".
                        if (keyMODE == MODE_KEY) throw new IllegalArgumentException("Illegal char at "+i+":"+byStringProperties.charAt(i)  );

                        value = placeholder.toString();
                        placeholder = new StringBuilder();
                        keyMODE = MODE_KEY;
                        // A repeated key overwrites the earlier value.
                        ret.setProperty(key , value);
                    } else {
                        
                        placeholder.append(PROPERTIES_DELIMIT);
                        escapeMODE  = MODE_UNESCAPE;

                    }
                    break;

                //PROPERTIES_START AND PROPERTIES_END chars are only
                //allowed when escaped
                case PROPERTIES_START:
                // Unescaped braces inside the text are rejected, so nested property strings must
                // be escaped.
                case PROPERTIES_END:

                    if (escapeMODE  == MODE_ESCAPE){
                        placeholder.append(byStringProperties.charAt(i));
                        escapeMODE  = MODE_UNESCAPE;
                        
                    }  else throw new IllegalArgumentException("Unescaped character found at " + i + ":"+ byStringProperties.charAt(i)  );
               
                    break;		
                    
                    //we found a valid and useful char - just add it.
                    default:
                        
                    // Only special chars may follow an escape char, so "{a@b=1}" is rejected.
                    if (escapeMODE  == MODE_ESCAPE)
                        throw new IllegalArgumentException("Illegal char at "+i+":"+byStringProperties.charAt(i)  );
                    placeholder.append(byStringProperties.charAt(i));

            } // end switch
        } // end iteration
        
        // consistency check for errors
        if (keyMODE == MODE_KEY || escapeMODE  == MODE_ESCAPE) {
            // The reported position is always the closing brace, even when the cause lies earlier.
            throw new IllegalArgumentException("Illegal char at "+(byStringProperties.length()-1)+
						":"+byStringProperties.charAt(byStringProperties.length()-1)  );
        } else {
        // we know things are ok and the remaining placeholder is the property value	
            value = placeholder.toString();
            ret.setProperty(key , value);
        }
        return ret;
    }
    
}
