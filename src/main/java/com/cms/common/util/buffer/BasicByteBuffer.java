package com.cms.common.util.buffer;

/**
 * This is a threadsafe buffer that is useful for passing data between threads,
 * particularly where one or more threads are writing to a buffer while a single
 * thread is reading from it. In a
 * <a
 * href="http://en.wikipedia.org/wiki/Producer-consumer_problem">consumer/producer
 * threading</a> model when the consumer is faster than the producer it may be
 * wiser to use a {@link BlockingObjectBuffer}.
 * As the class uses monitor object to reserve locations on the buffer, deadlock
 * could result in extreme circumstances such as:
 * <ul>
 * 	<li>A reader attempting to read from this buffer dies and does not release
 * 		it's lock and
 * 	<li>A writer is attempting to write to the buffer and is blocked waiting for
 * 		the readers lock to be released.
 * </ul>
 * 
 * 
 */
@Deprecated
public final class BasicByteBuffer implements ByteBuffer {

	/**
	 * Ring buffer: readPos == writePos means either empty or full, and stopReading and stopWriting
	 * tell which.
	 */
	private byte[] data;

	// the position of where data has been read.
	private int readPos = 0;

	// the position of where data has been written.
	private int writePos = 0;
	
	// monitors for synchronized read and write access
	private Object writelock = new Object();
	private Object readlock = new Object();

	// booleans that flag when the buffer can not be written to or read from.
	private boolean stopWriting = false;
	/**
	 * A new buffer starts empty and writable.
	 */
	private boolean stopReading = true;
	
	// Lock used for queries on the buffer and a
	// canned response from the buffer
	private Object poslock = new Object();
	/**
	 * Count of unread bytes, only changed under poslock.
	 */
	private int remaining = 0;

	
	public int remaining() {
		synchronized(poslock){
			return remaining;
		}
	}
	
	/**
	 * Constructs an empty buffer, anticipating more data to be written
	 * to a maximum of bufferSize.
	 * 
	 * @param bufferSize
	 */
	public BasicByteBuffer(int bufferSize) {
		if (bufferSize < 1)
			throw new IllegalArgumentException(
					"BasicByteBuffer size must be >= 1");
		this.data = new byte[bufferSize];
	}

	/**
	 * Creates a buffer from a value.
	 * 
	 * @param data
	 *            the value that will form the content of the buffer, a
	 *            <code>null</code> value is treated as an empty array.
	 * @param done
	 *            <code>true</code> if no more data will be written to the
	 *            buffer.
	 */
	public BasicByteBuffer(byte[] data, boolean done) {
		if (data == null)
			data = new byte[0];
		this.data = data;
		// An empty array gives a buffer that can be neither read nor written.
		if (data.length == 0) {
			stopReading = true;
			stopWriting = true;
		}
		else if (done) {
			stopReading = false;
			stopWriting = true;
			remaining = data.length;
		}
	}

	/* (non-Javadoc)
	 * @see com.cms.common.util.buffer.ByteBuffer#size()
	 */
	public int size() {
		return data.length;
	}

	/* (non-Javadoc)
	 * @see com.cms.common.util.buffer.ByteBuffer#hasFreeSpace()
	 */
	public boolean hasFreeSpace() {
		return !stopWriting;
	}

	/* (non-Javadoc)
	 * @see com.cms.common.util.buffer.ByteBuffer#write(byte)
	 */
	public boolean write(byte bite) {
		synchronized (writelock) {

			if (!hasFreeSpace()) {
				return false;
			}
			// The byte is stored before writePos moves under poslock, so a reader never sees the
			// slot before its data.
			data[writePos] = bite;

			synchronized(poslock){
				stopReading = false;
				remaining++;
				writePos++;
				// Wraps around: with size 5, writePos 4 becomes 0. Catching up with readPos means
				// the buffer is full.
				writePos %= data.length;
				if (writePos == readPos) {
					stopWriting = true;
				}
			}
			return true;

		}
	}

	/** 
	 * @see ByteBuffer#write(byte[], long)
	 * @see com.cms.common.util.buffer.ByteBuffer#write(byte)
	 */
	public void write(byte bite, long timeout) throws BufferTimeoutException {
		synchronized (writelock) {
			long startTime = System.currentTimeMillis();

			// Re-enters writelock, which this thread already holds, so other writers stay out
			// until the byte is stored.
			while (!write(bite)) {
				// A timeout of 0 fails right after the first unsuccessful attempt.
				if (timeout < 0) {
					// a negative timeout waits forever
				} else {
					if (System.currentTimeMillis() >= startTime + timeout) {
						throw new BufferTimeoutException(
								"Write operation timed out");
					}
				}
				try {
					// Polls every 10 ms instead of waiting on a monitor; an interrupt is swallowed
					// and the loop goes on.
					Thread.sleep(10);	// give up the time slice.
				} catch (InterruptedException iex) {
				}
			}
		}

	}

