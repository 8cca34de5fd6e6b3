/*
 * Modal-style pick list built around a CmsTable: a Select and a Cancel action in a button bar fire
 * rowSelected or cancelSelected to registered listeners. Select is enabled only while a row is
 * selected, and double-clicking a selected row also fires it. Closing the window runs the Cancel
 * action. setSelectedIndex and setEnabled keep selectedRow, the last confirmed or programmatically
 * set row, in step with the table.
 */
package com.cms.common.ui;

import com.cms.common.ui.component.CmsButton;
import com.cms.common.ui.component.CmsDialog;
import com.cms.common.ui.component.CmsScrollPane;
import com.cms.common.ui.component.CmsTable;
import com.cms.common.ui.component.CmsTableSelectionListener;
import com.cms.common.ui.component.table.CmsTableModel;
import com.cms.common.ui.preferences.UIPrefs;
import com.cms.common.ui.util.EDTRunner;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.table.TableColumnModel;

/**
 * The table selection popup is created with a table model. When the user selects a row, 
 * the registered listeners receive that row index; when cancel is selected, they are 
 * notified through cancelSelected.
 **/

@SuppressWarnings("serial")
public class TableSelectionDialog extends CmsDialog {

   private final static String UI_TEXT = "com.cms.common.ui.CommonUIText";
   /**
    * An ArrayList, so a listener added twice is notified twice and remove drops one occurrence.
    */
   private ArrayList<TableSelectionDialogListener> dialogListeners = new ArrayList<TableSelectionDialogListener>();
   private String headerTitle;
   private CmsTable table;
   @SuppressWarnings("unused")
   private CmsTableModel tableModel;
   private final static Dimension PREF_SIZE = new Dimension(950, 300);
   private AbstractAction actnSelect, actnCancel;
   /**
    * Not updated by plain clicks, only by Select, double-click and setSelectedIndex; -1 means no
    * row.
    */
   private int selectedRow = -1;

   /**
    * colWidths needs at least one entry per table column, otherwise init throws
    * ArrayIndexOutOfBoundsException.
    */
   public TableSelectionDialog(String title, String headerTitle, CmsTableModel tableModel, int[] colWidths) {
      setTitle(title);
      setIconImage(UIPrefs.getLogo());
      this.headerTitle = headerTitle;
      this.tableModel = tableModel;
      this.table = new CmsTable(tableModel);
      init(colWidths);
   }

   private void init(int[] colWidths) {

      final ResourceBundle uiText = ResourceBundle.getBundle(UI_TEXT);
      actnSelect = new AbstractAction(uiText.getString("select")) {
         @Override
         public void actionPerformed(ActionEvent evt) {
            fireRowSelected();
         }
      };
      actnSelect.setEnabled(false);

      actnCancel = new AbstractAction(uiText.getString("cancel")) {
         @Override
         public void actionPerformed(ActionEvent evt) {
            fireCancelSelected();
         }
      };
      // Cancel starts disabled until setEnabled(true) is called.
      actnCancel.setEnabled(false);

      ButtonBar buttonbar = new ButtonBar(1);
      buttonbar.addButton(new CmsButton(actnSelect));
      buttonbar.addButton(new CmsButton(actnCancel));
      buttonbar.build();

      // set number of rows that will be visible before scroll bar appears
      table.setPreferredScrollableViewportRows(10);

      DialogPanel dialogPanel = new DialogPanel();
      dialogPanel.setText(headerTitle);
      dialogPanel.setContentArea(new CmsScrollPane(table));
      dialogPanel.setButtonBar(buttonbar);
      setContentPane(dialogPanel);

      addWindowListener(new WindowAdapter() {
         @Override
         public void windowClosing(WindowEvent evt) {
            // Calling actionPerformed directly skips the enabled check, so closing the window
            // notifies cancel even while Cancel is disabled.
            actnCancel.actionPerformed(null);
         }
      });

      table.addSelectionListener(new CmsTableSelectionListener() {
         @Override
         public void rightClick(Point point) {
         }

         @Override
         public void doubleClick(Point point) {
            // Double-click only fires when some row is selected.
            if (table.getSelectedRow() > -1)
               fireRowSelected();
         }

         @Override
         public void listSelectionChanged() {
            actnSelect.setEnabled(table.getSelectedRowCount() > 0);
         }
      });
      table.enableSelectionListener(true);
      TableColumnModel colModel = table.getColumnModel();
      // colWidths[i] sets the width of column i in column model order.
      for (int i = 0; i < colModel.getColumnCount(); i++) {
         table.setTableColumnWidth(colModel.getColumn(i), colWidths[i]);
      }
      setPreferredSize(PREF_SIZE);
      pack();
   }

   private void fireRowSelected() {

      new EDTRunner() {
         @Override
         public void action() {
            // The row is stored before listeners run, so a listener calling setEnabled keeps the
            // same selection.
            selectedRow = table.getSelectedRow();
            for (TableSelectionDialogListener listener : dialogListeners)
               listener.rowSelected(table.getSelectedRow());
         }
      }.doAction();

   }

   private void fireCancelSelected() {

      new EDTRunner() {
         @Override
         public void action() {
            for (TableSelectionDialogListener listener : dialogListeners)
               listener.cancelSelected();
         }
      }.doAction();

   }

   public void addTableSelectionDialogListener(TableSelectionDialogListener listener) {
      dialogListeners.add(listener);
   }

   public void removeTableSelectionDialogListener(TableSelectionDialogListener listener) {
      dialogListeners.remove(listener);
   }

   /**
    * An index outside 0 to rowCount-1 clears the selection: index 5 on a 3-row table gives
    * selectedRow -1 and no highlighted row.
    */
   public void setSelectedIndex(final int index) {

      new EDTRunner() {
         @Override
         public void action() {
            if (index >= 0 && index < table.getRowCount()) {
               selectedRow = index;
               table.setRowSelectionInterval(index, index);
            } else {
               selectedRow = -1;
               table.clearSelection();
            }
         }
      }.doAction();

   }

   @Override
   public void setEnabled(final boolean enabled) {

      new EDTRunner() {
         @Override
         public void action() {
            table.setEnabled(enabled);
            // Reapplies selectedRow, so a row clicked but not confirmed is replaced by the last
            // confirmed one, and a row beyond a shrunken table is cleared.
            setSelectedIndex(selectedRow);
            // Select needs both enabled and a selected row; Cancel follows enabled alone.
            actnSelect.setEnabled(enabled && table.getSelectedRowCount() > 0);
            actnCancel.setEnabled(enabled);
         }
      }.doAction();
   }

}
