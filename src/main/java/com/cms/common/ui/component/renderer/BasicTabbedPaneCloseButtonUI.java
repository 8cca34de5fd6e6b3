package com.cms.common.ui.component.renderer;

import com.cms.common.ui.CmsUIDefaults;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Action;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * <p>BasicTabbedPaneCloseButtonUI is a subclass of BasicTabbedPaneUI which include features to display
 * a X (Close) icon within a tab.</p>
 * 
 */
public class BasicTabbedPaneCloseButtonUI extends BasicTabbedPaneUI{
	
	private Action action;
	private static Logger logger = LogManager.getLogger(BasicTabbedPaneCloseButtonUI.class);
	
	/**
	 * Creates a new TabbedPaneCloseButtonUI
	 */
	public BasicTabbedPaneCloseButtonUI() {
		super();
	}
	
	/**
	 * Adds the code to display an X icon in the tab 
	 */
	protected void paintTab(Graphics g, int tabPlacement, Rectangle[] rects, int tabIndex, Rectangle iconRect, Rectangle textRect) {
		super.paintTab(g, tabPlacement, rects, tabIndex, iconRect, textRect);
		// Add the X to tab
		Rectangle tabRect = rects[tabIndex];
		g.setColor(CmsUIDefaults.getColorBlack());
		// The box is 13 by 12 pixels, 19 pixels in from the tab's right edge and 4 down from its
		// top. Each diagonal is drawn twice, 1 pixel apart, to make a bold X.
		g.drawRect(tabRect.x + tabRect.width - 19, tabRect.y + 4, 13, 12);
		g.drawLine(tabRect.x + tabRect.width - 16, tabRect.y + 7, tabRect.x + tabRect.width - 10 , tabRect.y + 13);
		g.drawLine(tabRect.x + tabRect.width - 10, tabRect.y + 7, tabRect.x + tabRect.width - 16, tabRect.y + 13);
		g.drawLine(tabRect.x + tabRect.width - 15, tabRect.y + 7, tabRect.x + tabRect.width - 9 , tabRect.y + 13);
		g.drawLine(tabRect.x + tabRect.width - 9, tabRect.y + 7, tabRect.x + tabRect.width - 15, tabRect.y + 13);
	}
	
	
	/*
	 * Move the label to the left to make room for the X button in the tab
	 */
	protected int getTabLabelShiftX( int tabPlacement, int tabIndex, boolean isSelected ) {
		// The label moves 10 pixels left so it does not overlap the X.
		return super.getTabLabelShiftX(tabPlacement, tabIndex, isSelected) - 10 ;
	}
	
	/*
	 * Increase the tab size to make room for the X button
	 */
	protected int calculateTabWidth( int tabPlacement, int tabIndex, FontMetrics metrics) {
		// The 24 extra pixels hold the X box and its margin. This must stay consistent with the
		// offsets used in paintTab and mouseReleased.
		return super.calculateTabWidth(tabPlacement, tabIndex, metrics) + 24;
	}
	
	/*
	 * Looks for clicks on the X button so the tab can be closed
	 */
	protected MouseListener createMouseListener() {
		// MyMouseHandler extends the default MouseHandler, so the default press handling, such as
		// tab selection, is kept.
		return new MyMouseHandler();
	}
	
	/**
	 * Sets the Action performed when the X button is clicked
	 */
	public void setCloseAction(Action action){
		this.action = action;
	}

	class MyMouseHandler extends MouseHandler {
		
		
		public MyMouseHandler() {
			super();
		}
		
		public void mouseReleased(MouseEvent e) {
			final int x = e.getX();
			final int y = e.getY();
			
			int tabIndex = -1;
			int tabCount = tabPane.getTabCount();
			
			for (int i = 0; i < tabCount; i++) {
				// rects holds the tab bounds computed by the last layout.
				if (rects[i].contains(x, y)) {
					tabIndex = i;
					break;
				}
			}
			
			if (tabIndex >= 0) {
				// A release that is a popup trigger never counts as a close click.
				if (!e.isPopupTrigger()){
					Rectangle closeRect = rects[tabIndex];
					int yp = y - closeRect.y;
					// The hit area runs from 18 to 8 pixels left of the tab's right edge and from
					// 5 to 15 pixels below its top, just inside the drawn box. For a tab at x 100
					// with width 80, x must be between 162 and 172.
					boolean closeClicked = 
						x >= closeRect.x + closeRect.width - 18 && 
						x <= closeRect.x + 	closeRect.width - 8 && 
						yp >= 5 && 
						yp <= 15;
					if(closeClicked){
						logger.debug("X Pressed");
						// The action receives a null event and is not told which tab was clicked.
						if(action != null)
							action.actionPerformed(null);
					}
				}
			}
		}
	}
}
