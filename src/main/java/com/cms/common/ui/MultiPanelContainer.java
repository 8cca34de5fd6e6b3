/*
 * Stacks titled sections vertically by nesting vertical split panes. The first pane fills
 * viewPanel, and each later one replaces the bottom of the previous pane, so each header sits in
 * the top half of its own pane. One shared blank label fills the bottom of the newest pane, and
 * listeners keep each divider just under its header.
 */
package com.cms.common.ui;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

public class MultiPanelContainer
		extends JPanel
{

	private JPanel viewPanel;
	static Insets insets = new Insets(1, 0, 1, 0);
	private boolean isEmpty = true;
	private JSplitPane parentSplitPane = null;
	/**
	 * A component has one parent, so giving the label to a new pane takes it out of the previous
	 * one, whose bottom then receives the new pane.
	 */
	private JLabel placeHolder = new JLabel(" ");

	public MultiPanelContainer()
	{
		init();
	}

	private void init()
	{
		viewPanel = new JPanel();
		viewPanel.setLayout(new GridBagLayout());

		this.setLayout(new GridBagLayout());
		this.add(viewPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.BOTH, insets, 0, 0));
	}

	/**
	 * Adds the section expanded.
	 */
	public void addContent(String title, JPanel content, boolean collapsable)
	{
		addContent(title, content, true, collapsable);
	}

	public void addContent(String title, JPanel content, boolean expanded, boolean collapsable)
	{
		final MPCHeaderPanel headerPanel = new MPCHeaderPanel(title, content, expanded, collapsable);

		JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

		// Grows viewPanel's preferred height by one header plus the pane's insets and divider,
		// once per added section.
		viewPanel.setPreferredSize(new Dimension(viewPanel.getPreferredSize().width, viewPanel.getPreferredSize().height + headerPanel.getPreferredSize().height + splitPane.getInsets().top + splitPane.getInsets().bottom + splitPane.getDividerSize()));
		splitPane.setContinuousLayout(true);
		splitPane.setTopComponent(headerPanel);
		splitPane.setBottomComponent(placeHolder);

		// While a section's content is hidden, any divider move is snapped back to the header's
		// preferred height.
		splitPane.addPropertyChangeListener(JSplitPane.DIVIDER_LOCATION_PROPERTY, new PropertyChangeListener()
		{
			public void propertyChange(PropertyChangeEvent evt)
			{
				JSplitPane splitPane = (JSplitPane) evt.getSource();
				MPCHeaderPanel headerPanel = (MPCHeaderPanel) splitPane.getTopComponent();
				if (!headerPanel.isContentVisible())
				{
					splitPane.setDividerLocation(headerPanel.getPreferredSize().height);
				}
			}
		});

		// Every resize resets the divider to the header's preferred height, whether or not the
		// content is showing.
		splitPane.addComponentListener(new ComponentAdapter()
		{
			public void componentResized(ComponentEvent e)
			{
				Object source = e.getSource();
				if (source instanceof JSplitPane)
				{
					JSplitPane sp = (JSplitPane) source;
					sp.setDividerLocation(sp.getTopComponent().getPreferredSize().height);
				}
			}
		});

		// isEmpty and parentSplitPane carry the chain between calls; the new pane becomes the
		// parent for the next section.
		if (isEmpty)
		{
			viewPanel.add(splitPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.BOTH, insets, 0, 0));
			isEmpty = false;
		}
		else
		{
			parentSplitPane.setBottomComponent(splitPane);
		}
		parentSplitPane = splitPane;
		if (expanded == false)
		{
			headerPanel.setContentShowing(expanded);
		}
	}
}
