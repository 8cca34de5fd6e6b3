package com.cms.common.ui.editors;

import com.cms.common.ui.DoubleDocument;
import com.cms.common.ui.component.CmsTextField;

import java.awt.Component;
import java.util.EventObject;

import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.text.Document;

public class GenericTableCellEditor extends CmsTextField implements TableCellEditor
{
  private ChangeEvent changeEvent;
  private boolean allowEmptyString = false;

  public GenericTableCellEditor()
  {
    removeFocusListener();
  }

  public GenericTableCellEditor(Document doc)
  {
    super(doc);
    removeFocusListener();
  }

  /**
   * @param allowEmptyString boolean
   */
  public GenericTableCellEditor(Document doc, boolean allowEmptyString)
  {
    super(doc);
    removeFocusListener();
    // Only a true flag is stored, since the field already defaults to false; the editor then
    // starts with empty text.
    if (allowEmptyString)
    {
      this.allowEmptyString = allowEmptyString;
      setText("");
    }
  }

  // This method is called when a cell value is edited by the user.
  public Component getTableCellEditorComponent(JTable table,
      Object value, boolean isSelected, int rowIndex, int vColIndex)
  {
    // Set the text to be edited
    String valStr = value != null ? value.toString() : "";
    setText(valStr);
    // The old value is selected so the first keystroke replaces it rather than appending to it.
    selectAll();

    // Return the component object
    return this;
  }

  // This method is called when editing is completed.
  // It must return the new value to be stored in the cell.
  public Object getCellEditorValue()
  {
    Document doc = getDocument();
    // Only a DoubleDocument whose isValid() holds is formatted; any other document, or an invalid
    // one, returns the raw text.
    if (doc != null && doc instanceof DoubleDocument)
    {
      DoubleDocument dd = (DoubleDocument) doc;
      if (dd.isValid())
      {
        return dd.formatValue(getText());
      }

    }

    return getText();
  }

  /**
   * @return boolean
   * @param anEvent EventObject
   */
  public boolean isCellEditable(EventObject anEvent)
  {
    return true;
  }

  /**
   * @return boolean
   * @param anEvent EventObject
   */
  public boolean shouldSelectCell(EventObject anEvent)
  {
    return true;
  }

  // This method is called when editing is canceled
  public void cancelCellEditing()
  {
    // Cancelling always succeeds, whatever the text is.
    fireEditingCanceled();
  }

  public boolean stopCellEditing()
  {
    // fire editingStopped event, but only if the value is valid
    String text = getText();
    // Returning false keeps the editor open and fires no editingStopped. When empty strings are
    // allowed, blank or whitespace-only text is accepted.
    if (allowEmptyString)
    {
      if (text == null)
      {
        return false;
      }
    }
    else if (text == null || text.trim().equals(""))
    {
      return false;
    }
    fireEditingStopped();
    return true;
  }

  public void addCellEditorListener(CellEditorListener l)
  {
    listenerList.add(CellEditorListener.class, l);
  }

  public void removeCellEditorListener(CellEditorListener l)
  {
    listenerList.remove(CellEditorListener.class, l);
  }

  protected void fireEditingStopped()
  {
    Object[] listeners = listenerList.getListenerList();
    // The listener list stores class/listener pairs, so the loop steps back two at a time from the
    // end and notifies the last-added listener first.
    for (int i = listeners.length - 2; i >= 0; i -= 2)
    {
      if (listeners[i] == CellEditorListener.class)
      {
        // A single ChangeEvent is created lazily and then reused for every later stop or cancel
        // notification; its source is always this editor.
        if (changeEvent == null)
        {
          changeEvent = new ChangeEvent(this);
        }
        ((CellEditorListener) listeners[i + 1])
            .editingStopped(changeEvent);
      }
    }
  }

  protected void fireEditingCanceled()
  {
    Object[] listeners = listenerList.getListenerList();
    for (int i = listeners.length - 2; i >= 0; i -= 2)
    {
      if (listeners[i] == CellEditorListener.class)
      {
        if (changeEvent == null)
        {
          changeEvent = new ChangeEvent(this);
        }
        ((CellEditorListener) listeners[i + 1])
            .editingCanceled(changeEvent);
      }
    }
  }

}
