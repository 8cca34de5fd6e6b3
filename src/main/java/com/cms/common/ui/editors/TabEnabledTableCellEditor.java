/*
 * Text cell editor for a CmsTabEnabledTable that turns Tab and Shift+Tab into moves to the next or
 * previous cell. getTableCellEditorComponent records the row and column being edited, and
 * processKeyEvent passes that position to the table. Editing must therefore start through that
 * method before Tab is pressed.
 */
package com.cms.common.ui.editors;

import com.cms.common.ui.component.CmsTabEnabledTable;

import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.JTable;
import javax.swing.text.Document;

public class TabEnabledTableCellEditor extends GenericTableCellEditor
{
  /**
   * The table given at construction. In getTableCellEditorComponent the JTable parameter shadows
   * this field.
   */
  private CmsTabEnabledTable table;
  /**
   * Row and column of the cell last handed to this editor; both stay 0 until editing first starts.
   */
  private int rowNum;
  private int colNum;

  public TabEnabledTableCellEditor(CmsTabEnabledTable tabEnabledTable)
  {
    table = tabEnabledTable;
  }

  /**
   * @param allowEmptyString boolean
   */
  public TabEnabledTableCellEditor(Document doc, boolean allowEmptyString, CmsTabEnabledTable tabEnabledTable)
  {
    super(doc, allowEmptyString);
    table = tabEnabledTable;
  }

  private void setCellLocation(int row, int col)
  {
    rowNum = row;
    colNum = col;
  }

  // This method is called when a cell value is edited by the user.
  public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex,
      int vColIndex)
  {
    setCellLocation(rowIndex, vColIndex);
    return super.getTableCellEditorComponent(table, value, isSelected, rowIndex, vColIndex);
  }

  protected void processKeyEvent(KeyEvent e)
  {
    if (KeyEvent.KEY_PRESSED == e.getID() && KeyEvent.VK_TAB == e.getKeyCode())
    {
      // Consumed and not passed to the superclass, so the text field never handles the Tab press
      // itself.
      e.consume();
      if (e.isShiftDown())
      {
        // SHIFT+TAB goes to the previous cell
        table.transferFocusToPreviousComponent(rowNum, colNum);
      }
      else
      {
        // TAB goes to the next cell
        table.transferFocusToNextComponent(rowNum, colNum);
      }
    }
    else
    {
      super.processKeyEvent(e);
    }
  }
}
