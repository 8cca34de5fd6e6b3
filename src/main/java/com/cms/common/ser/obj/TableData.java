package com.cms.common.ser.obj;

/**
 * Screen Table Data Class Represents one Cell in a TableCol
 * 
 */

public class TableData
{
	/**
	 * Fields are public, so they can change without going through the setters.
	 */
	public String id;
	public String text;
	public boolean editable;
	public String cellType;
	public boolean revImg;
	public boolean error, uline;
	private int align;
	private int color;

	public TableData(String id, String text, boolean editable,
			String cellType, boolean revImg, boolean error, int align,
			boolean uline, int color)
	{
		super();
		this.id = id;
		this.text = text;
		this.editable = editable;
		this.cellType = cellType;
		this.revImg = revImg;
		this.error = error;
		this.align = align;
		this.uline = uline;
		this.color = color;
	}

	/**
	 * Default cell: empty id and text, not editable, type "alpha"; align and color stay 0 and the
	 * flags false.
	 */
	public TableData()
	{
		id = "";
		text = "";
		editable = false;
		cellType = "alpha";
	}

	/**
	 * @return Returns the cellId.
	 */
	public String getCellId()
	{
		return id;
	}

	/**
	 * @param cid
	 *            The cellId to set.
	 */
	public void setCellId(String cid)
	{
		id = cid;
	}

	/**
	 * @return Returns the text.
	 */
	public String getCellText()
	{
		return text;
	}

	/**
	 * @param txt
	 *            The text to set.
	 */
	public void setCellText(String txt)
	{
		text = txt;
	}

	/**
	 * Returns the cell text, so code that displays a cell through toString shows its text; null if
	 * the text was set to null.
	 */
	@Override
	public String toString()
	{
		return text;
	}

	/**
	 * @return Returns the editable.
	 */
	public boolean isEditable()
	{
		return editable;
	}

	/**
	 * @param editable
	 *            The editable to set.
	 */
	public void setEditable(boolean editable)
	{
		this.editable = editable;
	}

	/**
	 * @return Returns the cellType.
	 */
	public String getCellType()
	{
		return cellType;
	}

	/**
	 * @param theCellType
	 *            The cellType to set.
	 */
	public void setCellType(String theCellType)
	{
		cellType = theCellType;
	}

	/**
	 * @return Returns the revImg.
	 */
	public boolean isRevImg()
	{
		return revImg;
	}

	/**
	 * @param revImg
	 *            The revImg to set.
	 */
	public void setRevImg(boolean revImg)
	{
		this.revImg = revImg;

	}

	/**
	 * @return Returns the error.
	 */
	public boolean isError()
	{
		return error;
	}

	/**
	 * @param error
	 *            The error to set.
	 */
	public void setError(boolean error)
	{
		this.error = error;
	}

	public boolean isUline()
	{
		return uline;
	}

	public void setUline(boolean uline)
	{
		this.uline = uline;
	}

	/**
	 * @return Returns the align.
	 */
	public int getAlign()
	{
		return align;
	}

	/**
	 * @param align
	 *            The align to set.
	 */
	public void setAlign(int align)
	{
		this.align = align;
	}

	public int getColor()
	{
		return color;
	}

	public void setColor(int color)
	{
		this.color = color;
	}

	/**
	 * Copies all nine fields into a new instance without calling super.clone, so a subclass
	 * instance clones to a plain TableData.
	 */
	@Override
	public Object clone()
	{
		return new TableData(id, text, editable, cellType, revImg, error,
				align, uline, color);
	}
}
