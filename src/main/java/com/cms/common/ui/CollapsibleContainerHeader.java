/*
 * Draws a title bar with a label on the left and a MinMaxButton on the right, over a horizontal
 * gradient from the look-and-feel's active title colour to white. The constructor builds both
 * children, so setTitle and the button methods work right after construction. Clicks reach callers
 * only through the listeners added here, and setCollapsable hides or shows the button without
 * touching the title.
 */
package com.cms.common.ui;

import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * CollapsibleContainerHeader is the title bar of a collapsible container,
 * showing a title and a minimize/maximize button.
 */
public class CollapsibleContainerHeader extends JPanel {
   private static Insets insets = new Insets(0,5,0,0);
   private static Insets buttonInsets = new Insets(2,2,2,10);

   private JLabel title;
   private MinMaxButton minMaxButton;

   /**
    * Fills the whole area with the gradient in place of the default background painting, so the
    * colour set in init is not what shows; the gradient spans the current width and is rebuilt on
    * every paint.
    */
   public void paintComponent(Graphics g)
   {
      GradientPaint gradp = new GradientPaint(0, 0,
         UIManager.getColor("InternalFrame.activeTitleBackground"),
         getWidth(), 0, CmsUIDefaults.getColorWhite());
      Graphics2D g2 = (Graphics2D) g;
      g2.setPaint(gradp);
      g2.fillRect(0, 0, getWidth(), getHeight());
   }

   public CollapsibleContainerHeader(boolean maximized) {
      init(maximized);
   }

   public void setTitle(String title) {
      this.title.setText(title);
   }

   private void init(boolean maximized) {
      setLayout(new GridBagLayout());

      title = new JLabel();
      title.setOpaque(false);
      minMaxButton = new MinMaxButton(maximized);

      setBackground(UIManager.getColor("InternalFrame.activeTitleBackground"));
      title.setForeground(UIManager.getColor("InternalFrame.activeTitleForeground"));
      title.setFont(UIManager.getFont("InternalFrame.titleFont"));

      // The title has weight 1.0 and fills both ways, so it takes all extra space; the button has
      // weight 0, keeps its own size and sits at the east edge, 10 pixels in from the right.
      add(title, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));
      add(minMaxButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, buttonInsets, 0, 0));
   }

   public void setCollapsable(boolean collapsable) {
      minMaxButton.setVisible(collapsable);
   }

   public void addButtonListener(ActionListener l) {
      minMaxButton.addActionListener(l);
   }

   public void removeButtonListener(ActionListener l) {
      minMaxButton.removeActionListener(l);
   }
}
