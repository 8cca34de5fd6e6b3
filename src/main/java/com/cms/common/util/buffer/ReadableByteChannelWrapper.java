/*
 * Adapts a ReadableByteChannel to the read side of the ByteBuffer interface, fetching one byte per
 * read call through a reused one-byte direct buffer; read(java.nio.ByteBuffer) instead hands a
 * whole buffer to the channel. Every write method throws UnsupportedOperationException, and so do
 * size, hasNext and remaining, so callers may only read.
 */
package com.cms.common.util.buffer;

import java.io.IOException;
import java.nio.channels.ReadableByteChannel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ReadableByteChannelWrapper implements ByteBuffer {

	/**********************************************************************
	 * Variables
	 **********************************************************************/
	
	static transient Logger logger = LogManager.getLogger(ReadableByteChannelWrapper.class);

	ReadableByteChannel readableChannel = null;

	/**
	 * One-byte scratch buffer shared by every read call; it is cleared before each channel read so
	 * exactly one byte can arrive.
	 */
	java.nio.ByteBuffer bb = java.nio.ByteBuffer.allocateDirect(1);

	/**********************************************************************
	 * Constructors
	 **********************************************************************/
	
	public ReadableByteChannelWrapper(ReadableByteChannel readableChannel) {

		this.readableChannel = readableChannel;

	}

	/**********************************************************************
	 * Public Methods
	 **********************************************************************/
	
	@Override
	public int size() {

		throw new UnsupportedOperationException();

	}

	/**
	 * Always true to allow bytes to be read into this buffer.
	 */
	@Override
	public boolean hasFreeSpace() {

		return true;

	}

	@Override
	public boolean write(byte b) {

		throw new UnsupportedOperationException("This ByteBuffer only supports reads.");

	}

	@Override
	public void write(byte b, long timeout) {

		throw new UnsupportedOperationException("This ByteBuffer only supports reads.");

	}

	@Override
	public void write(byte[] b, long timeout) {

		throw new UnsupportedOperationException("This ByteBuffer only supports reads.");

	}

	@Override
	public void write(byte[] b, int offset, int length, long timeout) {

		throw new UnsupportedOperationException("This ByteBuffer only supports reads.");

	}

	/**
	 * Always false, so peeking never yields a byte; only read consumes data.
	 */
	@Override
	public boolean peek(byte[] bytes, int index) {

		return false;

	}

	@Override
	public byte read(long timeout) {

		// The timeout argument is not consulted; the result depends only on what the channel
		// returns right now.
		try {

			bb.clear();

			// A channel result of 0 (nothing available) or -1 (end of stream) both count as no
			// data.
			if (readableChannel.read(bb) <= 0)

				throw new BufferTimeoutException("No data in the readableChannel.");

			// Flip moves the position back to 0 so get returns the byte just read.
			bb.flip();

			return bb.get();

		} catch (IOException e) {

			logger.error("No data in ReadableByteChannelWrapper, sending out NULL Byte.");

			// On an IOException from the channel, zero is returned in place of a real byte.
			return 0;

		}

	}

	@Override
	public boolean read(byte[] bytes, int index) {

		try {

			// Any ArrayIndexOutOfBoundsException for a bad index is not caught here and reaches
			// the caller.
			bytes[index] = read();

			return true;

		} catch (BufferTimeoutException e) {

			return false;

		} catch (IOException e) {

			e.printStackTrace();

			return false;

		}

	}

	@Override
	public boolean hasNext() {

		throw new UnsupportedOperationException();

	}

	@Override
	public int remaining() {

		throw new UnsupportedOperationException();

	}

	public byte read() throws IOException {

		// Because read(long) ignores its timeout, passing -1 does not change its behaviour.
		return read(-1L);

	}

	public int read(java.nio.ByteBuffer target) throws IOException {

		return readableChannel.read(target);

	}

}
