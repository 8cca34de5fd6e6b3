package com.cms.common.ui;

import com.jgoodies.forms.factories.ButtonBarFactory;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * A bar of equally sized buttons, laid out by {@link #build()} with the alignment given to the constructor.
 */
public class ButtonBar extends JPanel
{
	private static final int LEFT = 0;
	private static final int CENTER = 1;

	private final int alignment;
	private final ArrayList<JButton> buttons = new ArrayList<JButton>();

	/**
	 * @param alignment 0 aligns the buttons left, 1 centres them, 2 aligns them right
	 */
	public ButtonBar(int alignment)
	{
		super(new BorderLayout());
		setName("ButtonBar");
		this.alignment = alignment;
	}

	public void addButton(JButton button)
	{
		buttons.add(button);
	}

	public JButton[] getButtons()
	{
		return buttons.toArray(new JButton[buttons.size()]);
	}

	/**
	 * Lays out the buttons added so far.
	 */
	public void build()
	{
		JButton[] b = getButtons();
		// Any alignment other than 0 or 1 gives a right-aligned bar.
		JPanel bar = alignment == LEFT ? ButtonBarFactory.buildLeftAlignedBar(b)
				: alignment == CENTER ? ButtonBarFactory.buildCenteredBar(b) : ButtonBarFactory.buildRightAlignedBar(b);
		bar.setOpaque(false);
		// build may be called again. The old bar is removed so buttons added later show up and no
		// second bar is left behind.
		removeAll();
		add(bar, BorderLayout.CENTER);
		revalidate();
	}
}
