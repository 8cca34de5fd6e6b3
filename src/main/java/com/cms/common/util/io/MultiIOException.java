/*
 * Gathers several IOExceptions under one IOException, with a cursor for reading them back in the
 * order they were added. toString lists every collected exception, however far the cursor has
 * moved.
 */
package com.cms.common.util.io;

import java.io.IOException;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * 
 * MultiIOException - Contains a vector of IOExceptions.
 *
 */

public class MultiIOException extends IOException {

	protected Vector exceptions = new Vector();
	/**
	 * Cursor into exceptions; getNextException advances it and nothing moves it back.
	 */
	protected int index = 0;

	public MultiIOException() {
	}

	public MultiIOException(String s) {
		super(s);
	}

	public void addException(IOException ioe) {
		exceptions.addElement(ioe);
	}

	public boolean hasMoreExceptions() {
		// With no exceptions added, this is false from the start.
		return (index < exceptions.size());
	}

	public synchronized IOException getNextException()
			throws NoSuchElementException {
		if (index >= exceptions.size()) {
			throw new NoSuchElementException("No more exceptions");
		}
		// The cast holds because addException only accepts IOException.
		return (IOException) exceptions.elementAt(index++);
	}

	public String toString() {
		StringBuilder builder = new StringBuilder(super.toString());
		builder.append(" {");
		for (int i = 0; i < exceptions.size(); i++) {
			if (i > 0) {
				builder.append(", ");
			}
			builder.append(exceptions.elementAt(i));
		}
		builder.append("}");
		return builder.toString();
	}
}
