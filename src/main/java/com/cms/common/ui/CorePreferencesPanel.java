/*
 * A modal preferences dialog with tabs above OK, Cancel and Apply buttons. Tabs added with
 * addPreferencesTab are tracked, so Apply stores each panel, OK applies and then hides only if
 * that succeeded, and Cancel calls cancel on each panel and hides. Tabs added with
 * addCustomPreferencesTab are shown but never stored or cancelled. The pack override raises the
 * size to at least 475 by 300.
 */
package com.cms.common.ui;

import com.cms.common.ui.component.CmsButton;
import com.cms.common.ui.component.CmsDialog;
import com.cms.common.ui.component.CmsTabbedPane;
import com.cms.common.ui.preferences.PreferencesBasePanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.prefs.BackingStoreException;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class CorePreferencesPanel extends CmsDialog
{
   private DialogPanel mainPanel;
   private static final Dimension MINIMUM_SIZE = new Dimension(475, 300);
   
   private CmsTabbedPane cmsTp;
   private ButtonBar buttonBar;
   private ArrayList<PreferencesBasePanel> preferencePanels = new ArrayList<>();
   /**
    * Set only by the frame constructor; it stays null when the no-argument constructor is used.
    */
   protected JFrame rootFrame = null;
   
   public CorePreferencesPanel(JFrame f) {
      super(f);
      setTitle("Preferences");
      mainPanel = new DialogPanel();
      this.rootFrame = f;
      
      cmsTp = new CmsTabbedPane();

      init();
      setModal(true);
   }
   
   /**
    * Sets no title and no owner frame, unlike the other constructor.
    */
   public CorePreferencesPanel() {
      mainPanel = new DialogPanel();
      this.cmsTp = new CmsTabbedPane();

      init();

      setModal(true);
   }

   private void init() {
      this.buttonBar = new ButtonBar(2);
      CmsButton okButton = new CmsButton("OK");
      CmsButton cancelButton = new CmsButton("Cancel");
      CmsButton applyButton = new CmsButton("Apply");
      buttonBar.addButton(okButton);
      buttonBar.addButton(cancelButton);
      buttonBar.addButton(applyButton);
      buttonBar.build();

      // init relies on mainPanel and cmsTp already existing, which is why both constructors create
      // them before calling it.
      getContentPane().setLayout( new BorderLayout() );
      mainPanel.setContentArea(cmsTp);
      mainPanel.setButtonBar(buttonBar);
      getContentPane().add(mainPanel, BorderLayout.CENTER);

      okButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) { btnOk_actionPerformed(); }
      });

      cancelButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) { btnCancel_actionPerformed(); }
      });

      applyButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) { btnApply_actionPerformed(); }
      });
   }
   
   public Dimension getMinimumSize() {
      return MINIMUM_SIZE;
   }



   /**
    * Each panel gets its own scroll pane; tabs and the stored list follow the order of calls.
    */
   public void addPreferencesTab(String title, PreferencesBasePanel p) {
      JScrollPane sp = new JScrollPane( p );
      cmsTp.add(title, sp);
      preferencePanels.add(p);
   }
   
   public void addCustomPreferencesTab(String title, JPanel p) {
      cmsTp.add(title, new JScrollPane( p ));
   }
   
   private void btnOk_actionPerformed() {
      // When a store fails, the dialog stays open with the error shown.
      if (btnApply_actionPerformed())
         setVisible(false);
   }
   
   private void btnCancel_actionPerformed() {
      for (int i=0;i<preferencePanels.size();i++)
         preferencePanels.get(i).cancel();
      setVisible(false);
   }
   
   /**
    * Stores panels in tab order; the first BackingStoreException stops the loop, so earlier panels
    * stay stored and later ones are not. With no tracked panels it returns true at once.
    */
   private boolean btnApply_actionPerformed() {
      try {
         for (int i=0;i<preferencePanels.size();i++) 
            preferencePanels.get(i).store();
         return true;
      } catch (BackingStoreException e) {
         e.printStackTrace();
         JOptionPane.showMessageDialog(this, e.getMessage(), getTitle(), JOptionPane.ERROR_MESSAGE);
         return false;
      }
   }
   
   public void pack() {
      super.pack();
      // Each dimension is raised separately: a packed size of 400x350 becomes 475x350, and 500x250
      // becomes 500x300.
      if ( getSize().getHeight() < MINIMUM_SIZE.height ||
           getSize().getWidth() < MINIMUM_SIZE.width ) 
         this.setSize(Math.max(getWidth(), MINIMUM_SIZE.width), Math.max(getHeight(), MINIMUM_SIZE.height));
   }
   
}
