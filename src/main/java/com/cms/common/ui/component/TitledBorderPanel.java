package com.cms.common.ui.component;

import com.cms.common.ui.util.EDTRunner;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

/**
 * Description: A simple panel with an embedded border. This class is used as a
 * frame around Table Templates. The content panel is the container for the
 * table templates.
 */
public class TitledBorderPanel extends CmsPanel
{
    private CmsPanel contentPanel;

    /**
     * Constructs and initializes the frame with the title that is specified.
     * 
     * @param title
     */
    public TitledBorderPanel(String title)
    {
        // The titled border is on the outside and the 10 pixel empty border on the inside, so the
        // content keeps clear of the title line.
        this.setBorder(BorderFactory.createCompoundBorder(BorderFactory
                .createTitledBorder(title), BorderFactory.createEmptyBorder(
                10, 10, 10, 10)));
        this.setLayout(new BorderLayout());

        contentPanel = new CmsPanel(new BorderLayout());
        this.add(contentPanel, BorderLayout.CENTER);

        this.setName("TitledBorderPanel");
    }

    public void setContentPanel(final JComponent c)
    {
        // The swap runs through EDTRunner. After removeAll only c remains. The revalidate and
        // repaint are needed because the content of a container that may already be showing has
        // changed.
        new EDTRunner()
        {
            @Override
			public void action()
            {
                contentPanel.removeAll();
                contentPanel.add(c, BorderLayout.CENTER);
                contentPanel.revalidate();
                contentPanel.repaint();
            }
        }.doAction();
    }
}
