/*
 * Tests for the byte and object buffers: fixed-size wrapping buffers with timeouts, a buffer whose
 * monitor decides whether blocked writes retry, a growing buffer with blocking reads, an object
 * queue, a pipe and a channel adapter. Timeouts are in milliseconds, as the 50 ms wait check
 * shows, and the BufferMonitor constants FAIL_IMMEDIATELY and WAIT_FOREVER mark the two extremes.
 * later starts a helper thread that acts about 100 ms after the caller continues, so the main
 * thread is usually already blocked by the time data or room appears.
 */
package com.cms.common.util.buffer;

import static org.junit.Assert.*;

import com.cms.common.record.OutputRecord;

import java.io.ByteArrayInputStream;
import java.nio.channels.Channels;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class BuffersTest {

	/**
	 * The sleep is best effort; an interrupt only shortens the delay before r runs.
	 */
	static Thread later(final Runnable r) {
		Thread t = new Thread() {
			public void run() {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
				}
				r.run();
			}
		};
		t.start();
		return t;
	}

	@Test
	public void basicByteBufferWrapsAroundAndTimesOut() {
		BasicByteBuffer buffer = new BasicByteBuffer(2);
		buffer.write(new byte[] { 1, 2 }, 0);
		// Capacity 2 is full, so the untimed write reports false instead of waiting.
		assertFalse(buffer.write((byte) 3));
		long start = System.currentTimeMillis();
		try {
			buffer.write((byte) 3, 50);
			fail();
		} catch (BufferTimeoutException expected) {
			// A timed write on a full buffer waits at least its timeout before throwing.
			assertTrue(System.currentTimeMillis() - start >= 50);
		}
		assertEquals(1, buffer.read(0));
		buffer.write((byte) 3, 0);
		byte[] out = new byte[2];
		// After 1 is read, byte 3 goes into the freed slot, and reading two bytes returns 2 then
		// 3, in write order across the wrap.
		buffer.read(out, 2, 0, 0);
		assertArrayEquals(new byte[] { 2, 3 }, out);
		assertFalse(buffer.hasNext());
		try {
			buffer.read(BufferMonitor.FAIL_IMMEDIATELY);
			fail();
		} catch (BufferTimeoutException expected) {
		}
	}

	@Test
	public void basicByteBufferCountsTheDataItIsGiven() throws Exception {
		// The given array counts as already written: after 3 of its 5 bytes are read, 2 remain.
		BasicByteBuffer buffer = new BasicByteBuffer("12345".getBytes(), true);
		buffer.read(new byte[3], 3, 0, 0);
		assertEquals(2, buffer.remaining());
	}

	@Test
	public void basicByteBufferReadsBytesWrittenWhileItDrains() throws Exception {
		byte[] one = new byte[1];
		// Many rounds raise the chance that reads interleave with the writer; the total must be
		// exactly 3 each time, so no byte is lost or read twice. The second loop drains any bytes
		// left after the writer ended.
		for (int round = 0; round < 2000; round++) {
			final BasicByteBuffer buffer = new BasicByteBuffer(4);
			Thread writer = new Thread(() -> buffer.write(new byte[] { 1, 2, 3 }, 0));
			writer.start();
			int read = 0;
			while (writer.isAlive()) {
				if (buffer.read(one, 0)) {
					read++;
				}
			}
			while (buffer.read(one, 0)) {
				read++;
			}
			assertEquals(3, read);
		}
	}

	@Test
	public void monitoredBufferRetriesWritesUntilAReaderMakesRoom() throws Exception {
		final CountDownLatch timedOut = new CountDownLatch(1);
		// getNewTimeout is called when a write times out; the latch tells the reader that the
		// retry path has started.
		TrafficBufferMonitor monitor = new TrafficBufferMonitor("test") {
			public long getNewTimeout(int currentOperation, long currentTimeout) {
				timedOut.countDown();
				return super.getNewTimeout(currentOperation, currentTimeout);
			}
		};
		final MonitoredBuffer buffer = new MonitoredBuffer(1, monitor);
		buffer.write((byte) 1, 10);
		// the reader makes room only once the blocked write has timed out
		Thread reader = later(() -> {
			try {
				timedOut.await(2, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
			}
			buffer.read(0);
		});
		// This write blocks on a full buffer. After its 10 ms timeout, the monitor is asked for a
		// new timeout and the write keeps retrying until the reader frees the slot, so the value 2
		// ends up stored.
		buffer.write((byte) 2, 10);
		reader.join();
		assertTrue(monitor.timeountcount > 0);
		assertEquals(2, buffer.read(0));
	}

	@Test
	public void monitoredBufferDropsTheWriteWhenTheMonitorGivesUp() {
		// A monitor that returns FAIL_IMMEDIATELY makes the write give up without throwing: of {1,
		// 2}, only 1 fits in capacity 1 and 2 is dropped, and reading the emptied buffer then
		// yields 0.
		MonitoredBuffer buffer = new MonitoredBuffer(1, (type, timeout) -> BufferMonitor.FAIL_IMMEDIATELY);
		buffer.write(new byte[] { 1, 2 }, 10);
		assertEquals(1, buffer.remaining());
		assertEquals(1, buffer.read(10));
		assertEquals(0, buffer.read(10));
	}

	@Test
	public void dynamicBufferGrowsAndBlocksReadersUntilData() throws Exception {
		final DynamicBuffer buffer = new DynamicBuffer(2);
		// Five bytes exceed the initial size of 2, so the buffer grows instead of blocking or
		// dropping bytes.
		buffer.write(new byte[] { 1, 2, 3, 4, 5 });
		byte[] out = new byte[5];
		buffer.read(out, 0, 5);
		assertArrayEquals(new byte[] { 1, 2, 3, 4, 5 }, out);
		assertEquals(0, buffer.size());
		Thread writer = later(() -> buffer.write((byte) 9));
		// The buffer is empty here, so read blocks until the delayed writer adds 9.
		assertEquals(9, buffer.read());
		writer.join();
	}

	@Test
	public void dynamicBufferReadStopsWhenInterruptedAndKeepsItsPlace() throws Exception {
		final DynamicBuffer buffer = new DynamicBuffer(2);
		buffer.write(new byte[] { 1, 2 });
		buffer.read(new byte[2], 0, 2);
		Thread reader = new Thread(() -> {
			try {
				buffer.read();
			} catch (BufferTimeoutException expected) {
			}
		});
		// The thread is a daemon so that a reader which fails to stop cannot keep the JVM alive,
		// and the join limit keeps the test from hanging.
		reader.setDaemon(true);
		reader.start();
		Thread.sleep(100);
		// Interrupting the blocked read ends it with BufferTimeoutException; the later write and
		// read of 9 show that the interrupted read consumed nothing.
		reader.interrupt();
		reader.join(2000);
		assertFalse(reader.isAlive());
		buffer.write((byte) 9);
		assertEquals(9, buffer.read());
	}

	@Test
	public void dynamicBufferResetDropsUnreadBytes() {
		DynamicBuffer buffer = new DynamicBuffer(16);
		buffer.write(new byte[] { 1, 2, 3 });
		buffer.read();
		// reset discards the unread bytes 2 and 3, so only the new 9 is counted and read.
		buffer.reset();
		buffer.write((byte) 9);
		assertEquals(1, buffer.size());
		assertEquals(9, buffer.read());
	}

	@Test
	public void dynamicBufferTellsTheSizeOfTheNextRecord() {
		DynamicBuffer buffer = new DynamicBuffer(2);
		byte[] record = new OutputRecord("hello").getBytes();
		buffer.write(record, 0, 5);
		// Only part of the record is present, so the size is reported as -1; once all its bytes
		// arrive, it equals the full record length.
		assertEquals(-1, buffer.getRequestSize());
		buffer.write(record, 5, record.length - 5);
		assertEquals(record.length, buffer.getRequestSize());
	}

	@Test
	public void blockingObjectBufferTimesOutOrWaits() throws Exception {
		final BlockingObjectBuffer buffer = new BlockingObjectBuffer(1);
		buffer.write("a", 0);
		try {
			// Capacity 1 already holds "a", so this write times out.
			buffer.write("b", 20);
			fail();
		} catch (BufferTimeoutException expected) {
		}
		assertEquals("a", buffer.read(0));
		try {
			buffer.read(BufferMonitor.FAIL_IMMEDIATELY);
			fail();
		} catch (BufferTimeoutException expected) {
		}
		Thread writer = later(() -> buffer.write("c"));
		assertEquals("c", buffer.read(BufferMonitor.WAIT_FOREVER));
		writer.join();
	}

	@Test
	public void pipedStreamAndChannelWrapperReadBytesBack() throws Exception {
		PipedStream pipe = new PipedStream();
		// The byte -1 is read back as -1, not 255, and read(0) returns the bytes in write order.
		pipe.write(new byte[] { 1, -1 });
		assertEquals(2, pipe.remaining());
		assertEquals(1, pipe.read(0));
		assertEquals(-1, pipe.read(0));
		assertFalse(pipe.hasNext());
		pipe.close();
		ReadableByteChannelWrapper wrapper = new ReadableByteChannelWrapper(Channels.newChannel(new ByteArrayInputStream(new byte[] { 5, 6 })));
		assertEquals(5, wrapper.read());
		byte[] out = new byte[1];
		assertTrue(wrapper.read(out, 0));
		assertEquals(6, out[0]);
	}

	@Test
	public void channelWrapperReportsTheEndOfTheChannel() {
		ReadableByteChannelWrapper wrapper = new ReadableByteChannelWrapper(Channels.newChannel(new ByteArrayInputStream(new byte[0])));
		try {
			wrapper.read(BufferMonitor.FAIL_IMMEDIATELY);
			fail();
		} catch (BufferTimeoutException expected) {
		}
		// On an exhausted channel, the single-byte read throws under FAIL_IMMEDIATELY, while the
		// array read returns false.
		assertFalse(wrapper.read(new byte[1], 0));
	}
}