	/**
	 * @see ByteBuffer#write(byte[], long)
	 * @see com.cms.common.util.buffer.ByteBuffer#write(byte)
	 */
	public void write(byte[] bytes, long timeout) throws BufferTimeoutException {
		synchronized (writelock) {
			int pos = 0;
			// The timeout applies to each byte, so the total wait can reach bytes.length times the
			// timeout.
			while (pos < bytes.length) {
				write(bytes[pos], timeout);
				pos++;
			}
		}

	}
	/**
	 * @see ByteBuffer#write(byte[], long)
	 * @see com.cms.common.util.buffer.ByteBuffer#write(byte)
	 */
	public void write(byte[] bytes, int offset, int length, long timeout)
			throws BufferTimeoutException {
		// Requires at least one byte.
		if (offset < 0 || offset + length > bytes.length || length < 1) {
			throw new IllegalArgumentException(offset + ".."
					+ (offset + length) + " out of range for byte["
					+ bytes.length + "]");
		}
		synchronized (writelock) {
			int pos = 0;
			while (pos < length) {
				write(bytes[offset + pos], timeout);
				pos++;
			}
		}

	}

	/* (non-Javadoc)
	 * @see com.cms.common.util.buffer.ByteBuffer#read(long)
	 */
	public byte read(long timeout) throws BufferTimeoutException {
		synchronized (readlock) {
			byte[] target = new byte[1];
			
			long startTime = System.currentTimeMillis();
			
			while (!read(target, 0)){
				// FAIL_IMMEDIATELY is checked before any other timeout value.
				if (timeout == BufferMonitor.FAIL_IMMEDIATELY){
					throw new BufferTimeoutException("Read operation timed out");
				}
				if (timeout >= 0) {
					if (System.currentTimeMillis()  >= startTime + timeout){
						throw new BufferTimeoutException("Read operation timed out");
					}
				}
				try {
					Thread.sleep(10);
				} catch (InterruptedException iex){
				}
			}
			return target[0];
		}
		
	}

	/* (non-Javadoc)
	 * @see com.cms.common.util.buffer.ByteBuffer#peek(byte[], int)
	 */
	public boolean peek(byte[] bytes, int index){
		// Does not move readPos or change remaining.
		if (index >= 0 && index < bytes.length) {
			synchronized(readlock){
				if (!hasNext()) {
					return false;
				}

				bytes[index]  = data[readPos];
				
				return true;
				} 
		} else {
			throw new ArrayIndexOutOfBoundsException();
		}
	}
	
	/* (non-Javadoc)
	 * @see com.cms.common.util.buffer.ByteBuffer#read(byte[], int)
	 */
	public boolean read(byte[] bytes, int index) {
		if (index >= 0 && index < bytes.length) {
			synchronized (readlock) {
				if (!hasNext()) {
					return false;
				}

				bytes[index]  = data[readPos];
					
				// increment the readPos but if it equal to the position of
				// data length, reset the position.
				synchronized(poslock){
					// It is possible for a denial of reading due to the write
					// process having fully consumed the buffer and writePos is
					// now at the same place as readPos
					stopWriting = false;
					remaining--;
					readPos++;
					readPos = readPos % data.length;
					// readPos catching up with writePos means the buffer is empty.
					if (readPos == writePos) {
						stopReading = true;
					}
				}
				
				return true;
			}
		} else {
			throw new ArrayIndexOutOfBoundsException();
		}

	}

	
	/**
	 * Reads <code>length</code> bytes into <code>bytes</code> starting at
	 * <code>offset</code>, each with the given timeout.
	 */
	public void read(byte[] bytes, int length, int offset, long timeout)
			throws BufferTimeoutException {
		if (offset < 0 || offset + length > bytes.length || length < 1) {
			throw new IllegalArgumentException(offset + ".."
					+ (offset + length) + " out of range for byte["
					+ bytes.length + "]");
		}
		synchronized (readlock){
			int pos = 0;
			while (pos < length){
				// Each byte gets its own timeout.
				bytes[offset + pos] = read(timeout);
				pos++;
			}
		}
		
	}
	
	/* (non-Javadoc)
	 * @see com.cms.common.util.buffer.ByteBuffer#hasNext()
	 */
	public boolean hasNext() {
		return !stopReading;
	}

	public static void main(String[] args){
		// Six writes into five slots: the sixth write returns false, then one byte is read.
		BasicByteBuffer bbb = new BasicByteBuffer(5);
		for (int i =1; i < 7; i++){
			bbb.write((byte) i);
		}
		bbb.read(-1);
	}
	
}
