package com.cms.common.ui;

import com.cms.common.ui.component.CmsPanel;
import com.cms.common.ui.component.CmsScrollPane;
import com.cms.common.ui.preferences.UIPrefs;
import com.vlsolutions.swing.docking.DockableState;
import com.vlsolutions.swing.docking.DockingDesktop;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JSplitPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicSplitPaneDivider;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This is the main class for all plugins. All plugins begin as
 * a provider panel.  You can use a provider panel to add
 * inquiry view windows and multiple views within a window.
 * To switch views in the window, the window must have a
 * 'classic' style interface where you add a sidebar.
 *
 * ie:   providerPanel.setContentPane(new HomePanel(), null);
 *   or: providerPanel.setContentPane(new MainPanel(), new HomePanel());
 *   or: providerPanel.setContentPane(new ApplicationScreen());
 */
public class ProviderPanel extends CmsPanel implements Life
{
	//~ Static fields/initializers =================================================================
	static Logger logger = LogManager.getLogger(ProviderPanel.class);

	//~ Instance fields ============================================================================
	
	private JSplitPane splitPane;
	protected CmsScrollPane scrollPane;
	protected HeaderPanelWithButtonBar header;
	protected JComponent content = null;
	private JComponent sideBar = null;

	private int buttonBarPosition = 1;
	
	public static final int BUTTON_BAR_HEADER = 0;
	public static final int BUTTON_BAR_FOOTER = 1;	
	
	private JComponent footer = null;
	
	protected CmsPanel mainPanel;
	
	private String mainPanelStyleName = "ProviderPanel.mainPanel";
	private String splitPaneStyleName = "ProviderPanel.splitPane";

	//~ Static initializers ========================================================================
	private static final GridBagConstraints HEADER_PANEL_CONSTRAINTS =
		new GridBagConstraints(0, 0, 1, 1, 1d, 0d, GridBagConstraints.NORTH,
		                       GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
	private static final GridBagConstraints CONTENT_PANEL_CONSTRAINTS =
		new GridBagConstraints(0, 1, 1, 1, 1d, 1d, GridBagConstraints.CENTER,
		                       GridBagConstraints.BOTH, new Insets(20, 20, 20, 20), 0, 0);	
	private static final GridBagConstraints INQUIRY_CONTENT_PANEL_CONSTRAINTS =
			new GridBagConstraints(0, 1, 1, 1, 1d, 1d, GridBagConstraints.CENTER,
				                       GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);		
	
	private static final GridBagConstraints BUTTON_BAR_CONSTRAINTS =
		new GridBagConstraints(0, 2, 1, 1, 1d, 0d, GridBagConstraints.CENTER,
		                       GridBagConstraints.BOTH, new Insets(0, 15, 15, 15), 0, 0);
	
	private boolean useScrollPane = true;

	//~ Methods ====================================================================================

	public boolean isUseScrollPane()
	{
		return useScrollPane;
	}

	public void setUseScrollPane(boolean useScrollPane)
	{
		this.useScrollPane = useScrollPane;
	}

	public void hold()
	{
	}

	public void restart()
	{
	}
	
	public ProviderPanel(int bbPosition)
	{
		this();
		buttonBarPosition = bbPosition;
	}

	/**
	 * Creates new ProviderPanel.
	 */
	public ProviderPanel()
	{
		setLayout(new BorderLayout());

		mainPanel =
		  new CmsPanel()
		  {
		  	  public void setLife(Cursor cursor, int life)
		  	  {
				Component [] comps = Util.getChildrenRecursive(this);

				for(int i=0; i<comps.length; ++i)
				{
					Component comp = comps[i];

					if(comp instanceof Life)
					{
						((Life)comp).setLife(cursor, life);
					}
					else if(comp instanceof JViewport)
					{
						comp.setCursor(cursor);
					}
				}
		  	  }
		  };

		mainPanel.setLayout(new GridBagLayout());

		splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);

		scrollPane = new CmsScrollPane();
		scrollPane.setName("ProviderPanel.scrollPane");
		scrollPane.getVerticalScrollBar().setUnitIncrement(25);
        scrollPane.getVerticalScrollBar().setFocusable(false);
        scrollPane.getHorizontalScrollBar().setFocusable(false);
		splitPane.setRightComponent(scrollPane);

		header = new HeaderPanelWithButtonBar();
		header.setFocusable(false);
		add(mainPanel, BorderLayout.CENTER);

		setName("ProviderPanel");
	}

