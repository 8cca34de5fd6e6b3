/*
 * Formats bytes, chars, ints and their arrays as uppercase hex or binary text for display, and
 * parses a binary string back to a byte. Every hex form is built from the single-byte toHexString,
 * which looks values up in a 256-entry table filled on its first call.
 */
package com.cms.common.util;

import java.util.ArrayList;
import java.util.Iterator;

public class ByteConversions
{
	private static String[] byteToHex = new String[256];
	private static boolean initializedByteToHex = false;

	public static String toHexString( byte b )
	{
        if ( !initializedByteToHex )
        {
            for ( int j = 0; j < 256; j++ )
			{
                if ( (j & 0xff) < 16 ) byteToHex[j] = "0" + Integer.toHexString( 0xff&j ).toUpperCase();
				else byteToHex[j] = Integer.toHexString( 0xff&j ).toUpperCase();
            }
            initializedByteToHex = true;
        }
        int i;
        // Maps the signed byte to its table index, so -1 becomes 255 and gives "FF".
        if ( b<0 ) i = 256 + b; else i = b;
        return byteToHex[i];
    }

	public static String toHexString( char ch )
	{
		return "\\u" + toHexString( (byte)(0xff&ch>>8) ) + toHexString( (byte)(0xff&ch) );
	}

	public static String toHexString( int iVal )
	{
		// Unsigned shifts split the int into four bytes, high first, with a space between the two
		// halves; 255 gives "0x0000 00FF".
		return "0x" + toHexString( (byte)(0xff&iVal>>>24) ) + toHexString( (byte)(0xff&iVal>>>16) )
			+ ' ' + toHexString( (byte)(0xff&iVal>>>8) ) + toHexString( (byte)(0xff&iVal) );
	}

	public static String toHexString( int[] arr )
	{
		if (arr==null) return null;
		StringBuffer sb = new StringBuffer();
		for ( int i=0; i<arr.length; i++ )
		{
			sb.append( toHexString(arr[i]) ).append("  ");
			if ((i+1) % 8 == 0) sb.append('\n');
		}
		return sb.toString();
	}

	public static String toBinaryString( byte b )
    {
		StringBuffer sb = new StringBuffer(Integer.toBinaryString(0xff&b));

        // The 0xff mask stops sign extension and the loop pads to eight digits, so 5 gives
        // 00000101 and -1 gives 11111111.
        while ( sb.length() < 8 )
		{
			sb.insert(0, "0");
		}

        return sb.toString();
    }

	public static String toBinaryString( byte[] bytes )
	{
		StringBuilder sb = new StringBuilder();
		for(int i=0; i < bytes.length; i++)
		{
			sb.append('b').append(toBinaryString(bytes[i])).append(' ');
		}
		return sb.toString();
	}

	public static String toHexString( byte[] bytes )
	{
		if(bytes == null) return null;

		StringBuilder sb = new StringBuilder();

		for(int i=0; i < bytes.length; i++)
		{
			sb.append(toHexString(bytes[i]));

			// A space follows every second byte, a second space every tenth byte, and a line break
			// every twentieth byte.
			if(((i+1)%2)==0) sb.append(' ');
			if(((i+1)%10)==0) sb.append(' ');
			if(((i+1)%20)==0) sb.append('\n');
		}

		return sb.toString();
	}

	public static String toHexString( char[] chars )
	{
		if(chars == null) return null;

		StringBuilder sb = new StringBuilder();

		for(int i=0; i < chars.length; i++)
		{
			sb.append(toHexString(chars[i]));

			if(((i+1)%2)==0) sb.append(' ');
			if(((i+1)%10)==0) sb.append(' ');
			if(((i+1)%20)==0) sb.append('\n');
		}

		return sb.toString();
	}

	public static Iterator toHexStrings( byte[] bytes )
	{
		if(bytes == null) return null;

		ArrayList l = new ArrayList();
		StringBuilder sb = new StringBuilder();

		l.add(sb);
		for(int i=0; i < bytes.length; i++)
		{
			sb.append(toHexString(bytes[i]));
			if((i+1)%2==0) sb.append(' ');
			if((i+1)%10==0) sb.append(' ');
			// A new builder starts after every 20 bytes, so an input whose length is a multiple of
			// 20 leaves an empty last string.
			if((i+1)%20==0) l.add((sb=new StringBuilder()));
		}

		//---
		// replace the collected builders
		// with their string contents
		//---
		for(int i=0; i<l.size(); i++)
		{
			l.set(i, ((StringBuilder)l.get(i)).toString());
		}

		return l.iterator();
	}

	public static byte binToByte(String binaryArrayString)
	{
		// The mask keeps only the low 8 bits, so "11111111" gives 255 and then byte -1, while
		// "100000001" gives 1.
		int i = Integer.parseInt(binaryArrayString, 2) & 0xff;
		return (byte)i;
	}

}
