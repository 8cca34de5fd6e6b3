package com.cms.common.ui.component;

import com.cms.common.ui.CmsUIDefaults;
import com.cms.common.ui.util.EDTRunner;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Description: An extension of CmsPanel that adds a title header containing a
 * title label. A method to update the title is also provided.
 */
@SuppressWarnings("serial")
public class TitledPanel extends CmsPanel
{
    // Public constant definitions
    public static final Color DEFAULT_FIRST_COLOR = (Color) UIManager
            .get("TitledPanel.HeaderBg1");

    /**
     * All these values are read from UIManager once, at class initialization. Keys that are
     * missing at that moment leave the constant null for the life of the class.
     */
    public static final Color DEFAULT_SECOND_COLOR = (Color) UIManager
            .get("TitledPanel.HeaderBg2");

    public static final Color TITLE_COLOR = (Color) UIManager
            .get("TitledPanel.HeaderLabel1");

    public static final Color TITLE_SELECTED_COLOR = (Color) UIManager
            .get("TitledPanel.HeaderLabel2");

    public static final Color FIELD_COLOR = (Color) UIManager
            .get("TitledPanel.FieldLabel");

    /**
     * Derived once from FIELD_COLOR, so it stays in step only with the value read at class
     * initialization.
     */
    public static final String FIELD_COLOR_WEB = CmsUIDefaults
            .getHexColor(FIELD_COLOR);

    public static final Font FIELD_FONT = CmsUIDefaults.getDefaultFont();

    public static final Color VALUE_COLOR = (Color) UIManager
            .get("TitledPanel.ValueLabel");

    public static final String VALUE_COLOR_WEB = CmsUIDefaults
            .getHexColor(VALUE_COLOR);

    public static final Font VALUE_FONT = CmsUIDefaults.getDefaultFont();

    //
    // Member variable definitions
    //

    /**
     * Main color for the top header panel
     */
    protected Color firstColor = null;

    /**
     * Merging color for the top header panel. This color fades into the parent
     * panel background.
     */
    protected Color secondColor = null;

    /**
     * Top header panel background
     */
    protected Color headerBackground = null;

    /**
     * Header panel that contains the title label.
     */
    protected JPanel headerPanel = null;

    /**
     * Title label for the panel.
     */
    protected JLabel headerLabel = null;

    /**
     * Constructs the titled panel with the default colors used to draw the
     * gradient upon the background of the top header.
     * 
     * @param title
     */
    public TitledPanel(String title)
    {
        this.firstColor = DEFAULT_FIRST_COLOR;
        this.secondColor = DEFAULT_SECOND_COLOR;
        init(title);
    }

    /**
     * Constructs the titled panel with a single background color for top
     * header.
     * 
     * @param title
     * @param headerBackground
     */
    public TitledPanel(String title, Color headerBackground)
    {
        // Leaves firstColor and secondColor null, so no gradient is drawn and this flat background
        // shows instead.
        this.headerBackground = headerBackground;
        init(title);
    }

    /**
     * If either color is null, the header is not painted with a gradient.
     */
    public TitledPanel(String title, Color firstColor, Color secondColor)
    {
        this.firstColor = firstColor;
        this.secondColor = secondColor;
        init(title);
    }

    public void init(String title)
    {
        this.setLayout(new BorderLayout());

        // Create panel in which to render the gradient fade-out effect upon the
        // default or supplied background color.
        this.headerPanel = new JPanel(new FlowLayout(FlowLayout.LEFT))
        {
            @Override
			public void paintComponent(Graphics g)
            {
                super.paintComponent(g);

                // Without both gradient colors, the background painted by super.paintComponent
                // (headerBackground, if given) is left visible.
                if (firstColor != null && secondColor != null)
                {
                    Graphics2D g2d = (Graphics2D) g;

                    // Assign the color gradient to the component and render
                    // filled rectangle to replace parent background.
                    g2d.setPaint(new GradientPaint(0, 0, firstColor,
                            this.getWidth(), this.getHeight(), secondColor,
                            true));

                    // Fills the whole header and paints over the background just drawn by
                    // super.paintComponent.
                    g2d.fillRect(0, 0, this.getWidth(), this.getHeight());
                }
            }
        };

        if (this.headerBackground != null)
        {
            this.headerPanel.setBackground(this.headerBackground);
        }

        // Configure header label and and apply color definition
        this.headerLabel = new JLabel("<html><b>" + title + "</b></html>");
        this.headerLabel.setForeground(TITLE_COLOR);

        // Add components to respective panels
        this.headerPanel.add(this.headerLabel);
        this.add(this.headerPanel, BorderLayout.NORTH);
    }

    /**
     * Formats the a String as a bold field in HTML.
     * 
     * @param string
     * @return
     */
    protected static String formatField(String string)
    {
        // A null value yields an empty string rather than an empty HTML wrapper.
        if (string == null)
        {
            return "";
        }
        // The result has the form <html><font face="fontName"
        // color="hex"><b>text</b></font></html>, so the label renders bold in the field font and
        // color.
        return "<html><" + "font" + " " + "face=\""
                + FIELD_FONT.getFontName() + "\" " + "color=\""
                + FIELD_COLOR_WEB + "\"><b>" + string + "</b></" + "font"
                + "></html>";
    }

    /**
     * Formats the String as an encoded HTML font.
     * 
     * @param string
     * @return
     */
    protected static String formatString(String string)
    {
        if (string == null)
        {
            return "";
        }
        // Same wrapper as formatField but without the <b> tags, for values.
        return "<html><" + "font" + " " + "face=\""
                + VALUE_FONT.getFontName() + "\" " + "color=\""
                + VALUE_COLOR_WEB + "\">" + string + "</" + "font"
                + "></html>";
    }

    /**
     * Re-sets the title associated with this panel.
     * 
     * @param title
     */
    public void setTitle(final String title)
    {

        new EDTRunner()
        {
            @Override
			public void action()
            {
                // Uses the same bold HTML wrapper as init, so the updated title looks like the
                // original.
                TitledPanel.this
                        .headerLabel.setText("<html><b>" + title + "</b></html>");
            }
        }.doAction();
    }
}
