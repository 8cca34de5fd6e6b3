package com.cms.common.util;

/**
	Utility methods related to array subsets.
*/
public class ArraySubsetUtil
{
	public static class NextPermutationException extends Exception
	{}

	/**
	 * Rearranges nums in place into the next greater permutation in lexicographic order, e.g.
	 * [1,3,2] becomes [2,1,3]. Duplicates are handled by the >= comparisons.
	 */
	public static void nextPermutation(int[] nums)
		throws NextPermutationException
	{
		int[] a = nums;
		final int N = a.length;

		int k, l, tmp;

		// Find the largest index k such that a[k - 1] < a[k].  If no such
		// index exists, the permutation is the last permutation
		for (k = N - 1; k - 1 >= 0 && a[k - 1] >= a[k]; k--);

		// A non-increasing array, including an empty or one-element one, is the last permutation
		// and is left unchanged.
		if (k - 1 < 0) throw new NextPermutationException();

		// Find the largest index l such that a[k - 1] < a[l - 1]; since k
		// is such an index, l is well defined
		for (l = N; a[k - 1] >= a[l - 1]; l--);

		// Swap a[k - 1] with a[l - 1]
		tmp = a[l - 1]; a[l - 1] = a[k - 1]; a[k - 1] = tmp;

		// Reverse the sequence a[k], a[k + 1], ... , a[N - 1]
		for (l = N; k < l; k++, l--)
		{
			tmp = a[k]; a[k] = a[l - 1]; a[l - 1] = tmp;
		}
	}
}