	/**
	 * add panel to contentPanel
	 *
	 * @param aContent -
	 */
	public void setContentPane(JComponent aContent)
	{
		setContentPane(aContent, null);
	}

	public void setContentPane(JComponent aContent, JComponent aSideBar)
	{
		if(content != null)
		{
			ProviderInquiryPanel ipnlProviderInquiryPanel = getProviderInquiryPanel(content);
			
			if (ipnlProviderInquiryPanel != null)
			{
				freeMainPanel(content);
				ipnlProviderInquiryPanel.removeHeader();
				remove(ipnlProviderInquiryPanel);
		        remove(ipnlProviderInquiryPanel.getCardButtonBar());				
			}
			else
			{
				remove(mainPanel);
			}
		}
		else
		{
			remove(mainPanel);			
		}
		
		mainPanel.remove(splitPane);
		mainPanel.remove(scrollPane);
		mainPanel.remove(header);

		if(sideBar != null) splitPane.remove(sideBar);

		if(content != null) 
		{
			mainPanel.remove(content);
			scrollPane.setViewportView(null);
		}

	    this.content = aContent;
	    this.sideBar = aSideBar;

		if(useScrollPane)
		{
			scrollPane.setViewportView(this.content);
		}

		ProviderInquiryPanel ipnlProviderInquiryPanel = getProviderInquiryPanel(content);
	    
	    /* 
	     * The only way to distinguish a Provider Panel with in inquiry pane from
	     * a provider panel without one is by checking if it's content is a 
	     * PluginScreenWithInquiries object.
	     * Normally, display the main view
	     * in a scrollpane. Otherwise display main body in a scrollpane alongside a panel.
	    */
	    GridBagConstraints gbcContentPanel = CONTENT_PANEL_CONSTRAINTS;
	    
	    if (ipnlProviderInquiryPanel != null)
	    {
	    	gbcContentPanel = INQUIRY_CONTENT_PANEL_CONSTRAINTS;
	    }
	    
	    if(sideBar == null)
	    {
	    	if(useScrollPane)
	    	{
	    		mainPanel.add(scrollPane, gbcContentPanel);
	    	}
	    	else
	    	{
	    		mainPanel.add(content, gbcContentPanel);
	    	}
	    }
	    else
	    {
	    	splitPane.setLeftComponent(sideBar);
	    	if(useScrollPane)
	    	{
				splitPane.setRightComponent(scrollPane);
	    	}
	    	else
	    	{
	    		splitPane.setRightComponent(content);
	    	}
	    	mainPanel.add(splitPane, gbcContentPanel);
	    }

	    if (ipnlProviderInquiryPanel != null)
	    {
	    	String viewTitle = getViewTitle(content);
	    	ipnlProviderInquiryPanel.setHeader(header);
	    	// the first card is appended, later ones are inserted at index 0
	    	if(ipnlProviderInquiryPanel.getCardCount() == 0)
	    	{
	    		ipnlProviderInquiryPanel.addCard(viewTitle, mainPanel);
	    	}
	    	else
	    	{
	    		ipnlProviderInquiryPanel.addCard(viewTitle, mainPanel, 0);
	    	}
			add(ipnlProviderInquiryPanel, BorderLayout.CENTER);
		    add(ipnlProviderInquiryPanel.getCardButtonBar(), BorderLayout.SOUTH);
	    }
	    else
	    {
			mainPanel.setName(mainPanelStyleName);
			splitPane.setName(splitPaneStyleName);
			mainPanel.add(header, HEADER_PANEL_CONSTRAINTS);
	    	add(mainPanel, BorderLayout.CENTER);
	    }

		revalidate();
		repaint();
	}
	
	private PluginScreenWithInquiries getApplicationScreenWithInquiriesForDockingDesktop(DockingDesktop aipnlGuiDockingDesktop)
	{
		DockableState[] states = aipnlGuiDockingDesktop.getDockables();
		for (int xindex = 0; xindex < states.length; xindex++)
	    {
    		Component component = states[xindex].getDockable().getComponent();
    		if (component instanceof PluginScreenWithInquiries)
    		{
    			return ((PluginScreenWithInquiries) component);
    		}
	    }
		return null;
	}
	/**
	 * @param aContent
	 * @return ProviderInquiryPanel which will hold views and inquiry panel OR null
	 */
	protected ProviderInquiryPanel getProviderInquiryPanel(JComponent aContent)
	{
		if (aContent instanceof PluginScreenWithInquiries)
		{
			return ((PluginScreenWithInquiries) aContent).getProviderInquiryPanel();
		}
		else if(aContent instanceof DockingDesktop)
		{
			PluginScreenWithInquiries applicationScreenWithInquiries = getApplicationScreenWithInquiriesForDockingDesktop((DockingDesktop) aContent);
			if (applicationScreenWithInquiries != null)
			{
				return applicationScreenWithInquiries.getProviderInquiryPanel();
			}
		}
		return null;
	}
	
