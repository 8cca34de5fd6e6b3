/*
 * Renders table cells as labels with right padding, and gives editable cells an extra label
 * border. Numeric column classes are right-aligned unless a fixed alignment was given, and rows
 * are colored as selected or striped. Per-instance colors override the look-and-feel defaults read
 * from UIManager. The static setCellStyle overloads apply only those defaults, to any other
 * component, so custom renderers can match the same striping.
 */
package com.cms.common.ui.component;

import com.cms.common.ui.CmsUIDefaults;

import java.awt.Color;
import java.awt.Component;
import java.math.BigDecimal;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

public class CmsTableCellRenderer extends DefaultTableCellRenderer
{

   /**
    * Read from UIManager once, when the class is initialized; a look and feel installed later does
    * not change these values, and any key the look and feel lacks leaves its field null.
    */
   public static final Color DEFAULT_SELECTION_BACKGROUND = UIManager.getColor("Table.selectionBackground");
   public static final Color DEFAULT_SELECTION_FOREGROUND = UIManager.getColor("Table.selectionForeground");
   public static final Color DEFAULT_FOREGROUND = UIManager.getColor("Table.foreground");
   public static final Color DEFAULT_BACKGROUND = UIManager.getColor("Table.background");
   public static final Color DEFAULT_ALTERNATING_ROW_BACKGROUND = UIManager.getColor("Table.alternatingRowColor");
   public static final EmptyBorder DEFAULT_CELL_BORDER = new EmptyBorder(0, 0, 0, 5);

   /**
    * -1 means no fixed alignment was given, so each cell's alignment is chosen from its column
    * class.
    */
   private int horizontalAlignment = -1;

   private Color cellSelectionBackground;
   private Color cellSelectionForeground;
   private Color cellBackground;
   private Color cellForeground;
   private Color cellAlternatingBackground;

   public CmsTableCellRenderer() 
   {
   }

   public CmsTableCellRenderer(int horizontalAlignment)
   {
      this.horizontalAlignment = horizontalAlignment;
   }

   public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
   {
      super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

      // Editable cells get the label border outside the 5-pixel right padding, which sets them
      // apart from read-only cells.
      if (table.isCellEditable(row, column))
      {
         setBorder(new CompoundBorder(CmsUIDefaults.getLabelBorder(), 
                                      DEFAULT_CELL_BORDER));
      }
      else
      {
         setBorder(DEFAULT_CELL_BORDER);
      }

      setHorizontalAlignment(table, column);
      // A cell also counts as selected when its row is the one getSelectedRow returns, even if
      // isSelected is false for this column, so that whole row is highlighted.
      setCellStyle(row, (table.getSelectedRow() == row) || isSelected);

      return this;
   }

   private void setHorizontalAlignment(JTable table, int column)
   {
      if (horizontalAlignment == -1)
      {
         setDefaultHorizontalAlignment(table, column);
      }
      else
      {
         setHorizontalAlignment(horizontalAlignment);
      }      
   }
   
   private void setDefaultHorizontalAlignment(JTable table, int column)
   {
      // The view column is converted to a model column first, because columns may have been
      // reordered. The match is on the exact class, so for example Long or Float columns align
      // left.
      Class columnClass = table.getModel().getColumnClass(table.convertColumnIndexToModel(column));

      if (Double.class.equals(columnClass) || Integer.class.equals(columnClass)
            || BigDecimal.class.equals(columnClass))
      {
         setHorizontalAlignment(JLabel.RIGHT);
      }
      else
      {
         setHorizontalAlignment(JLabel.LEFT);
      }
   }

   public void setCellStyle(int row, boolean isSelected) 
   {

      setOpaque(true);

      if (isSelected)
      {
         setForeground(getCellSelectionForeground());
         setBackground(getCellSelectionBackground());
      }
      else
      {
         // Odd rows take the alternating background: row 3 gives 3 % 2 = 1 and is striped, while
         // row 4 gives 0 and uses the plain background.
         if (row % 2 > 0)
         {
            setBackground(getCellAlternatingBackground());
         }
         else
         {
            setBackground(getCellBackground());
         }
         setForeground(getCellForeground());
      }
   }

   public static void setCellStyle(int row, boolean isSelected, JComponent component)
   {
      component.setOpaque(true);
      // The cast selects the Component overload; without it, this call would resolve to this same
      // method and recurse.
      setCellStyle(row, isSelected, ((Component)component));
   }

   /**
    * Unlike the JComponent overload, this one leaves opacity as it is.
    */
   public static void setCellStyle(int row, boolean isSelected, Component component)
   {

      if (isSelected)
      {
         component.setForeground(DEFAULT_SELECTION_FOREGROUND);
         component.setBackground(DEFAULT_SELECTION_BACKGROUND);
      }
      else
      {
         // When the look and feel supplies no alternating color, odd rows fall back to the plain
         // background.
         if ((DEFAULT_ALTERNATING_ROW_BACKGROUND != null) && (row % 2 > 0))
         {
            component.setBackground(DEFAULT_ALTERNATING_ROW_BACKGROUND);
         }
         else
         {
            component.setBackground(DEFAULT_BACKGROUND);
         }
         component.setForeground(DEFAULT_FOREGROUND);
      }
   }
   
   public String getName()
   {
      return "CmsTableCellRenderer";
   }
   
   // ********************************************************************************
   // * Setters and Getters for Cell Style primitives

   public void setCellSelectionBackground(Color cellSelectionBackground)
   {
      this.cellSelectionBackground = cellSelectionBackground;
   }

   public void setCellSelectionForeground(Color cellSelectionForeground)
   {
      this.cellSelectionForeground = cellSelectionForeground;
   }

   public void setCellBackground(Color cellBackground)
   {
      this.cellBackground = cellBackground;
   }

   public void setCellForeground(Color cellForeground)
   {
      this.cellForeground = cellForeground;
   }

   public void setAlternatingBackground(Color cellAlternatingBackground)
   {
      this.cellAlternatingBackground = cellAlternatingBackground;
   }

   public Color getCellSelectionBackground()
   {
      // Each getter returns the value set through its setter, or the matching UIManager default
      // while none has been set.
      return cellSelectionBackground != null ? cellSelectionBackground : DEFAULT_SELECTION_BACKGROUND;
   }

   public Color getCellSelectionForeground()
   {
      return cellSelectionForeground != null ? cellSelectionForeground : DEFAULT_SELECTION_FOREGROUND;
   }

   public Color getCellBackground()
   {
      return cellBackground != null ? cellBackground : DEFAULT_BACKGROUND;
   }

   public Color getCellForeground()
   {
      return cellForeground != null ? cellForeground : DEFAULT_FOREGROUND;
   }

   public Color getCellAlternatingBackground()
   {
      return cellAlternatingBackground != null ? cellAlternatingBackground : DEFAULT_ALTERNATING_ROW_BACKGROUND;
   }

}
