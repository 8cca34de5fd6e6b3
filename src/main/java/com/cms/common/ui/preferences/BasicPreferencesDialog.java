/*
 * Builds a modal preferences dialog. A vertical toolbar of toggle buttons on the left picks which
 * added PreferencesBasePanel fills the centre, and an OK/Cancel/Apply bar sits below it. Pages are
 * registered through addPreferencesPanel, and the first one added is selected and shown at once.
 * Apply calls store on every page in add order, Cancel and Escape call cancel on every page, and
 * OK applies and then hides the dialog.
 */
package com.cms.common.ui.preferences;

import com.cms.common.ui.ButtonBar;
import com.cms.common.ui.DialogPanel;
import com.cms.common.ui.component.CmsButton;
import com.cms.common.ui.component.CmsDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.prefs.BackingStoreException;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Modal preferences dialog with a vertical button bar on the left for
 * selecting one of the added preference panels.
 */
public class BasicPreferencesDialog extends CmsDialog
{
	private static final Dimension MINIMUM_SIZE = new Dimension(610,500);
	static Logger logger = LogManager.getLogger(BasicPreferencesDialog.class);
	private ButtonGroup buttonGroup;
	/**
	 * Page now in the centre of placeholder; null until the first page is shown, and show removes
	 * it before adding the next one.
	 */
	private PreferencesBasePanel currentComponent;
	private ButtonBar buttonBar;
	private JPanel placeholder;
	/**
	 * Every page passed to addPreferencesPanel, in add order; Apply and Cancel walk this list, so
	 * a page is stored or reverted even if it was never shown.
	 */
	private ArrayList<PreferencesBasePanel> preferencePanels;
	private DialogPanel mainPanel;
	private ResourceBundle uiText = null;
	
	private JToolBar jToolBar;
	
	public BasicPreferencesDialog(JFrame parent)
	{
		// The bundle is loaded before the title is set and before init, since both read labels
		// from it.
		uiText = ResourceBundle.getBundle("com.cms.common.ui.CommonUIText");
		this.setTitle(uiText.getString("Preferences.preferencesLabel"));
		mainPanel = new DialogPanel();
		this.setModal(true);
		init();
	}

	private void init()
	{
		preferencePanels = new ArrayList<PreferencesBasePanel>();		
		this.setLayout(new BorderLayout());		
		
		// After the normal painting, the whole toolbar is filled with the UIPrefs background
		// colour, so that colour covers whatever the look and feel drew.
		jToolBar = new JToolBar(JToolBar.VERTICAL)
		{
				protected void paintComponent(Graphics g)
				{
						super.paintComponent(g);
						g.setColor(UIPrefs.getBackgroundColor());
						g.fillRect(0,0,getWidth(),getHeight());
				}
		};

		jToolBar.putClientProperty("style", "whitePanelStyle");
		jToolBar.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		buttonGroup = new ButtonGroup();

		placeholder = new JPanel();
		placeholder.setLayout(new BorderLayout());
		placeholder.add(jToolBar, BorderLayout.WEST);

		// initButtons creates buttonBar, so it must run before setButtonBar below, or that call
		// would receive null.
		initButtons();

		mainPanel.setContentArea(placeholder);
		mainPanel.setButtonBar(buttonBar);
		this.getContentPane().add(mainPanel, BorderLayout.CENTER);	
		
		jToolBar.setForeground((Color) UIManager.get("BasicPreferencesDialog.jButtonBar.foreground"));
	}

	private void initButtons()
	{
		buttonBar = new ButtonBar(2);
		CmsButton btnOK = new CmsButton("OK");
		CmsButton btnCancel = new CmsButton(this.uiText.getString("Preferences.cancelLabel"));
		CmsButton btnApply = new CmsButton(this.uiText.getString("Preferences.applyLabel"));

		buttonBar.addButton(btnOK);
		buttonBar.addButton(btnCancel);
		buttonBar.addButton(btnApply);
		buttonBar.build();
		
		btnOK.addActionListener(new ActionListener()
		{
			
			public void actionPerformed(ActionEvent e)
			{				
				btnOk_actionPerformed();
			}
			
		});
		
		btnCancel.addActionListener(new ActionListener()
		{
			
			public void actionPerformed(ActionEvent e)
			{				
				btnCancel_actionPerformed();
			}
			
		});
		
		btnApply.addActionListener(new ActionListener()
		{
			
			public void actionPerformed(ActionEvent e)
			{				
				btnApply_actionPerformed();
			}
			
		});
	}

