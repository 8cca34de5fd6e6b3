package com.cms.common.util.buffer;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A simple blocking buffer that uses system locking structures to ensure thread
 * safe reading and writing of objects of type {@link Object}.
 * This buffer also controls memory usage by setting a maximum buffer size.
 *
 */
public class BlockingObjectBuffer extends LinkedBlockingQueue<Object> implements ObjectBuffer {

	private static Logger logger = LogManager.getLogger(BlockingObjectBuffer.class);
	
	/**
	 * Constructs an empty <tt>BlockingQueue</tt> with a fixed capacity
	 * 
	 * @param size The capacity of the blocking queue.
	 * 
	 */
	public BlockingObjectBuffer(int size){
		// The capacity is fixed. LinkedBlockingQueue rejects null elements, so writing null throws
		// NullPointerException.
		super(size);
	}
	
	/* (non-Javadoc)
	 * @see com.cms.common.util.buffer.ObjectBuffer#hasFreeSpace()
	 */
	public boolean hasFreeSpace(){
		return remainingCapacity() > 0;
	}

	/* (non-Javadoc)
	 * @see com.cms.common.util.buffer.ObjectBuffer#write(java.lang.Object)
	 */
	public boolean write(Object object){
		// Blocks while the buffer is full and returns false only when interrupted.
		try {
			put(object);
			return true;
		} catch (InterruptedException iex){
			logger.error(iex);
		}
		return false;
	}
	
	/* (non-Javadoc)
	 * @see com.cms.common.util.buffer.ObjectBuffer#write(java.lang.Object, long)
	 */
	public void write(Object object, long timeout){
		try {
			// A negative timeout waits without limit; 0 fails at once if the buffer is full.
			if (timeout >= 0){
				if (!offer(object, timeout, TimeUnit.MILLISECONDS)){
					throw new BufferTimeoutException("Timeout on write.");
				}
			} else {
				write(object);
			}
		} catch (InterruptedException iex){
			logger.error(iex);
		}
	}
	
	/* (non-Javadoc)
	 * @see com.cms.common.util.buffer.ObjectBuffer#write(java.lang.Object[], long)
	 */
	public void write(Object[] objects, long timeout) {
		int index = 0;
		// The timeout applies to each element separately.
		while (index < objects.length){
			write(objects[index], timeout);
			index++;
		}
	}
	
	/* (non-Javadoc)
	 * @see com.cms.common.util.buffer.ObjectBuffer#write(java.lang.Object[], int, int, long)
	 */
	public void write(Object[] objects, int offset, int length, long timeout) {
		// No range check, so bad offsets fail with ArrayIndexOutOfBoundsException on the array
		// access.
		int index = 0;
		while (index < length){
			write(objects[offset + index], timeout);
			index++;
		}
	}
	
	/* (non-Javadoc)
	 * @see com.cms.common.util.buffer.ObjectBuffer#peek(java.lang.Object[], int)
	 */
	public boolean peek(Object[] objects, int index) {
		
		if (index >= 0 && index < objects.length) {
			// A null from peek() can only mean the buffer is empty, since nulls cannot be stored.
			Object toPeek = peek();
			if (toPeek == null){
				return false;
			}
			objects[index] = toPeek;
			return true;
		}
		throw new ArrayIndexOutOfBoundsException();

	}

	/* (non-Javadoc)
	 * @see com.cms.common.util.buffer.ObjectBuffer#read(long)
	 */
	public Object read(long timeout){
		Object data = null;
		try {
			// Only WAIT_FOREVER blocks in take(); any other value goes to poll(), which does not
			// wait if the value is not positive.
			data = timeout == BufferMonitor.WAIT_FOREVER ? take() : poll(timeout, TimeUnit.MILLISECONDS);
			if (data == null){
				// poll() returns null only when it timed out.
				throw new BufferTimeoutException("Timeout on read.");
			}
		} catch (InterruptedException iex){
			logger.error(iex);
			// Restores the interrupt flag before turning the interrupt into a
			// BufferTimeoutException.
			Thread.currentThread().interrupt();
			throw new BufferTimeoutException("Read interrupted.");
		}
		return data;
	}
	
	/* (non-Javadoc)
	 * @see com.cms.common.util.buffer.ObjectBuffer#read(java.lang.Object[], int)
	 */
	public boolean read(Object[] target, int index) {
		if (index >= 0 && index < target.length) {
			// Does not block.
			Object data = poll();
			if (data == null){
				return false;
			}
			target[index] = data;
			return true;
		}
		throw new ArrayIndexOutOfBoundsException();
		
	}

	/* (non-Javadoc)
	 * @see com.cms.common.util.buffer.ObjectBuffer#read(java.lang.Object[], int, int, long)
	 */
	public void read(Object[] target, int length, int offset, long timeout){
		if (offset < 0 || offset + length > target.length || length < 1){
			throw new IllegalArgumentException(offset + ".."+(offset + length)+" out of range for Object["+target.length+"]");
		}
		int index = 0;
		while (index < length){
			target[offset + index] = read(timeout);
			index++;
		}
	}
	
	/* (non-Javadoc)
	 * @see com.cms.common.util.buffer.ObjectBuffer#hasNext()
	 */
	public boolean hasNext(){
		return !isEmpty();
	}
}
