/*
 * Provides the shared frame for preference pages. A bold title label with a gradient background
 * sits at the top, and an empty content panel in the centre is filled by subclasses. Subclasses
 * implement store to commit their values and cancel to drop them. setTitle keeps the title field
 * and the label text in step.
 */
package com.cms.common.ui.preferences;

import com.cms.common.ui.component.CmsPanel;
import com.cms.common.ui.component.TitledPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.prefs.BackingStoreException;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

@SuppressWarnings("serial")
public abstract class PreferencesBasePanel extends CmsPanel {
    protected JPanel preferenceDisplayPanel;
    protected JLabel lblTitle;
    protected String title;

    public PreferencesBasePanel(String title) {
        // The no-arg constructor must run first because setTitle writes to lblTitle, which it
        // creates.
        this();
        setTitle(title);
    }

    public PreferencesBasePanel() {
        final Color bgColor1 = TitledPanel.DEFAULT_FIRST_COLOR;
        final Color bgColor2 = TitledPanel.DEFAULT_SECOND_COLOR;
        final Color frColor = TitledPanel.TITLE_COLOR;
        Font valueFont = TitledPanel.VALUE_FONT;
        // Keeps the value font's name and size but forces bold weight.
        final Font titleFont = new Font(valueFont.getName(), Font.BOLD, valueFont.getSize());

        preferenceDisplayPanel = new JPanel();
        setLayout(new BorderLayout());
        lblTitle = new JLabel() {
            @Override
            public void paintComponent(Graphics g) {
                if (bgColor1 != null && bgColor2 != null) {
                    Graphics2D g2 = (Graphics2D) g;
                    // The cyclic gradient runs from the top-left to the bottom-right corner of the
                    // label.
                    GradientPaint p = new GradientPaint(0, 0, bgColor1, getWidth(), getHeight(), bgColor2, true);
                    g2.setPaint(p);
                    // Painting starts at x=4, so a 4-pixel strip on the left keeps the parent
                    // background.
                    g2.fillRect(4, 0, getWidth(), getHeight());
                }
                // Text is drawn after the gradient so it stays on top of it.
                super.paintComponent(g);
            }
        };

        lblTitle.setBorder(BorderFactory.createEmptyBorder(4, 8, 4, 4));
        lblTitle.setForeground(frColor);
        lblTitle.setFont(titleFont);
        add(lblTitle, BorderLayout.NORTH);
        add(preferenceDisplayPanel, BorderLayout.CENTER);
    }

    public void setTitle(String title) {
        this.title = title;
        lblTitle.setText(title);
    }

    public abstract void store() throws BackingStoreException;

    public abstract void cancel();

    public String getTitle() {
        return title;
    }

}