	private String getViewTitle(JComponent aipnlComponent)
	{
		if (aipnlComponent instanceof PluginScreenWithInquiries)
		{
			return ((PluginScreenWithInquiries) aipnlComponent).getTitle();		
		}
		else if(aipnlComponent instanceof DockingDesktop)
		{
			PluginScreenWithInquiries applicationScreenWithInquiries = getApplicationScreenWithInquiriesForDockingDesktop((DockingDesktop) aipnlComponent);
			if (applicationScreenWithInquiries != null)
			{
				return applicationScreenWithInquiries.getTitle();
			}
		}
		return null;
	}

	private void freeMainPanel(JComponent aipnlComponent)
	{
		if (aipnlComponent instanceof PluginScreenWithInquiries)
		{
			PluginScreenWithInquiries applicationScreenWithInquiries = (PluginScreenWithInquiries) aipnlComponent;
			applicationScreenWithInquiries.removeCard(applicationScreenWithInquiries.getTitle(), mainPanel);			
		}
	    else if(aipnlComponent instanceof DockingDesktop)
		{
			PluginScreenWithInquiries applicationScreenWithInquiries = getApplicationScreenWithInquiriesForDockingDesktop((DockingDesktop) aipnlComponent);
			if (applicationScreenWithInquiries != null)
			{
				applicationScreenWithInquiries.removeCard(applicationScreenWithInquiries.getTitle(), mainPanel);
			}
		}
	}

	public ViewDescriptor[] getViewDescriptors()
	{
		if(content instanceof PluginScreen)
		{
			return ((PluginScreen)content).getViewDescriptors();
		}
		return null;
	}	
	
	public void setButtonBar(JComponent bb)
	{
		if(buttonBarPosition == BUTTON_BAR_HEADER)
		{
			header.setButtonBar(bb);
		}
		else
		{
			if(this.footer != null) mainPanel.remove(this.footer);
			
			this.footer = bb;
			if(bb != null)
			{
				mainPanel.add(this.footer, BUTTON_BAR_CONSTRAINTS);
			}
			mainPanel.revalidate();
			mainPanel.repaint();
		}
	}
	
	public JComponent getButtonBar()
	{
		if(buttonBarPosition == BUTTON_BAR_HEADER)
			return header.getButtonBar();
		
		return footer;
	}

	public void setCursor(Cursor cursor)
	{
		Component [] comps = Util.getChildrenRecursive(this);
		
		for(int i=0; i<comps.length; ++i)
		{
			Component comp = comps[i];
			
			if(!(comp instanceof BasicSplitPaneDivider))
			{
				comp.setCursor(cursor);
			}
		}
	}

	public void setLife(int life)
	{
		final int lf = life;
		
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				ProviderPanel.this.setLife(UIPrefs.getCursor(lf), lf);
			}
		});
	}
	
	public void setLife(Cursor cursor, int life)
	{
		Component [] comps = Util.getChildrenRecursive(this);

		for(int i=0; i<comps.length; ++i)
		{
			Component comp = comps[i];

			if(comp instanceof Life)
			{
				((Life)comp).setLife(cursor, life);
			}
			else if(comp instanceof JViewport)
			{
				comp.setCursor(cursor);
			}
		}
	}

	public boolean isAlive()
	{
		boolean alive = false;

		Component [] comps = Util.getChildrenRecursive(this);

		for(int i = 0; i < comps.length; ++i)
		{
			Component comp = comps[i];

			if(comp instanceof Life)
			{
				alive = alive || ((Life)comp).isAlive();
			}

			if(alive) break;
		}

		return alive;
	}
	
	public HeaderPanel getHeader()
	{
		return header;
	}
	
	public JComponent getContent()
	{
		return content;
	}

	public void setNWText(String text)
	{
		header.setNEText(text);
	}

	public void setSubtitle(String text)
	{
		header.setSubtitle(text);
	}

	public void setMainPanelStyleName(String aMainPanelStyleName)
	{
		mainPanelStyleName = aMainPanelStyleName;
	}
	

}
