/*
 * Unit tests for the byte and array utilities. They cover text encoding of primitive arrays and
 * rejection of bad input, copy-on-edit array helpers, hex and binary formatting, primitive-to-byte
 * conversion, a byte buffer built from blocks, pattern search over bytes and chars, and stepping
 * through permutations. Each test works only on values it builds itself.
 */
package com.cms.common.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class ArraysAndBytesTest {

	@Test
	public void arrayEncoderRoundTripsEveryType() throws Exception {
		int[] ints = { 1, -2, Integer.MAX_VALUE };
		// The encoding is the type, the length in brackets, then space-separated elements in
		// braces.
		assertEquals("int[3]{ 1 -2 2147483647 }", ArrayEncoder.encode(ints));
		assertArrayEquals(ints, (int[]) ArrayEncoder.decode(ArrayEncoder.encode(ints)));
		byte[] bytes = { 0, 15, -56 };
		assertArrayEquals(bytes, (byte[]) ArrayEncoder.decode(ArrayEncoder.encode(bytes)));
		char[] chars = "aZ\u1234".toCharArray();
		assertArrayEquals(chars, (char[]) ArrayEncoder.decode(ArrayEncoder.encode(chars)));
		long[] longs = { Long.MIN_VALUE, 7 };
		assertArrayEquals(longs, (long[]) ArrayEncoder.decode(ArrayEncoder.encode(longs)));
	}

	@Test
	public void arrayDecoderRejectsMalformedText() {
		// Each string is rejected: float is not accepted, a declared length of 2 has one element,
		// and 70000 is above the char maximum of 65535.
		for (String s : new String[] { "float[1]{ 1 }", "int[2]{ 1 }", "char[1]{ 70000 }" }) {
			try {
				ArrayEncoder.decode(s);
				fail(s);
			} catch (ArrayDecodeException expected) {
			}
		}
	}

	@Test
	public void arrayEditorReturnsEditedCopiesOfTheSameType() {
		String[] arr = { "a", "b", "a" };
		// add returns a new array with the input's runtime type, String[] here rather than
		// Object[].
		Object[] added = ArrayEditor.add("c", arr);
		assertEquals(String[].class, added.getClass());
		assertArrayEquals(new String[] { "a", "b", "a", "c" }, added);
		// remove drops only the first match and removeAll every match. When nothing matches,
		// remove returns the same instance, and the input keeps its contents after all these
		// calls.
		assertArrayEquals(new String[] { "a", "b" }, ArrayEditor.remove("a", arr));
		assertArrayEquals(new String[] { "b" }, ArrayEditor.removeAll("a", arr));
		assertSame(arr, ArrayEditor.remove("z", arr));
		assertArrayEquals(new String[] { "a", "b", "a" }, arr);
	}

	@Test
	public void bytesConvertToTextAndPrimitivesBack() {
		assertEquals("0x7FFF FF0F", ByteConversions.toHexString(0x7FFFFF0F));
		assertEquals("\\u12C8", ByteConversions.toHexString('\u12C8'));
		assertEquals("0102 0304 ", ByteConversions.toHexString(new byte[] { 1, 2, 3, 4 }));
		assertEquals("b00001111 b11001000 ", ByteConversions.toBinaryString(new byte[] { 15, -56 }));
		assertEquals((byte) 0xC8, ByteConversions.binToByte("11001000"));
		// Most significant byte first: 256 = 0x100 gives 0, 0, 1, 0. Negative and extreme values
		// survive the round trip.
		assertArrayEquals(new byte[] { 0, 0, 1, 0 }, PrimitivesToBytes.toByte(256));
		assertEquals(-300, PrimitivesToBytes.toInt(PrimitivesToBytes.toByte(-300)));
		assertEquals(Long.MIN_VALUE + 5, PrimitivesToBytes.toLong(PrimitivesToBytes.toByte(Long.MIN_VALUE + 5)));
	}

	@Test
	public void byteArrayBuilderJoinsBlocks() {
		// Built with 2, the builder still collects all five bytes written. flushToArray returns
		// them and empties the builder, and clear discards bytes not yet flushed.
		ByteArrayBuilder b = new ByteArrayBuilder(2);
		b.write((byte) 1);
		b.write(new byte[] { 2, 3, 4, 5 });
		assertArrayEquals(new byte[] { 1, 2, 3, 4, 5 }, b.flushToArray());
		assertEquals(0, b.flushToArray().length);
		b.write((byte) 9);
		b.clear();
		b.write((byte) 7);
		assertArrayEquals(new byte[] { 7 }, b.flushToArray());
	}

	@Test
	public void searchersFindPatternsFromAnIndex() {
		// search returns the first match at or after the start index, and true means
		// case-sensitive. Starting at 3 skips the "cd" at 2 and gives 4. The char search from 5
		// finds nothing and returns -1.
		assertEquals(4, ByteSearcher.search("cd".getBytes(), "abcdcd".getBytes(), 3, true));
		assertTrue(ByteSearcher.contains("CD", "abcd", false));
		assertFalse(ByteSearcher.contains("CD", "abcd", true));
		assertEquals(2, CharSearcher.search("CD".toCharArray(), "abcdcd".toCharArray(), 0, false));
		assertEquals(-1, CharSearcher.search("cd".toCharArray(), "abcdcd".toCharArray(), 5, true));
	}

	@Test
	public void searchersFindPatternsLongerThanTheHashWord() {
		// The 40-character pattern is found at offset 2 by both searchers in both case modes.
		String pattern = "abcdefghijklmnopqrstuvwxyz0123456789ABCD";
		String text = "xx" + pattern + "yy";
		assertEquals(2, ByteSearcher.search(pattern.getBytes(), text.getBytes(), 0, true));
		assertEquals(2, ByteSearcher.search(pattern.getBytes(), text.getBytes(), 0, false));
		assertEquals(2, CharSearcher.search(pattern.toCharArray(), text.toCharArray(), 0, true));
		assertEquals(2, CharSearcher.search(pattern.toCharArray(), text.toCharArray(), 0, false));
	}

	@Test
	public void nextPermutationStepsThroughRepeatedValues() throws Exception {
		// Each call reorders the array in place to the next larger arrangement, counting the
		// repeated 1s once: 112, 121, 211. Past the last arrangement it throws.
		int[] a = { 1, 1, 2 };
		ArraySubsetUtil.nextPermutation(a);
		assertArrayEquals(new int[] { 1, 2, 1 }, a);
		ArraySubsetUtil.nextPermutation(a);
		assertArrayEquals(new int[] { 2, 1, 1 }, a);
		try {
			ArraySubsetUtil.nextPermutation(a);
			fail();
		} catch (ArraySubsetUtil.NextPermutationException expected) {
		}
	}
}
