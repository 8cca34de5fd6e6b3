package com.cms.common.util.buffer;

/**
 *
 * A blocking buffer class that allows for custom timeout
 * handling on write operations. The class achieves its
 * monitoring capacity by wrapping a {@link BasicByteBuffer} instance
 * and providing a {@link #setMonitor(BufferMonitor)} method for 
 * users to specify their monitoring requirements.
 * <p>
 * As with the <tt>BasicByteBuffer</tt> reading and
 * writing, but not removal can be performed concurrently. Calls to
 * {@link #setMonitor(BufferMonitor)} will always block until
 * the current read or write operation is finished.
 * </p>
 * 
 *
 * @see BufferMonitor
 * @see BasicByteBuffer
 */
@Deprecated
public class MonitoredBuffer implements ByteBuffer{

	/**
	 * Consulted only when a write times out; reads never call it.
	 */
	private BufferMonitor monitor;

	private BasicByteBuffer buffer;
	
	/**
	 * Separate read and write locks let one reader and one writer run at the same time. Code that
	 * needs both takes writelock first, then readlock, as setMonitor does; keep that order so two
	 * threads cannot each hold one lock and wait on the other.
	 */
	private Object readlock = new Object();
	private Object writelock = new Object();
	
	public MonitoredBuffer(int size, BufferMonitor monitor){
		buffer = new BasicByteBuffer(size);
		this.monitor = monitor;
	}

	/**
	 * Sets the monitor to be used when a timeout occurs for this
	 * buffer. The <code>monitor</code> will remain unchanged
	 * whilst a read or write operation is being performed on this
	 * buffer.
	 * 
	 * @param monitor
	 *            the monitor to be associated with this buffer, cannot be null
	 * @throws IllegalArgumentException
	 *             if monitor is <code>null</code>.
	 */
	public void setMonitor(BufferMonitor monitor) {
		if (monitor == null) {
			throw new IllegalArgumentException("monitor can not be null");
		}
		// Holding both locks waits out any read or write in progress, so the monitor never changes
		// partway through an operation.
		synchronized(writelock){
			synchronized(readlock){
				this.monitor = monitor;
			}
		}
	}
	
	/**
	 * <p>
	 * This method delegates to {@link BasicByteBuffer#read(long)} with the
	 * timeout passed into the method. If the read times out it is tried once
	 * more with a timeout of {@link BufferMonitor#FAIL_IMMEDIATELY}; if that
	 * also fails <code>0</code> is returned. The monitor is not consulted on
	 * read timeouts.
	 * </p>
	 */
	public byte read(long timeout){
		synchronized(readlock){
			// At most two attempts: first with the caller's timeout, then once with
			// FAIL_IMMEDIATELY; after that 0 is returned, so 0 may be a stored zero or no data.
			while (true) {
				try {
					return buffer.read(timeout);
				} catch (BufferTimeoutException btex) {
					if (timeout == BufferMonitor.FAIL_IMMEDIATELY){
						return 0;
					}
					timeout = BufferMonitor.FAIL_IMMEDIATELY;
				}
			}
		}
	}
	
	/**
	 * Calls to this method will block until any concurrent read operation
	 * has been performed. A <code>peek</code> as described by
	 * {@link BasicByteBuffer#peek(byte[], int)} This method will always
	 * immediately return whether data was read from the buffer or not and
	 * the monitor will <em>not</em> be called on failure.
	 * 
	 * @return see {@link BasicByteBuffer#peek(byte[], int)}
	 * @see {@link BasicByteBuffer#peek(byte[], int)}
	 */
	public boolean peek(byte[] bytes, int index){
		synchronized(readlock){
			return buffer.peek(bytes, index);
		}
	}
	
	/**
	 * <p>
	 * This method delegates to {@link BasicByteBuffer#write(byte, long)} and will be called
	 * with the timeout passed into the method.
	 * </p>
	 * <p>
	 * On a timeout this method will notify the buffers monitor that a write operation
	 * timed out. When a timeout occurs, the monitor can change the value of timeout
	 * in one of three ways:
	 * <ul>
	 * <li>Return {@link BufferMonitor#WAIT_FOREVER} the method will call the
	 * 		method again with an unlimited timeout (though of course, the
	 * 		thread is allowed to die).
	 * <li>Return the previous timeout, in this case a <em>new</em>
	 * operation will be called, calling the monitor until a new timeout
	 * is returned.
	 * <li>Fail the operation by returning {@link BufferMonitor#FAIL_IMMEDIATELY}
	 * 		the method will return without writing the byte.
	 * </ul>
	 * </p>
	 * @param bite
	 *            byte to be written to the buffer.
	 * @param timeout
	 *            timout of the write operation for this buffer.
	 * @see {@link BasicByteBuffer#write(byte, long)}
	 */
	public void write(byte bite, long timeout){
		synchronized(writelock){
			while (true){
				try {
					buffer.write(bite, timeout);
					return;
				} catch (BufferTimeoutException btex){
					// Whatever the monitor returns becomes the next timeout; returning the same
					// value retries until the monitor changes it.
					timeout = monitor.getNewTimeout(BufferMonitor.WRITE_TIMEOUT, timeout);
					if (timeout == BufferMonitor.FAIL_IMMEDIATELY){
						// The byte is dropped with no exception and no return value to show it.
						return;
					}
				}
			}
		}
		
	}
	
