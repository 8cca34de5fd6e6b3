package com.cms.common.ui.component;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

/**
 * <p/>
 * Description: SplittableTabbedPane allows the user to split the JTabbedPane
 * interface to ease multitasking navigation. Right-click on a tab and use the
 * popup menu to split the tabs and place them in a separate tab group.
 * </p>
 * 
 */
public class SplittableTabbedPane extends JSplitPane
{
    /**
     * Two tab groups share the split. The right group is kept hidden (divider size 0, divider at
     * 1.0) whenever it has no tabs, and it only holds tabs while the left group also does.
     */
    private JTabbedPane tabbedPaneLeft = new JTabbedPane(); // the left tab
                                                            // group
    private JTabbedPane tabbedPaneRight = new JTabbedPane(); // the right tab
                                                             // group
    private JPopupMenu splitMove = new JPopupMenu(); // popup menu
    private JMenuItem splitMenuItem = new JMenuItem("Split Tab Group"); // popup
                                                                        // menu
                                                                        // item
    private JMenuItem moveMenuItem = new JMenuItem("Move To Opposite Tab Group"); // popup
                                                                                 // menu
                                                                                 // item
    private JMenuItem closeMenuItem = new JMenuItem("Close Tab"); // popup
                                                                  // menuitem
    private JTabbedPane currentSelection; // the currently selected tab wrapper
    /**
     * Index of the right-clicked tab, recorded by showSplitPopup. The popup actions read it later,
     * so it only points at the same tab while no tab has been added or removed since then.
     */
    private int selectionIndex; // index of the currently selected tab
    /**
     * Zero means no width has been recorded yet. paint keeps retrying the first-tab divider
     * placement until it reads a nonzero width.
     */
    private int initialWidth = 0;

    /**
     * Constructs the splittable tabbed pane
     */
    public SplittableTabbedPane()
    {
        super(JSplitPane.HORIZONTAL_SPLIT);
        init();
        initPopup();
        // A zero-size divider hides the split bar until a tab group is split off.
        setDividerSize(0);
    }

    /**
     * Initializes the tabbed panes
     */
    private void init()
    {
        // add mouse listeners for the tabs
        tabbedPaneLeft.addMouseListener(new ProductionTabbedPaneMouseListener(
                tabbedPaneLeft));
        tabbedPaneRight
                .addMouseListener(new ProductionTabbedPaneMouseListener(
                        tabbedPaneRight));
        // only show the leftmost tabbedPane initially
        tabbedPaneRight.setSize(0, 0);
        tabbedPaneLeft.setSize(0, 0);
        this.setRightComponent(tabbedPaneRight);
        this.setLeftComponent(tabbedPaneLeft);
        // setDividerLocation(1.0) is converted to pixels from the current width, so the right
        // group would show again after a resize unless the location is reapplied here.
        this.addComponentListener(new ComponentAdapter()
        {
            @Override
            public void componentResized(ComponentEvent e)
            {
                if (e.getID() == ComponentEvent.COMPONENT_RESIZED)
                {
                    //
                    // if the right tab pane has been closed then bring the
                    // divider to the far right
                    //
                    if (tabbedPaneRight.getTabCount() == 0)
                    {
                        setDividerSize(0);
                        setDividerLocation(1.0);
                        tabbedPaneRight.setSize(0, 0);
                    }
                }
            }
        });
    }

