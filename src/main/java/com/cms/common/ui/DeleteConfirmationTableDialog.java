package com.cms.common.ui;

import com.cms.common.ui.component.CmsTable;

import java.util.ResourceBundle;

/**
 * DeleteConfirmationTableDialog is used when deleting records and a confirmation table
 * of the records to be deleted is needed.
 */
public class DeleteConfirmationTableDialog extends ConfirmationTableDialog {

    /**
     * Loaded once for the class; a missing bundle fails class initialisation.
     */
    private static final ResourceBundle uiText =
        ResourceBundle.getBundle("com.cms.common.ui.CommonUIText");

    public DeleteConfirmationTableDialog(CmsTable table) {

        // Only the title and header text differ from the parent; the buttons and listeners work
        // the same.
        super(
                uiText.getString("deleteEntries"),
                uiText.getString("theFollowingEntriesWillBeDeleted"),
                table
             );

    }
}
