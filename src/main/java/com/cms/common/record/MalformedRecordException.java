/*
 * Reports a framing error found while decoding an input record. The message joins a fixed text for
 * the reason code, then the offending byte in hex between >> and << when one is given, then a dump
 * of the header bytes read so far and the last data bytes.
 */
package com.cms.common.record;

import com.cms.common.util.ByteConversions;

import java.io.ByteArrayOutputStream;

public class MalformedRecordException extends Exception {

	public static final int NEGATIVE_SIZE_CODED = 0;
	public static final int PREMAURE_END_OF_DATA = 1;
	public static final int ILLEGAL_ESCAPE_SEQUENCE = 2;
	public static final int MISSING_BEGIN_SEQUENCE = 3;

	protected MalformedRecordException(int reason, ByteArrayOutputStream baos, int offendingByte, byte[] header, int iHeader) {
		// An offendingByte of -1, as expectedSize() passes, leaves the marker out; the value is
		// masked to one byte before printing.
		super(getMsg(reason) + ": "
				+ ((offendingByte > -1) ? ">>" + ByteConversions.toHexString((byte)(0xFF&offendingByte)) + "<<" : "")
				+ detail(baos, header, iHeader));
	}

	private static final String detail(ByteArrayOutputStream baos, byte[] header, int iHeader) {
		byte[] hdr;
		if (iHeader > 0)
			hdr = new byte[iHeader];
		else
			hdr = new byte[0];
		System.arraycopy(header, 0, hdr, 0, hdr.length);
		byte[] dat = baos.toByteArray();
		// Keeps at most the last ten data bytes; with 25 bytes buffered, bytes 15 to 24 are
		// copied.
		byte[] part = new byte[Math.min(10, dat.length)];
		System.arraycopy(dat, (dat.length - part.length), part, 0, part.length);
		return ByteConversions.toHexString(hdr) + " ... " + ByteConversions.toHexString(part);
	}

	private static final String getMsg(int reason) {
		switch(reason) {
		case NEGATIVE_SIZE_CODED:
			return "Negative size coded in header";
		case PREMAURE_END_OF_DATA:
			return "Premature End Of Data found";
		case ILLEGAL_ESCAPE_SEQUENCE:
			return "Illegal Escape Sequence";
		case MISSING_BEGIN_SEQUENCE:
			return "Missing Begin Sequence";
		default:
			// Codes outside the four constants still produce a message.
			return "Unknown reason " + reason;
		}
	}

}
