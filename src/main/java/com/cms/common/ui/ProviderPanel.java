/*
 * Hosts one content component inside a shared header and optional footer button bar, with an
 * optional sidebar and an optional scroll pane. setContentPane tears down the previous arrangement
 * and rebuilds it around the new content in the GridBag-laid mainPanel. When the content is, or is
 * a DockingDesktop holding, a PluginScreenWithInquiries, mainPanel is instead handed to that
 * screen's ProviderInquiryPanel as a card, and that panel takes over the header and this panel's
 * center and south areas. Cursor and Life state calls are fanned out to every descendant found by
 * Util.getChildrenRecursive.
 */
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
public class ProviderPanel extends CmsPanel implements Life {

   static Logger logger = LogManager.getLogger(ProviderPanel.class);

   private JSplitPane splitPane;
   protected CmsScrollPane scrollPane;
   protected HeaderPanelWithButtonBar header;
   /**
    * Component last passed to setContentPane, null before the first call; the next call uses it to
    * decide what to tear down.
    */
   protected JComponent content = null;
   private JComponent
      sideBar = null;
   /**
    * Read by setButtonBar and getButtonBar: BUTTON_BAR_HEADER routes the bar into the header, any
    * other value keeps it in mainPanel's bottom row.
    */
   private int buttonBarPosition = BUTTON_BAR_FOOTER;

   // Button bar positions
   public static final int BUTTON_BAR_HEADER = 0,
      BUTTON_BAR_FOOTER = 1;
   /**
    * Footer-mode button bar; setContentPane never removes it, so it stays in mainPanel across
    * content swaps.
    */
   private JComponent footer = null;
   /**
    * Inner GridBag panel with rows 0 header, 1 content, 2 footer, placed either in this panel's
    * center or as a card of an inquiry panel.
    */
   protected CmsPanel mainPanel;
   private String mainPanelStyleName = "ProviderPanel.mainPanel";
   private String splitPaneStyleName = "ProviderPanel.splitPane";

