/*
 * Extends a Swing toolbar with two ways to attach a popup menu to a toolbar entry, plus a factory
 * for icon-only buttons. One path wraps an Action in a DropDownButton that adds itself to this
 * toolbar; the other adds a plain button that opens the menu below itself on each click.
 */
package com.cms.common.ui;

import com.cms.common.ui.component.DropDownButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;

/**
 * CmsToolBar is a subclass of JToolBar providing support for adding drop
 * down buttons.
 */
public class CmsToolBar extends JToolBar {

    public DropDownButton add(Action a, final JPopupMenu popupMenu) {
        // The anonymous subclass hands back the given menu from getPopupMenu, and the button adds
        // itself through addToToolBar instead of JToolBar.add.
        DropDownButton ddb = new DropDownButton(a) {
            @Override
            public JPopupMenu getPopupMenu() {
                return popupMenu;
            }
        };
        ddb.addToToolBar(this);
        return ddb;
    }

    public JButton add(String label, Icon icon, final JPopupMenu popupMenu) {
        final JButton button = new JButton(label, icon);
        button.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // A y offset equal to the button's height puts the menu's top-left corner at
                    // the button's bottom-left edge.
                    popupMenu.show(button, 0, button.getHeight());
                }
            }
        );

        // JToolBar.add(Component) returns its argument, so the cast yields the same button.
        return (JButton) add(button);
    }



    public static JButton createButton(Action action) {

        JButton button = new JButton(action);

        // Clearing the text after construction keeps the Action's icon and behaviour but hides its
        // name, giving an icon-only button.
        button.setText("");
        button.setName("ToolbarButton");
        button.setRequestFocusEnabled(false);

        return button;
    }
}
