/*
 * Callbacks for TableSelectionDialog's row choice and cancel.
 */
package com.cms.common.ui;

public interface TableSelectionDialogListener {

   void rowSelected(int selectedRow);

   void cancelSelected();

}
