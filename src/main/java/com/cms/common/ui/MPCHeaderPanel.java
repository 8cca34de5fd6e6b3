package com.cms.common.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JSplitPane;

/**
 * This class is for internal use by the MultiPanelContainer to hold the state of 
 * a particular child container.
 */
class MPCHeaderPanel
extends JPanel
{
   private boolean isContentShowing = true;
   CollapsibleContainerHeader header;
   JPanel contentPanel;
   
   /**
    * @param title - The natural language label for this container
    * @param contentPanel - The content of this container.
    * @param expanded - passed on to the header as its maximized state
    * @param collapsable - whether the header shows its min/max button
    */
   MPCHeaderPanel(String title, JPanel contentPanel, boolean expanded, boolean collapsable) 
   {
      this.contentPanel = contentPanel;
      init(title, expanded, collapsable);
   }
   
   private void init(String title, boolean expanded, boolean collapsable) 
   {
      // Zero preferred width keeps the content from widening the container; only its height counts
      // toward layout.
      contentPanel.setPreferredSize(new Dimension(0, contentPanel.getPreferredSize().height));
      header = new CollapsibleContainerHeader(expanded);
      
      header.setTitle(title);
      header.setCollapsable(collapsable);
      header.addButtonListener(
            new ActionListener()
               {
                  public void actionPerformed(ActionEvent e)
                  {
                     // The flag flips before showContent or hideContent runs, so isContentVisible
                     // already reports the new state during the resize.
                     isContentShowing = !isContentShowing;
                     
                     if (isContentShowing) {
                        showContent();
                     } else {
                        hideContent();
                     }
                  }}
      );
      
      setLayout(new GridBagLayout());
  
      this.add(header,
         new GridBagConstraints(0, 0, //Add to position 0, 0.
             1, 1, //Span 1 cell horizontally and 1 cell vertically
             1.0, 0.0, 
             GridBagConstraints.NORTH, 
             GridBagConstraints.HORIZONTAL, 
             MultiPanelContainer.insets, 
             0, 0)
      );
      this.add(contentPanel,
          new GridBagConstraints(0, 1, //Add to position 0, 1.
                  1, 1, //Span 1 cell horizontally and 1 cell vertically
                  1.0, 1.0, 
                  GridBagConstraints.WEST, 
                  GridBagConstraints.BOTH, 
                  MultiPanelContainer.insets, 
                  0, 0)
          ); 
      
   }
   
   /**
    * Skips any nested split panes. The first ancestor that is not a JSplitPane must be a JPanel,
    * or the cast throws ClassCastException.
    */
   public JPanel getViewPanel() {
      Component viewPanel = getParent();
      while (viewPanel instanceof JSplitPane) {
         viewPanel = viewPanel.getParent();
      }
      
      return (JPanel)viewPanel;
   }
   
   //We own the state of whether the content is showing, but we're only one of the classes that can
   //set that, so we expose this so subclasses can also set that state.
   protected void setContentShowing(boolean isContentShowing) {
      this.isContentShowing = isContentShowing;
      if (isContentShowing) {
         showContent();
      } else {
         hideContent();
      }
   }
   
   public void showContent() {
      // Height is measured before and after the toggle. The difference is added to the view
      // panel's preferred height, e.g. header 20 and content 100: hiding gives 20 - 120 = -100.
      int originalHeight = this.getPreferredSize().height;
      contentPanel.setVisible(true);
      // GridBagLayout ignores invisible children, so the preferred size read after this reflects
      // the new visibility.
      this.revalidate();
      // Precondition: the direct parent is a JSplitPane. The divider moves to the new preferred
      // height so this panel gets exactly its size.
      JSplitPane outerSplitPane = (JSplitPane)this.getParent();
      outerSplitPane.setDividerLocation(getPreferredSize().height);
      
      int heightChange = getPreferredSize().height - originalHeight;
      JPanel viewPanel = getViewPanel();
      viewPanel.setPreferredSize(new Dimension(viewPanel.getPreferredSize().width, viewPanel.getPreferredSize().height + heightChange));
      viewPanel.revalidate();
   }
   
   public void hideContent() {
      int originalHeight = this.getPreferredSize().height;
      contentPanel.setVisible(false);
      this.revalidate();

      JSplitPane outerSplitPane = (JSplitPane)this.getParent();
      outerSplitPane.setDividerLocation(this.getPreferredSize().height);

      int heightChange = getPreferredSize().height - originalHeight;
      JPanel viewPanel = getViewPanel();
      viewPanel.setPreferredSize(new Dimension(viewPanel.getPreferredSize().width, viewPanel.getPreferredSize().height + heightChange));
      viewPanel.revalidate();
   }
   
   public boolean isContentVisible() {
      return isContentShowing;
   }
}
