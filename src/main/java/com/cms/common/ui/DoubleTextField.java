/*
 * A text field whose content can only change into text that Double.parseDouble accepts. Every edit
 * path (typed keys, Backspace, Delete, paste and cut) first builds the text the edit would
 * produce. If that text parses, the edit goes through. If it does not, the edit is rejected or
 * replaced by getFix, which turns empty text into "0", "." into "0." and a dangling exponent such
 * as "1e" into "1e0". When getFix appends such a zero it sets needsHighlighting, and the caller
 * then runs setHighLight, which selects that zero so the next digit typed replaces it.
 */
package com.cms.common.ui;

import java.awt.BorderLayout;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.text.Document;

public class DoubleTextField extends JTextField {
    /**
     * Set by getFix when it supplied a placeholder zero and cleared by setHighLight; each caller
     * checks it right after applying a fix.
     */
    private boolean needsHighlighting = false;

    public DoubleTextField() {
        super();
        this.addMasking();
    }

    public DoubleTextField(int length) {
        super(length);
        this.addMasking();
    }

    public DoubleTextField(String text) {
        super(text);
        this.addMasking();
    }

    public DoubleTextField(String text, int length) {
        super(text, length);
        this.addMasking();
    }

    public DoubleTextField(Document doc, String text, int length) {
        super(doc, text, length);
        this.addMasking();
    }

