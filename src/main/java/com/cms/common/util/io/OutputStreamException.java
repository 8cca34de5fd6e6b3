/*
 * IOException that pairs an underlying IOException with the OutputStream it came from, and
 * includes that cause when printed.
 */
package com.cms.common.util.io;

import java.io.IOException;
import java.io.OutputStream;

public class OutputStreamException extends IOException {
    protected OutputStream out;
    protected IOException ex;
   
    public OutputStreamException(OutputStream out, IOException ex) {
	this.out = out;
	this.ex = ex;
    }
   
    public OutputStreamException(String s, OutputStream out, IOException ex) {
	super(s);
	this.out = out;
	this.ex = ex;
    }

    public OutputStream getOutputStream() {
	return out;
    }
   
    public IOException getException() {
	return ex;
    }

    public String toString() {
	// The wrapped exception is printed in brackets after the message, or as null if none was
	// given.
	return super.toString() + " [" + ex + "]";
    }
}
