package com.cms.common.util.buffer;

/**
 * Simple interface to allow for different implementations of a byte buffer.
 * The interface has 
 * <em>conscientiously omitted</em>methods for the removal of data, the
 * consumer of this class needs to track it's progress through 
 * <em>the data it is reading</em>. By not including such features 
 * implementations can take an approach that minimizes thread blocking 
 * behaviour. 
 *
 */
public interface ByteBuffer {

	/**
	 * Returns the length of the buffer.
	 * 
	 * @return integer size of the buffer.
	 */
	public int size();

	/**
	 * Advises the caller if this buffer can have more data written to it.
	 * 
	 * @return boolean<code>true</code> if the buffer is not done writing.
	 */
	public boolean hasFreeSpace();

	/**
	 * Writes a single byte to this buffer. If this buffer is no longer accepting
	 * write operations this method returns <code>false</code> 
	 * 
	 * @param b
	 *            byte to be written to buffer.
	 * @return <tt>true</tt> if the byte was successfully written to the buffer,
	 *         if <tt>false</tt> the buffer has declared it will no further
	 *         acceptance of data.
	 */
	public boolean write(byte b);

	/**
	 * Writes a single byte to this buffer, always returns once a byte has been
	 * added to the buffer. If the buffer declares it will accept no further
	 * data an exception is thrown. How implementations handle how long they call
	 * {@link Thread#sleep(long)} to wait for something to
	 * write their data to is up to them.
	 * 
	 * @param bite
	 *            byte to be written to buffer.
	 *            
	 * @param timeout
	 *            Milliseconds until method returns.
	 * 
	 * @throws BufferTimeoutException
	 *             If the operation timed out.
	 */
	public void write(byte bite, long timeout) ;

	/**
	 * This call is semantically equivalent to calling
	 * {@link #write(byte, long)} in a loop for each value in
	 * <code>bytes</code>.
	 * 
	 * @see #write(byte, long)
	 * 
	 * @param bytes
	 *            bytes to be added to the buffer.
	 * @param timeout
	 *            Milliseconds until method returns.
	 * @throws NullPointerException
	 *             if <code>bytes==null</code>
	 * @throws BufferTimeoutException
	 *             If the operation timed out.
	 */
	public void write(byte[] bytes, long timeout) ;

	/**
	 * This operation is equivalent to calling {@link #write(byte[], long)} with
	 * an array that is a tailing chunk of the <code>bytes</code> array.
	 * 
	 * @see #write(byte[], long)
	 * 
	 * @param bytes
	 *            the source array to write values from
	 * @param timeout
	 *            Milliseconds until method returns.
	 * @param offset
	 *            the index of <code>bytes[]</code> where the first byte will
	 *            come from.
	 * @param length
	 *            the amount of bytes to write to the buffer
	 * 
	 * @throws NullPointerException
	 *             if <code>bytes == null</code>
	 * @throws BufferTimeoutException
	 *             If the operation timed out.
	 */
	public void write(byte[] bytes, int offset, int length, long timeout) ;

	/**
	 * Gets the next byte from the buffer, leaving the buffer read and size
	 * position unchanged. The <code>target</code> array is expected to have
	 * non-null values for index values >= <code>index</code>. If there are no
	 * more bytes to be read from the buffer, this method returns
	 * <code>false</code>
	 * 
	 * @param bytes
	 *            the array the byte of data is to be written to
	 * @param index
	 *            the index of the array where the data is to be written.
	 * @return <code>true</code> if data has been read from the buffer.
	 * @throws ArrayIndexOutOfBoundsException
	 *             if <code>index < 0</code> or <code>index >=
	 *             bytes.length</code>
	 */
	public boolean peek(byte[] bytes, int index) ;

	/**
	 * Reads the next value in the buffer. The actual time taken to read the
	 * data, or time until the method knows that no data is available to be read
	 * is up to the implementation, this may depend on whether the buffer has
	 * declared it has finished writing or not. If no more values can be read,
	 * and the <code>timeout</code> value is
	 * {@link BufferMonitor#FAIL_IMMEDIATELY} an exception is thrown.
	 * 
	 * @param timeout
	 *            read timeout to allow for the next available byte from the
	 *            buffer.
	 * @return the byte in the buffer that hasn't yet been read
	 * @throws BufferTimeoutException
	 *             if there are no bytes to be read yet (or never).
	 */
	public byte read(long timeout) ;


	/**
	 * Reads the next value in the buffer, if no value can be read this method
	 * immediately returns <code>false</code>.
	 * 
	 * @return <code>true</code> if the given array was populated with the byte
	 *         value.
	 * @param bytes
	 *            the array the byte of data is to be written to
	 * @param index
	 *            the index of <code>bytes</code> array where data from buffer
	 *            is written.
	 * @throws ArrayIndexOutOfBoundsException
	 *             if <code>index &lt; 0</code> or
	 *             <code>index >= bytes.length</code>
	 * @throws NullPointerException
	 *             if <code>bytes == null</code>
	 */
	public boolean read(byte[] bytes, int index) ;

	/**
	 * Checks if their is another value to be read at the cursor of the buffer.
	 * This method returns <code>false</code> when there are no more values to
	 * be read, and has been invoked the amount of times as there are values in
	 * the buffer.
	 * 
	 * @return <code>true</code> if there is another value in the buffer
	 */
	public boolean hasNext() ;

	/**
	 * Count of values that can still be read from the cursor. MonitoredBuffer passes the call
	 * through to its wrapped buffer. PipedStream returns the bytes the pipe can give without
	 * blocking, and 0 if that check throws, so 0 does not by itself mean the stream has ended.
	 */
	public int remaining();

}
