/*
 * Sends records through a dynamic buffer: OutputRecord builds the framed bytes and InputRecord
 * parses them. Malformed frames must raise MalformedRecordException with a message starting with
 * the given reason.
 */
package com.cms.common.record;

import static com.cms.common.record.OutputRecord.*;
import static org.junit.Assert.*;

import com.cms.common.util.buffer.DynamicBuffer;

import java.util.Arrays;

import org.junit.Test;

public class RecordTest {

	/**
	 * All chunks go into one buffer before a single read, so bytes given in separate chunks are
	 * parsed as one stream.
	 */
	static InputRecord read(byte[]... chunks) throws MalformedRecordException {
		DynamicBuffer wire = new DynamicBuffer(64);
		for (byte[] chunk : chunks)
			wire.write(chunk);
		InputRecord in = new InputRecord();
		in.read(wire);
		return in;
	}

	static void assertMalformed(String reason, byte[] bytes) {
		try {
			read(bytes);
			fail(reason);
		} catch (MalformedRecordException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith(reason));
		}
	}

	@Test
	public void recordTravelsThroughTheWire() throws Exception {
		// A poll escape ahead of the record must be skipped, and the non-ASCII character checks
		// that the string survives encoding and decoding.
		InputRecord in = read(new byte[] { ESC, POLL }, new OutputRecord("h\u00e9llo").append(" you").getBytes());
		assertTrue(in.complete());
		assertEquals("h\u00e9llo you", in.getString());
	}

	@Test
	public void escBytesInDataAndSizeAreEscaped() throws Exception {
		// Escape bytes at the first and last of 255 data bytes check escaping at both edges of the
		// data.
		byte[] data = new byte[255];
		data[0] = ESC;
		data[254] = ESC;
		InputRecord in = read(new OutputRecord().append(data).getBytes());
		assertTrue(in.complete());
		assertArrayEquals(data, Arrays.copyOf(in.getProtectedByteBuffer(), in.getProtectedByteBufferCount()));
	}

	@Test
	public void malformedRecordsAreRejected() throws Exception {
		assertMalformed("Missing Begin Sequence", new byte[] { (byte) 'x' });
		assertMalformed("Illegal Escape Sequence", new byte[] { ESC, 0x07 });
		assertMalformed("Premature End Of Data", new byte[] { ESC, BEGIN, 0, 0, 0, 2, 'a', ESC, END });
		assertMalformed("Negative size coded", new byte[] { ESC, BEGIN, (byte) 0x80, 0, 0, 0, ESC, END });
		// A frame cut off before its end marker is not an error; the record only reports itself
		// incomplete.
		assertFalse(read(new byte[] { ESC, BEGIN, 0, 0, 0, 2, 'a' }).complete());
	}
}
