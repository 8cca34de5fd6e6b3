/*
 * Screen with a fixed title and changeable header text that owns a ProviderInquiryPanel and
 * forwards its card operations to it. Header text changes go to registered
 * HeaderTextChangeListener objects, which include the inquiry panel, since its constructor
 * registers with this screen.
 */
package com.cms.common.ui;

import javax.swing.JComponent;

public class PluginScreenWithInquiries
		extends PluginScreen
		implements CmsContentPane
{

	protected ProviderInquiryPanel providerInquiryPanel;
	protected String title;
	protected String headerText;
	protected ButtonBar buttonBar;

	public PluginScreenWithInquiries(String title)
	{
		this.title = title;
		headerText = title; // headerText starts out equal to title
		// Passing this lets the inquiry panel register for header changes and read the header text
		// and button bar when its first card is shown.
		providerInquiryPanel = new ProviderInquiryPanel(this);
	}

	public void setHeaderText(String newText)
	{
		// Listeners get old and new text before the field changes, so getHeaderText inside a
		// listener still returns the old text.
		HeaderTextChangeListener[] headerTextChangedListener = listenerList.getListeners(HeaderTextChangeListener.class);
		for (int i = 0; i < headerTextChangedListener.length; i++)
		{
			headerTextChangedListener[i].headerTextChanged(headerText, newText);
		}
		headerText = newText;
	}

	public String getHeaderText()
	{
		return headerText;
	}

	public ProviderInquiryPanel getProviderInquiryPanel()
	{
		return providerInquiryPanel;
	}

	public boolean cardExists(String inquiryName)
	{
		return providerInquiryPanel.cardExists(inquiryName);
	}

	public void showCardExistsMessage(String inquiryName)
	{
		providerInquiryPanel.showCardExistsMessage(inquiryName);
	}

	public void addCard(String inquiryName, JComponent panel)
	{
		providerInquiryPanel.addCard(inquiryName, panel);
	}

	public void removeAllCards()
	{
		providerInquiryPanel.removeAllCards();
	}

	public void removeCard(String inquiryName, JComponent panel)
	{
		providerInquiryPanel.removeCard(inquiryName, panel);
	}

	public JComponent getCard(String inquiryName)
	{
		return providerInquiryPanel.getCard(inquiryName);
	}

	public String getTitle()
	{
		return title;
	}

	public void addHeaderTextChangeListener(HeaderTextChangeListener l)
	{
		listenerList.add(HeaderTextChangeListener.class, l);
	}

	public void removeHeaderTextChangeListener(HeaderTextChangeListener l)
	{
		listenerList.remove(HeaderTextChangeListener.class, l);
	}


	/**
	 * The inquiry panel reads this bar whenever its first card is shown, so it should be set
	 * before that for it to appear in the header.
	 */
	public void setButtonBar(ButtonBar bbar)
	{
		this.buttonBar = bbar;
	}

	public ButtonBar getButtonBar()
	{
		return buttonBar;
	}
}
