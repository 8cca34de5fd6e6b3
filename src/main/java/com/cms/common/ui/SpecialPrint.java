/*
 * Lets a component paint itself onto printer graphics and report the size to print.
 */
package com.cms.common.ui;

import java.awt.Dimension;
import java.awt.Graphics2D;

public interface SpecialPrint {

   public void printerPaint(Graphics2D g);

   public Dimension getPrintSize();
}
