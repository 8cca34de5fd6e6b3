package com.cms.common.ui;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

/**
 * Specialized document filter for text fields. Restricts the characters that
 * can be inserted into a field and limits the number of characters, passing
 * any text that does not fit on as the unconsumed string.
 */
public class CmsFilteredDocument extends GenericDocument
{

    /**
     * Line-separator constants. insertString itself only looks for CR_LF and LF, never for
     * newline.
     */
    public final static String LF = "\n";
    public final static String CR_LF = "\r\n";
    public final static String newline = System.getProperty("line.separator");

    /**
     * When acceptedChars equals this constant, insertString skips all character filtering and case
     * folding.
     */
    public final static String EVERYTHING = "";
    public final static String LOWERCASE =
        "abcdefghijklmnopqrstuvwxyz";
    public final static String UPPERCASE =
        "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    public final static String ALPHA =
        LOWERCASE + UPPERCASE;
    public final static String NUMERIC = "0123456789";
    public final static String FLOAT = NUMERIC + ".,";
    public final static String TIME = NUMERIC + ":";
    public final static String ALPHA_NUMERIC = ALPHA + NUMERIC + " ";


    protected String acceptedChars = null;
    protected boolean negativeAccepted = false;
    private boolean isMultiLine;
    
    private String unconsumedStr;


    public CmsFilteredDocument(int maxChars)  {
        this(EVERYTHING, maxChars);
    }

    public CmsFilteredDocument(String acceptedChars, int maxChars) {
        super(maxChars, false);
        this.acceptedChars = acceptedChars;
    }

    /**
     * Has effect only while acceptedChars is exactly NUMERIC, FLOAT or ALPHA_NUMERIC. Once "-" is
     * appended the set no longer equals any of them, so later calls change neither the flag nor
     * the set.
     */
    public void setNegativeAccepted(boolean b)
    {
        if ( acceptedChars.equals(NUMERIC) || acceptedChars.equals(FLOAT) ||
             acceptedChars.equals(ALPHA_NUMERIC) ) {
            negativeAccepted = b;
            if (b) acceptedChars += "-";
        }
    }
    
    public boolean isMultiLine() {
        return isMultiLine;
    }

    public void setMultiLine(boolean b) {
        isMultiLine = b;
    }

    public String getUnconsumedStr() {
        return unconsumedStr;
    }

    public void setUnconsumedStr(String unconsumedStr) {
        this.unconsumedStr = unconsumedStr;
    }

