package com.cms.common.ui.component;

import com.cms.common.ui.Life;
import com.cms.common.ui.preferences.UIPrefs;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.table.TableModel;

/**
 * 
 * 
 * Description: A titled panel class for containing a table in a scroll pane.
 * This class should be used for visual consistency.
 * <p>
 * </p>
 * 
 */
@SuppressWarnings("serial")
public class TitledTablePanel extends TitledPanel
{
    private CmsTable table = null;

    /**
     * table is wrapped in a scrollpane and scrolled if resized
     */
    private CmsScrollPane scrollPane = new CmsScrollPane();

    private String title;

    private static final Cursor HAND_CURSOR = new Cursor(Cursor.HAND_CURSOR);

    /**
     * Constructs and initializes this panel with the specified title.
     * 
     * @param title
     */
    public TitledTablePanel(String title)
    {
        super(title);
        this.title = title;

        // The table is interactive only in Life.ALIVE. In any other state it is disabled, header
        // resizing and reordering are locked, and the wait cursor is shown.
        this.table = new CmsTable()
        {
            @Override
			public void setLife(Cursor cursor, int state)
            {
                // state 2 means the table is active
                setEnabled(state == Life.ALIVE);
                getTableHeader().setResizingAllowed(state == Life.ALIVE);
                getTableHeader().setReorderingAllowed(state == Life.ALIVE);
                setCursor(state == Life.ALIVE ? TitledTablePanel.HAND_CURSOR : UIPrefs.getWaitCursor());
            }
        };

        // Focus and all selection start off. enableRowSelection turns row selection and the
        // selection listeners back on.
        this.table.setFocusable(false);
        this.table.setColumnSelectionAllowed(false);
        this.table.setRowSelectionAllowed(false);

        // This must run after the table exists, because the keys read its model's column count.
        // The count is taken once here, so a later setTableModel does not change the keys.
        createPreferenceKeys();
        this.scrollPane.setViewportView(this.table);

        this.add(this.scrollPane, BorderLayout.CENTER);
        this.setName("TitledTablePanel");
        this.table.setName("TitledTablePanel.Table");
        this.table.getTableHeader().setName("TitledTablePanel.TableHeader");

        this.scrollPane.setName("TitledTablePanel.ScrollPane");
        this.scrollPane.getViewport()
                .setName("TitledTablePanel.ScrollPane.ViewPort");
    }

    private void createPreferenceKeys()
    {
        // For example, title "Orders" with 3 columns gives "Orders:3:table_width" and
        // "Orders:3:table_order". Panels with the same title and column count share saved
        // preferences.
        String key = title + ":" + table.getModel().getColumnCount();
        this.table.getUIPreferences().setClassForPreferences(TitledTablePanel.class);
        this.table.setWidthPreferenceKey(key + ":table_width");
        this.table.setOrderPreferenceKey(key + ":table_order");
    }

    public void savePreferences()
    {
        this.table.getUIPreferences().save();
    }

    public void loadPreferences()
    {
        this.table.getUIPreferences().load();
    }

    /**
     * Assigns the model to provide content for the table and initializes the
     * size to display seven rows. If more content exists, the user must make
     * use of the scrollbar.
     * 
     * @param model
     *            TableModel from which to initialize the table.
     */
    public void setTableModel(final TableModel model)
    {
        table.setModel(model);
        Dimension dim = new Dimension();
        // For example, a row height of 16 and a header height of 20 give 7 * 16 + 20 = 132 pixels.
        // The current preferred width is kept. The header height is 0 until the header has been
        // laid out.
        int lsHeight = 7 * table.getRowHeight()
                + table.getTableHeader().getHeight();
        dim.setSize(scrollPane.getPreferredSize().width, lsHeight);
        scrollPane.setPreferredSize(dim);
    }

    public void addCmsTableSelectionListener(CmsTableSelectionListener listener)
    {
        this.table.addSelectionListener(listener);
    }

    public void removeCmsTableSelectionListener(
            CmsTableSelectionListener listener)
    {
        this.table.removeSelectionListener(listener);
    }

    /**
     * Returns the TitleTablePanel's CmsTable
     */
    public CmsTable getTable()
    {
        return table;
    }

    /**
     * Enables or disables row selection listeners and row selection
     * 
     * @param enable
     */
    public void enableRowSelection(boolean enable)
    {
        this.table.setRowSelectionAllowed(enable);
        this.table.enableSelectionListener(enable);

        if (enable)
        {
            this.table.setCursor(Cursor
                    .getPredefinedCursor(Cursor.HAND_CURSOR));
        }
        else
        {
            this.table.setCursor(Cursor
                    .getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }

    /**
     * This method sets the table rows to fill the screen, then shrinks the
     * scrollpane to the table size.
     */
    public void adjustScrollPaneToTableSize()
    {
        // The row height is the font size times 1.333, rounded; a 12 point font gives 16 pixels.
        int height = (int) Math.round(table.getFont().getSize() * 1.333);
        table.setRowHeight(height);
        // The viewport is asked for every row, so the scroll pane is sized to the whole table and
        // no vertical scrolling is needed.
        table.setPreferredScrollableViewportRows(table.getRowCount());
        scrollPane.setPreferredSize(table
                .getPreferredScrollableViewportSize());
        // The parent is revalidated so that the new preferred size takes effect in its layout.
        if (scrollPane.getParent() instanceof JComponent)
        {
            ((JComponent) scrollPane.getParent()).revalidate();
        }
    }

    /**
     * Changes the vertical scroll bar policy on the scroll pane.
     * 
     * @param policy
     */
    public void setVerticalScrollBarPolicy(int policy)
    {
        this.scrollPane.setVerticalScrollBarPolicy(policy);
    }

    /**
     * Changes the horizontal scroll bar policy on the scroll pane.
     * 
     * @param policy
     */
    public void setHorizontalScrollBarPolicy(int policy)
    {
        this.scrollPane.setHorizontalScrollBarPolicy(policy);
    }
}
