/*
 * OutputStream that copies each write, flush and close to every stream it holds, in the order they
 * were added. Each operation is attempted on all streams even after one fails. Each failure is
 * wrapped in an OutputStreamException naming its stream, and the failures are thrown together as
 * one MultiIOException once every stream has been tried.
 */
package com.cms.common.util.io;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;

/**
 * 
 * TeeOutputStream - streams to multiple output streams.
 *
 */
public class TeeOutputStream extends OutputStream {

	protected Vector outVector = new Vector();

	public TeeOutputStream(OutputStream out1, OutputStream out2) {
		outVector.addElement(out1);
		outVector.addElement(out2);
	}

	/**
	 * Each element must be an OutputStream; anything else causes a ClassCastException later, at
	 * the first operation on the streams.
	 */
	public TeeOutputStream(Enumeration outs) {
		while (outs.hasMoreElements()) {
			outVector.addElement(outs.nextElement());
		}
	}

	public void flush() throws MultiIOException {
		// A fresh collector for each call; at index 0, hasMoreExceptions is true exactly when at
		// least one stream failed.
		MultiIOException ex = new MultiIOException("Flush exceptions");
		for (int i = 0; i < outVector.size(); i++) {
			OutputStream out = (OutputStream) outVector.elementAt(i);
			try {
				out.flush();
			} catch (IOException e) {
				ex.addException(new OutputStreamException(out, e));
			}
		}
		if (ex.hasMoreExceptions()) {
			// Thrown only after all streams have been flushed, so one failure does not stop the
			// rest.
			throw ex;
		}
	}

	public void close() throws MultiIOException {
		// Every stream gets a close attempt, even if an earlier close failed.
		MultiIOException ex = new MultiIOException("Close exceptions");
		for (int i = 0; i < outVector.size(); i++) {
			OutputStream out = (OutputStream) outVector.elementAt(i);
			try {
				out.close();
			} catch (IOException e) {
				ex.addException(new OutputStreamException(out, e));
			}
		}
		if (ex.hasMoreExceptions()) {
			throw ex;
		}
	}

	public void write(int b) throws MultiIOException {
		MultiIOException ex = new MultiIOException("Write exceptions");
		for (int i = 0; i < outVector.size(); i++) {
			OutputStream out = (OutputStream) outVector.elementAt(i);
			try {
				out.write(b);
			} catch (IOException e) {
				ex.addException(new OutputStreamException(out, e));
			}
		}
		if (ex.hasMoreExceptions()) {
			throw ex;
		}
	}

	public void write(byte[] b, int offset, int length) throws MultiIOException {
		MultiIOException ex = new MultiIOException("Write exceptions");
		for (int i = 0; i < outVector.size(); i++) {
			OutputStream out = (OutputStream) outVector.elementAt(i);
			try {
				// Each stream receives the same slice, offset to offset plus length, of the
				// caller's array.
				out.write(b, offset, length);
			} catch (IOException e) {
				ex.addException(new OutputStreamException(out, e));
			}
		}
		if (ex.hasMoreExceptions()) {
			throw ex;
		}
	}

}