    /*************************************************************
     * PUBLIC METHODS
     */
    public void insertString(
            int offset, String insertString, AttributeSet a)
            throws BadLocationException {

        if (insertString == null) {
            return;
        }

        if (!acceptedChars.equals(EVERYTHING)) {
            // Case is folded before checking, so a lowercase letter typed into an UPPERCASE field
            // is converted rather than rejected.
            if (acceptedChars.equals(UPPERCASE)) {
                insertString = insertString.toUpperCase();
            } else if (acceptedChars.equals(LOWERCASE)) {
                insertString = insertString.toLowerCase();
            }
            // A single character outside the set rejects the whole insert: nothing is inserted and
            // unconsumedStr keeps its previous value.
            for (int i = 0; i < insertString.length(); i++) {
                if (acceptedChars.indexOf(
                        String.valueOf(
                                insertString.charAt(i))) == -1) {
                    return;
                }
            }

            // Matches FLOAT before and after setNegativeAccepted(true), since && binds tighter
            // than ||. Only '.' is checked against text already in the document; commas are not
            // limited.
            if (acceptedChars.equals(FLOAT) || acceptedChars.equals("0123456789.,-") && negativeAccepted)
            {
                if (insertString.indexOf(".")!= -1 && getText(0,getLength()).indexOf(".") != -1) {
                    return;
                }
            }
        }

        int eolLength = 0;
        int eolPosn;
        // CR_LF is tested before LF. Testing LF alone would find the '\n' of "\r\n" and leave the
        // '\r' at the end of the inserted line.
        if ((eolPosn = insertString.indexOf(CR_LF)) >= 0) {
            isMultiLine = true;
            eolLength = 2;
        }
        else if ((eolPosn = insertString.indexOf(LF)) >= 0) {
            isMultiLine = true;
            eolLength = 1;
        }
        else {
            isMultiLine = false;
        }

        // Room left in the field. It is zero when full and negative when the document already
        // holds more than maxCharacters.
        int maxChars = maxCharacters - getLength();

        if (isMultiLine) {

            // Only the text before the first line break is inserted. Everything after the break
            // goes to unconsumedStr.
            String str = insertString.substring(0, eolPosn);

            if (str.length() > maxChars) {

                // With no room left the whole line is passed on as unconsumed
                if (maxChars >= 0) {

                    // Find rightmost blank space in max chars to break at so no break words
                    int breakPosn = maxChars;  // Break at maxChars point if no spaces found
                    // Breaks at the last blank before the limit. With maxChars 10 and "hello big
                    // world", the blank at index 9 gives "hello big" inserted and "world"
                    // unconsumed. A blank at index 0 is ignored.
                    int blankPosn = str.lastIndexOf(' ', maxChars - 1);
                    if (blankPosn > 0) breakPosn = blankPosn;

                    // Full string to be displayed this time
                    String s = str.substring(0, breakPosn);

                    // Remaining string to be unconsumed this time leaving out EOL character
                    String r = str.substring(blankPosn > 0 ? blankPosn + 1 : breakPosn);

                    // Put any rest of the input string (past the EOL char) in unconsumedStr
                    String t = "";
                    if (eolPosn + eolLength < insertString.length()) {
                        t = insertString.substring(eolPosn + eolLength);
                    }

                    // Build unconsumedStr out of remaining str (r) and any input string past EOL char (t)
                    if (r.isEmpty()) {
                        // Nothing unconsumed
                        unconsumedStr = t;
                    } else if (t.isEmpty()) {
                        // No rest of the input string
                        unconsumedStr = r;
                    } else {
                        // Both remaining str and rest of input string are non-empty
                        unconsumedStr = r + LF + t;
                    }

                    // Insert substring reduced string in this text field leaving removing any trailing blank
                    super.insertString(offset, s, a);
                    return;
                }
                else {
                    // Reached only when maxChars is negative. The input is dropped and
                    // unconsumedStr is emptied; nothing is inserted.
                    isMultiLine = false;
                    unconsumedStr = "";
                    return;
                }

            } else {
                // Less than maxChars, keep it, prime to put any input string past the EOL character back to unconsumedStr
                int n = eolPosn + eolLength;
                // The text after the line break is kept for the caller. It is "" when the break
                // ends the input.
                unconsumedStr = n < insertString.length() ? insertString.substring(n) : "";
                super.insertString(offset, str, a);
                return;
            }
        }


        else { // Not multi-line
            // With maxChars 0 or below this branch is skipped, and the whole string falls through
            // to the plain insert below.
            if (insertString.length() > maxChars && maxChars > 0) {

                // Find rightmost empty space and use it to break string
                int breakPosn = maxChars;
                int blankPosn = insertString.lastIndexOf(' ', maxChars - 1);
                if (blankPosn > 0) breakPosn = blankPosn;

                // Insert substring reduced string into text field leaving off any trailing blank
                unconsumedStr = insertString.substring(blankPosn > 0 ? blankPosn + 1 : breakPosn);

                // Set so the caller can tell that part of a single-line input spilled into
                // unconsumedStr.
                isMultiLine = true;
                super.insertString(offset, insertString.substring(0, breakPosn), a);
                return;
            }

            // String smaller than maxChars and not multi-line, keep it
            unconsumedStr = null;
                // This path leaves unconsumedStr null, while the multi-line paths leave "".
                // Callers must handle both.
                super.insertString(offset, insertString, a);
        }
    }
}