    /**
     * Installs the typing filter and then repairs the initial text. Every constructor calls it
     * after super, so text given at construction is checked too; for the no-argument constructor
     * the text is empty and becomes a selected "0".
     */
    private void addMasking() {
        this.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent e) {
                char c = e.getKeyChar();

                //Is this a character that may appear in a double?
                if (!isValidChar(c)) {
                    // Letters other than e and E, spaces and other symbols never reach the text.
                    e.consume();
                    return;
                }

                //Are we BackSpacing?
                if (c == KeyEvent.VK_BACK_SPACE) {
                    // The typed Backspace character is handled here, because processKeyEvent
                    // swallows the Backspace key press that would otherwise trigger the default
                    // delete action.
                    e.consume();
                    handleBackspace();
                    return;
                }

                try {
                    //Will I create a valid string representation of a double?
                    int selectionStart = Math.min(getCaret().getDot(), getCaret().getMark());
                    int selectionEnd = Math.max(getCaret().getDot(), getCaret().getMark());
                    // Candidate text in which the typed character replaces the selection; for "12"
                    // with the caret between the digits, typing '.' gives "1.2".
                    String newDbl = getText(0, selectionStart)
                            + c
                            + getText(selectionEnd, getText().length() - selectionEnd);

                    if (isDouble(newDbl)) {
                        // Returning without consuming lets the default handling insert the
                        // character.
                        return; //type it
                    }
                    // Example: with "1" and the caret at the end, typing 'e' gives "1e", which
                    // does not parse. getFix returns "1e0", the field is set to it and the
                    // trailing 0 is selected, so typing 5 next yields "1e5".
                    e.consume();
                    String fixedText = getFix(newDbl);
                    if (fixedText != null) {
                        setText(fixedText);
                    }
                    if (needsHighlighting) {
                        setHighLight();
                    }
                } catch (Exception exc) {
                }
            }
        });

        // Once the listener is in place, text that does not parse is repaired, or reset to "0"
        // when getFix has no repair.
        if (!isDouble(this.getText())) {
            String fixedText = getFix(getText());
            if (fixedText != null) {
                setText(fixedText);

                if (needsHighlighting) {
                    setHighLight();
                }
            } else {
                setText("0");
            }
        }
    }

    /**
     * Backspace key codes are swallowed before the text component sees them, so Backspace is
     * handled only by handleBackspace, through the typed character in the listener. Delete key
     * codes are likewise kept from the default action and routed to handleDelete; every other key
     * passes through unchanged.
     */
    public void processKeyEvent(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
            e.consume();
            return;
        }
        if (e.getKeyCode() != KeyEvent.VK_DELETE) {
            super.processKeyEvent(e);
            return;
        }
        e.consume();

        // Of the three key event IDs, only KEY_PRESSED passes this mask test, so one press deletes
        // once.
        if ((e.getID() & KeyEvent.KEY_PRESSED) == KeyEvent.KEY_PRESSED) {
            handleDelete();
        }
    }

    /**
     * Backspace is accepted here because it arrives as a typed character with code 8 and is
     * dispatched to handleBackspace after this check.
     */
    private boolean isValidChar(char c) {
        return (Character.isDigit(c)
                || c == '-' || c == '+' || c == 'e' || c == 'E' || c == '.'
                || c == KeyEvent.VK_BACK_SPACE);
    }

    /**
     * Applies Backspace only when the result parses or can be fixed, otherwise the text is left as
     * is. Next to a trailing exponent it widens the selection instead of deleting, so a
     * placeholder exponent is removed as a unit over successive presses.
     */
    private void handleBackspace() {
        int selectionStart = Math.min(getCaret().getDot(), getCaret().getMark());
        int selectionEnd = Math.max(getCaret().getDot(), getCaret().getMark());
        int incr = 0;

        if (getText().length() == 0) {
            return;
        }

        try {
            String newText;

            //Without a selection, remove the character before the caret
            if (selectionStart == selectionEnd) {
                // With "123" and the caret at 3, this gives "12".
                newText = getText(0, selectionStart - 1)
                        + getText(selectionStart, getText().length() - selectionStart);
            } else {
                //If I have a selection at the end of the String
                if (selectionEnd == getText().length()
                        && selectionStart == selectionEnd - 1
                        && selectionStart > 0) {

                    // Worked case: "1e0" with its last 0 selected (start 2, end 3). The character
                    // before the selection is 'e', so the selection grows to "e0" and nothing is
                    // deleted.
                    if (!Character.isDigit(getText(selectionStart - 1, 1).charAt(0))) {
                        setCaretPosition(selectionStart - 1);
                        moveCaretPosition(selectionEnd);
                        return;
                    }
                }

                //If I am back spacing over scientific notation I shouldn't delete
                //(Just extend the selection back one space)
                if (selectionEnd == getText().length()
                        && selectionStart == selectionEnd - 2
                        && selectionStart > 0
                        && (getText(selectionStart - 1, 3).equalsIgnoreCase("e+0")
                        || getText(selectionStart - 1, 3).equalsIgnoreCase("e-0"))) {
                    // Worked case: "1e-0" first grows from "0" to "-0" through the branch above.
                    // With start 2 and end 4, the three characters from index 1 read "e-0", so the
                    // selection grows to "e-0", and the next press deletes it, leaving "1".
                    setCaretPosition(selectionStart - 1);
                    moveCaretPosition(selectionEnd);
                    return;
                }
                newText = getText(0, selectionStart)
                        + getText(selectionEnd, getText().length() - selectionEnd);
                // incr puts the caret at selectionStart after a selection is deleted, and at
                // selectionStart - 1 after the single character before the caret is deleted.
                incr = 1;
            }

            if (isDouble(newText)) {
                setText(newText);
                setCaretPosition(selectionStart == 0 ? 0 : selectionStart - 1 + incr);
                return;
            }
            // Deleting everything gives "", which getFix turns into a selected "0".
            String fixedText = getFix(newText);
            if (fixedText != null) {
                setText(fixedText);
                if (needsHighlighting) {
                    setHighLight();
                } else {
                    setCaretPosition(selectionStart == 0 ? 0 : selectionStart - 1 + incr);
                }
            }
        } catch (Exception exc) {
        }
    }

    /**
     * Same scheme as handleBackspace, but it removes the character after the caret or the
     * selection, has no exponent special cases, and leaves the caret at selectionStart.
     */
    private void handleDelete() {
        //Without a selection, remove the character after the caret
        int selectionStart = Math.min(getCaret().getDot(), getCaret().getMark());
        int selectionEnd = Math.max(getCaret().getDot(), getCaret().getMark());
        int incr = 0;

        if (getText().length() == 0) {
            return;
        }

        try {
            String newText;
            if (selectionStart == selectionEnd) {
                // With "123" and the caret at 1, this gives "13".
                newText = getText(0, selectionStart)
                        + getText(selectionStart + 1, getText().length() - selectionStart - 1);
            } else {
                newText = getText(0, selectionStart)
                        + getText(selectionEnd, getText().length() - selectionEnd);
                incr = 1;
            }

            if (isDouble(newText)) {
                setText(newText);
                setCaretPosition(selectionStart);
                return;
            }
            String fixedText = getFix(newText);
            if (fixedText != null) {
                setText(fixedText);
                if (needsHighlighting) {
                    setHighLight();
                } else {
                    setCaretPosition(selectionStart);
                }
            }
        } catch (Exception exc) {
        }
    }

    /**
     * Pastes only when the clipboard text, inserted in place of the selection, parses or can be
     * fixed; otherwise nothing changes, and a read-only or disabled field is never touched.
     */
    public void paste() {
        if (!isEditable() || !isEnabled()) {
            return;
        }

        int selectionStart = Math.min(getCaret().getDot(), getCaret().getMark());
        int selectionEnd = Math.max(getCaret().getDot(), getCaret().getMark());

        try {
            // Reading or casting the clipboard content fails when it holds no string; the catch
            // below then leaves the field unchanged.
            String paste = (String) this.getToolkit().getSystemClipboard().getContents(this).getTransferData(DataFlavor.stringFlavor);

            String newDouble = getText(0, selectionStart)
                    + paste
                    + getText(selectionEnd, getText().length() - selectionEnd);

            if (isDouble(newDouble)) {
                super.paste();
            }

            String fixedText = getFix(newDouble);
            if (fixedText != null) {
                // After a fix, the normal paste runs and then the fixed text replaces the whole
                // content; pasting "e" after "2" gives "2e", which is set as "2e0" with the 0
                // selected.
                super.paste();
                setText(fixedText);
                if (needsHighlighting) {
                    setHighLight();
                }
            }
        } catch (Exception exc) {
        }
    }

    /**
     * Like paste, the selection goes to the clipboard only when the remaining text parses or can
     * be fixed; cutting all of "12" leaves "", so the field shows a selected "0".
     */
    public void cut() {
        if (!isEditable() || !isEnabled()) {
            return;
        }

        try {
            int selectionStart = Math.min(getCaret().getDot(), getCaret().getMark());
            int selectionEnd = Math.max(getCaret().getDot(), getCaret().getMark());

            if (selectionStart == selectionEnd) {
                return; //Nothing to cut
            }
            String newDouble = getText(0, selectionStart)
                    + getText(selectionEnd, getText().length() - selectionEnd);

            if (isDouble(newDouble)) {
                super.cut();
            }

            String fixedText = getFix(newDouble);
            if (fixedText != null) {
                super.cut();
                setText(fixedText);
                if (needsHighlighting) {
                    setHighLight();
                }
            }
        } catch (Exception exc) {
        }
    }

    /**
     * Accepts whatever Double.parseDouble accepts, including "NaN" and "Infinity", which is why
     * main's initial "NaN" stays as it is; null gives false.
     */
    static boolean isDouble(String newText) {
        try {
            Double.parseDouble(newText);
            return true;
        } catch (Exception exc) {
            return false;
        }
    }

    /**
     * Selects a trailing zero that was inserted by getFix.
     */
    private void setHighLight() {
        // The flag is cleared first, so each fix is highlighted once.
        needsHighlighting = false;

        //Highlight the zero if that's all we have.
        if (getText().equals("0")) {
            // Selects the lone 0, so typing any digit replaces it.
            setCaretPosition(getText().length() - 1);
            moveCaretPosition(getText().length());
        } else {
            // Only a trailing exponent zero is selected; any other text is left without a
            // selection change.
            if (getText().endsWith("e0")
                    || getText().endsWith("E0")
                    || getText().endsWith("E+0")
                    || getText().endsWith("E-0")
                    || getText().endsWith("e-0")
                    || getText().endsWith("e+0")) {
                setCaretPosition(getText().length() - 1);
                moveCaretPosition(getText().length());
            }
        }
    }

    /**
     * Returns a repaired version of newText, or null when no rule applies, and every text it
     * returns parses. The exponent rules need the part before "e", "e+" or "e-" to parse, so "1e"
     * becomes "1e0" while "1.2.e" gets null.
     */
    private String getFix(String newText) {
        if (newText.equals("")) {
            needsHighlighting = true;
            return "0";
        }

        if (newText.equals(".")) {
            // No highlight here, so the caret stays after the dot, ready for decimals.
            return "0.";
        }

        if (newText.length() > 1
                && isDouble(newText.substring(0, newText.length() - 1))
                && (newText.endsWith("e")
                || newText.endsWith("E"))) {
            //Complete the exponent with a 0
            if (isDouble(newText + "0")) {
                needsHighlighting = true;
                return newText + "0";
            }
        }

        // Example: "3e+" has length 3, its prefix "3" parses, and "3e+0" parses, so "3e+0" is
        // returned.
        if (newText.length() > 2
                && isDouble(newText.substring(0, newText.length() - 2))
                && (newText.endsWith("e+") || newText.endsWith("E+"))) {
            //Complete the exponent with a 0
            if (isDouble(newText + "0")) {
                needsHighlighting = true;
                return newText + "0";
            }
        }

        if (newText.length() > 2
                && isDouble(newText.substring(0, newText.length() - 2))
                && (newText.endsWith("e-") || newText.endsWith("E-"))) {
            //Complete the exponent with a 0
            if (isDouble(newText + "0")) {
                needsHighlighting = true;
                return newText + "0";
            }
        }

        return null;
    }

    /**
     * Returns the parsed text, the parse of its getFix repair, or 0 when neither works, without
     * changing the field; "4e" gives 4.0 via "4e0", and "" gives 0.
     */
    public double getDouble() {
        try {
            if (isDouble(getText())) {
                return Double.parseDouble(getText());
            }
            String fixedText = getFix(getText());
            if (fixedText != null) {
                while (!isDouble(fixedText)) {
                    fixedText = getFix(fixedText);
                }
                return Double.parseDouble(fixedText);
            }
            return 0;
        } catch (Exception exc) {
            return 0;
        }
    }

    /**
     * Demo window whose field starts with "NaN", which parses and so is kept.
     */
    public static void main(String[] args) {
        JFrame frame = new JFrame();
        frame.getContentPane().setLayout(new BorderLayout());
        frame.getContentPane().add(new DoubleTextField("NaN", 20), BorderLayout.CENTER);
        frame.pack();
        frame.setVisible(true);

    }
}
