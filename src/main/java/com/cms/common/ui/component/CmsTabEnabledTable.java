package com.cms.common.ui.component;

import com.cms.common.ui.component.table.SortFilterTableModel;
import com.cms.common.ui.editors.TabEnabledTableCellEditor;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;

public class CmsTabEnabledTable extends CmsTable
{
   /**
    * Set when Tab or Shift+Tab leaves the table. The next focusGained then keeps the current cell
    * instead of advancing.
    */
   private boolean ignoreFocusGained = false;

   public CmsTabEnabledTable(TableModel model)
   {
      super(model);
      init();
   }

   public CmsTabEnabledTable(SortFilterTableModel model)
   {
      super(model);
      init();
   }

   private void init()
   {
      // A keystroke on a cell moves focus into its editor.
      setSurrendersFocusOnKeystroke(true);
      overrideTabKeystroke();
   }

   protected void overrideTabKeystroke()
   {
      // override the default focus traversal keystroke so the tab 
      // key will be used to change selection in the table
      AbstractAction nextAction = new AbstractAction()
      {
         public void actionPerformed(ActionEvent e)
         {
            transferFocusToNextComponent(getSelectedRow(), getSelectedColumn());
         }
      };
      AbstractAction previousAction = new AbstractAction()
      {
         public void actionPerformed(ActionEvent e)
         {
            transferFocusToPreviousComponent(getSelectedRow(), getSelectedColumn());
         }
      };

      final String tabActionName = "TAB";
      KeyStroke tabKey = javax.swing.KeyStroke.getKeyStroke(
            java.awt.event.KeyEvent.VK_TAB, 0, false);
      // Tab and Shift+Tab are bound in the table's input map. They move between editable cells and
      // leave the table only after the last or first one.
      this.getInputMap().put(tabKey, tabActionName);
      this.getActionMap().put(tabActionName, nextAction);

      final String shiftTabActionName = "SHIFT_" + tabActionName;
      KeyStroke shiftTabKey = javax.swing.KeyStroke.getKeyStroke(
            java.awt.event.KeyEvent.VK_TAB, java.awt.event.InputEvent.SHIFT_DOWN_MASK, false);
      this.getInputMap().put(shiftTabKey, shiftTabActionName);
      this.getActionMap().put(shiftTabActionName, previousAction);
   }

   public void transferFocusToNextComponent(int row, int column)
   {
      this.transferFocusToNextComponent(row, column, false);

   }

   public void transferFocusToNextComponent(int row, int column, boolean columnByColumn)
   {
      // columnByColumn walks down the current column; otherwise the walk goes right along the row
      // and then wraps to the next row.
      boolean selectionMade = columnByColumn ? selectNextEditableCellSameColumn(row, column)
            : this.selectNextEditableCell(row, column);

      if (selectionMade == false)
      {
         // no further editable cells in the table, so focus can
         // transfer to the next component in the GUI

         KeyboardFocusManager.getCurrentKeyboardFocusManager().focusNextComponent(this);

         // keep focus from going to the next cell in the table
         this.ignoreFocusGained = true;
      }
   }

   private boolean selectNextEditableCell(int row, int column)
   {
      // Ends any edit first so the current value is committed before the selection moves.
      stopCellEditing();

      // now select the next cell to the right
      int currentColumn = (column < 0) ? -1 : column;
      // With no selection, row -1 becomes 0 and column -1 becomes 0 after the increment, so the
      // top-left cell is checked first. From (2,3) the scan starts at (2,4) and continues from
      // column 0 of row 3.
      int startingRow = (row < 0) ? 0 : row;
      currentColumn++;
      int i = startingRow;
      for (; i < this.getRowCount(); i++)
      {
         for (int j = currentColumn; j < this.getColumnCount(); j++)
         {
            if (this.isCellEditable(i, j))
            {
               changeSelection(i, j, false, false);
               // the table has selected the next editable cell
               return true;
            }
         }

         // starting to check the next row, so reset the starting column of this row
         currentColumn = 0;
      }
      // no further editable cells in the table
      return false;
   }

   private boolean selectNextEditableCellSameColumn(int row, int column)
   {
      stopCellEditing();

      // now select the next cell in the current column
      int currentColumn = (column < 0) ? 0 : column;
      // With no selection the walk starts at row 0 of the given column, or column 0 if none is
      // selected.
      int currentRow = (row < 0) ? -1 : row;
      currentRow++;
      int i = currentRow;
      for (; i < this.getRowCount(); i++)
      {
         if (this.isCellEditable(i, currentColumn))
         {
            changeSelection(i, currentColumn, false, false);
            // the table has selected the next editable cell
            return true;
         }
      }
      // no further editable cells in the column
      return false;
   }

