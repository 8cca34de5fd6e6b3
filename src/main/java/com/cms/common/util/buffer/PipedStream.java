package com.cms.common.util.buffer;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A byte buffer backed by a connected pair of piped streams.
 */
public class PipedStream implements ByteBuffer, OutputBuffer {

	private PipedInputStream input = null;
	private PipedOutputStream output = null;
	
	/**
	 * Set only in close, after both streams closed without an exception; isClosed reports it.
	 */
	boolean outClosed = false;
	
	static transient Logger logger = LogManager.getLogger(PipedStream.class);

	public PipedStream() throws IOException{
		// require access to the output stream to keep the buffer functional.
		output = new PipedOutputStream();
		// Connected at construction: input yields only bytes written through output.
		input = new PipedInputStream(output);
	}
	
	/* (non-Javadoc)
	 * @see com.cms.common.util.buffer.ByteBuffer#size()
	 */
	public int size() {
		// A pipe has no fixed length; use remaining() for the readable count.
		throw new UnsupportedOperationException();
	}

	/* (non-Javadoc)
	 * @see com.cms.common.util.buffer.ByteBuffer#hasFreeSpace()
	 */
	public boolean hasFreeSpace() {
		// Always true, even after close; a closed pipe shows up as a false from write(byte) or a
		// logged error.
		return true;
	}

	/* (non-Javadoc)
	 * @see com.cms.common.util.buffer.ByteBuffer#write(byte)
	 */
	public boolean write(byte bite) {
		try {
			output.write(bite);
			return true;
		} catch (IOException ioex){
			logger.warn(ioex);
			return false;
		}
	}
	
	/**
	 * Writes the bytes with no timeout.
	 */
	public void write (byte[] bytes){
		// -1 matches BufferMonitor.WAIT_FOREVER, though the timeout is ignored.
		write(bytes, -1);
	}
	
	/**
	 * Writes a chunk of the bytes with no timeout.
	 */
	public void write (byte[] bytes, int offset, int length){
		write(bytes, offset, length, -1);
	}
	
	/**
	 * Flushes the underlying output stream.
	 * 
	 */
	public void flush(){
		try{
			output.flush();
		} catch (IOException ioex){
			logger.error(ioex);
		}
	}
	
	/* (non-Javadoc)
	 * @see com.cms.common.util.buffer.ByteBuffer#write(byte, long)
	 */
	public void write(byte bite, long timeout) {
		// The timeout is ignored; the call blocks as the piped stream does.
		write(bite);
	}

	/* (non-Javadoc)
	 * @see com.cms.common.util.buffer.ByteBuffer#write(byte[], long)
	 */
	public void write(byte[] bites, long timeout) {
		try {
			output.write(bites);
		} catch (IOException ioex){
			logger.error(ioex);
		}
	}

	/* (non-Javadoc)
	 * @see com.cms.common.util.buffer.ByteBuffer#write(byte[], int, int, long)
	 */
	public void write(byte[] bytes, int offset, int length, long timeout) {
		try {
			output.write(bytes, offset, length);
		} catch (IOException ioex){
			logger.error(ioex);
		}

	}

	/* (non-Javadoc)
	 * @see com.cms.common.util.buffer.ByteBuffer#peek(byte[], int)
	 */
	public boolean peek(byte[] bytes, int index) {
		// Never reads; always reports no data.
		return false;
	}

	/* (non-Javadoc)
	 * @see com.cms.common.util.buffer.ByteBuffer#read(long)
	 */
	public byte read(long timeout) {
		try {
			return read();
		} catch (IOException ioex){
			logger.warn(ioex);
			// (byte) -1 is also what a stored 0xFF byte reads as.
			return -1;
		}
	}

	/* (non-Javadoc)
	 * @see com.cms.common.util.buffer.ByteBuffer#read(byte[], int)
	 */
	public boolean read(byte[] target, int index) {
		try {
			target[index] = read();
			return true;
		} catch (IOException ioex){
			logger.warn(ioex);
			return false;
		}
	}

	/* (non-Javadoc)
	 * @see com.cms.common.util.buffer.ByteBuffer#hasNext()
	 */
	public boolean hasNext() {
		try {
			return input.available() > 0;
		} catch (IOException ioex){
			logger.warn(ioex);
			return false;
		}
	}
	/* (non-Javadoc)
	 * @see com.cms.common.util.buffer.ByteBuffer#remaining()
	 */
	public int remaining() {
		try {
			return input.available();
		} catch (IOException ioex){
			logger.warn(ioex);
			return 0;
		}
	}

	public byte read() 
	throws IOException{
		// input.read() blocks for data and gives 0..255, or -1 at end of stream. Example: 200
		// casts to -56, and -1 becomes 255 then -1 again.
		return (byte) (input.read() & 0x000000FF);
	}

	public void close() {
		try {
			// If input.close throws, output stays open and outClosed stays false.
			input.close();
			output.close();
			outClosed = true;
		} catch (IOException ioex){
			logger.error(ioex);
		}
	}
	
	public boolean isClosed(){
		return outClosed;
	}
}
