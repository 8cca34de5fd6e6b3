/*
 * Tab titles are drawn as JLabel tab components rather than as the pane's own title text. A
 * mouse-motion listener recolors those labels on every move, so the selected tab, the enabled tab
 * under the pointer and all other tabs each get their own color and component name from
 * CmsUIDefaults.
 */
package com.cms.common.ui.component;

import com.cms.common.ui.CmsUIDefaults;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JLabel;
import javax.swing.JTabbedPane;

public class CmsTabbedPane extends JTabbedPane
{
    public CmsTabbedPane()
    {
        registerHoverListener();
    }

    public void addTab(String title, Component component)
    {
        // The empty title keeps the pane from drawing its own text; the label set below carries
        // the title, with a leading space as padding.
        insertTab("", null, component, null, getTabCount());
        JLabel pLabel = new JLabel(" " + title);
        pLabel.setName("TabbedPane.SelectedTabLabel");
        pLabel.setForeground(CmsUIDefaults.getSelectedTabTextColor());
        // The tab just inserted is the last one, at getTabCount() - 1.
        setTabComponentAt(Math.max(0, getTabCount() - 1), pLabel);
    }

    private void registerHoverListener()
    {
        addMouseMotionListener(new MouseMotionAdapter()
        {
            public void mouseMoved(MouseEvent e)
            {
                setTitleStyle(e.getX(), e.getY());
            }
        });
    }

    private void setTitleStyle(int x, int y)
    {
        int hoverIdx = indexAtLocation(x, y);
        int selIdx = getSelectedIndex();
        int tabCount = getTabCount();
        for (int i = 0; i < tabCount; i++)
        {
            // The cast relies on each tab having been added through addTab above, so that every
            // tab component is a JLabel.
            JLabel pLabel = (JLabel) getTabComponentAt(i);
            if (i == selIdx)
            {
                pLabel.setName("TabbedPane.TabLabel");
                pLabel.setForeground(CmsUIDefaults.getSelectedTabTextColor());
            } else if (isEnabledAt(i) && (i == hoverIdx))
            {
                pLabel.setName("TabbedPane.HoverTabLabel");
                pLabel.setForeground(CmsUIDefaults.getHoverTabTextColor());
            } else
            {
                pLabel.setName("TabbedPane.UnselectedTabLabel");
                pLabel.setForeground(CmsUIDefaults.getUnselectedTabTextColor());
            }
        }
    }
}
