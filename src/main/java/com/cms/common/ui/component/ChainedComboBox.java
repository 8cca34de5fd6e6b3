/*
 * A combo box over a ChainedComboBoxModel whose cells are drawn by a code/value renderer. A
 * right-click "View" submenu switches among four display modes. Chaining works by registering a
 * dependent box's model as an ItemListener on this box, so selecting a CodeValue here makes it the
 * dependent list's new root. setSelectedItem overrides JComboBox to match items by equals and to
 * pass unmatched values straight to the model. The box also maps Life states to its enabled flag
 * and cursor.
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

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;

/**
 * This sub-classed JComboBox uses the ChainedComboBoxModel.
 */
public class ChainedComboBox extends JComboBox implements Preferenceable, CodeValueViewable, Life {

    // Right-Click Menu Submenu Items
    private CodeValueListCellRenderer myRenderer;
    /**
     * The popup is built once in init and shown by PopupListener. The four radio items share one
     * ButtonGroup, so only one view is marked at a time.
     */
    private JPopupMenu jpm;
    private JRadioButtonMenuItem jmniMaskCode = null;
    private JRadioButtonMenuItem jmniMaskValue = null;
    private JRadioButtonMenuItem jmniMaskValueCode = null;
    private JRadioButtonMenuItem jmniMaskCodeValue = null;
    private UIPreferences comboBoxPreferences = new ComboBoxPreferences(this);

    public ChainedComboBox(ChainedComboBoxModel inModel) {
        super(inModel);
        init();
    }

