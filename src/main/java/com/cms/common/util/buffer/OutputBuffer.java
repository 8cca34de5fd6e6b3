package com.cms.common.util.buffer;

/**
 * Implementations of this interface are able to be written to in an ordered structure.
 *
 */
public interface OutputBuffer {

	/**
	 * Takes no timeout; PipedStream implements it by writing with -1.
	 */
	public void write(byte[] bytes);
}
