package com.cms.common.util.buffer;

/**
 * A general Exception for buffer objects that want to advise monitors that an
 * operation has timed out.
 * 
 * 
 */
public class BufferTimeoutException extends RuntimeException {

	/**
	 * Package-private, so only buffer classes in this package create it; unchecked, so callers
	 * need not declare it.
	 */
	BufferTimeoutException(String message) {
		super(message);
	}

}