   protected void stopCellEditing()
   {
      TableCellEditor cellEditor = getCellEditor();
      if (this.isEditing() && cellEditor != null)
      {
         cellEditor.stopCellEditing();
      }
   }

   public void transferFocusToPreviousComponent(int row, int column)
   {
      boolean selectionMade = this.selectPreviousEditableCell(row, column);

      if (selectionMade == false)
      {
         // no further editable cells in the table, so focus can
         // transfer to the previous component in the GUI

         KeyboardFocusManager.getCurrentKeyboardFocusManager().focusPreviousComponent(this);
         // keep focus from going to the previous cell in the table
         this.ignoreFocusGained = true;
      }
   }

   private boolean selectPreviousEditableCell(int row, int column)
   {
      stopCellEditing();

      // now select the previous cell to the left
      int currentColumn = (column < 0) ? -1 : column;
      // Top-left, or no selection, means there is no previous cell, so focus is handed back.
      int currentRow = (row < 0) ? 0 : row;

      // if we're already in the top left cell, selection handling should be handed to 
      // the previous component so return false to trigger this process
      if ((currentRow == 0) && (currentColumn <= 0))
      {
         return false;
      }

      // At column 0 the walk wraps to the last column of the row above. From (3,0) it starts at
      // (2, last column).
      if (currentColumn <= 0)
      {
         currentRow--;
         currentColumn = this.getColumnCount() - 1;
      }
      else
      {
         currentColumn--;
      }
      int i = currentRow;
      for (; i >= 0; i--)
      {
         for (int j = currentColumn; j >= 0; j--)
         {
            if (this.isCellEditable(i, j))
            {
               changeSelection(i, j, false, false);
               // the table has selected the previous editable cell
               return true;
            }
         }

         // starting to check the previous row, so reset the starting column to the last
         // column of that row
         currentColumn = this.getColumnCount() - 1;
      }
      // no further editable cells in the table
      return false;
   }

   public void focusGained(FocusEvent e)
   {
      if (this.ignoreFocusGained)
      {
         // jump the user back into the table where they left off
         this.ignoreFocusGained = false;

         // return without selecting the first cell of the table
         return;
      }
      else
      {
         // get the current cell
         int row = this.getSelectedRow();
         int column = this.getSelectedColumn();

         // Selection at or before the top-left cell with no edit running counts as tabbing into
         // the table. A selected (0,0) qualifies too.
         if ((row <= 0) && (column <= 0) && (!this.isEditing()))
         {
            // the user is tabbing into the table, so advance to the next editable cell
            
            //use SwingUtilities' invokeLater so that the consumption of the tab key completes
            // before selecting the next cell
            SwingUtilities.invokeLater(new Runnable()
            {
               public void run()
               {
                  // If no cell of the model is editable, only the top-left cell is selected.
                  if (isModelEditable())
                  {
                     selectNextEditableCell(getSelectedRow(), getSelectedColumn());
                  }
                  else
                  {
                     changeSelection(0, 0, false, false);
                  }
               }
            });
         }
      }
   }

   protected boolean isModelEditable()
   {
      TableModel m = this.getModel();
      // Scans the whole model and stops at the first editable cell. It runs on each tab into the
      // table.
      for (int j = 0; j < m.getColumnCount(); j++)
      {
         for (int i = 0; i < m.getRowCount(); i++)
         {
            if (m.isCellEditable(i, j))
            {
               return true;
            }
         }
      }
      return false;
   }

   public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend)
   {
      super.changeSelection(rowIndex, columnIndex, toggle, extend);
      TableModel m = this.getModel();
      // Model and view column order can differ, so the model is asked with the model column index.
      int modelColumnIndex = this.convertColumnIndexToModel(columnIndex);
      // Does not start an edit again on the cell being edited, so text already typed there is
      // kept.
      if (m.isCellEditable(rowIndex, modelColumnIndex) && (!(this.isEditing() && this
            .getEditingRow() == rowIndex && this.getEditingColumn() == columnIndex)))
      {
         if (this.editCellAt(rowIndex, columnIndex))
         {
            onEditCell();
         }
      }
   }

   protected void onEditCell()
   {
      final Component editor = this.getEditorComponent();
      if (editor != null)
      {
         // Deferred so the focus request runs after the current event and after the editor has
         // been added to the table.
         SwingUtilities.invokeLater(new Runnable()
         {
            public void run()
            {
               editor.requestFocusInWindow();
               // Selecting all makes typing replace the cell content.
               if (editor instanceof TabEnabledTableCellEditor)
               {
                  ((TabEnabledTableCellEditor) editor).selectAll();
               }
            }
         });
      }
   }

}
