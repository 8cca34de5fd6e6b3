package com.cms.common.ui;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A document that holds at most a given number of characters,
 * optionally turning what is typed into upper case.
 */
public class GenericDocument extends PlainDocument
{
	protected int maxCharacters;
	private boolean upperCase;

	/**
	 * @param maxCharacters the maximum number of characters accepted
	 * @param upperCase true if inserted text is turned into upper case
	 */
	public GenericDocument(int maxCharacters, boolean upperCase) {
		this.maxCharacters = maxCharacters;
		this.upperCase = upperCase;
	}

	public int getMaximumCharacters() {
		return maxCharacters;
	}

	/**
	 * Inserts the string only if the document does not grow past the maximum number of characters.
	 */
	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
		// The whole insert is checked, so an insert that would overflow is dropped entirely rather
		// than cut short. For example, with a maximum of 5 and 3 characters present, "abc" is
		// rejected.
		if (str == null || getLength() + str.length() > maxCharacters) {
			return;
		}
		super.insertString(offs, upperCase ? str.toUpperCase() : str, a);
	}
}
