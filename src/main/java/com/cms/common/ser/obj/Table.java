package com.cms.common.ser.obj;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.JComponent;

/***
 * CMS Screen Table Class
 * 
 */
public class Table extends Control
{
	private boolean editable;
	/**
	 * Column order is display order. sortColumns reorders the columns, not the rows.
	 */
	private ArrayList<TableCol> cols = new ArrayList<TableCol>();

	/**
	 * @return Returns true if the table is 'editable'.
	 */
	public boolean isEditable()
	{
		return editable;
	}

	public void setEditable(boolean editable)
	{
		this.editable = editable;
	}

	public TableCol getColumn(final int colNum)
	{
		return cols.get(colNum);
	}

	public void addColumn(final TableCol col)
	{
		cols.add(col);
	}

	public void insertColumn(final int index, final TableCol col)
	{
		cols.add(index, col);
	}

	public void removeColumn(final int index)
	{
		cols.remove(index);
	}

	public int getColumnCount()
	{
		return cols.size();
	}

	public ListIterator<TableCol> iterateColumns()
	{
		return cols.listIterator();
	}

	/**
	 * Return all the column names (Text attribute) of the column's 'heading'
	 * field.
	 * 
	 * @return list of column names
	 */
	public Vector getColumnNamesAsVector()
	{
		Vector colNames = new Vector();
		for (int i = 0; i < this.getColumnCount(); i++)
		{
			colNames.add((this.getColumn(i).getColHeading()) == null ? ""
					: this.getColumn(i).getColHeading());
		}
		return colNames;
	}

	/**
	 * Returns a vector of row vectors. Each column data is copied via the
	 * TableData clone() method.
	 */
	public Vector getCopyOfDataAsVectorOfRowVectors()
	{
		Vector vectorOfRowVectors = new Vector();
		int rowCount = getRowCount();
		// Cells in any column beyond the first column's data count are left out.
		for (int i = 0; i < rowCount; i++)
		{
			Vector row = new Vector();
			for (int j = 0; j < getColumnCount(); j++)
			{
				// The number of rows is taken from the data count of the
				// first column. Columns holding fewer entries are padded
				// with empty cells.
				if (i >= getColumn(j).getDataCount())
				{
					row.add(new TableData());
				}
				else
				{
					row.add(getColumn(j).getTableData(i).clone());
				}
			}
			vectorOfRowVectors.add(row);
		}
		return vectorOfRowVectors;
	}

	public int getRowCount()
	{
		// With no columns the row count is 0, so the copy methods return empty vectors.
		return cols.size() == 0 ? 0 : cols.get(0).getDataCount();
	}

	@Override
	public JComponent buildWithVisitingBuilder(VisitingBuilder bldr)
	{
		return bldr.build(this);
	}

	public void sortColumns(Comparator<TableCol> comparator)
	{
		Collections.sort(cols, comparator);
	}

	public void clear()
	{
		this.cols.clear();
	}
}
