/*
 * Shows one inquiry panel at a time through a CardLayout and keeps a CardButtonBar with one button
 * per card in the same order, so a name's button index is also its index in mainPanel. The first
 * card stands for the owning screen: when it shows, the header takes the screen's header text and
 * button bar. Any other card shows "<name> Inquiry" and its own button bar if it is a
 * CmsContentPane. The bar keeps a zero preferred size until a second card exists.
 */
package com.cms.common.ui;

import com.cms.common.ui.component.CmsPanel;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class ProviderInquiryPanel
		extends CmsPanel
		implements Life, HeaderTextChangeListener
{

	private static final Dimension HIDE_DIMENSION = new Dimension(0, 0);

	private CardButtonBar buttonBar;
	private CmsPanel mainPanel;
	private HeaderPanelWithButtonBar headerPanel;
	private JComponent view;
	private static final GridBagConstraints HEADER_PANEL_CONSTRAINTS =
		new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
		                       GridBagConstraints.NORTH,
		                       GridBagConstraints.HORIZONTAL,
		                       new Insets(0, 0, 0, 0), 0, 0);
	private static final GridBagConstraints CONTENT_PANEL_CONSTRAINTS =
		new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
		                       GridBagConstraints.CENTER,
		                       GridBagConstraints.BOTH,
		                       new Insets(20, 20, 20, 20), 0, 0);

	public ProviderInquiryPanel(PluginScreenWithInquiries pswi)
	{
		setName("ProviderInquiryPanel");
		// Header text and button bar for the first card are read from this owning screen.
		view = pswi;
		pswi.addHeaderTextChangeListener(this);
		buildPanel();
	}

	private void buildPanel()
	{
		setLayout(new GridBagLayout());
		mainPanel = new CmsPanel(new CardLayout());
		buttonBar = new CardButtonBar(this);
		// The bar is created here but not added to this panel; getCardButtonBar hands it out.
		buttonBar.setMinimumSize(HIDE_DIMENSION);
		buttonBar.setPreferredSize(HIDE_DIMENSION);
		add(mainPanel, CONTENT_PANEL_CONSTRAINTS);
	}

	public void headerTextChanged(String oldHeaderText, String newHeaderText)
	{
		// Only the first card shows the screen's header text, so a change is ignored while another
		// card shows or no header is set.
		if (!oldHeaderText.equals(newHeaderText))
		{
			if (buttonBar.getCurrentIndex() == 0)
			{ // precondition: should be on first tab
				if (headerPanel != null)
				{
					headerPanel.setText(newHeaderText);
				}
			}
		}
	}

	public void setHeader(HeaderPanelWithButtonBar hp)
	{
		headerPanel = hp;
		// Placed in row 0 above the cards; showCard and removeCard use the header without a null
		// check, so one must be set first.
		add(headerPanel, HEADER_PANEL_CONSTRAINTS);
	}

	public void removeHeader()
	{
		remove(headerPanel);
		headerPanel = null;
	}

	public int getCardCount()
	{
		return mainPanel.getComponentCount();
	}

	public void addCard(String inquiryName, JComponent panel)
	{
		addCard(inquiryName, panel, getCardCount());
	}

	public void showCardExistsMessage(String inquiryName)
	{
		JOptionPane.showMessageDialog(SwingUtilities.getAncestorOfClass(ProviderPanel.class, this),
		                              inquiryName + " inquiry is already running.",
		                              "Inquiry Management",
		                              JOptionPane.INFORMATION_MESSAGE);
	}

	public void addCard(String inquiryName, JComponent panel, int tabIndex)
	{
		// A duplicate name only shows the message dialog; nothing is added.
		if (cardExists(inquiryName))
		{
			// do not double-add inquiries... ever
			showCardExistsMessage(inquiryName);
			return;
		}

		// An index outside 0 to the card count is ignored: with two cards, 2 appends and 3 does
		// nothing. Button and panel go in at the same index to keep both lists aligned.
		if (tabIndex >= 0 && tabIndex <= getCardCount())
		{
			buttonBar.addButton(inquiryName, tabIndex);
			mainPanel.add(panel, inquiryName, tabIndex);
			mainPanel.revalidate();
			mainPanel.repaint();
			showCard(inquiryName);
			if (getCardCount() > 1)
			{
				// Null makes the bar report its computed size again, so it shows once a second
				// card exists.
				buttonBar.setPreferredSize(null);
			}
		}
	}

	public void removeAllCards()
	{
		mainPanel.removeAll();
		buttonBar.removeAll();
	}

	public void removeCard(String inquiryName, JComponent panel)
	{
		// The removed card's index is read before removal and the next card's index after it, so
		// each matches the list it was read from.
		int removedIndex = buttonBar.getButtonIndex(inquiryName);
		String toBeName = buttonBar.removeButton(inquiryName); // this returns the name of the panel to show
		int toBeNameIndex = buttonBar.getButtonIndex(toBeName);
		mainPanel.remove(panel);
		if (getComponentCount() > 0)
		{
			// CardLayout hides cards that are not showing, so the removed panel is made visible
			// again for later use.
			panel.setVisible(true);
		}

		if (mainPanel.getComponentCount() <= 1)
		{
			// hide the button bar when at most one card is left
			buttonBar.setPreferredSize(HIDE_DIMENSION);
		}
		mainPanel.revalidate();
		mainPanel.repaint();
		if (mainPanel.getComponentCount() > 1)
		{
			((CardLayout) mainPanel.getLayout()).show(mainPanel, toBeName);
		}
		// The header changes only when the removed card was not the first; if the next card is the
		// first one, the header goes back to the screen's own text and bar.
		if (removedIndex != 0)
		{// update the header for the card that is now shown
			if (toBeNameIndex == 0)
			{
				if (view instanceof PluginScreenWithInquiries)
				{
					headerPanel.setText(((PluginScreenWithInquiries) view).getHeaderText());
					headerPanel.setButtonBar(((PluginScreenWithInquiries) view).getButtonBar());
				}
			}
			else
			{
				headerPanel.setText(toBeName + " Inquiry");
				if (getCard(toBeName) instanceof CmsContentPane)
				{
					headerPanel.setButtonBar(((CmsContentPane) getCard(toBeName)).getButtonBar());
				}
			}
			headerPanel.revalidate();
			headerPanel.repaint();
		}
	}

	public JComponent getCard(String inquiryName)
	{
		int currentIndex = buttonBar.getButtonIndex(inquiryName);

		if (currentIndex != -1)
		{
			// Relies on button and card order matching; an unknown name gives -1 and so null.
			return (JComponent) mainPanel.getComponent(currentIndex);
		}
		else
		{
			return null;
		}
	}

	public boolean cardExists(String inquiryName)
	{
		return buttonBar.buttonExists(inquiryName);
	}


	public CmsPanel getCardButtonBar()
	{
		return buttonBar;
	}

	/**
	 * Shows the card, then updates the header by the first-card rule.
	 */
	void showCard(String inquiryName)
	{
		int currentIndex = buttonBar.getButtonIndex(inquiryName);
		((CardLayout) mainPanel.getLayout()).show(mainPanel, inquiryName);
		if (currentIndex == 0)
		{
			if (view instanceof PluginScreenWithInquiries)
			{
				headerPanel.setText(((PluginScreenWithInquiries) view).getHeaderText());
				headerPanel.setButtonBar(((PluginScreenWithInquiries) view).getButtonBar());
			}
		}
		else
		{
			headerPanel.setText(inquiryName + " Inquiry");
			if (getCard(inquiryName) instanceof CmsContentPane)
			{
				headerPanel.setButtonBar(((CmsContentPane) getCard(inquiryName)).getButtonBar());
			}
		}
		headerPanel.revalidate();
		headerPanel.repaint();
	}


}
