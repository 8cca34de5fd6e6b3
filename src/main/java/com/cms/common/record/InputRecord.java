/*
 * Rebuilds one framed record from incoming bytes, undoing the framing that OutputRecord.getBytes
 * writes. Bytes arrive one at a time through read or append. A small state machine handles ESC
 * codes, fills a six-byte header (ESC, BEGIN, four size bytes) and then stores the payload. On ESC
 * END it checks that the payload length equals the decoded size. The accessors return data only
 * after complete() is true, and they hand out the internal buffer without copying it.
 */
package com.cms.common.record;

import com.cms.common.util.ByteConversions;
import com.cms.common.util.PrimitivesToBytes;
import com.cms.common.util.buffer.DynamicBuffer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public final class InputRecord {

	/**
	 * Payload bytes after the header with escapes removed; the inner subclass exposes its array
	 * and count without copying.
	 */
	private MyByteArrayOutputStream baos;
	/**
	 * Number of header bytes filled so far: 0 means no BEGIN has been seen yet, and 6 means all
	 * size bytes are in.
	 */
	private int iHeader;
	/**
	 * Cached decoded size, which stays -1 until all six header bytes have arrived and
	 * expectedSize() decodes them.
	 */
	private int expectedSize;
	byte[] header;
	private boolean end;
	/**
	 * True right after an ESC byte, so the next byte is read as an escape code rather than as
	 * data.
	 */
	private boolean escMode;


	public InputRecord() {
		baos = new MyByteArrayOutputStream();
		iHeader = 0;
		expectedSize = -1;
		header = new byte[6];
		end = false;
		escMode = false;
	}

	public int expectedSize () throws MalformedRecordException {
		if (expectedSize > -1)
			return expectedSize;
		if (iHeader < 6)
			return -1;
		// A set high bit in the first size byte is treated as a negative size and rejected.
		if ((header[2] & 0xFF) > 0x7F) {
			throw new MalformedRecordException(MalformedRecordException.NEGATIVE_SIZE_CODED, baos, -1, header, iHeader);
		}
		byte[] sz = new byte[4];
		sz[0] = header[2];
		sz[1] = header[3];
		sz[2] = header[4];
		sz[3] = header[5];
		expectedSize = PrimitivesToBytes.toInt(sz);
		return expectedSize;
	}

	public int dataSize () {return baos.size();}

	public void read (DynamicBuffer dbuf) throws MalformedRecordException {
		// Stops as soon as the record is complete, leaving any later bytes in the buffer for the
		// next record.
		while ((dbuf.available() > 0) && ! complete()) {
			byte b = dbuf.read();
			append(b);
		}
	}

	public void append (byte b) throws MalformedRecordException {
		if (escMode) {
			if (b == OutputRecord.END) {
				// Until the header is full, expectedSize() returns -1, so an END that arrives that
				// early also throws.
				if (dataSize() != expectedSize())
					throw new MalformedRecordException(MalformedRecordException.PREMAURE_END_OF_DATA, baos, b, header, iHeader);
				end = true;
				escMode = false;
				return;
			}
			if (b == OutputRecord.BEGIN) {
				if (iHeader != 0)
					throw new MalformedRecordException(MalformedRecordException.ILLEGAL_ESCAPE_SEQUENCE, baos, b, header, iHeader);
				// The ESC BEGIN pair is stored as the first two header bytes, so the four size
				// bytes land at indexes 2 to 5.
				header[iHeader++] = OutputRecord.ESC;
				header[iHeader++] = OutputRecord.BEGIN;
				escMode = false;
				return;
			}
			// ESC POLL is consumed and ignored, adding nothing to the header or the data.
			if (b == OutputRecord.POLL) {
				escMode = false;
				return;
			}
			if (b != OutputRecord.ESC)
				throw new MalformedRecordException(MalformedRecordException.ILLEGAL_ESCAPE_SEQUENCE, baos, b, header, iHeader);
			// ESC ESC falls through and stores one literal 0xFF byte, matching the doubling done
			// by OutputRecord.
			escMode = false;
		}
		else {
			if (b == OutputRecord.ESC) {
				escMode = true;
				return;
			}
		}
		// Any unescaped byte before ESC BEGIN is rejected.
		if (iHeader < 1)
			throw new MalformedRecordException(MalformedRecordException.MISSING_BEGIN_SEQUENCE, baos, b, header, iHeader);
		if (iHeader < header.length) {
			header[iHeader++] = b;
		}

		else {
			baos.write(b);
		}
	}

	public InputStream getAsUTF8InputStream() {
		if (! complete())
			return null;
		return new ByteArrayInputStream(baos.getProtectedBuffer(), 0, baos.getProtectedBufferCount());
	}

	/**
	 * Returns the backing array, which may be longer than the data, so read only the first
	 * getProtectedByteBufferCount() bytes; writing to it changes the record.
	 */
	public byte[] getProtectedByteBuffer() {
		if (! complete())
			return null;
		return baos.getProtectedBuffer();
	}

	public int getProtectedByteBufferCount() {
		if (! complete())
			return 0;
		return baos.getProtectedBufferCount();
	}

	public String getString() {
		if (! complete())
			return null;
		try {
			return new String(baos.getProtectedBuffer(), 0, baos.getProtectedBufferCount(), "UTF-8"); //Make sure the defualt constructor is not used
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Hex dump for diagnostics that also works on a partial record.
	 */
	public String getIncompleteString() {
		StringBuffer buff = new StringBuffer("header:\n");
		for (int iHead = 0; iHead < iHeader; iHead++) {
			buff.append(ByteConversions.toHexString(header[iHead]));
		}
		buff.append("\ndata:\n");
		buff.append(ByteConversions.toHexString(baos.toByteArray()));
		return buff.toString();
	}

	public boolean complete() {
		try {
			// An exception from a malformed header counts as not complete instead of propagating.
			return (end && (dataSize() == expectedSize()));
		} catch (MalformedRecordException e) {
			return false;
		}
	}

	class MyByteArrayOutputStream extends ByteArrayOutputStream {
		byte[] getProtectedBuffer() {return buf;}
		int getProtectedBufferCount() {return count;}
	}

}
