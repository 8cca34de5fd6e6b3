package com.cms.common.ser.obj;

public class Font {

	private String bold;
	private int underLine;

	private String backColor;
	private boolean revImg;
	private int color;


	/**
	 * Values for underLine. A new Font has underLine 0, which equals UNDERLINE_NONE.
	 */
	public static int UNDERLINE_NONE = 0;
	public static int UNDERLINE_TEXT = 1;
	public static int UNDERLINE_FULL = 2;

	public static final int WHITE_FONT_COLOR = 2;

	public Font() {
		super();
	}
	/**
	 * @return Returns the underLine.
	 */
	public int getUnderLine() {
		return underLine;
	}
	/**
	 * @param _underLine The underLine to set.
	 */
	public void setUnderLine(int _underLine) {
		this.underLine = _underLine;
	}
	/**
	 * @return Returns the bold.
	 */
	public String getBold() {
		return bold;
	}
	/**
	 * @param _bold The bold to set.
	 */
	public void setBold(String _bold) {
		this.bold = _bold;
	}
	/**
	 * @return Returns the backColor.
	 */
	public String getBackColor() {
		return backColor;
	}
	/**
	 * @param _backColor The backColor to set.
	 */
	public void setBackColor(String _backColor) {
		this.backColor = _backColor;
	}

	/**
	 * @return Returns the revImg.
	 */
	public boolean isRevImg() {
		return revImg;
	}
	/**
	 * @param _revImg The revImg to set.
	 */
	public void setRevImg(boolean _revImg) {
		this.revImg = _revImg;
	}
	/**
	 * @return Returns the color.
	 */
	public int getColor() {
		return color;
	}
	/**
	 * @param _color The color to set.
	 */
	public void setColor(int _color) {
		this.color = _color;
	}
	
	/**
	 * 
	 * @return a copy of this Font
	 */
	public Font getCopy(){
		// Copies field by field. The strings are shared, which is harmless because String is
		// immutable, so later changes to the copy never affect this Font.
		Font f = new Font(); 
		
		f.setBold(this.bold);
		f.setUnderLine(this.underLine);
		f.setBackColor(this.backColor);
		f.setColor(this.color);
		f.setRevImg(this.revImg);
		
		return f;	
	}
}
