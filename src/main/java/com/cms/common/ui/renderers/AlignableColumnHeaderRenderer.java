/*
 * Wraps another table cell renderer and, when it returns a JLabel, sets that label's horizontal
 * alignment to the configured value before handing it back, for example to right-align a header
 * while keeping the base renderer's look.
 */
package com.cms.common.ui.renderers;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class AlignableColumnHeaderRenderer implements TableCellRenderer {

	private int horizontalAlignment;
	private TableCellRenderer baseRenderer;
	
	public AlignableColumnHeaderRenderer(TableCellRenderer baseRenderer, int horizontalAlignment) {
		this.horizontalAlignment = horizontalAlignment;
		this.baseRenderer = baseRenderer;
	}
	
	
	@Override
	public Component getTableCellRendererComponent(final JTable table, final Object value,
			final boolean isSelected, final boolean hasFocus, final int row, final int column) {
		Component tableCellRendererComponent = baseRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus,
				row, column);
		// Components that are not JLabels are passed through with their alignment untouched.
		if (tableCellRendererComponent instanceof JLabel) {
			((JLabel)tableCellRendererComponent).setHorizontalAlignment(horizontalAlignment);
		}

		return tableCellRendererComponent;
	}

}
