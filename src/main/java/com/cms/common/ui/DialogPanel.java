package com.cms.common.ui;

import com.cms.common.ui.component.CmsPanel;
import com.jgoodies.forms.factories.Borders;

import java.awt.BorderLayout;

import javax.swing.JComponent;

/**
 * The panel of a dialog: the header text on top, the content in the middle and the button bar at the bottom.
 */
public class DialogPanel extends CmsPanel
{
	private final HeaderPanel header = new HeaderPanel();

	public DialogPanel()
	{
		super(new BorderLayout(0, 6));
		setName("DialogPanel");
		setBorder(Borders.DIALOG_BORDER);
		// The header stays hidden until setText gets non-null text. Passing null hides it again,
		// so a dialog without a title shows no empty strip.
		header.setVisible(false);
		add(header, BorderLayout.NORTH);
	}

	public void setText(String text)
	{
		header.setText(text);
		header.setVisible(text != null);
	}

	public void setContentArea(JComponent content)
	{
		// BorderLayout holds one component per region, so a later call replaces the earlier
		// content rather than stacking it.
		add(content, BorderLayout.CENTER);
		revalidate();
	}

	public void setButtonBar(ButtonBar bar)
	{
		add(bar, BorderLayout.SOUTH);
		revalidate();
	}
}
