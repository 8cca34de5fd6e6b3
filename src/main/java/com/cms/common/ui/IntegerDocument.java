package com.cms.common.ui;

import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A document that only accepts integer values based on the number specified
 */
public class IntegerDocument 
extends PlainDocument
{
	private int integralDigits=0;
  
  /**
   * 
   * @param digits the maximum number of digits accepted
   */
	public IntegerDocument(int digits) {
		integralDigits = digits;
	}

  /**
   * Inserts the string only if it consists of digits and the
   * maximum number of digits is not exceeded.
   * @throws javax.swing.text.BadLocationException
   */
  public void insertString( int offs, String str, AttributeSet a ) throws BadLocationException {
	  	if (str == null) return;
	  
	  	char[] chars = str.toCharArray();
	  	// A paste that would exceed the limit is dropped whole, not truncated; e.g. with a limit
	  	// of 5 and "123" present, inserting "456" leaves "123".
	  	if ((getLength() + chars.length) > integralDigits) {
	  		return;
	  	}
	  	
	    // Any non-digit rejects the whole string, so a minus sign is never accepted.
	    for( int i=0; i < str.length(); i++ ) {
	      if( !Character.isDigit( chars[i] ))
	        return;
	    }
	    super.insertString( offs, str, a );
  }


  public static void main( String [] args ) {
    JFrame f = new JFrame();
    JTextField t = new JTextField( new IntegerDocument(5), "12", 8 );
    f.getContentPane().add( t );
    f.pack(); 
    f.setVisible( true );
  } 	
 }
