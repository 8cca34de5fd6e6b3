/*
 * A focus traversal policy that allows focus only on CmsFocusable components whose focus owner tag
 * equals the one given at construction. It also skips tables that have no editable cell, then
 * applies LayoutFocusTraversalPolicy's usual checks.
 */
package com.cms.common.ui.component;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.LayoutFocusTraversalPolicy;

public class CmsFocusTraversalPolicy
    extends LayoutFocusTraversalPolicy
{
    private String focusOwner;

    public CmsFocusTraversalPolicy(String focusOwner)
    {
        super();
        // A null owner is refused so that the equals call in accept always has a receiver.
        if (focusOwner == null)
            throw new NullPointerException("Focus owner cannot be null.");
        this.focusOwner = focusOwner;
    }

    public boolean accept(Component cmp)
    {
        if (!(cmp instanceof CmsFocusable))
            return false;
        CmsFocusable focusable = (CmsFocusable)cmp;
        // A component whose tag is null or different is rejected.
        if (!focusOwner.equals(focusable.getFocusOwner()))
            return false;

        if (cmp instanceof JTable)
        {
            JTable table = (JTable)cmp;
            boolean keepJTable = false;
            // break leaves only the column loop; the remaining rows are still scanned, but
            // keepJTable stays true. A table with no rows or no editable cell is rejected.
            for (int rn = 0; rn < table.getRowCount(); rn++)
            {
                for (int cn = 0; cn < table.getColumnCount(); cn++)
                {
                    if (table.isCellEditable(rn, cn))
                    {
                        keepJTable = true;
                        break;
                    }
                }
            }
            if (!keepJTable)
                return false;
        }
        
        return super.accept(cmp);
    }
}
