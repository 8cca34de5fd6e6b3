package com.cms.common.util.buffer;

/**
 * <p>
 * This is an interface for implementation on classes that wish to control the
 * behaviour of buffer objects in certain circumstances. For example on a read
 * or write timeout the monitor may decide that the buffer timeout should be
 * changed, or a write operation block until a read operation is performed
 * at that time on the buffer.
 * </p>
 * <p>
 * Implementations of <tt>BufferMonitor</tt> should only ever be started
 * on <em>the same object as the blocking buffer being monitored</em>.
 * </p>
 * 
 *
 * @see MonitoredBuffer
 */
public interface BufferMonitor{

	/**
	 * A special timeout of <code>-2</code> is used by buffer implementations
	 * for operations that should fail immediately. (Ie write operations
	 * won't wait for a buffer object to become available for writing,
	 * and read operations won't wait for a buffer object to become
	 * available for reading.
	 * 
	 * @see ObjectBuffer#read(long)
	 * @see ObjectBuffer#write(Object, long)
	 */
	public final static long FAIL_IMMEDIATELY = -2;

	/**
	 * The recommended way for an operation to wait forever for a buffer
	 * operation to complete as denoted by a timeout of <code>-1</code>.
	 * 
	 * @see ObjectBuffer#read(long)
	 * @see ObjectBuffer#write(Object, long)
	 */
	public final static long WAIT_FOREVER = -1;
	
	/**
	 * A flag to denote that a read operation on the buffer timed out.
	 * 
	 * @see ObjectBuffer#write(Object, long)
	 * @see ObjectBuffer#read(long)
	 */
	public final static int READ_TIMEOUT = 0;
	/**
	 * A flag to denote that a write operation on the buffer timed out.
	 * 
	 * @see ObjectBuffer#write(Object, long) 
	 * @see ObjectBuffer#read(long)
	 */
	public final static int WRITE_TIMEOUT = 1;

	/**
	 * This is the method called by the buffer, it will advise the buffer on
	 * whether an operation should 'wait forever' (Return
	 * {@link BufferMonitor#WAIT_FOREVER} ), be re-requested with the same
	 * timeout (return <code>passedTimeout</code>) fail immediately (Return
	 * {@link BufferMonitor#FAIL_IMMEDIATELY}) or re-requested with some other
	 * timeout (return any other long).
	 * 
	 * @param type
	 *            the whether this was a read or write timeout.
	 * @param passedTimeout
	 *            the timeout passed to buffer.
	 * @return the timeout the buffer should be called with
	 */
	public long getNewTimeout(int type, long passedTimeout);

}
