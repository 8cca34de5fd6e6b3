/*
 * A combo box whose items are shown by a CodeValueListCellRenderer in one of four forms (code,
 * value, code [value] or value [code]), chosen from a View submenu in a right-click popup menu.
 * Every constructor calls init after the JComboBox constructor, so the renderer, the menu and its
 * radio items always exist before any other method runs. setView keeps the renderer and the
 * checked menu item in step. Unless standard selection is forced, selection also matches a given
 * object against the string form of list elements, and model change events that leave the
 * selection's text unchanged are ignored. The combo box also carries a focus owner tag for focus
 * traversal and maps a life state to its enabled flag and cursor.
 */
package com.cms.common.ui.component;

import com.cms.common.data.CodeValue;
import com.cms.common.ui.Life;
import com.cms.common.ui.component.renderer.CodeValueListCellRenderer;
import com.cms.common.ui.preferences.ComboBoxPreferences;
import com.cms.common.ui.preferences.Preferenceable;
import com.cms.common.ui.preferences.UIPreferences;
import com.cms.common.ui.preferences.UIPrefs;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.event.ListDataEvent;

public class CmsComboBox extends JComboBox implements Preferenceable, CodeValueViewable,
    CmsFocusable, Life
{
    /**
     * Labels for the four radio items in the View submenu; each label names the form its item
     * switches the renderer to.
     */
    private static String CODE_LABEL = "Code";
    private static String VALUE_LABEL = "Value";
    private static String CODE_VALUE_LABEL = "Code [Value]";
    private static String VALUE_CODE_LABEL = "Value [Code]";

    /**
     * Built once in init and shown by PopupListener at the mouse position.
     */
    private JPopupMenu jpm; //Right click menu
    private CodeValueListCellRenderer myRenderer;

    // View menu elements
    private JRadioButtonMenuItem jmniMaskCode = null; //View Code only
    private JRadioButtonMenuItem jmniMaskValue = null; //View Value only
    private JRadioButtonMenuItem jmniMaskValueCode = null; //View value code
    private JRadioButtonMenuItem jmniMaskCodeValue = null; //View code value

    /**
     * Built around this combo box when the instance is created and returned unchanged by
     * getUIPreferences.
     */
    private UIPreferences comboBoxPreferences = new ComboBoxPreferences(this);
    /**
     * Tag compared by CmsFocusTraversalPolicy.accept; while it is null that policy rejects this
     * component.
     */
    private String focusOwner = null;
    /**
     * False by default, so setSelectedItem and contentsChanged use the text-matching logic below
     * until forceStandardSelection(true) is called.
     */
    private boolean standardSelection = false;

    public CmsComboBox(String[] items)
    {
        super(items);
        init();
    }

    public CmsComboBox(Vector code)
    {
        super(code);
        init();
    }

    public CmsComboBox(Object[] items)
    {
        super(items);
        init();
    }

    public CmsComboBox(ComboBoxModel mdl)
    {
        super(mdl);
        init();
    }

    /**
     * Starts with the model JComboBox creates by default.
     */
    public CmsComboBox()
    {
        init();
    }

    private void init()
    {
        setName("CmsComboBox");

        // The renderer starts in the view from getDefaultView (VALUE), which matches the Value
        // item selected below.
        myRenderer = new CodeValueListCellRenderer(getDefaultView());
        jpm = new JPopupMenu();

        JMenu jmViewMenu = new JMenu("View");
        jmViewMenu.setName("ExtMenu");

        jmniMaskCode = new JRadioButtonMenuItem(CODE_LABEL);
        jmniMaskValue = new JRadioButtonMenuItem(VALUE_LABEL);
        jmniMaskValueCode = new JRadioButtonMenuItem(VALUE_CODE_LABEL);
        jmniMaskCodeValue = new JRadioButtonMenuItem(CODE_VALUE_LABEL);

        // The group keeps exactly one view item checked, so selecting one item clears the others.
        ButtonGroup group = new ButtonGroup();
        group.add(jmniMaskCode);
        group.add(jmniMaskValue);
        group.add(jmniMaskValueCode);
        group.add(jmniMaskCodeValue);

        // Matches the renderer's initial VALUE view; setView must be used to keep these two in
        // step afterwards.
        jmniMaskValue.setSelected(true);

        jmniMaskCode.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                // Each menu listener changes only the renderer; the clicked radio item is already
                // checked by the group. Layout is redone and the box repainted so the new text
                // form and widths take effect at once.
                myRenderer.setView(CodeValue.CODE);
                //Reset object (to apply new view)
                invalidate();
                revalidate();
                repaint();
            }
        });
        jmniMaskValue.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                myRenderer.setView(CodeValue.VALUE);
                //Reset object (to apply new view)
                invalidate();
                revalidate();
                repaint();
            }
        });
        jmniMaskValueCode.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                myRenderer.setView(CodeValue.VALUE_CODE);
                //Reset object (to apply new view)
                invalidate();
                revalidate();
                repaint();
            }
        });
        jmniMaskCodeValue.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                myRenderer.setView(CodeValue.CODE_VALUE);

                //Reset object (to apply new view)
                invalidate();
                revalidate();
                repaint();
            }
        });

        jmViewMenu.add(jmniMaskCode);
        jmViewMenu.add(jmniMaskValue);
        jmViewMenu.add(jmniMaskValueCode);
        jmViewMenu.add(jmniMaskCodeValue);
        jpm.add(jmViewMenu);

        // Replaces the default renderer, so every item is drawn through the view set on
        // myRenderer.
        setRenderer(myRenderer);

        this.addMouseListener(new PopupListener());
    }

    /**
     * Updates the renderer and checks the matching View menu item; unlike the menu listeners, this
     * does not redo layout or repaint.
     */
    public void setView(int view)
    {
        myRenderer.setView(view);
        setSelectedViewMenuItem(view);
    }

    public int getView()
    {
        return myRenderer.getView();
    }

    public int getDefaultView()
    {
        return CodeValue.VALUE;
    }

    /**
     * Passing true makes setSelectedItem and contentsChanged behave exactly as in JComboBox.
     */
    public void forceStandardSelection(boolean forceStandardSelection)
    {
        this.standardSelection = forceStandardSelection;
    }

    /**
     * Finds the model element that equals anObject or whose String.valueOf text equals it. For
     * example, passing the string "A01" while the model holds a CodeValue whose text is "A01"
     * selects that CodeValue, not the string. An object found nowhere in the list is still stored
     * as the model's selection. An action event is fired in every case, including when anObject
     * equals the current selection.
     */
    public void setSelectedItem(Object anObject)
    {
        if (standardSelection)
        {
            super.setSelectedItem(anObject);
            return;
        }

        boolean isPresent = false;
        int idx = -1;

        // Searching and updating happen only when anObject differs from the selection JComboBox
        // last recorded; otherwise only the action event below is fired.
        if ( (selectedItemReminder == null) ||
            !selectedItemReminder.equals(anObject))
        {
            if (anObject != null)
            {
                // The first match wins, so with duplicate elements or duplicate texts the lowest
                // index is selected.
                for (int i = 0; i < dataModel.getSize(); i++)
                {
                    if (anObject.equals(dataModel.getElementAt(i)))
                    {
                        isPresent = true;
                        idx = i;
                        break;
                    }
                    else if (anObject.equals(String.valueOf(dataModel.getElementAt(i))))
                    {
                        isPresent = true;
                        idx = i;
                        break;
                    }
                }

                // Not in the list: keep the object itself as the selection
                if (isPresent == false)
                {
                    // Item-changed events are fired only if the model now reports a different
                    // object than before, checked by identity.
                    dataModel.setSelectedItem(anObject);
                    if (selectedItemReminder != dataModel.getSelectedItem())
                    {
                        selectedItemChanged();
                    }
                    fireActionEvent();
                    return;
                }
            }

            // A string that matched an element is replaced by that element. The stored selection
            // is updated before the model, and selectedItemChanged is called without the identity
            // check used on the other paths.
            if ( (anObject instanceof String))
            {
                selectedItemReminder = dataModel.getElementAt(idx);
                dataModel.setSelectedItem(selectedItemReminder);
                selectedItemChanged();
                fireActionEvent();
                return;
            }
            // Reached for a matched non-string object, or for null; null skips the search and
            // clears the model's selection.
            dataModel.setSelectedItem(anObject);
            if (selectedItemReminder != dataModel.getSelectedItem())
            {
                selectedItemChanged();
            }
        }
        fireActionEvent();

    }

    /**
     * When not forced to standard behaviour, the event is passed to JComboBox only if there was no
     * previous selection, or the new selection differs both by equals and by toString text. For
     * example, an old CodeValue "A01" and a new selection whose text is "A01" count as unchanged,
     * so no item events or action event follow.
     */
    public void contentsChanged(ListDataEvent e)
    {
        if (standardSelection)
        {
            super.contentsChanged(e);
            return;
        }

        Object oldSelection = selectedItemReminder;
        Object newSelection = dataModel.getSelectedItem();

        if (oldSelection == null ||
            !oldSelection.equals(newSelection) &&
            !(newSelection != null &&
              oldSelection.toString().equals(newSelection.toString())))
        {
            super.contentsChanged(e);
        }
    }

    //~Helper Methods ********************************************************************

    public void setSelectedViewMenuItem(int View)
    {
        if (CodeValue.CODE == View)
        {
            jmniMaskCode.setSelected(true);
        }
        else if (CodeValue.VALUE == View)
        {
            jmniMaskValue.setSelected(true);
        }
        else if (CodeValue.CODE_VALUE == View)
        {
            jmniMaskCodeValue.setSelected(true);
        }
        else if (CodeValue.VALUE_CODE == View)
        {
            jmniMaskValueCode.setSelected(true);
        }
    }

    /**
     * Checks both press and release, because which of the two counts as the popup trigger differs
     * between platforms.
     */
    class PopupListener
        extends MouseAdapter
    {
        public void mousePressed(MouseEvent e)
        {
            maybeShowPopup(e);
        }

        public void mouseReleased(MouseEvent e)
        {
            maybeShowPopup(e);
        }

        private void maybeShowPopup(MouseEvent e)
        {
            if (e.isPopupTrigger())
            {
                jpm.show(e.getComponent(), e.getX(), e.getY());
            }
        }

    }

    public UIPreferences getUIPreferences()
    {
        return comboBoxPreferences;
    }

    public String getFocusOwner()
    {
        return focusOwner;
    }

    public void setFocusOwner(String focusOwner)
    {
        this.focusOwner = focusOwner;
    }

    public void setLife(int life)
    {
        // The cursor for the life state is looked up through UIPrefs.getCursor.
        setLife(UIPrefs.getCursor(life), life);
    }

    public void setLife(Cursor cursor, int life)
    {
        // Enabled only when life equals Life.ALIVE; every other value disables the box.
        setEnabled(life == Life.ALIVE);
        setCursor(cursor);
    }

    public boolean isAlive()
    {
        // Mirrors the enabled flag, so calling setEnabled directly also changes what this reports.
        return isEnabled();
    }

    public void clearData()
    {
        // The new model has no data model attached, so it reports zero entries and the box shows
        // an empty list.
        setModel(new CmsComboBoxModel("dummy", false));
    }

}
