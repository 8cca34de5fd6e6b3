package com.cms.common.util;

/**
 * class which generated ids, the max generated id value for <code>long</code>
 * is <code>Long.MAX_VALUE</code>, if the value overflows then the generated value will 
 * be negative.
 * 
 *
 */
public final class IdGenerator {
	
	private long id = -1L;
	
	/**
	 * Starts from -1, so the first id returned is 0.
	 */
	public final synchronized long next() {
		return ++id;
	}
	
	public final String nextAsHexString() {
		long l = next();
		StringBuilder sb = new StringBuilder(16);
		int curr = 0;
		// Eight bytes, most significant first, two hex digits each: always 16 characters, e.g. 255
		// gives 00000000000000ff.
		for (int i = 64 - 8; i >= 0; i = i - 8) {
			curr = (int)(l >>> i & 0xFF);
			if ((curr) == 0) {
				sb.append("00");
			} else {
				if (curr < 16) {
					sb.append('0').append(Integer.toHexString(curr));
				} else {
					sb.append(Integer.toHexString(curr));
				}
			}
		}
		return sb.toString();
	}
	
	public static void main(String args[]) {
		IdGenerator g = new IdGenerator();
		System.out.println(g.nextAsHexString());
		System.out.println(g.nextAsHexString());
		System.out.println(g.nextAsHexString());
		
		g.id = Long.MAX_VALUE - 7777777;
		System.out.println(g.nextAsHexString());
		System.out.println(g.nextAsHexString());
		System.out.println(g.nextAsHexString());
	}
}
