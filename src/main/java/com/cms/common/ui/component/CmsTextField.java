/*
 * A text field that keeps numeric documents formatted and can spell-check its text. With a
 * DoubleDocument, setText and focus loss pass the text through the document's formatValue, and
 * focus loss replaces an invalid value with the document's minimum. With spell checking on, paint
 * draws a red zigzag under each word the checker rejects. The field also carries an id, a
 * focus-owner string, preferences and a life state that turns editing on or off.
 */
package com.cms.common.ui.component;

import com.cms.common.ui.CmsUIDefaults;
import com.cms.common.ui.DoubleDocument;
import com.cms.common.ui.Life;
import com.cms.common.ui.preferences.Preferenceable;
import com.cms.common.ui.preferences.TextFieldPreferences;
import com.cms.common.ui.preferences.UIPreferences;
import com.cms.common.ui.preferences.UIPrefs;
import com.cms.common.ui.spellcheck.SpellCheckUtility;
import com.swabunga.spell.event.SpellChecker;
import com.swabunga.spell.event.StringWordTokenizer;

import java.awt.Cursor;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.util.regex.Pattern;

import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.text.Document;

public class CmsTextField extends JTextField implements CmsId, Life, CmsText, CmsFocusable, Preferenceable
{
	private String id;
    private String focusOwner = null;


	/**
	 * Exposes JComponent's protected processKeyBinding, so other classes can route a key stroke
	 * through this field's bindings.
	 */
	public boolean doProcessKeyBinding(KeyStroke keyStroke, KeyEvent keyEvent, int condition, boolean pressed)
	{
		return super.processKeyBinding(keyStroke, keyEvent, condition, pressed);
	}
	/**
	 * Built by the field initializer, which runs after the JTextField constructor returns and
	 * before init.
	 */
	private UIPreferences textFieldPreferences = new TextFieldPreferences(this);
	private SpellChecker spellchecker = null;
	private boolean spellCheck = false;
	private FocusListener focusListener;

	public CmsTextField()
	{
		this(false);
	}

	public CmsTextField(boolean spellCheck)
	{
		super();
		this.spellCheck = spellCheck;
		init();
	}

	public CmsTextField(int columns)
	{
		this(columns, false);
	}

	public CmsTextField(int columns, boolean spellCheck)
	{
		super(columns);
		this.spellCheck = spellCheck;
		init();
	}

	public CmsTextField(String text)
	{
		super(text);
		init();
	}

	public CmsTextField(Document doc)
	{
		this(doc, false);
	}

	public CmsTextField(Document doc, boolean spellCheck)
	{
		// Starts with empty text and 10 columns; for a DoubleDocument, the text is then replaced
		// with the document's minimum value.
		super(doc, "", 10);
		this.spellCheck = spellCheck;
		init();

		if (doc != null && doc instanceof DoubleDocument)
		{
			setText(String.valueOf(((DoubleDocument)doc).getMinValue()));
			setHorizontalAlignment(JTextField.RIGHT);
		}
	}

	public void setText(String t)
	{
		Document doc = this.getDocument();
		String textToSet = t;

		if (doc instanceof DoubleDocument)
		{
			textToSet = ((DoubleDocument)doc).formatValue(t);
		}

		super.setText(textToSet);
	}

  protected void removeFocusListener() {
		removeFocusListener(focusListener);
	}

	/**
	 * Only the most recently added listener is kept in focusListener, so removeFocusListener()
	 * detaches that one alone.
	 */
	protected void addFocusListener() {
		focusListener = new FocusAdapter() {
			public void focusGained(FocusEvent evt)
			{
				// Selecting all the text on focus lets typing replace the whole value.
				selectAll();
			}

			public void focusLost(FocusEvent evt)
			{
				CmsTextField tf = (CmsTextField)evt.getSource();
				Document doc = tf.getDocument();
				if  (doc != null && doc instanceof DoubleDocument) {
					DoubleDocument d = (DoubleDocument)doc;
					if (!d.isValid()) {
						// This value also passes through the formatValue step in setText.
						setText("" + d.getMinValue());
					} else {
						setText(d.formatValue(tf.getText()));
					}
				}
			}
		};
		addFocusListener(focusListener);
	}

	private void init()
	{
		this.setName("CmsTextField");
		if (spellCheck)
		{
			// The checker exists only when spell checking was requested at construction; the
			// String constructor leaves it off.
			this.spellchecker = new SpellChecker(SpellCheckUtility.getInstance());
		}
		addFocusListener();
	}

	public boolean isDataValid()
	{
		Document doc = this.getDocument();
		if  (doc != null && doc instanceof DoubleDocument)
			return ((DoubleDocument)doc).isValid();
		return true;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getId()
	{
		return this.id;
	}

	public void paint(Graphics g)
	{
		super.paint(g);
		if (spellCheck)
		{
			StringWordTokenizer tok = new StringWordTokenizer(getText());
			while (tok.hasMoreWords())
			{
				String word = tok.nextWord();
				int wordIndex = tok.getCurrentWordPosition();
				// Words made only of digits are never checked.
				if (!Pattern.matches("^\\d*$", word))
				{
					if (!spellchecker.isCorrect(word))
					{
						FontMetrics fm = this.getFontMetrics(this.getFont());
						// The word's x offset is 2 pixels plus the width of the text before it,
						// and the underline sits one font height down.
						int x = 2+fm.stringWidth(this.getText().substring(0, wordIndex));
						int y = 0+fm.getHeight();
						int wordWidth = fm.stringWidth(word);
						int xx = x + wordWidth;
						int yy = y+1;

						// draw a zigzag underline beneath the misspelled word
						if (xx > x)
						{
							for (; x < xx; x++)
							{
								g.setColor(CmsUIDefaults.getColorRed());
								// Each one-pixel step draws a diagonal and then swaps y and yy, so
								// the line alternates down and up. Starting from x = 10 and y =
								// 14, it draws to (11, 15), then from (11, 15) to (12, 14), and so
								// on to the word's end.
								g.drawLine(x, y, x + 1, yy);
								int ty = y;
								y = yy;
								yy = ty;
							}
						}
					}
				}
			}
		}
	}

	public static void main(String[] args)
	{
	}

	/** inherited methods */
	public void setLife(int life)
	{
		setLife(UIPrefs.getCursor(life), life);
	}

	public void setLife(Cursor c, int life)
	{
		// Only Life.ALIVE makes the field both enabled and editable; any other value disables it,
		// and isAlive reports the enabled state.
		setEnabled(life == Life.ALIVE);
		setEditable(life == Life.ALIVE);
		setCursor(c);
	}

	public boolean isAlive()
	{
		return isEnabled();
	}

	public String getFocusOwner() {
		return focusOwner;
	}

	public void setFocusOwner(String focusOwner) {
		this.focusOwner = focusOwner;
	}

    /**
     * @see Preferenceable#getUIPreferences()
     */
    public UIPreferences getUIPreferences() {
    	return textFieldPreferences;
    }

}
