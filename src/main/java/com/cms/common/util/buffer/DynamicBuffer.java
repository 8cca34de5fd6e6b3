package com.cms.common.util.buffer;

import com.cms.common.threads.Task;
import com.cms.common.threads.TaskRunner;
import com.cms.common.util.PrimitivesToBytes;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Dynamically sized buffer implemented using linked lists of equal sized nodes.
 *
 */
public final class DynamicBuffer implements OutputBuffer{

	static transient Logger logger = LogManager.getLogger(DynamicBuffer.class);
	
	/**
	 * Offsets into readEnd and writeEnd. A value equal to blocksize means that node is used up.
	 */
	private int readindex = 0;
	private int writeindex = 0;

	/**
	 * The list grows at writeEnd. Nodes behind readEnd are no longer referenced once readEnd moves
	 * past them.
	 */
	private Node readEnd;
	private Node writeEnd;
	
	/**
	 * Serializes writers. Each byte also locks the current write node, which is the monitor
	 * readers wait on.
	 */
	private Object writeLock = new Object();
	
	private int blocksize;
	
	private boolean closed = false;
	
	private long readCount = 0;
	private long writeCount = 0;
	
	/**
	 * Constructs an empty dynamically sized buffer.
	 * 
	 * @param blocksize the size of each block allocated for the linked list.
	 */
	public DynamicBuffer(int blocksize){
		if (blocksize < 1){
			throw new IllegalArgumentException("blockSize must be >= 1");
		}
		this.blocksize = blocksize;
		readEnd = new Node();
		writeEnd = readEnd;
	}
	
	/**
	 * Write the byte array to the buffer
	 * 
	 * @param bytes bytes to be written to the buffer.
	 */
	public void write(byte[] bytes){
		synchronized (writeLock) {
			// Holding writeLock for the whole array keeps bytes from other writers from
			// interleaving.
			for (int i =0; i < bytes.length; i++){
				write(bytes[i]);
			}
		}
	}

	/**
	 * Writes a chunk of bytes to the buffer.
	 * 
	 * @param bytes the array to write data from
	 * @param offset the index to pull data from
	 * @param length the amount of data to write to the buffer.
	 */
	public void write(byte[] bytes, int offset, int length) {
		synchronized(writeLock){
			for (int i = 0; i < length; i++) {
				write(bytes[offset + i]);
			}
		}
	}


	public boolean isClosed(){
		return closed;
	}
	
	/**
	 * Marks that the writing to the buffer is done.
	 * Called <code>close</code> semantically states that no more data will be 
	 * written to the buffer.
	 */
	public void close(){
		// Only sets a flag; read() does not check it and still blocks on an empty buffer.
		closed = true;
	}
	
	public void reset(){
		synchronized (writeEnd){
			synchronized (readEnd){
				readEnd = new Node();
				writeEnd = readEnd;
				readindex = writeindex = 0;
				closed = false;
				writeCount = 0;
				readCount = 0;
			}
		}
	}
	/**
	 * Add a single byte to this buffer.
	 * 
	 * This method is thread safe, such that multiple writers can add bytes
	 * to the buffer and multiple reads can also be made of the buffer. 
	 * 
	 * @param b the byte to add
	 * @return always <code>true</code>
	 */
	public boolean write(byte b){
		synchronized (writeLock){
			// Readers waiting at the end of this node wait on the same monitor, so the notify
			// below reaches them.
			synchronized (writeEnd){
				Node current = writeEnd;

				// The node is full, so a new one is linked and the byte goes at index 0. With
				// blocksize 4, the fifth byte starts the second node.
				if (writeindex == blocksize){
					Node n = new Node();
					writeindex = 0;
					writeEnd.next = n;
					writeEnd = n;

					writeCount++;
					// set the new value
					writeEnd.bytes[writeindex++] = b;
				}else {
					writeCount++;
					writeEnd.bytes[writeindex++] = b;
				}

				// Notifies the node that was writeEnd on entry, which is where a blocked reader
				// waits, even if a new node was just linked.
				current.notify();
			}
		}
		return true;
	}
	/**
	 * Writes the bytes of <code>buf</code> up to its current position, then
	 * clears it.
	 * 
	 */
	public void write(java.nio.ByteBuffer buf){
		synchronized(writeLock){
			buf.flip();
			while (buf.hasRemaining()){
				write(buf.get());
			}
			buf.clear();
		}
	}
	
