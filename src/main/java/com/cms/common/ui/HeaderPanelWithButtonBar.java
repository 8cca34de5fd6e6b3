/*
 * Builds a header strip on top of the inherited header panel, discarding the inherited children
 * and laying out a four-row form grid. The rows hold a left label beside the inherited header text
 * with a close button, a subtitle with a print button, a separator carrying a right-aligned status
 * message, and a bottom panel hosting a replaceable button bar. Callers attach behaviour through
 * the button getters, swap the bar with setButtonBar, and change the three labels through setters
 * that wrap each update in an EDTRunner action.
 */
package com.cms.common.ui;

import com.cms.common.ui.component.CmsPanel;
import com.cms.common.ui.util.EDTRunner;
import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Cursor;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * This Class use layout and render a top of the window header text area.
 * 
 */
public class HeaderPanelWithButtonBar extends HeaderPanel
{

    /**
     * Current button bar; it starts as a ButtonBar that the constructor never adds to
     * buttonBarPanel, so getButtonBar returns it while the bottom row shows nothing until
     * setButtonBar is called.
     */
    private JComponent buttonBarComponent;
    private CmsPanel buttonBarPanel;
    private JLabel lblNWText;
    private JLabel lblSubtitle;
    private JButton btnClose;
    private JButton btnPrint;
    private JLabel lblStatusBar;

    /**
     * Class contrustor default
     */
    public HeaderPanelWithButtonBar()
    {
        super();
        // Clears whatever the superclass constructor added so the form panel built below is the
        // only child; lblText is still the inherited label and is placed into that grid.
        removeAll();
        setLayout(new BorderLayout());
        // Initialize button bar Panel.
        this.buttonBarPanel = new CmsPanel(new BorderLayout());
        // Initialize Label.
        this.lblNWText = new JLabel();
        this.lblNWText.setName("HeaderPanelWithButtonBar.nwLabel");
        this.lblSubtitle = new JLabel();
        this.lblSubtitle.setName("HeaderPanelWithButtonBar.subtitle");
        this.buttonBarComponent = new ButtonBar(0);

        setName("HeaderPanelWithButtonBar");

        // Columns are left label, 3dlu gap, growing text column and right-aligned button column;
        // rows are a 25px title row, two 15px rows for subtitle and separator, and a
        // preferred-height row for the button bar. Cell coordinates below are 1-based (column,
        // row).
        DefaultFormBuilder headerPanelBuilder = new DefaultFormBuilder(new FormLayout("p, 3dlu, p:grow, right:pref:grow", "25px, 15px, 15px, p"));
        CellConstraints cc = new CellConstraints();

        headerPanelBuilder.add(lblNWText, cc.xy(1, 1));
        headerPanelBuilder.add(lblText, cc.xy(3, 1));
        // The subtitle spans columns 1 to 3 so it can run under both the left label and the header
        // text, leaving column 4 free for the print button.
        headerPanelBuilder.add(lblSubtitle, cc.xyw(1, 2, 3));

        JPanel p = new JPanel();
        p.setLayout(new BorderLayout());
        JSeparator separator = new JSeparator();
        separator.setName("HeaderPanelWithButtonBar.headerPanelSeparator");
        // The 7px empty first row pushes the separator down inside row 3 of the outer grid.
        DefaultFormBuilder formBuilder = new DefaultFormBuilder(new FormLayout("p:grow", "7px, p"));
        formBuilder.add(separator, new CellConstraints().xy(1, 2));
        p.add(formBuilder.getPanel(), BorderLayout.CENTER);

        this.lblStatusBar = new JLabel("");
        this.lblStatusBar.setHorizontalAlignment(SwingConstants.RIGHT);
        this.lblStatusBar.setName("HeaderPanelWithButtonBar.subtitle");
        p.add(lblStatusBar, BorderLayout.EAST);

        // Rows 3 and 4 span all four columns so the separator, status text and button bar use the
        // full header width.
        headerPanelBuilder.add(p, cc.xyw(1, 3, 4));
        headerPanelBuilder.add(buttonBarPanel, cc.xyw(1, 4, 4));

        // Draw close and print Buttons.
        btnClose = new JButton(UIManager.getIcon("HeaderPanelWithButtonBarIconClose"));
        // No action listeners are attached here; callers add them through getBtnClose and
        // getBtnPrint. The icons come from UIManager keys, so they depend on the look and feel
        // installed when this panel is built.
        btnClose.setCursor(new Cursor(Cursor.HAND_CURSOR));
        btnClose.setName("HeaderPanelWithButtonBar.IconClose");
        btnPrint = new JButton(UIManager.getIcon("HeaderPanelWithButtonBarIconPrint"));
        btnPrint.setCursor(new Cursor(Cursor.HAND_CURSOR));
        btnPrint.setName("HeaderPanelWithButtonBar.IconPrint");
        headerPanelBuilder.add(btnClose, cc.xy(4, 1));
        headerPanelBuilder.add(btnPrint, cc.xy(4, 2));
        add(headerPanelBuilder.getPanel(), BorderLayout.CENTER);

    }

    /**
     * Method sets the button bar component. To do that remove first previous and then add proper
     * button bar component.
     * 
     * @param buttonBarPane a button bar component.
     */
    public void setButtonBar(JComponent buttonBarPane)
    {

        // Remove first previous ButtonBarPane.
        if (this.buttonBarComponent != null)
        {
            this.buttonBarPanel.remove(buttonBarComponent);
            buttonBarComponent = null;
            this.revalidate();
        }
        // Passing null just clears the bottom row and makes getButtonBar return null.
        this.buttonBarComponent = buttonBarPane;
        if (buttonBarComponent != null)
        {
            // The fixed component name is assigned to whatever is passed in, replacing any name
            // the caller set.
            this.buttonBarComponent.setName("HeaderPanelWithButtonBar.ButtonBar");
            this.buttonBarComponent = buttonBarPane;
            buttonBarPanel.add(buttonBarComponent, BorderLayout.CENTER);
            this.revalidate();
        }
        this.revalidate();

    }

    /**
     * Method returns a buttonbar component.
     * 
     * @return JComponent a component.
     */
    public JComponent getButtonBar()
    {
        return this.buttonBarComponent;
    }

    /**
     * Method sets NE text.
     * 
     * @param text a text.
     */
    public void setNEText(final String text)
    {

        // The text is captured from the final parameter so the anonymous EDTRunner can read it
        // when doAction runs action.
        EDTRunner r = new EDTRunner()
        {
            @Override
            public void action()
            {
                lblNWText.setText(text);
            }

        };
        r.doAction();

    }

    /**
     * Method sets a subtitle.
     * 
     * @param subtitle a subtitle.
     */
    public void setSubtitle(final String subtitle)
    {

        EDTRunner r = new EDTRunner()
        {
            @Override
            public void action()
            {
                lblSubtitle.setText(subtitle);
            }

        };
        r.doAction();

    }

    public JButton getBtnClose()
    {
        return this.btnClose;
    }

    public JButton getBtnPrint()
    {
        return this.btnPrint;
    }

    public void setStatusMsg(final String message)
    {
        EDTRunner r = new EDTRunner()
        {
            @Override
            public void action()
            {
                // Two trailing spaces keep the message off the right edge of the header; a null
                // message is shown as the text null by string concatenation.
                lblStatusBar.setText(message + "  ");
            }

        };
        r.doAction();
    }

}
