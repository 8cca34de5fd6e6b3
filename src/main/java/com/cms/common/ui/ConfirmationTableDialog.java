/*
 * Shows a caller-supplied table in a scroll pane under a header text, with OK and Cancel buttons,
 * and reports the user's choice to registered listeners. The constructor stores the title, header
 * and table, then builds the whole UI at once. Pressing a button or closing the window only
 * notifies listeners here, so what happens next is up to them.
 */
package com.cms.common.ui;

import com.cms.common.ui.component.CmsButton;
import com.cms.common.ui.component.CmsDialog;
import com.cms.common.ui.component.CmsScrollPane;
import com.cms.common.ui.component.CmsTable;
import com.cms.common.ui.util.EDTRunner;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;

/**
 * ConfirmationTableDialog displays entries in a table
 * for user confirmation.
 */
public class ConfirmationTableDialog extends CmsDialog {

   private static final String UI_TEXT = "com.cms.common.ui.CommonUIText";

   /**
    * Notified in registration order; a listener added twice is called twice, and remove drops only
    * its first entry.
    */
   private ArrayList<ConfirmationTableDialogListener> dialogListeners = new ArrayList<>();

   private String headerTitle;
   private CmsTable table;

   private static final Dimension PREF_SIZE = new Dimension(600, 400);

   public ConfirmationTableDialog(String title, String headerTitle, CmsTable table) {
      setTitle(title);
      this.headerTitle = headerTitle;
      this.table = table;

      init();
   }

   private void init()
   {
      // Button labels come from the CommonUIText bundle; a missing bundle or key throws
      // MissingResourceException during construction.
      ResourceBundle rb = ResourceBundle.getBundle(UI_TEXT);

      final AbstractAction actnOk = new AbstractAction(rb.getString("ok")) {
         public void actionPerformed(ActionEvent e) {
            fireOkSelected();
         }
      };

      final AbstractAction actnCancel = new AbstractAction(rb.getString("cancel")) {
         public void actionPerformed(ActionEvent e) {
            fireCancelSelected();
         }
      };

      ButtonBar buttonBar = new ButtonBar(1);
      buttonBar.addButton(new CmsButton(actnOk));
      buttonBar.addButton(new CmsButton(actnCancel));
      buttonBar.build();

      // Sizes the viewport to show 15 rows before the table is wrapped in the scroll pane.
      table.setPreferredScrollableViewportRows(15);
      DialogPanel panel = new DialogPanel();
      panel.setText(headerTitle);
      panel.setContentArea(new CmsScrollPane(table));
      panel.setButtonBar(buttonBar);
      setContentPane(panel);

      // Closing the window from its frame counts as Cancel; the null event is fine because the
      // cancel action never reads it.
      addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent e) {
            actnCancel.actionPerformed(null);
         }
      });

      setPreferredSize(PREF_SIZE);
      pack();
   }

   private void fireOkSelected() {
      new EDTRunner() {
         public void action() {
            // The loop runs over the live list, so a listener that adds or removes listeners
            // during notification can cause a ConcurrentModificationException.
            for (ConfirmationTableDialogListener l : dialogListeners) {
               l.okSelected();
            }
         }
      }.doAction();
   }

   private void fireCancelSelected() {
      new EDTRunner() {
         public void action() {
            for (ConfirmationTableDialogListener l : dialogListeners) {
               l.cancelSelected();
            }
         }
      }.doAction();
   }

   public void addConfirmationTableDialogListener(ConfirmationTableDialogListener l) {
      dialogListeners.add(l);
   }
   public void removeConfirmationTableDialogListener(ConfirmationTableDialogListener l) {
      dialogListeners.remove(l);
   }
}