	/**
	 * Returns the number of bytes read by the read method.
	 * 
	 * @return a number of read bytes
	 */
	public long getReadCount(){
		// Not synchronized, so it may lag behind a concurrent read.
		return readCount;
	}
	
	/**
 	 * Returns the number of bytes written to this buffer by the write method.
	 * 
	 * @return the number of bytes written to the buffer.
	 */
	public long getWriteCount(){
		return writeCount;
	}
	
	/**
	 * Gets the amount of bytes that have been written to this buffer but not
	 * yet read.
	 * 
	 * @return the number of unread bytes in this buffer.
	 */
	public long size(){
		synchronized(writeEnd){
			synchronized(readEnd){
				// Both counts only grow until reset(), so their difference is the number of unread
				// bytes.
				return writeCount - readCount;
			}
		}
	}
	
	/**
	 * Gets the amount of bytes that have been written to the buffer
	 * but not yet retrieved. Semantically the same as {@link java.io.InputStream#available()}
	 * 
	 * @return the number of unread bytes in this buffer.
	 */
	public long available(){
		return size();
	}

	/**
	 * Reads <code>length</code> bytes into <code>target</code>, blocking until
	 * they are available.
	 * 
	 * @param target the array to read into
	 * @param offset the index of <code>target</code> of the first byte read
	 * @param length the amount of bytes to read
	 */
	public void read(byte[] target,int offset, int length) {
		synchronized(readEnd){
			for (int i = 0; i < length; i++) {
				target[offset + i] = read();
			}
		}
	}

	/**
	 * Reads the specified amount of data into the given buffer.
	 * 
	 * @param readTo
	 *            byteBuffer to read from this buffer
	 * @param length 
	 *            position to read to.
	 */
	public void read(java.nio.ByteBuffer readTo, int length) {
		synchronized(readEnd){
			for (int i = 0; i < length; i++) {
				// Uses absolute puts, so data lands at 0..length-1 whatever readTo's position is,
				// and the position is left unchanged.
				readTo.put(i,read());
			}
		}

	}

	/**
	 * This method blocks until at least one byte is available to be read from the buffer.
	 * 
	 * @return the next byte in the buffer
	 * @throws BufferTimeoutException if the reading thread is interrupted while it waits
	 */
	public byte read() {
		synchronized(readEnd){
			// A following node exists, so the writer is done with this one and it can be read
			// without waiting.
			if (readEnd.next != null){
				// already has more data, return current read location
				if (readindex == blocksize){
					readindex = 0;
					readEnd = readEnd.next;
					return read();
				}
				else {
					readCount++;
					return readEnd.bytes[readindex++];
				}
			} 

			// At the end of the last node: wait until the writer links the next node.
			if (readindex == blocksize) {
				readindex = 0;

				// we know that a new node will eventually be attached to pick up
				synchronized (readEnd) {
					while (readEnd.next == null) {
						try {
							readEnd.wait();
						} catch (InterruptedException iex) {
							logger.warn("Wait on the readEnd is interrupted",
									iex);
							// Puts readindex back to blocksize so the next call waits again
							// instead of rereading the used-up node from index 0.
							readindex = blocksize;
							Thread.currentThread().interrupt();
							throw new BufferTimeoutException("Read interrupted");
						}
					}
				}

				readEnd = readEnd.next;
				return read();
			} else {
				// the read position is at the end of the written position.
				if (readindex < writeindex) {
					readCount++;
					return readEnd.bytes[readindex++];
				} else {
	
					// Re-checked after each wakeup; waits while the reader is at the write
					// position on the write node.
					while (readindex == writeindex && readEnd == writeEnd) {
						try {
							readEnd.wait();
						} catch (InterruptedException iex) {
							logger.warn("Wait on the readEnd is interrupted",
									iex);
							Thread.currentThread().interrupt();
							throw new BufferTimeoutException("Read interrupted");
						}
					}
					readCount++;

					return readEnd.bytes[readindex++];
				}
			}
		}
	}

