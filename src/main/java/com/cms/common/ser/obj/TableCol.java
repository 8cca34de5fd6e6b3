package com.cms.common.ser.obj;

import java.util.ArrayList;
import java.util.ListIterator;

/**
 * Screen Table Column Class
 */

public class TableCol
{
	private int num;
	/**
	 * Shared by getColWidth/setColWidth and getWidth/setWidth, so both pairs read and write the
	 * same value.
	 */
	private int width;
	private int height;
	private int stCol;
	private int enCol;
	private String heading;

	/**
	 * Cells of this column in insertion order; the index-based methods throw
	 * IndexOutOfBoundsException for an index out of range.
	 */
	private ArrayList<TableData> data = new ArrayList<TableData>();

	private int align;
	/**
	 * Only stored here; whatever finds the end of the longest line must call setMaxEnd.
	 */
	private int maxEnd;

	/***************************************************************************
	 * get Column Number
	 * 
	 * @return Column Number
	 */
	public int getColNumber()
	{
		return num;
	}

	/***************************************************************************
	 * Set Column Number
	 * 
	 * @param num
	 *            Column Number
	 */
	public void setColNumber(int num)
	{
		this.num = num;
	}

	/***************************************************************************
	 * get Column Width
	 * 
	 * @return Column Width
	 */
	public int getColWidth()
	{
		return width;
	}

	/***************************************************************************
	 * Set Column Width
	 * 
	 * @param width
	 *            Column Width
	 */
	public void setColWidth(int width)
	{
		this.width = width;
	}

	public int getWidth()
	{
		return width;
	}

	public void setWidth(int width)
	{
		this.width = width;
	}

	public int getHeight()
	{
		return height;
	}

	public void setHeight(int height)
	{
		this.height = height;
	}

	public int getStCol()
	{
		return stCol;
	}

	public void setStCol(int stCol)
	{
		this.stCol = stCol;
	}

	public int getEnCol()
	{
		return enCol;
	}

	public void setEnCol(int enCol)
	{
		this.enCol = enCol;
	}

	/***************************************************************************
	 * get Column Heading
	 * 
	 * @return Column Heading
	 */
	public String getColHeading()
	{
		return heading;
	}

	/***************************************************************************
	 * Set Column Heading
	 * 
	 * @param heading
	 *            Column Heading
	 */
	public void setColHeading(String heading)
	{
		this.heading = heading;
	}

	/***************************************************************************
	 * Get Column Alignment
	 * 
	 * @return Column Alignment
	 */
	public int getAlign()
	{
		return align;
	}

	/***************************************************************************
	 * Set Column Alignment
	 * 
	 * @param align
	 *            Column Alignment
	 */
	public void setAlign(int align)
	{
		this.align = align;
	}

	public int getDataCount()
	{
		return data.size();
	}

	public TableData getTableData(final int index)
	{
		return data.get(index);
	}

	public void addTableData(final TableData tableData)
	{
		data.add(tableData);
	}

	public void insertTableData(final int index, final TableData tableData)
	{
		// Shifts the cell at index and those after it one place right; an index equal to
		// getDataCount appends.
		data.add(index, tableData);
	}

	/**
	 * Live iterator over the internal list, so its add, set and remove change this column's cells.
	 */
	public ListIterator<TableData> iterateData()
	{
		return data.listIterator();
	}

	public void removeTableData(final int index)
	{
		// Shifts later cells one place left, so their indexes drop by one.
		data.remove(index);
	}

	/***************************************************************************
	 * get end position for longest line in this column.
	 * 
	 * @return maxEnd
	 */
	public int getMaxEnd()
	{
		return maxEnd;
	}

	public void setMaxEnd(int maxEnd)
	{
		this.maxEnd = maxEnd;
	}

}
