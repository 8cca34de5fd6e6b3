package com.cms.common.ui;

import com.cms.common.ui.component.CmsPanel;
import com.cms.common.ui.util.EDTRunner;

import java.awt.BorderLayout;

import javax.swing.JLabel;

/**
 * The header strip on top of a panel or dialog, showing its header text.
 */
public class HeaderPanel extends CmsPanel
{
	protected JLabel lblText;

	public HeaderPanel()
	{
		super(new BorderLayout());
		setName("HeaderPanel");
		lblText = new JLabel();
		lblText.setName("HeaderPanel.text");
		add(lblText, BorderLayout.CENTER);
	}

	/**
	 * The text is final because the anonymous EDTRunner reads it in action().
	 */
	public void setText(final String text)
	{
		new EDTRunner()
		{
			@Override
			public void action()
			{
				lblText.setText(text);
			}
		}.doAction();
	}
}
