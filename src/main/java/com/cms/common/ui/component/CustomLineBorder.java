package com.cms.common.ui.component;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.border.LineBorder;

/**
 * This class describes a custom line border. Allows to selectively set which
 * edges are to be painted
 * 
 */

public class CustomLineBorder extends LineBorder {

	private boolean left = true;
	private boolean right = true;
	private boolean top = true;
	private boolean bottom = true;

	/**
	 * Constructor
	 */
	public CustomLineBorder(Color c) {
		super(c);
	}

	/**
	 * Allow to choose which edge of cell should be painted
	 * 
	 * @param top
	 *            paint the top edge
	 * @param left
	 *            paint the left edge
	 * @param bottom
	 *            paint the bottom edge
	 * @param right
	 *            paint the right edge
	 */
	public void setEdgesToPaint(boolean top, boolean left, boolean bottom, boolean right) {
		// Edges default to painted, so a border never configured draws a full box.
		this.top = top;
		this.left = left;
		this.right = right;
		this.bottom = bottom;
	}

	/**
	 * Paint the border for the specified component with the specified position
	 * and size.
	 */
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		Color oldColor = g.getColor();
		Color paintColor = lineColor;
		g.setColor(paintColor);
		if (left)
			g.drawLine(x, y, x, y + height - 1); // left
		// drawLine includes both end points, so the far edges sit at width - 1 and height - 1. For
		// x 0 and width 10 the right edge is column 9, inside the bounds.
		if (right)
			g.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
		if (top)
			g.drawLine(x, y, x + width - 1, y); // top
		if (bottom)
			g.drawLine(x, y + height - 1, x + width - 1, y + height - 1); // bottom
		// Restore the caller's color so later painting with this Graphics is unaffected.
		g.setColor(oldColor);
	}
}
