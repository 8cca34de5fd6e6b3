package com.cms.common.ui.component;

import com.cms.common.ui.GenericDocument;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;

/**
 * A ListEntryPanel is a panel that provides a list control on the bottom, and a text box
 * on the top.  This provides an easy way to type data into a text box, and click an
 * add button, and have that data appear in a list.
 */
public class ListEntryPanel extends CmsPanel
{
    private CmsList jList;
    private CmsTextField tfEntry;
    private DefaultListModel listModel;

    private Action actnAdd;
    private Action actnRemove;

    // keep track of whether the ListEntryPanel is enabled or disabled
    private boolean enabled = true;

    // keeps track of what is in the list box currently selected
    private String selectedListValue;

    public ListEntryPanel(DefaultListModel listModel, GenericDocument tfData)
    {
        this.listModel = listModel;
        // init creates tfEntry, so the document can only be set afterwards. The document's maximum
        // length sizes both the field and the list cells.
        init(tfData.getMaximumCharacters());
        tfEntry.setDocument(tfData);
    }

    private void init(int maxCharacters)
    {
        // create the resource bundle
        ResourceBundle bundle = ResourceBundle.getBundle("com.cms.common.ui.CommonUIText");

        // create the GUI components
        tfEntry = new CmsTextField(maxCharacters);
        jList = new CmsList(listModel);

        // create a prototype value, so that the JList knows how big to make cells in the list
        StringBuilder prototypeBuf = new StringBuilder(maxCharacters);
        // The prototype is maxCharacters copies of W, a wide glyph ("WWWWW" for 5). That way every
        // cell fits the longest entry the document allows.
        for (int i = 0; i < maxCharacters; i++)
        {
            prototypeBuf.append("W");
        }
        jList.setPrototypeCellValue(prototypeBuf);

        CmsScrollPane jListScrollPane = new CmsScrollPane(jList);
        jListScrollPane.setHorizontalScrollBarPolicy(CmsScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        setVisibleRowCount(15);

        jList.addCmsListSelectionListener(new CmsListSelectionListener()
        {
            public void rightClick(Point location)
            {
            }

            public void doubleClick()
            {
            }

            public void valueChanged(ListSelectionEvent event)
            {
                // Events that arrive while the selection is still changing are skipped; only the
                // settled selection counts.
                if (!event.getValueIsAdjusting())
                {
                    // setEnabled applies the same enable rule for the remove action, so the two
                    // places must agree.
                    selectedListValue = (String)jList.getSelectedValue();

                    // only enable the remove button if a value is selected in the list
                    actnRemove.setEnabled(enabled && (selectedListValue != null));
                }
            }
        });
        jList.enableCmsListSelectionListener(true);

        actnAdd = new AbstractAction(bundle.getString("ListEntryPanel.add"))
        {
            public void actionPerformed(ActionEvent event)
            {
                addEntryToList();
            }
        };

        // add a key listener to the text field, so that if the user presses the 'enter' key, then the correct action will be performed
        tfEntry.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent event)
            {
                if (event.getKeyCode() == KeyEvent.VK_ENTER)
                {
                    // kick off the add action
                    addEntryToList();
                }
            }
        });

        actnRemove = new AbstractAction(bundle.getString("ListEntryPanel.remove"))
        {
            public void actionPerformed(ActionEvent event)
            {
                // only remove the selected item if one is currently selected
                if (selectedListValue != null)
                {
                    // Removes by the list's current selected index; selectedListValue only decides
                    // whether a selection exists.
                    listModel.remove(jList.getSelectedIndex());
                }
            }
        };

        // layout the arrangement of objects in the panel
        FormLayout layout = new FormLayout("fill:m:grow, 3dlu, p",
                                           "p, 3dlu, top:p");

        CellConstraints cc = new CellConstraints();

        // Column 1 grows with the panel and holds the field and the list; column 3 holds both
        // buttons at preferred size. Row 3 is top-aligned so the remove button sits beside the top
        // of the list.
        PanelBuilder builder = new PanelBuilder(this, layout);

        // add the text field to the panel builder
        builder.add(tfEntry, cc.xy(1,1));

        // add the add button to the panel builder
        CmsButton btnAdd = new CmsButton(actnAdd);
        builder.add(btnAdd, cc.xy(3,1));

        // add the list to the panel builder
        builder.add(jListScrollPane, cc.xy(1,3));

        // add the remove button to the panel builder
        CmsButton btnRemove = new CmsButton(actnRemove);
        builder.add(btnRemove, cc.xy(3,3));
    }

    private void addEntryToList()
    {
        // only add non-empty entries
        String entry = tfEntry.getText();

        // Whitespace-only text is rejected, but the untrimmed text is what gets added.
        if (!entry.trim().equals(""))
        {
            listModel.addElement(tfEntry.getText());
            tfEntry.setText("");
            tfEntry.requestFocus();
        }
    }

    public void setEnabled(final boolean b)
    {
        // Swing components must be changed on the event dispatch thread. From any other thread the
        // call reposts itself and runs there once.
        if (SwingUtilities.isEventDispatchThread())
        {
            enabled = b;
            actnAdd.setEnabled(b);
            actnRemove.setEnabled(enabled && (selectedListValue != null));

            tfEntry.setEnabled(b);
            jList.setEnabled(b);

            jList.enableCmsListSelectionListener(b);
        }
        else
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    setEnabled(b);
                }
            });
        }
    }

    public void setVisibleRowCount(int visibleRowCount)
    {
        jList.setVisibleRowCount(visibleRowCount);
    }
}
