/*
 * Builds an outbound record. Strings are UTF-8 encoded, and all data is buffered with each ESC
 * byte doubled. getBytes wraps the buffer as ESC BEGIN, the size bytes, the data, then ESC END,
 * which is the framing InputRecord decodes. The escape constants are shared with that reader.
 */
package com.cms.common.record;

import com.cms.common.util.PrimitivesToBytes;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class OutputRecord {

	static Logger logger = LogManager.getLogger(OutputRecord.class);

	public static final byte ESC = (byte) 0xFF;
	public static final byte BEGIN = (byte) 0x02;
	public static final byte END = (byte) 0x03;
	public static final byte POLL = (byte) 0x04;

	private ByteArrayOutputStream baos;
	/**
	 * Count of unescaped payload bytes; it is written into the header, and the reader compares it
	 * with the length of the data it received.
	 */
	private int size;

	public OutputRecord() {
		baos = new ByteArrayOutputStream();
	}

	public OutputRecord(String str) {
		this();
		append(str);
	}

	public OutputRecord append(String str) {
		byte[] bytes = new byte[0];
		try {
			bytes = str.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			logger.error("Platform does not support UTF-8", e);
			throw new RuntimeException("Platform does not suppot UTF-8", e);
		}
		return append(bytes);
	}

	public OutputRecord append(byte[] bytes) {
		size += bytes.length;
		// Example: appending {0x41, 0xFF} stores 41 FF FF and adds 2 to size. UTF-8 text never
		// contains 0xFF, so only raw byte arrays get escaped.
		for (int i = 0; i < bytes.length; i++) {
			baos.write(bytes[i]);
			if (bytes[i] == ESC)
				baos.write(ESC);
		}
		return this;
	}

	public byte[] getBytes() {
		ByteArrayOutputStream finalBaos = new ByteArrayOutputStream(baos.size() + 2 + 2 + 4 + 3);
		finalBaos.write(ESC);
		finalBaos.write(BEGIN);
		byte[] sz = PrimitivesToBytes.toByte(size);
		for (int i = 0; i < sz.length; i++) {
			finalBaos.write(sz[i]);
			// Size bytes are escaped too, and the reader undoes this while it fills the header.
			if (sz[i] == ESC)
				finalBaos.write(sz[i]);
		}
		try {
			baos.writeTo(finalBaos);
		} catch (IOException e) {
			//- won't happen
			logger.error(e);
		}
		finalBaos.write(ESC);
		finalBaos.write(END);
		return finalBaos.toByteArray();
	}

	public String getString() {
		// Decodes the escaped buffer, so the result matches the appended text only when no raw
		// 0xFF bytes were added.
		byte[] bytes = baos.toByteArray();
		String str = null;
		try {
			str = new String(bytes, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return str;
	}

}