   /**
    * Header row takes no vertical weight; the content row takes all extra space with 20-pixel
    * insets, or none for inquiry screens; the button bar row has 15-pixel insets on left, right
    * and bottom.
    */
   private static final GridBagConstraints HEADER_PANEL_CONSTRAINTS = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
         GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0), CONTENT_PANEL_CONSTRAINTS = new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
         GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(20, 20, 20, 20), 0, 0), INQUIRY_CONTENT_PANEL_CONSTRAINTS = new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
         GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0), BUTTON_BAR_CONSTRAINTS = new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
         GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 15, 15, 15), 0, 0);

   /**
    * Read only inside setContentPane, so changing it affects the next call, not the current
    * layout.
    */
   private boolean useScrollPane = true;

   public boolean isUseScrollPane() {
      return useScrollPane;
   }

   public void setUseScrollPane(boolean useScrollPane) {
      this.useScrollPane = useScrollPane;
   }

   /**
    * Life callbacks with no effect here; subclasses may override them.
    */
   public void hold() {
   }

   public void restart() {
   }

   public ProviderPanel(int buttonBarPosition) {
      this();
      // Set after this() because the no-argument constructor does not take a position; the field
      // is only read later, by the button bar methods.
      this.buttonBarPosition = buttonBarPosition;
   }

   /**
    * Creates new ProviderPanel.
    */
   public ProviderPanel() {
      setLayout(new BorderLayout());
      // Gives mainPanel the same Life propagation as ProviderPanel.setLife, limited to mainPanel's
      // own descendants, so it still works when mainPanel sits as a card in an inquiry panel.
      mainPanel = new CmsPanel() {
         public void setLife(Cursor cursor, int life) {
            Component[] comps = Util.getChildrenRecursive(this);
            for (int i = 0; i < comps.length; ++i) {
               Component comp = comps[i];
               if (comp instanceof Life) {
                  ((Life) comp).setLife(cursor, life);
               } else if (comp instanceof JViewport) {
                  comp.setCursor(cursor);
               }
            }
         }
      };
      mainPanel.setLayout(new GridBagLayout());
      // Used only when a sidebar is given: sidebar on the left, scroll pane or content on the
      // right.
      splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
      scrollPane = new CmsScrollPane();
      scrollPane.setName("ProviderPanel.scrollPane");
      // Each scroll step moves 25 pixels instead of the default.
      scrollPane.getVerticalScrollBar().setUnitIncrement(25);
      // Scroll bars are kept out of keyboard focus traversal, like the header below.
      scrollPane.getVerticalScrollBar().setFocusable(false);
      scrollPane.getHorizontalScrollBar().setFocusable(false);
      splitPane.setRightComponent(scrollPane);
      header = new HeaderPanelWithButtonBar();
      header.setFocusable(false);
      add(mainPanel, BorderLayout.CENTER);
      setName("ProviderPanel");
   }

   /**
    * 
    * @param contentPane
    *            JComponent may be a regular component or can be: 
    *            a docking desktop in which any component can get docked into, or 
    *            a component which implements PluginScreenWithInquiries.
    */

   public void setContentPane(JComponent contentPane) {
      setContentPane(contentPane, null);
   }

   /**
    * 
    * @param contentPane
    *            JComponent may be a regular component or can be: 
    *            a docking desktop in which any component can get docked into, or 
    *            a component which implements PluginScreenWithInquiries.
    * @param sideBarPane
    *            JComponent can be null
    */

   public void setContentPane(JComponent contentPane, JComponent sideBarPane) {
      ProviderInquiryPanel providerInquiryPanel = null;
      // Undo the previous layout: with an inquiry panel, mainPanel is pulled out of its card list
      // and the panel and its card button bar are removed from this; otherwise mainPanel itself is
      // detached.
      if (content != null) {
         providerInquiryPanel = getProviderInquiryPanel(content);
         if (providerInquiryPanel != null) {
            freeMainPanel(content);
            providerInquiryPanel.removeHeader();
            remove(providerInquiryPanel);
            remove(providerInquiryPanel.getCardButtonBar());
         } else {
            remove(mainPanel);
         }
      } else
         remove(mainPanel);
      // Removing children that are not present is harmless, so these run whichever branch built
      // the last layout.
      mainPanel.remove(splitPane);
      mainPanel.remove(scrollPane);
      mainPanel.remove(header);
      if (sideBar != null)
         splitPane.remove(sideBar);
      // Old content may sit in the viewport or directly in mainPanel, so both places are cleared.
      if (content != null) {
         mainPanel.remove(content);
         scrollPane.setViewportView(null);
      }
      content = contentPane;
      sideBar = sideBarPane;
      // When the scroll pane is off, content is added directly below, not wrapped.
      if (useScrollPane) {
    	  scrollPane.setViewportView(content);
      }
      GridBagConstraints gbc;
      // Computed again for the new content; the previous lookup referred to the old content.
      providerInquiryPanel = getProviderInquiryPanel(content);
      if (providerInquiryPanel != null) {
         gbc = INQUIRY_CONTENT_PANEL_CONSTRAINTS;
      } else {
         gbc = CONTENT_PANEL_CONSTRAINTS;
      }
      // Without a sidebar the content (or its scroll pane) fills row 1; with one, the split pane
      // fills row 1 and holds both.
      if (sideBar == null) {
    	if (useScrollPane) {
    		mainPanel.add(scrollPane, gbc);
    	} else {
    		mainPanel.add(content, gbc);
    	}
      } else {
         splitPane.setLeftComponent(sideBar);
         if (useScrollPane) {
        	 splitPane.setRightComponent(scrollPane);
         } else {
        	 splitPane.setRightComponent(content);
         }
         mainPanel.add(splitPane, gbc);
      }
      // Inquiry screens draw their own header, so the header goes to the inquiry panel instead of
      // mainPanel's row 0.
      if (providerInquiryPanel != null) {
         String title = getViewTitle(content);
         providerInquiryPanel.setHeader(header);
         // If cards already exist, mainPanel is inserted at index 0 so it becomes the first card.
         if (providerInquiryPanel.getCardCount() == 0) {
            providerInquiryPanel.addCard(title, mainPanel);
         } else {
            providerInquiryPanel.addCard(title, mainPanel, 0);
         }
         add(providerInquiryPanel, BorderLayout.CENTER);
         add(providerInquiryPanel.getCardButtonBar(), BorderLayout.SOUTH);
      } else {
         // Style names are applied only on this path, so setMainPanelStyleName takes effect at the
         // next setContentPane.
         mainPanel.setName(mainPanelStyleName);
         splitPane.setName(splitPaneStyleName);
         mainPanel.add(header, HEADER_PANEL_CONSTRAINTS);
         add(mainPanel, BorderLayout.CENTER);
      }
      revalidate();
      repaint();
   }

   /**
    * Returns the first dockable, in getDockables order, whose component is a
    * PluginScreenWithInquiries, or null if none is.
    */
   private PluginScreenWithInquiries getApplicationScreenWithInquiriesForDockingDesktop(DockingDesktop dockingDesktop) {
      DockableState[] dockables = dockingDesktop.getDockables();
      for (int i = 0; i < dockables.length; i++) {
         Component c = dockables[i].getDockable().getComponent();
         if (c instanceof PluginScreenWithInquiries)
            return (PluginScreenWithInquiries) c;
      }
      return null;
   }

   /**
    * Null for null content, plain components, and desktops with no inquiry screen; setContentPane
    * treats null as the plain layout.
    */
   protected ProviderInquiryPanel getProviderInquiryPanel(JComponent screen) {
      if (screen instanceof PluginScreenWithInquiries) {
         return ((PluginScreenWithInquiries) screen).getProviderInquiryPanel();
      } else if (screen instanceof DockingDesktop) {
         PluginScreenWithInquiries applicationScreen = getApplicationScreenWithInquiriesForDockingDesktop((DockingDesktop) screen);
         if (applicationScreen != null)
            return applicationScreen.getProviderInquiryPanel();
      }
      return null;
   }

   /**
    * Title used as mainPanel's card name; resolved the same way as getProviderInquiryPanel and
    * null for plain content.
    */
   private String getViewTitle(JComponent content) {
      if (content instanceof PluginScreenWithInquiries) {
         return ((PluginScreenWithInquiries) content).getTitle();
      } else if (content instanceof DockingDesktop) {
         PluginScreenWithInquiries applicationScreen = getApplicationScreenWithInquiriesForDockingDesktop((DockingDesktop) content);
         if (applicationScreen != null)
            return applicationScreen.getTitle();
      }
      return null;
   }

   /**
    * Removes mainPanel from the inquiry screen's cards under the same title it was added with.
    */
   private void freeMainPanel(JComponent content) {
      if (content instanceof PluginScreenWithInquiries) {
         PluginScreenWithInquiries screen = (PluginScreenWithInquiries) content;
         screen.removeCard(screen.getTitle(), mainPanel);
      } else if (content instanceof DockingDesktop) {
         PluginScreenWithInquiries applicationScreen = getApplicationScreenWithInquiriesForDockingDesktop((DockingDesktop) content);
         if (applicationScreen != null) {
            applicationScreen.removeCard(applicationScreen.getTitle(), mainPanel);
         }
      }
   }

   /**
    * Null when the content is not a PluginScreen.
    */
   public ViewDescriptor[] getViewDescriptors() {
      if (content instanceof PluginScreen)
         return ((PluginScreen) content).getViewDescriptors();
      else
         return null;
   }

   public void setButtonBar(JComponent buttonBar) {
      if (buttonBarPosition == BUTTON_BAR_HEADER)
         header.setButtonBar(buttonBar);
      else {
         // Footer mode: the old bar is replaced; passing null just removes it.
         if (footer != null)
            mainPanel.remove(footer);
         footer = buttonBar;
         if (footer != null)
            mainPanel.add(footer, BUTTON_BAR_CONSTRAINTS);
         mainPanel.revalidate();
         mainPanel.repaint();
      }
   }

   /**
    * Returns the bar from whichever place buttonBarPosition selects.
    */
   public JComponent getButtonBar() {
      if (buttonBarPosition == BUTTON_BAR_HEADER)
         return header.getButtonBar();
      else
         return footer;
   }

   @Override
   public void setCursor(Cursor cursor) {
      // getChildrenRecursive leaves this panel out, so only descendants get the cursor.
      Component[] components = Util.getChildrenRecursive(this);
      for (int i = 0; i < components.length; i++) {
         Component c = components[i];
         // Split pane dividers keep their own cursor
         if (c instanceof BasicSplitPaneDivider)
            continue;
         c.setCursor(cursor);
      }

   }

   @Override
   public void setLife(int state) {
      // The state is applied later on the event dispatch thread, with the cursor UIPrefs maps to
      // it.
      SwingUtilities.invokeLater(new Runnable() {
         @Override
         public void run() {
            setLife(UIPrefs.getCursor(state), state);
         }
      });
   }
   
   @Override
   public void setLife(Cursor cursor, int state) {
      // The list is flat, so Life components nested inside other Life components are also reached
      // directly.
      Component[] components = Util.getChildrenRecursive(this);
      for (int i = 0; i < components.length; i++) {
         Component c = components[i];
         if (c instanceof Life) {
            ((Life) c).setLife(cursor, state);
         } else if (c instanceof JViewport) {
            // Viewports get the cursor set directly
            c.setCursor(cursor);
         }
      }
   }   

   @Override
   public boolean isAlive() {
      // Short-circuits on the first Life descendant that reports alive; false when there are no
      // Life descendants.
      boolean alive = false;
      Component[] components = Util.getChildrenRecursive(this);
      for (int i = 0; i < components.length; i++) {
         Component c = components[i];
         if (c instanceof Life) {
            alive = alive || ((Life) c).isAlive();
         }
         if (alive) {
            break;
         }
      }
      return alive;
   }

   public HeaderPanel getHeader() {
      return this.header;
   }

   public JComponent getContent() {
      return this.content;
   }

   public void setNWText(String text) {
      header.setNEText(text);
   }

   public void setSubtitle(String text) {
      header.setSubtitle(text);
   }

   /**
    * Stored only; see setContentPane.
    */
   public void setMainPanelStyleName(String styleName) {
      mainPanelStyleName = styleName;
   }
}
