package com.cms.common.ui;

import com.cms.common.ui.component.CmsPanel;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

/**
 * The row of buttons under a {@link ProviderInquiryPanel}, one per card; a click shows that card.
 */
public class CardButtonBar extends CmsPanel
{
	private final ProviderInquiryPanel inquiryPanel;
	private String currentName;

	public CardButtonBar(ProviderInquiryPanel inquiryPanel)
	{
		super(new FlowLayout(FlowLayout.LEFT));
		setName("CardButtonBar");
		setBackground(CmsUIDefaults.getCardButtonBgColour());
		this.inquiryPanel = inquiryPanel;
	}

	/**
	 * Adds the button of the card <code>name</code> at <code>index</code>; it becomes the current one, as the card
	 * added is shown.
	 */
	public void addButton(final String name, int index)
	{
		// Every child must be a JToggleButton with a name, because setCurrent casts each one and
		// getButtonIndex compares names.
		JToggleButton button = new JToggleButton(name);
		button.setName(name);
		button.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				setCurrent(name);
				inquiryPanel.showCard(name);
			}
		});
		add(button, index);
		setCurrent(name);
		revalidate();
	}

	/**
	 * Removes the button of the card <code>name</code>.
	 * 
	 * @return the name of the card to show next: the current one, or the one before the removed card when that was current,
	 *         null when no card is left
	 */
	public String removeButton(String name)
	{
		int index = getButtonIndex(name);
		if (index == -1)
		{
			// An unknown name removes nothing and leaves the current card as it is.
			return currentName;
		}
		remove(index);
		if (name.equals(currentName))
		{
			// When the current card is removed, the one before it becomes current. From [A, B, C,
			// D] with C current, removing C makes B current. Removing the card at index 0 makes
			// the new first card current. If no card is left, the current name becomes null.
			setCurrent(getComponentCount() > 0 ? getComponent(Math.max(0, index - 1)).getName() : null);
		}
		revalidate();
		repaint();
		return currentName;
	}

	public int getButtonIndex(String name)
	{
		Component[] buttons = getComponents();
		for (int i = 0; i < buttons.length; i++)
		{
			if (buttons[i].getName().equals(name))
			{
				return i;
			}
		}
		return -1;
	}

	public boolean buttonExists(String name)
	{
		return getButtonIndex(name) != -1;
	}

	/** @return the index of the card shown, -1 when there is none */
	public int getCurrentIndex()
	{
		return getButtonIndex(currentName);
	}

	private void setCurrent(String name)
	{
		// A null name deselects every button, and getCurrentIndex then returns -1.
		currentName = name;
		for (Component button : getComponents())
		{
			((JToggleButton) button).setSelected(button.getName().equals(name));
		}
	}
}