	/**
	 * Gives every button in the toolbar the widest button's preferred width and caps its maximum
	 * width there; struts are not buttons and are skipped. Example: buttons 80 and 96 pixels wide
	 * both become 96, and the toolbar is set to 110 (96 + 14).
	 */
	private void normalizeButtonWidths(JToolBar jToolBar)
	{
		int width = 0;
		Component[] comps = jToolBar.getComponents();

		for (int i = 0; i < comps.length; i++)
		{
			if (comps[i] instanceof AbstractButton)
			{
				width = Math.max(width, comps[i].getPreferredSize().width);
			}
		}

		for (int i = 0; i < comps.length; i++)
		{
			if (comps[i] instanceof AbstractButton)
			{
				Dimension size = comps[i].getPreferredSize();
				comps[i].setPreferredSize(new Dimension(width, size.height));
				comps[i].setMaximumSize(new Dimension(width, size.height));
			}
		}

		jToolBar.setPreferredSize(new Dimension(width + 14, jToolBar.getPreferredSize().height));
		jToolBar.revalidate();
		jToolBar.repaint();
	}

	public void addPreferencesPanel(Icon icon, final PreferencesBasePanel panel)
	{
		this.preferencePanels.add(panel);
		AbstractAction action = new AbstractAction(panel.getTitle(), icon)
		{
			public void actionPerformed(ActionEvent e)
			{
				show(panel);
			}						
		};

		JToggleButton btn = new JToggleButton(action);
		btn.setHorizontalTextPosition(SwingConstants.CENTER);
		btn.setVerticalTextPosition(SwingConstants.BOTTOM);
		btn.setBackground(UIPrefs.getBackgroundColor());
		btn.setForeground(Color.BLACK);

		// The first button gets a 6-pixel gap from the top, and each later one gets a 2-pixel gap
		// from the button above it.
		if (jToolBar.getComponentCount() > 0)
		{
			jToolBar.add(Box.createVerticalStrut(2));
		}
		else
		{
			jToolBar.add(Box.createVerticalStrut(6));
		}

		jToolBar.add(btn);
		buttonGroup.add(btn);

		normalizeButtonWidths(jToolBar);

		// The group has no selection only while this is its first button, so the first page added
		// becomes the one shown.
		if (buttonGroup.getSelection() == null)
		{
			btn.setSelected(true);
			this.show(panel);
		}
	}

	/**
	 * Swaps the page in the BorderLayout centre; revalidate lets the new child be laid out before
	 * the repaint.
	 */
	private void show(PreferencesBasePanel panel)
	{
		if (currentComponent != null)
		{
			placeholder.remove(currentComponent);
		}

		placeholder.add(BorderLayout.CENTER, panel);
		currentComponent = panel;
		placeholder.revalidate();
		this.repaint();
	}
	
	private void btnOk_actionPerformed()
	{
		btnApply_actionPerformed();
		this.setVisible(false);
	}
	
	private void btnCancel_actionPerformed()
	{
		for (int i = 0; i < preferencePanels.size(); i++)
		{
			preferencePanels.get(i).cancel();
		}
		this.setVisible(false);
	}
	
	/**
	 * A BackingStoreException from one page ends the loop, so pages later in the list are not
	 * stored on that Apply.
	 */
	private void btnApply_actionPerformed()
	{
		try
		{
			for (int i = 0; i < preferencePanels.size(); i++)
			{
				preferencePanels.get(i).store();
			}
		}
		catch (BackingStoreException e)
		{
			e.printStackTrace();
		}
	}
	
	public void pack()
	{
		super.pack();
		
		// make sure window is large enough
		if (this.getSize().getHeight() < MINIMUM_SIZE.height || this.getSize().getWidth() < MINIMUM_SIZE.width)
		{
			// Reached when either dimension falls short, and the whole size is replaced: a packed
			// 700 x 450 becomes 610 x 500.
			this.setSize(MINIMUM_SIZE);
		}
	}

	/**
	 * Escape takes the Cancel path, so every page reverts and the dialog hides.
	 */
	protected void escapeAction()
	{
		btnCancel_actionPerformed();
	}
}
