package com.cms.common.ui.component;

import java.awt.Point;

/**
 * Implemented by code that reacts to mouse clicks and row selection changes on a table.
 */
public interface CmsTableSelectionListener 
{
   /** callback call on event associated with right mouse click ; Point is coordinates on table at mouse click */
   public void rightClick(Point p);

   /** callback call on event associated with double mouse click ; Point is coordinates on table at mouse click */
   public void doubleClick(Point p);

   /** callback called on change of row selection event */
   public void listSelectionChanged();
}