    private void init() {
        setName("ChainedComboBox");
        // The renderer starts in getDefaultView(), which is VALUE, matching the Value item
        // selected below.
        myRenderer = new CodeValueListCellRenderer(getDefaultView());

        jpm = new JPopupMenu();
        JMenu jm = new JMenu("View");
        ButtonGroup radio = new ButtonGroup();

        jmniMaskCode = new JRadioButtonMenuItem("Code");
        jmniMaskValue = new JRadioButtonMenuItem("Value");
        jmniMaskValueCode = new JRadioButtonMenuItem("Value [Code]");
        jmniMaskCodeValue = new JRadioButtonMenuItem("Code [Value]");

        radio.add(jmniMaskCode);
        radio.add(jmniMaskValue);
        radio.add(jmniMaskValueCode);
        radio.add(jmniMaskCodeValue);

        jmniMaskValue.setSelected(true);

        jmniMaskCode.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {

                // The menu actions change only the renderer. A clicked radio item has already
                // updated its own selection, so setSelectedViewMenuItem is not needed here.
                myRenderer.setView(CodeValue.CODE);
            }
        });

        jmniMaskValue.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {

                myRenderer.setView(CodeValue.VALUE);
            }
        });

        jmniMaskValueCode.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {

                myRenderer.setView(CodeValue.VALUE_CODE);
            }
        });

        jmniMaskCodeValue.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {

                myRenderer.setView(CodeValue.CODE_VALUE);
            }
        });


        jm.add(jmniMaskCode);
        jm.add(jmniMaskValue);
        jm.add(jmniMaskValueCode);
        jm.add(jmniMaskCodeValue);
        jpm.add(jm);

        setRenderer(myRenderer);
        addMouseListener(new PopupListener());
    }

    public ChainedComboBoxModel getChainedComboBoxModel() {

        // dataModel is JComboBox's protected model field. The only constructor passes a
        // ChainedComboBoxModel to it.
        return (ChainedComboBoxModel) dataModel;
    }

    public void clearSelection() {

        // The inherited cached selection is cleared as well. Otherwise a later setSelectedItem of
        // the same value would be skipped by the equality check there.
        selectedItemReminder = null;
        getChainedComboBoxModel().clearSelection();
    }

    public void addDependantComboBox(ChainedComboBox inChainedComboBox) {

        // The dependent model receives this box's item events. On a SELECTED CodeValue it takes
        // that item as its new root and refreshes, so selections cascade from box to box.
        this.addItemListener(inChainedComboBox.getChainedComboBoxModel());
    }
    
    public void setSelectedItem(Object inValue) {

        // Re-selecting the current item changes nothing but still fires the action event at the
        // end. For example, if the reminder is "X", setSelectedItem("X") goes straight to
        // fireActionEvent.
        if ((selectedItemReminder == null) || !selectedItemReminder.equals(inValue)) {

            int i = -1;
            if ((inValue != null) && !isEditable()) {

                // Must take the time to determine if the item to select is in the list
                boolean isPresent = false;
                // This is a linear scan by equals. After a break, i holds the matching index;
                // otherwise the loop ends with i equal to the size.
                for (i = 0; i < dataModel.getSize(); i++) {

                    if (inValue.equals(dataModel.getElementAt(i))) {

                        isPresent = true;
                        break;
                    }
                }

                // An unmatched value goes to the model without selectedItemChanged, and the early
                // return also skips the final action event.
                if (!isPresent) {

                    // item is not in the list, hand it to the model as is
                    selectedItemReminder = inValue;
                    dataModel.setSelectedItem(inValue);

                    return;
                }
                // A String equal to a list element is replaced by that element, and i is the found
                // index here.
                if (inValue instanceof String) {
                    if (i > -1) {

                        // select the matching list element instead of the string
                        selectedItemReminder = dataModel.getElementAt(i);
                        dataModel.setSelectedItem(selectedItemReminder);
                        // fire the necessary events by calling selectedItemChanged
                        selectedItemChanged();
                        return;
                    }
                }
            }
            // This path is reached for null, for editable boxes and for found non-String values.
            // Item events fire only when the model's selection differs by reference from the
            // cached reminder.
            dataModel.setSelectedItem(inValue);
            // fire the necessary events by calling selectedItemChanged
            if (selectedItemReminder != dataModel.getSelectedItem()) {

                selectedItemChanged();
            }
        }

        fireActionEvent();
    }

    public void setView(int view) {
        myRenderer.setView(view);
        setSelectedViewMenuItem(view);
    }

    public int getView() {
        return myRenderer.getView();
    }

    public int getDefaultView() {
        return CodeValue.VALUE;
    }

    /**
     * Both press and release are checked, because isPopupTrigger is true on press on some
     * platforms and on release on others.
     */
    class PopupListener extends MouseAdapter {

        public void mousePressed(MouseEvent e) {

            maybeShowPopup(e);
        }

        public void mouseReleased(MouseEvent e) {

            maybeShowPopup(e);
        }

        private void maybeShowPopup(MouseEvent e) {

            if (e.isPopupTrigger()) {

                jpm.show(e.getComponent(), e.getX(), e.getY());
            }
        }
    }

    /**
     * Values other than the four CodeValue constants leave the radio selection unchanged.
     */
    public void setSelectedViewMenuItem(int view) {
        if (CodeValue.CODE == view) {
            jmniMaskCode.setSelected(true);
        } else if (CodeValue.VALUE == view) {
            jmniMaskValue.setSelected(true);
        } else if (CodeValue.CODE_VALUE == view) {
            jmniMaskCodeValue.setSelected(true);
        } else if (CodeValue.VALUE_CODE == view) {
            jmniMaskValueCode.setSelected(true);
        }
    }

    public UIPreferences getUIPreferences() {
        return comboBoxPreferences;
    }

    /** @see Life.setLife */
    public void setLife(int value) {
        // The cursor for the state comes from UIPrefs. The two-argument overload then enables the
        // box only for Life.ALIVE.
        setLife(UIPrefs.getCursor(value), value);
    }

    /** @see Life.setLife */
    public void setLife(Cursor cursor, int state) {
        setEnabled(state == Life.ALIVE);
        setCursor(cursor);
    }

    /** @see Life.isAlive */
    public boolean isAlive() {
        // Aliveness is read back from the enabled flag, so setEnabled calls made elsewhere change
        // it too.
        return isEnabled();
    }
    
}
