/*
 * Draws a small filled triangle in the default black, pointing up or down, as a Swing Icon 8
 * pixels wide and 16 tall. init works out the two vertical offsets once from the fixed height and
 * the direction, and paintIcon adds them to the paint origin.
 */
package com.cms.common.ui.component;

import com.cms.common.ui.CmsUIDefaults;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Polygon;

import javax.swing.Icon;

public class ArrowIcon implements Icon {
    private static final Color ARROW_COLOR    = CmsUIDefaults.getColorBlack();
    private int                direction      = NORTH;
    public static final int    NORTH          = 0;
    public static final int    SOUTH          = 1;
    private int                y1;
    private int                y2;

    public ArrowIcon() {
        init();
    }
    
    public ArrowIcon(int direction) {
        this.direction = direction;
        init();
    }
    
    /**
     * With a height of 16, NORTH gives y1 = 10 for the base and y2 = 6 for the tip, so the tip is
     * on top. SOUTH swaps these to 6 and 10. Any other direction leaves both at 0.
     */
    private void init() {
        int iconHeight = getIconHeight();
        
        switch (direction) {
            case NORTH:
                y1 = (iconHeight/2)+2;
                y2 = (iconHeight/2)-2;
                break;
            case SOUTH:
                y1 = (iconHeight/2)-2;
                y2 = (iconHeight/2)+2;
                break;
        }
    }
    
    public void paintIcon(Component c, Graphics g, int x, int y) {
        g.setColor(ARROW_COLOR);

        Polygon p = new Polygon();
        // The base spans the full width from x to x+8, and the apex sits at the midpoint x+4.
        p.addPoint(x      , y+y1);
        p.addPoint(x+8, y+y1);
        p.addPoint(x+4, y+y2);
        g.drawPolygon(p);
        g.fillPolygon(p);
    }
 
    public int getIconWidth() {
        return 8;
    }

    public int getIconHeight() {
        return 16;
    }
}
