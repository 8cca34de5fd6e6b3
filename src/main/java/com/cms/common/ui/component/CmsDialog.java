/*
 * A dialog that hides itself when Escape is pressed anywhere in its window. A root pane key
 * binding runs an action that calls escapeAction, which subclasses can override to do something
 * else. setCursor sets the cursor on every nested child component.
 */
package com.cms.common.ui.component;

import com.cms.common.ui.Util;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

public class CmsDialog
    extends JDialog

{
    //~Constructors ************************************************************************
    public CmsDialog()
    {
        super();
        init();
    }

    public CmsDialog(JFrame j)
    {
        super(j);
        init();
    }

    public CmsDialog(JDialog d)
    {
        super(d);
        init();
    }

    //~Other Methods ***********************************************************************

    protected void escapeAction()
    {
        setVisible(false);
    }

    private void init()
    {
        // WHEN_IN_FOCUSED_WINDOW makes the binding work whichever child component has focus.
        KeyStroke key = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        helpAction helpAction = new CmsDialog.helpAction();

        JRootPane rp = this.getRootPane();
        InputMap inputMap = rp.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        inputMap.put(key, "ESCAPE");
        rp.getActionMap().put("ESCAPE", helpAction);

    }

    /**
     * Despite its name, this is the Escape action bound in init.
     */
    class helpAction
        extends AbstractAction
    {
        public void actionPerformed(ActionEvent e)
        {
            CmsDialog.this.escapeAction();
        }
    }

    public void setCursor(Cursor cursor)
    {
        // The cursor goes to each component returned by Util.getChildrenRecursive, not to the
        // dialog through super.setCursor.
        Component[] children = Util.getChildrenRecursive(this);
        for (int i = 0; i < children.length; i++)
        {
            children[i].setCursor(cursor);
        }
    }
}
