package com.cms.common.ui.component;

import com.cms.common.ui.Life;
import com.cms.common.ui.preferences.UIPrefs;

import java.awt.BorderLayout;
import java.awt.Cursor;

import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;

/**
 * 
 * 
 * Description: A panel contrived to contain a tree visually correctly embedded.
 * The tree renderer may be changed at will, however.
 * </p>
 * 
 */
@SuppressWarnings("serial")
public class TitledTreePanel extends TitledPanel
{
    /**
     * Tree for this panel.
     */
    protected CmsTree tree;

    /**
     * Scrollpane for the tree
     */
    @SuppressWarnings("all")
    private CmsScrollPane scrollPane = new CmsScrollPane()
    {

        // The life state is passed on only once a view is set. Before that the call is ignored.
        @Override
        public void setLife(Cursor cursor, int state)
        {
            if (this.getViewport().getView() != null)
            {
                super.setLife(cursor, state);
            }
        }

    };

    private String title;

    /**
     * Constructs and sets the title and border.
     * 
     * @param title
     */
    public TitledTreePanel(String title)
    {
        super(title);
        this.title = title;

        //
        // Set up the tree
        //
        this.tree = new CmsTree()
        {
            // The tree is enabled only in Life.ALIVE. In any other state it is disabled and shows
            // the wait cursor.
            @Override
			public void setLife(Cursor cursor, int state)
            {
                // state 2 means the tree is active
                setEnabled(state == Life.ALIVE);
                setCursor(state == Life.ALIVE ? Cursor
                        .getPredefinedCursor(Cursor.DEFAULT_CURSOR)
                        : UIPrefs.getWaitCursor());
            }
        };

        // The tree is placed in the scroll pane, and the scroll pane rather than the tree is added
        // to the panel.
        this.scrollPane.setViewportView(this.tree);
        this.add(this.scrollPane, BorderLayout.CENTER);

        this.tree.setName("TitledTreePanel.Tree");
        this.scrollPane.setName("TitledTreePanel.ScrollPane");
    }

    /**
     * Assigns the model to drive the tree.
     * 
     * @param treeModel
     */
    public void setTreeModel(TreeModel treeModel)
    {
        this.tree.setModel(treeModel);
    }

    /**
     * Assigns the renderer for the tree.
     * 
     * @param renderer
     */
    public void setTreeCellRenderer(TreeCellRenderer renderer)
    {
        this.tree.setCellRenderer(renderer);
    }
}
