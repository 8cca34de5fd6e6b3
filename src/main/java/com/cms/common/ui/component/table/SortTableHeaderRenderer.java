/*
 * Header renderer that delegates base rendering to another renderer. When the result is a JLabel
 * and the table's model is sortable, it sets the label text and shows an arrow on the column the
 * directive sorts, pointing by direction.
 */
package com.cms.common.ui.component.table;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class SortTableHeaderRenderer extends DefaultTableCellRenderer {
    private TableCellRenderer tableCellRenderer;

    public SortTableHeaderRenderer(TableCellRenderer tableCellRenderer_) {
        tableCellRenderer = tableCellRenderer_;
    }

    public TableCellRenderer getTableCellRenderer() {
        return tableCellRenderer;
    }

    public void setTableCellRenderer(TableCellRenderer tableCellRenderer_) {
        tableCellRenderer = tableCellRenderer_;
    }

    public Component getTableCellRendererComponent(JTable table, Object value_, boolean isSelected_,
            boolean hasFocus_, int row_, int column_) {
        // The delegate must be set, since it is called before any check.
        Component comp_ = tableCellRenderer.getTableCellRendererComponent(table, value_, isSelected_,
                hasFocus_, row_, column_);

        if (comp_ instanceof JLabel && table.getModel() instanceof SortableTableModel) {
            JLabel label_ = (JLabel) comp_;
            label_.setText(value_ == null ? "" : value_.toString());
            // The directive stores a model column, so the view index is converted; the arrow
            // follows its column when columns are reordered.
            int modelColumn_ = table.convertColumnIndexToModel(column_);
            // The arrow's size follows the header font size, drawn at priority 0, which is full
            // size.
            int fontSize = label_.getFont().getSize();
            SortableTableModel model = (SortableTableModel) table.getModel();
            Directive directive = model.getDirective();

            SortArrowIcon icon = null;
            if (modelColumn_ == directive.getColumn() && directive.getDirection() != Directive.NOT_SORTED) {
                boolean descending_ = directive.getDirection() == Directive.DESCENDING;
                icon = new SortArrowIcon(descending_, fontSize, 0);
            }
            // Setting null clears an arrow left on a reused label from an earlier column.
            label_.setIcon(icon);
        }
        return comp_;
    }
}
