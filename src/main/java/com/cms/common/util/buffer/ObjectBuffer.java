package com.cms.common.util.buffer;

/**
 * Simple interface to allow for different implementations of an untyped object
 * buffer. The interface has
 * <em>conscientiously omitted</em>methods for the removal of data, the consumer
 * of this class needs to track it's progress through <em>the data it is reading</em>. By not including such features implementations can take an
 * approach that minimizes thread blocking behavior.
 *
 */
public interface ObjectBuffer {

	/**
	 * Returns the length of the buffer.
	 * 
	 * @return integer size of the buffer.
	 */
	public abstract int size();

	/**
	 * Advises the caller if this buffer can have more data written to it.
	 * 
	 * @return boolean <code>true</code> if the buffer is not done writing.
	 */
	public abstract boolean hasFreeSpace();

	/**
	 * Writes a single object to this buffer. If this buffer is no longer accepting
	 * write operations this method returns <code>false</code> 
	 * 
	 * @param object
	 *            object to be written to buffer.
	 * @return <tt>true</tt> if the object was successfully written to the buffer,
	 *         if <tt>false</tt> the buffer has declared it will no further
	 *         acceptance of data.
	 */
	public abstract boolean write(Object object);

	/**
	 * Writes a single object to this buffer, always returns once a object has been
	 * added to the buffer. If the buffer declares it will accept no further
	 * data an exception is thrown. How implementations handle how long they call
	 * {@link Thread#sleep(long)} to wait for something to
	 * write their data to is up to them.
	 * 
	 * @param object
	 *            object to be written to buffer.
	 *            
	 * @param timeout
	 *            Milliseconds until method returns.
	 * 
	 * @throws BufferTimeoutException
	 *             If the operation timed out.
	 */
	public abstract void write(Object object, long timeout);

	/**
	 * This call is semantically equivalent to calling
	 * {@link #write(Object, long)} in a loop for each value in
	 * <code>objects</code>.
	 * 
	 * @see #write(Object, long)
	 * 
	 * @param objects
	 *            objects to be added to the buffer.
	 * @param timeout
	 *            Milliseconds until method returns.
	 * @throws NullPointerException
	 *             if <code>objects==null</code>
	 * @throws BufferTimeoutException
	 *             If the operation timed out.
	 */
	public abstract void write(Object[] objects, long timeout);

	/**
	 * This operation is equivalent to calling {@link #write(Object[], long)} with
	 * an array that is a tailing chunk of the <code>objects</code> array.
	 * 
	 * @see #write(Object[], long)
	 * 
	 * @param objects
	 *            the source array to write values from
	 * @param timeout
	 *            Milliseconds until method returns.
	 * @param offset
	 *            the index of <code>objects[]</code> where the first object will
	 *            come from.
	 * @param length
	 *            the amount of objects to write to the buffer
	 * 
	 * @throws NullPointerException
	 *             if <code>objects == null</code>
	 * @throws BufferTimeoutException
	 *             If the operation timed out.
	 */
	public abstract void write(Object[] objects, int offset, int length,
			long timeout);

	/**
	 * Gets the next object from the buffer, leaving the buffer read and size
	 * position unchanged. If there are no
	 * more objects to be read from the buffer, this method returns
	 * <code>false</code>
	 * 
	 * @param objects
	 *            the array the object of data is to be written to
	 * @param index
	 *            the index of the array where the data is to be written.
	 * @return <code>true</code> if data has been read from the buffer.
	 * @throws ArrayIndexOutOfBoundsException
	 *             if <code>index < 0</code> or <code>index >=
	 *             objects.length</code>
	 */
	public abstract boolean peek(Object[] objects, int index);

	/**
	 * Reads the next value in the buffer. The actual time taken to read the data,
	 * or the time until the method knows that no data is available to be read is
	 * up to the implementation, this may depend on whether the buffer has declared
	 * it has finished writing or not. If no more values can be read, and the
	 * <code>timeout</code> value is {@link BufferMonitor#FAIL_IMMEDIATELY} an
	 * exception is thrown.
	 * 
	 * @param timeout
	 *            read timeout to allow for the next available object from the
	 *            buffer.
	 * @return the object in the buffer that hasn't yet been read
	 * @throws BufferTimeoutException
	 *             if there are no objects to be read yet (or never).
	 */
	public abstract Object read(long timeout);

	/**
	 * Reads the next value in the buffer, if no value can be read this method
	 * immediately returns <code>false</code>.
	 * 
	 * @return <code>true</code> if the given array was populated with the object
	 *         value.
	 * @param objects
	 *            the array the object is to be written to
	 * @param index
	 *            the index of <code>objects</code> array where data from buffer is
	 *            written.
	 * @throws ArrayIndexOutOfBoundsException
	 *             if <code>index &lt; 0</code> or
	 *             <code>index >= objects.length</code>
	 * @throws NullPointerException
	 *             if <code>objects == null</code>
	 */
	public abstract boolean read(Object[] objects, int index);

	/**
	 * This operation is equivalent to calling {@link #read(long)} once for each
	 * position of a chunk of the <code>objects</code> array.
	 * 
	 * @see #read(long)
	 * 
	 * @param objects
	 *            the target array to read values into
	 * @param timeout
	 *            Milliseconds until method returns.
	 * @param length
	 *            the amount of objects to read from the buffer
	 * @param offset
	 *            the index of <code>objects[]</code> where the first object will
	 *            be stored.
	 * 
	 * @throws NullPointerException
	 *             if <code>objects == null</code>
	 * @throws BufferTimeoutException
	 *             If the operation timed out.
	 */
	public abstract void read(Object[] objects, int length, int offset,
			long timeout);

	/**
	 * Checks if their is another value to be read at the cursor of the buffer. This
	 * method returns <code>false</code> when there are no more values to be read,
	 * and has been invoked the amount of times as there are values in the buffer.
	 * 
	 * @return <code>true</code> if there is another value in the buffer
	 */
	public abstract boolean hasNext();

}
