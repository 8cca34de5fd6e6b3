/*
 * Lazily builds one shared spell-check dictionary by filling a hash-map dictionary with one word
 * per line from the dict.txt resource beside this class, then hands out that dictionary.
 */
package com.cms.common.ui.spellcheck;

import com.swabunga.spell.engine.SpellDictionary;
import com.swabunga.spell.engine.SpellDictionaryHashMap;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class SpellCheckUtility {
	private static SpellCheckUtility ref;
	private static SpellDictionary dictionary;

	private SpellCheckUtility() {
		// If reading fails, the error is printed and the dictionary keeps whatever words were
		// already added, possibly none; later calls do not retry because ref is still set.
		try {
			//Use the hash map search algorithm.
			dictionary = new SpellDictionaryHashMap();
			String word = "";

			//Get a resource of the word list.
			InputStream in = getClass().getResourceAsStream("dict.txt");
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			try {
				while ((word = br.readLine()) != null) dictionary.addWord(word);
			} finally {
				br.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the dictionary rather than the holder object; only the first call does the loading.
	 */
	public static SpellDictionary getInstance() {
		if (ref == null)
			ref = new SpellCheckUtility();
		return dictionary;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}
}