    /**
     * Construct the PopupMenu
     */
    private void initPopup()
    {
        closeMenuItem.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // Tabs are removed by title, which identifies them because addTab refuses
                // duplicate non-null titles.
                String tabName = currentSelection
                        .getTitleAt(selectionIndex);
                if (tabName != null)
                {
                    removeTab(tabName);
                }
            }
        });
        // add action listeners to the popup menu item
        splitMenuItem.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // if right click was on the leftmost tabbed pane then split
                // the pane
                if (currentSelection == tabbedPaneLeft)
                {
                    // The tab is taken out of the left group first, while selectionIndex still
                    // points at it, then added to the end of the right group.
                    Component component = tabbedPaneLeft
                            .getComponentAt(selectionIndex);
                    String title = tabbedPaneLeft
                            .getTitleAt(selectionIndex);
                    tabbedPaneLeft.remove(selectionIndex);
                    tabbedPaneRight.add(title, component);
                    // A 3 pixel divider becomes visible, and 0.5 gives each group half the width.
                    setDividerSize(3);
                    setDividerLocation(.5);
                    tabbedPaneLeft.revalidate();
                    tabbedPaneRight.revalidate();
                    revalidate();
                    repaint();
                }
            }
        });

        // add action listeners to the popup menu item
        moveMenuItem.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // if right click was on the rightmost tabbed pane then move
                // it to the leftmost one and remove the rightmost tab pane.
                if (currentSelection == tabbedPaneRight)
                {
                    Component component = tabbedPaneRight
                            .getComponentAt(selectionIndex);
                    String title = tabbedPaneRight
                            .getTitleAt(selectionIndex);
                    tabbedPaneRight.remove(selectionIndex);
                    tabbedPaneLeft.add(title, component);
                    // if the right tab pane has been closed then bring the
                    // divider to the far right
                    if (tabbedPaneRight.getTabCount() == 0)
                    {
                        setDividerSize(0);
                        setDividerLocation(1.0);
                        tabbedPaneRight.setSize(0, 0);
                    }
                }
                // if the leftmost tabbed panes menu item was clicked then
                // move
                // it to the right and the rightmost tab pane to the left.
                else if (currentSelection == tabbedPaneLeft)
                {
                    // Moving the last left tab would leave only the right group populated. The
                    // loop below then moves every right tab back to the left. For example, left
                    // [A] and right [B, C] end as left [B, C, A] in single-group mode.
                    Component component = tabbedPaneLeft
                            .getComponentAt(selectionIndex);
                    String title = tabbedPaneLeft
                            .getTitleAt(selectionIndex);
                    tabbedPaneLeft.remove(selectionIndex);
                    tabbedPaneRight.add(title, component);

                    if (tabbedPaneLeft.getTabCount() == 0)
                    {
                        while (tabbedPaneRight.getTabCount() != 0)
                        {
                            component = tabbedPaneRight.getComponentAt(0);
                            title = tabbedPaneRight.getTitleAt(0);
                            tabbedPaneRight.remove(0);
                            tabbedPaneLeft.add(title, component);
                        }
                        // if the right tab pane has been closed then
                        // bring the
                        // divider to the far right
                        setDividerSize(0);
                        setDividerLocation(1.0);
                        tabbedPaneRight.setSize(0, 0);
                    }
                }

                // Runs for both branches so that the emptied group and the filled group are laid
                // out again.
                tabbedPaneLeft.revalidate();
                tabbedPaneRight.revalidate();
                revalidate();
                repaint();
            }
        });

        splitMove.add(splitMenuItem);
        splitMove.add(moveMenuItem);
        splitMove.add(closeMenuItem);
    }

    /**
     * Enables or disables the popup menu items and shows the popup
     * 
     * @param tabbedPane
     *            the tabbed pane that was right clicked
     * @param index
     *            the index of the selected tab
     * @param clickPoint
     *            the point where the right click occurred
     */
    public void showSplitPopup(JTabbedPane tabbedPane, int index,
            Point clickPoint)
    {
        currentSelection = tabbedPane;
        selectionIndex = index;

        // Split is offered only when the other group is empty and this one has more than one tab.
        // Move is offered only when the other group has tabs. Close is always enabled.
        if (tabbedPane == tabbedPaneRight)
        {
            if (tabbedPaneRight.getTabCount() == 1
                    && tabbedPaneLeft.getTabCount() == 0)
            {
                splitMenuItem.setEnabled(false);
                moveMenuItem.setEnabled(false);
            }
            else if (tabbedPaneLeft.getTabCount() != 0)
            {
                splitMenuItem.setEnabled(false);
                moveMenuItem.setEnabled(true);
            }
            else if (tabbedPaneLeft.getTabCount() == 0)
            {
                splitMenuItem.setEnabled(true);
                moveMenuItem.setEnabled(false);
            }
            // The click point is relative to the tabbed pane, but the popup is shown on the split
            // pane, so the pane's offset is added. For example, a click at (30, 10) on a group
            // located at x = 400 becomes (430, 10).
            Point location = tabbedPaneRight.getLocation();
            clickPoint = new Point((int) (clickPoint.getX() + location.getX()),
                    (int) (clickPoint.getY() + location.getY()));
        }
        else if (tabbedPane == tabbedPaneLeft)
        {
            if (tabbedPaneLeft.getTabCount() == 1
                    && tabbedPaneRight.getTabCount() == 0)
            {
                splitMenuItem.setEnabled(false);
                moveMenuItem.setEnabled(false);
            }
            else if (tabbedPaneRight.getTabCount() != 0)
            {
                splitMenuItem.setEnabled(false);
                moveMenuItem.setEnabled(true);
            }
            else if (tabbedPaneRight.getTabCount() == 0)
            {
                splitMenuItem.setEnabled(true);
                moveMenuItem.setEnabled(false);
            }
            Point location = tabbedPaneLeft.getLocation();
            clickPoint = new Point((int) (clickPoint.getX() + location.getX()),
                    (int) (clickPoint.getY() + location.getY()));
        }

        splitMove.show(this, (int) clickPoint.getX(), (int) clickPoint
                .getY());
    }

    /**
     * Adds a tab to the split tab pane
     * 
     * @param name
     *            the title of the tab
     * @param ui
     *            the component add as a panel
     */
    public void addTab(String name, Component ui)
    {
        // Both groups are searched so a title is never added twice. The call is silently ignored
        // for a duplicate. Null names are never treated as duplicates, so several null-titled tabs
        // can be added, but they cannot be found by name later.
        for (int i = 0; i < tabbedPaneRight.getTabCount(); i++)
        {
            if (name != null && name.equals(tabbedPaneRight.getTitleAt(i)))
            {
                return;
            }
        }
        for (int i = 0; i < tabbedPaneLeft.getTabCount(); i++)
        {
            if (name != null && name.equals(tabbedPaneLeft.getTitleAt(i)))
            {
                return;
            }
        }
        // New tabs always go into the left group.
        tabbedPaneLeft.add(name, ui);

        // if this is the first group, then set the size accordingly
        if (tabbedPaneLeft.getTabCount() == 1 && tabbedPaneRight.getTabCount() == 0)
        {
            initialWidth = this.getWidth();
            this.setDividerLocation(1.0);
        }
        tabbedPaneLeft.revalidate();
        tabbedPaneRight.revalidate();
        this.revalidate();
        this.repaint();
    }

    /**
     * Removes a tab from the split tab pane
     * 
     * @param name
     *            the title of the tab
     */
    public void removeTab(String name)
    {
        String title;
        // Only the first matching title is removed, and the left group is searched before the
        // right.
        for (int i = 0; i < tabbedPaneLeft.getTabCount(); i++)
        {
            title = tabbedPaneLeft.getTitleAt(i);
            if (title != null && title.equals(name))
            {
                tabbedPaneLeft.remove(i);
                // both tab groups are empty
                if (tabbedPaneRight.getTabCount() == 0
                        && tabbedPaneLeft.getTabCount() == 0)
                {
                    // set tabs to zero width
                    tabbedPaneLeft.setSize(0, 0);
                }
                // left tab group is empty, move the right tabs over
                else if (tabbedPaneRight.getTabCount() != 0
                        && tabbedPaneLeft.getTabCount() == 0)
                {
                    // repair swap tab groups graphics
                    while (tabbedPaneRight.getTabCount() != 0)
                    {
                        Component component = tabbedPaneRight.getComponentAt(0);
                        title = tabbedPaneRight.getTitleAt(0);
                        tabbedPaneRight.remove(0);
                        tabbedPaneLeft.add(title, component);
                    }
                    // re-size window to 1 tab group mode
                    this.setDividerSize(0);
                    this.setDividerLocation(1.0);
                    tabbedPaneRight.setSize(0, 0);
                }
                return;
            }
        }

        // Only reached when no left tab matched.
        for (int i = 0; i < tabbedPaneRight.getTabCount(); i++)
        {
            title = tabbedPaneRight.getTitleAt(i);
            if (title != null && title.equals(name))
            {
                tabbedPaneRight.remove(i);

                // right tab group is empty
                if (tabbedPaneRight.getTabCount() == 0)
                {
                    // set tabs to zero width
                    tabbedPaneRight.setSize(0, 0);
                    // re-size window to 1 tab group mode
                    this.setDividerSize(0);
                    this.setDividerLocation(1.0);
                }
                return;
            }
        }
    }

    /**
     * Returns the total number of tabs in the application
     */
    public int getTabCount()
    {
        return tabbedPaneLeft.getTabCount() + tabbedPaneRight.getTabCount();
    }

    /**
     * Returns the component for a given tab index
     */
    public Component getTabAt(int idx)
    {
        // Indexes run through the left tabs and then the right tabs. With 3 left and 2 right tabs,
        // idx 4 is right index 1. Negative or out-of-range indexes get the JTabbedPane index
        // exception.
        if (idx >= tabbedPaneLeft.getTabCount())
        {
            return tabbedPaneRight
                    .getComponentAt(idx - tabbedPaneLeft.getTabCount());
        }
        else
        {
            return tabbedPaneLeft.getComponentAt(idx);
        }
    }

    /**
     * Returns the component for a given tab name
     */
    public Component getTabFor(String name)
    {
        // Returns null when no tab matches. A null name never matches, because equals(null) is
        // false.
        for (int i = 0; i < tabbedPaneLeft.getTabCount(); i++)
        {
            String title = tabbedPaneLeft.getTitleAt(i);
            if (title != null && title.equals(name))
            {
                return tabbedPaneLeft.getComponentAt(i);
            }
        }
        for (int i = 0; i < tabbedPaneRight.getTabCount(); i++)
        {
            String title = tabbedPaneRight.getTitleAt(i);
            if (title != null && title.equals(name))
            {
                return tabbedPaneRight.getComponentAt(i);
            }
        }
        return null;
    }

    /**
     * Overrides the paint to move the divider to the far right when the first
     * tab is displayed.
     */
    @Override
	public void paint(Graphics gr)
    {
        // the first panel being displayed needs the split ratio set
        boolean setRatio = false;

        // explicitly set the divider, since it does not have one yet
        if (initialWidth == 0 && tabbedPaneLeft.getTabCount() == 1
                && tabbedPaneRight.getTabCount() == 0)
        {
            setRatio = true;
            // set the initial width so that the we can set the divider to
            // the far
            // right
            initialWidth = this.getWidth();
        }
        super.paint(gr);
        if (setRatio)
        {
            // Applied after painting, so it takes effect on the following layout and repaint.
            this.setDividerLocation(1.0);
        }
    }

    /**
     * Custom MouseListener to show the popup when the right mouse button is
     * clicked on a tab.
     */
    class ProductionTabbedPaneMouseListener extends MouseAdapter
    {
        /**
         * One listener per group. It reports the group it belongs to, so the popup knows which
         * group was clicked.
         */
        private JTabbedPane tabbedPane;

        /**
         * Construct a custom mouse listener for a tabbed pane.
         * 
         * @param tabbedPane
         *            the tabbedPane that the mouse listener will listen for
         */
        protected ProductionTabbedPaneMouseListener(
                JTabbedPane tabbedPane)
        {
            this.tabbedPane = tabbedPane;
        }

        /**
         * Listens for mouse clicks on the tabbed pane. If the tab was
         * right-clicked a popup will be shown.
         */
        @Override
		public void mouseClicked(MouseEvent e)
        {
            Point loc = e.getPoint();
            // Only right-button clicks are handled. Clicks that land outside every tab header are
            // ignored.
            if (e.getButton() == MouseEvent.BUTTON3)
            {
                for (int i = 0; i < tabbedPane.getTabCount(); i++)
                {
                    // The tab bounds and e.getPoint() are both in this tabbed pane's coordinates,
                    // so they can be compared directly.
                    Rectangle tabBounds = tabbedPane.getUI()
                            .getTabBounds(tabbedPane, i);
                    if (tabBounds.contains(loc))
                    {
                        showSplitPopup(tabbedPane, i, loc);
                        break;
                    }
                }
            }
        }
    }
}
