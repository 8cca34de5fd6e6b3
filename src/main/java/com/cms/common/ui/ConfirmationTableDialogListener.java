package com.cms.common.ui;

/**
 * ConfirmationTableDialogListener is a listener interface for the ConfirmationTableDialog
 * class.
 *
 */
public interface ConfirmationTableDialogListener {
   /**
    * Called when OK is pressed.
    */
   void okSelected();
   /**
    * Called for Cancel and for closing the window.
    */
   void cancelSelected();
}
