/*
 * Turns int, byte, long and char arrays into text of the form type[length]{ v v v } and back. Each
 * encode overload writes the length and then each element followed by a space. Decode picks a
 * parser by the type prefix, and each parser uses the nested tokenizer to read the length first
 * and then exactly that many values.
 */
package com.cms.common.util;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

/**
	Encode and decode primitive arrays in string format.
	Supported types: ints, bytes, chars, and longs.
	Results returned ala: int[4]{ 5 6 7 8 }.
*/
public class ArrayEncoder
{
	public static String encode(int[] arr)
	{
		StringBuilder sb = new StringBuilder(arr.length*5);

		sb.append("int[" + arr.length + "]{ ");

		for(int i=0;i<arr.length;++i)
			sb.append(arr[i]).append(' ');

		sb.append("}");

		return sb.toString();
	}

	public static String encode(byte[] arr)
	{
		StringBuilder sb = new StringBuilder(arr.length*5);

		sb.append("byte[" + arr.length + "]{ ");

		// Bytes are written as unpadded lowercase hex of the unsigned value, so -56 becomes c8 and
		// 5 becomes 5.
		for(int i=0;i<arr.length;++i)
			sb.append(Integer.toHexString(arr[i]&0xff)).append(' ');

		sb.append("}");

		return sb.toString();
	}

	public static String encode(long[] arr)
	{
		StringBuilder sb = new StringBuilder(arr.length*5);

		sb.append("long[" + arr.length + "]{ ");

		for(int i=0;i<arr.length;++i)
			sb.append(arr[i]).append(' ');

		sb.append("}");

		return sb.toString();
	}

	public static String encode(char[] arr)
	{
		StringBuilder sb = new StringBuilder(arr.length*5);

		sb.append("char[" + arr.length + "]{ ");

		// Each char is written as its decimal code, so 'A' becomes 65; parseChar checks the 0 to
		// 65535 range when reading it back.
		for(int i=0;i<arr.length;++i)
			sb.append((int)arr[i]).append(' ');

		sb.append("}");

		return sb.toString();
	}

	/**
	 * A NumberFormatException from any parser is wrapped in ArrayDecodeException. This includes
	 * the one parseInt throws when the tokenizer runs out of tokens and returns null.
	 */
	public static Object decode(String s)
		throws ArrayDecodeException
	{
		try
		{
			if(s.startsWith("int["))
			{
				return decodeInt(s);
			}
			else if(s.startsWith("byte["))
			{
				return decodeByte(s);
			}
			else if(s.startsWith("char["))
			{
				return decodeChar(s);
			}
			else if(s.startsWith("long["))
			{
				return decodeLong(s);
			}

			throw new ArrayDecodeException("Unknown data format");
		}
		catch(NumberFormatException nfe)
		{ throw new ArrayDecodeException(nfe); }
	}

	public static void main(String[] args)
	{
		int[] i = new int[]{ 1, 2, 3, 4, 5, Integer.MAX_VALUE };

		System.out.println(encode(i));

		int[] j = new int[]{};
		try
		{
			j = (int[])decode(encode(i));
		}
		catch(ArrayDecodeException ade)
		{ ade.printStackTrace(); }

		System.out.println(encode(new byte[]{ 1, 2, 3, 4, 5, -56 }));

		if(i.length != j.length)
			System.out.println("error, size mismatch");

		for(int k=0;k<i.length;++k)
		{
			if(i[k]!=j[k])
			{
				System.out.println("error, value mismach");
			}
		}

	}

	//--- private methods
	private static int[] decodeInt(String s)
	{
		// Starting at offset 4 skips "int[", so the first token is the length; for the five-letter
		// prefixes, nextNumber skips the leftover '['.
		NumberStringTokenizer t = new NumberStringTokenizer(s, 4);

		int[] arr = new int[Integer.parseInt(t.nextNumber())];

		for(int i=0;i<arr.length;++i)
		{
			arr[i] = Integer.parseInt(t.nextNumber());
		}

		return arr;
	}

	private static char parseChar(String s)
		throws NumberFormatException
	{
		int i = Integer.parseInt(s);

		if(i<0 || i>65535)
			throw new NumberFormatException("Value out of range. Value:\"" + s + "\"");

		return (char)i;
	}

	private static char[] decodeChar(String s)
	{
		NumberStringTokenizer t = new NumberStringTokenizer(s, 4);

		char[] arr = new char[Integer.parseInt(t.nextNumber())];

		for(int i=0;i<arr.length;++i)
		{
			arr[i] = parseChar(t.nextNumber());
		}

		return arr;
	}

	private static long[] decodeLong(String s)
	{
		NumberStringTokenizer t = new NumberStringTokenizer(s, 4);

		long[] arr = new long[Integer.parseInt(t.nextNumber())];

		for(int i=0;i<arr.length;++i)
		{
			arr[i] = Long.parseLong(t.nextNumber());
		}

		return arr;
	}

	private static byte[] decodeByte(String s)
	{
		NumberStringTokenizer t = new NumberStringTokenizer(s, 4);

		byte[] arr = new byte[Integer.parseInt(t.nextNumber())];

		for(int i=0;i<arr.length;++i)
		{
			// Parsing in base 16 and then casting restores the sign, e.g. c8 is 200, which as a
			// byte is -56.
			arr[i] = (byte)(Integer.parseInt(t.nextNumber(), 16));
		}

		return arr;
	}

	/**
	 * Splits the text into tokens of hex digits and '-'; current always holds the next unread
	 * character, or -1 at the end.
	 */
	private static class NumberStringTokenizer
	{
		Reader reader;
		int current;
		NumberStringTokenizer(String s, int start)
		{
			reader = new StringReader(s);
			try
			{
				while(start>0)
				{
					// Reader.skip may skip fewer characters than asked, so this loops until the
					// whole offset is consumed.
					start -= reader.skip(start);
				}

				current = reader.read();
			}
			catch(IOException ioe)
			{ ioe.printStackTrace(); }
		}

		String nextNumber()
		{
			try
			{
				// Skips spaces, brackets and braces between tokens, and returns null if the input
				// ends before a token starts.
				while("0123456789abcdef-".indexOf(current) < 0)
				{
					if(current == -1) return null;
					current = reader.read();
				}

				StringBuilder sb = new StringBuilder();

				while("0123456789abcdef-".indexOf(current) >= 0)
				{
					sb.append((char)current);
					current = reader.read();
				}

				return sb.toString();
			}
			catch(IOException ioe)
			{ ioe.printStackTrace(); }

			return null;
		}
	}
}
