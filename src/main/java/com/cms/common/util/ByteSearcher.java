/*
 * Finds the first index, at or after a start position, where a byte pattern occurs in a byte
 * array. It slides a pattern-length window, keeps a rolling shift-and-XOR hash of it, and checks
 * every hash hit byte by byte. The String overloads convert text with the platform default charset
 * and search from index 0.
 */
package com.cms.common.util;

public final class ByteSearcher {
	
	public static boolean contains(byte[] patternString, byte[] targetString, boolean caseSensitive) {
		return search(patternString, targetString, 0, caseSensitive) != -1;
	}
	
	public static boolean contains(String patternString, String targetString, boolean caseSensitive) {
		
		return contains(patternString.getBytes(), targetString.getBytes(), caseSensitive);
	}
	
	public static boolean contains(String patternString, byte[] targetString, boolean caseSensitive) {
		return contains(patternString.getBytes(), targetString, caseSensitive);
	}
	
	/**
	 * search using robin karp algo.
	 * 
	 * @param targetString
	 * @param patternString
	 * @param fromIndex
	 * @param caseSensitive
	 * @return index if any match else -1
	 */
	public static int search(byte[] patternString, byte[] targetString, int fromIndex, boolean caseSensitive) {
		
		// The window that starts at fromIndex must fit in the target. An empty pattern that fits
		// returns fromIndex.
		if (patternString.length > targetString.length
			|| (fromIndex + patternString.length > targetString.length)) {
			return -1;
		}
	
		if (caseSensitive) {
			return searchCaseSensitive(patternString, targetString, fromIndex);
		} else {
			return searchCaseInsensitive(patternString, targetString, fromIndex);
		}
	}

	private static int searchCaseInsensitive(byte[] patternString, byte[] targetString, int fromIndex) {
		int d = 0;
		int q = 0;
		int h = 0;
		int m = patternString.length;
		int n = targetString.length;
		String targetSubstr = null;
		String patternSubstr = null;
		for (int s = 0; s < m; ++s) {
			++h;
			// Lowercasing before hashing gives windows that differ only in case the same hash, and
			// equalsIgnoreCase then confirms the match.
			q = (q<<1) ^ Character.toLowerCase((char)patternString[s]);
			d = (d<<1) ^ Character.toLowerCase((char)targetString[s + fromIndex]);
		}
		int s = fromIndex + m;
		patternSubstr = new String(patternString);
		targetSubstr = new String(targetString, s - m, m);
		if (q == d && patternSubstr.equalsIgnoreCase(targetSubstr)) {
			return s - m;
		}
		while (s < n) {
			// Shifting d moves the outgoing byte from shift m-1 to shift h (equal to m), so XORing
			// it in at h cancels it. From h of 32 upward that byte has already left the int, and
			// Java would otherwise wrap the shift count.
			d = (d<<1)
				^ (h < 32 ? Character.toLowerCase((char)targetString[s - m])<<h : 0)
				^ (Character.toLowerCase((char)targetString[s]));
			++s;
			patternSubstr = new String(patternString);
			targetSubstr = new String(targetString, s - m, m);
			if (q == d && patternSubstr.equalsIgnoreCase(targetSubstr)) {
				return s - m;
			}
		}
		return -1;
	}
	
	private static int searchCaseSensitive(byte[] patternString, byte[] targetString, int fromIndex) {
		int d = 0;
		int q = 0;
		
		int h = 0;
		int m = patternString.length;
		int n = targetString.length;
		
		for (int s = 0; s < m; ++s) {
			++h;
			// The hash is the XOR of each byte shifted by its distance from the window end; for
			// pattern "ab" it is (97<<1)^98 = 160.
			q = (q<<1) ^ patternString[s];
			d = (d<<1) ^ targetString[s + fromIndex];
		}
		
		int s = fromIndex + m;
		if (q == d) {
			boolean match = true;
			for (int i = s - m; i < s; ++i) {
				if (targetString[i] != patternString[i - s + m]) {
					match = false;
					break;
				}
			}
			
			if (match) return s - m;
		}
		while (s < n) {
			// For target "xab", the first window "xa" hashes to 145. The roll gives
			// (145<<1)^(120<<2)^98 = 160, which equals q, so index 1 is returned.
			d = (d<<1)
				^ (h < 32 ? targetString[s - m]<<h : 0)
				^ (targetString[s]);
			++s;
			// Different windows can share a hash, so every char of [s-m, s) is compared.
			if (q == d) {
				boolean match = true;
				for (int i = s - m; i < s; ++i) {
					if (targetString[i] != patternString[i - s + m]) {
						match = false;
						break;
					}
				}
				
				if (match) return s - m;
			}
		}
		return -1;
	}
}
