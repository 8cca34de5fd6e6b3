/*
 * Paints a diagonal, repeating gradient across the whole label and then draws the normal label
 * content on top. The text is shown bold through HTML, and the foreground color comes from the UI
 * defaults.
 */
package com.cms.common.ui.component;

import com.cms.common.ui.CmsUIDefaults;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;

import javax.swing.UIManager;

/**
 * Essentially a JLabel, but with a gradient fill behind the text.
 *
 */
public class GradientLabel extends CmsLabel
{
    // Constants -------------------------------------------------------
    public static final Color DEFAULT_FIRST_COLOR =
            CmsUIDefaults.getGradientLabelStartColour();

    public static final Color DEFAULT_SECOND_COLOR =
            CmsUIDefaults.getGradientLabelEndColour();

    /**
     * This is null when the look and feel has no entry under that key.
     */
    public static final Color TITLE_COLOR =
            (Color) UIManager.get("TitledPanel.HeaderLabel1");

    // Attributes ------------------------------------------------------
    protected Color firstColor = null;
    protected Color secondColor = null;

    // Constructors ----------------------------------------------------
    public GradientLabel(String text)
    {
        super(text);
        this.firstColor = DEFAULT_FIRST_COLOR;
        this.secondColor = DEFAULT_SECOND_COLOR;
        this.setForeground(TITLE_COLOR);
    }

    // Actions ---------------------------------------------------------
    public void setText(String text)
    {
        // Every text that is set gets wrapped as bold HTML. A null text becomes the word null
        // inside the tags.
        super.setText("<html><b>" + text + "</b></html>");
    }

    public void paint(Graphics g)
    {
        int w = getWidth();
        int h = getHeight();

        // The gradient runs from the top-left corner to the bottom-right corner and repeats beyond
        // them, because the cyclic flag is true.
        GradientPaint gp =
                new GradientPaint(0,0, firstColor, w,h, secondColor, true);
        Graphics2D g2 = (Graphics2D)g;
        Paint oldpaint = g2.getPaint();
        g2.setPaint(gp);
        g2.fillRect(0,0, w,h);
        // The paint is restored before super.paint, so the label draws its own content with its
        // normal paint over the filled background.
        g2.setPaint(oldpaint);

        super.paint(g);
    }
}
