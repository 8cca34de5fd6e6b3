package com.cms.common.ui.component;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Description: Constrains a text field to integers only. Also allows optional
 * positive only flag.
 * 
 */
@SuppressWarnings("serial")
public class WholeNumberDocument extends PlainDocument
{
    /**
     * Used to determine what the maximum allowable digits the user may enter.
     */
    private int maxCharacters = 0;

    /**
     * Store if "-" is allowed
     */
    private boolean restrictToPositive = false;

    /**
     * Constructs the whole number document
     * 
     * @param restrictToPositive
     *            true if "-" is not allowed
     * @param maxCharacters
     *            the maximum length of the document
     */
    public WholeNumberDocument(boolean restrictToPositive, int maxCharacters)
    {
        super();
        // With 0 the document accepts no characters; only inserts that filter down to nothing
        // pass.
        this.maxCharacters = maxCharacters;
        this.restrictToPositive = restrictToPositive;
    }

    /**
     * Description: Filters input, inserting only digits (and "-" unless
     * restricted to positive numbers). Input that would exceed the maximum
     * length is ignored.
     */
    @Override
    public void insertString(int offset, String s, AttributeSet attr)
            throws BadLocationException
    {
        // s must not be null, because toCharArray would throw.
        char word[] = s.toCharArray();
        char newWord[] = new char[word.length];
        int actualLength = 0;

        // Exclude all characters that aren't numbers
        for (int i = 0; i < newWord.length; i++)
        {
            // This only filters characters. When not restricted, '-' is kept at any position and
            // any number of times.
            if (Character.isDigit(word[i])
                    || ((!restrictToPositive) && word[i] == '-'))
            {
                newWord[actualLength++] = word[i];
            }
        }

        // Ignore input that would exceed the maximum length
        if (this.getLength() + actualLength > maxCharacters)
        {
            // The whole insert is dropped, not cut short. The length counts only the kept
            // characters. With a maximum of 5 and 4 characters present, pasting "12" is rejected,
            // while pasting "1a" inserts "1".
            return;
        }

        // Allow the underlying implementation of insert to
        // maintain undo chains
        super.insertString(offset, new String(newWord, 0, actualLength), attr);
    }
}