	/**
	 * Makes sure that there are enought bytes to return a request
	 * 
	 * @return -1 if there isn't enough bytes or return the size of the packet to be requested
	 */
	public int getRequestSize() {
		// Needs the 6-byte header of two bytes plus a 4-byte length. Reads ahead without
		// consuming, and returns the length field plus 8, so a field of 100 gives 108.
		if(size() < 6){
			return -1;
		}

		synchronized(readEnd){
			Node nd = readEnd;
			int ridx = readindex;

			// skip the two leading bytes before the length field
			for(int i=0;i<2;i++){
				// Steps to the next node at the end of a block, as read() does.
				if(ridx == blocksize){
					nd = nd.next;
					ridx = 0;
				}
				ridx++;
			}

			byte[] intbuf = new byte[4];
			for(int i=0;i<4;i++){
				if(ridx == blocksize){
					nd = nd.next;
					ridx = 0;
				}
				intbuf[i] = nd.bytes[ridx++]; 
			}

			// Byte order is whatever PrimitivesToBytes.toInt uses.
			return PrimitivesToBytes.toInt(intbuf) + 8;
		}
			
	}

	/**
	 * Inner class so every node takes its size from the buffer's blocksize.
	 */
	private class Node {
		
		Node next;
		
		byte[] bytes;


		Node() {
			bytes = new byte[blocksize];
		}
	}

	public static void main(String[] args) {

		
		TaskRunner tr = new TaskRunner(2,"tr");
		
		final DynamicBuffer buffer = new DynamicBuffer(2000);
		// t holds the negative start time, so currentTimeMillis() + t is the elapsed milliseconds.
		t = - System.currentTimeMillis();
		tr.enqueue(new Task(){
			int towrite =0;
			public void setRunner(com.cms.common.threads.TaskRunner.Runner runner) {}
			public int getNiceValue() {return 20;}
			public void setEnqueueTime() {}
			public long getWaitingTime() {return -1;}
			public String getName() {return null;}
			public void kill(int signal) {}
			public long repeatPeriod() {return 0;}
			public void run() {
				int count = (int) (Math.random() * 100000);
				for (int i = 0; i < count; i++){
					buffer.write((byte) (towrite++));
					written++;
					if (written % 1000000 == 0){
						System.out.println(written/(System.currentTimeMillis() + t)*1000+" w/s");
						System.out.println("available " + buffer.size());
						if (buffer.size() > 5000){
							try {
								Thread.sleep(10);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
			
		});
		
		tr.enqueue(new Task(){
			int toread = 0;
			public void setRunner(com.cms.common.threads.TaskRunner.Runner runner) {}
			public int getNiceValue() {return -10;}
			public void setEnqueueTime() {	}
			public long getWaitingTime() {return -1;}
			public String getName() {return null;}
			public void kill(int signal) {}
			public long repeatPeriod() {return 0;}
			public void run() {
				int count = (int) (Math.random() * 100000);
				for (int i = 0; i < count ; i++){
					// The expected value is cast to byte, so the checked sequence wraps every 256
					// bytes.
					if (!(buffer.read() == (((byte) toread++)))){
						throw new IllegalStateException("aaa!");
					}
					read++;
					if (read % 1000000 == 0){
						System.out.println(read/(System.currentTimeMillis() + t)*1000+" r/s");
						System.out.println("available " + buffer.size());
					}
				}
			}
			
		});
		try {
			Thread.sleep(10000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		resetStats();
		
		
}
	
	private static int written = 0;
	private static int read = 0;
	private static long t;
	private static void resetStats(){
		read = 0;
		written = 0;
		t = - System.currentTimeMillis();
	}
}
