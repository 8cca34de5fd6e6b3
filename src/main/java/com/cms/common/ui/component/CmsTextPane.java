/*
 * A JTextPane that carries a string id and a settable spell-check flag, and has an append method
 * that adds text at the end of the document.
 */
package com.cms.common.ui.component;

import com.swabunga.spell.engine.SpellDictionary;
import com.swabunga.spell.swing.JTextComponentSpellChecker;

import java.awt.Graphics;

import javax.swing.JTextPane;

public class CmsTextPane extends JTextPane implements CmsId
{
	private String id;

	private boolean spellCheck = false;

	private JTextComponentSpellChecker sc = null;
	private SpellDictionary dictionary;

	public CmsTextPane()
	{
		this(false);
		init();
	}

	public CmsTextPane(boolean spellcheck)
	{
		super();
		this.spellCheck = spellcheck;
		init();
	}

	/**
	 * appends text to the end of this text pane
	 */
	public void append(String s)
	{
		// Moving the caret to the end also clears any selection, so replaceSelection inserts s
		// there instead of replacing selected text.
		setCaretPosition(this.getText().length());
		replaceSelection(s);
	}

	public void paint(Graphics g)
	{
		super.paint(g);

	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public void setSpellCheck(boolean spellCheck)
	{
		this.spellCheck = spellCheck;
	}

	public boolean getSpellCheck()
	{
		return spellCheck;
	}

  protected void init() {
		setName("CmsTextPane");
	}
}