	/**
	 * <p>
	 * Writes each byte of <code>bytes</code> through {@link #write(byte, long)}
	 * on a <em>separate</em> call, so each byte gets the timeout handling
	 * described there.
	 * </p>
	 * @param bytes
	 *            bytes to be written to the buffer.
	 * @param timeout
	 *            timout of the write operation for this buffer.
	 * @see {@link BasicByteBuffer#write(byte, long)}
	 */
	public void write(byte[] bytes, long timeout){
		// Holding writelock across the whole array keeps these bytes together against other
		// writers; the inner write takes the same lock again, which Java monitors allow.
		synchronized(writelock){
			int pos = 0;
			while(pos < bytes.length){
				while (true){
					try {
						// write(byte, long) returns even when the monitor drops the byte, so pos
						// still advances and the rest of the array is still attempted.
						write(bytes[pos], timeout);
						pos++;
						break;
					} catch (BufferTimeoutException btex){
						timeout = monitor.getNewTimeout(BufferMonitor.WRITE_TIMEOUT, timeout);
						if (timeout == BufferMonitor.FAIL_IMMEDIATELY){
							return;
						}
					}
				}
			}
		}
	}
	
	/**
	 * <p>
	 * Writes <code>length</code> bytes of <code>bytes</code> starting at
	 * <code>offset</code>, each through {@link #write(byte, long)} on a
	 * <em>separate</em> call, so each byte gets the timeout handling
	 * described there.
	 * </p>
	 * @param bytes
	 *            bytes to be written to the buffer.
	 * @param timeout
	 *            timout of the write operation for this buffer.
	 * @see {@link BasicByteBuffer#write(byte, long)}
	 */
	public void write(byte[] bytes, int offset, int length, long timeout){
		// An empty range throws here, unlike write(byte[], long) with an empty array. Example:
		// offset 2, length 3 on byte[4] gives 2+3=5 > 4 and the message "2..5 out of range for
		// byte[4]".
		if (offset < 0 || offset + length > bytes.length || length < 1) {
			throw new IllegalArgumentException(offset + ".."
					+ (offset + length) + " out of range for byte["
					+ bytes.length + "]");
		}
		synchronized(writelock){
			int pos = 0;
			while(pos < length){
				while (true){
					try {
						write(bytes[offset + pos], timeout);
						pos++;
						break;
					} catch (BufferTimeoutException btex){
						timeout = monitor.getNewTimeout(BufferMonitor.WRITE_TIMEOUT, timeout);
						if (timeout == BufferMonitor.FAIL_IMMEDIATELY){
							return;
						}
					}
				}
			}
		}
	}
	
	/* (non-Javadoc)
	 * @see com.cms.common.util.buffer.ByteBuffer#hasFreeSpace()
	 */
	public boolean hasFreeSpace(){
		return buffer.hasFreeSpace();
	}
	
	/* (non-Javadoc)
	 * @see com.cms.common.util.buffer.ByteBuffer#hasNext()
	 */
	public boolean hasNext() {
		return buffer.hasNext();
	}
	/**
	 * @see {@link BasicByteBuffer#read(byte[], int)}
	 * @see {@link ByteBuffer#read(byte[], int)}
	 */
	public boolean read(byte[] bytes, int index) {
		// Takes no readlock.
		return buffer.read(bytes, index);
	}
	
	/* (non-Javadoc)
	 * @see com.cms.common.util.buffer.ByteBuffer#size()
	 */
	public int size(){
		return buffer.size();
	}
	
	/**
	 * @see {@link BasicByteBuffer#write(byte)}
	 * @see {@link ByteBuffer#write(byte)}
	 */
	public boolean write(byte bite){
		// Takes no writelock and never consults the monitor.
		return buffer.write(bite);
	}


	/* (non-Javadoc)
	 * @see com.cms.common.util.buffer.ByteBuffer#remaining()
	 */
	public int remaining() {
		return buffer.remaining();
	}
}
