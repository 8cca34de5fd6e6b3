package com.cms.common.ser.obj;

import java.awt.Rectangle;

import javax.swing.JComponent;

/**
 * The base class for all serializable controls, such as a table, checkbox, etc.
 */
public abstract class Control {

    private int col;
    private int row;
    private int width;
    private int height;
    private Font font;
    private String order;
    private boolean enabled;
    private String type;
    private String controlId;

    public static final String ALPHA = "alphaonly";
	public static final String BYPASS = "bypass";
	public static final String ALPHASHIFT = "alphashift";
	public static final String DATE = "date";
	public static final String TIME = "time";
	public static final String GL_ACCT = "acct";
	public static final String DIGITS = "digits";
	public static final String NUMERIC = "numeric";
	public static final String SGN_NUMERIC = "snumeric";
    public static final String UNKNOWN = "unknown";
    public static final String C_DATE = "centurydate";
    public static final String MMYY_DATE = "mmyydate";

	/**
	 * Forces a monospace font for this control.
	 */
	private transient boolean forceMonospace = false;

	/**
	 * @return Returns the row.
	 */
	public int getRow() {
		return row;
	}
	
	/**
	 * @return Returns the col.
	 */
	public int getCol() {
		return col;
	}

    public void setCol(int col) {
        this.col = col;
    }

	
	/**
	 * @param _row
	 *            The row to set.
	 */
	public void setRow(int _row) {
		this.row = _row;
	}

	/**
	 * @return Returns the controlId, or "row:col" when none is set.
	 */
	public String getControlID() {
			
		// A null, empty or all-blank id falls back to the position. For example, row 5 and col 12
		// give "5:12".
		if (controlId == null || controlId.trim().equals("")) {
			// 6 is only the starting capacity. Longer results such as "10:100" still work because
			// the buffer grows.
			StringBuffer buf = new StringBuffer(6);
			buf.append(row);
			buf.append(':');
			buf.append(col);
			return buf.toString();
		}
		
		return controlId;
	}

	/**
	 * @param _controlId
	 *            The controlId to set.
	 */
	public void setControlId(String _controlId) {
		this.controlId = _controlId;
	}

	/**
	 * @return Returns the font.
	 */
	public Font getFont() {
		return font;
	}

	/**
	 * @param _font
	 *            The font to set.
	 */
	public void setFont(Font _font) {
		this.font = _font;
	}

	/**
	 * @return Returns the order.
	 */
	public String getTabOrder() {
		return order;
	}

	/**
	 * @param _order
	 *            The order to set.
	 */
	public void setTabOrder(String _order) {
		this.order = _order;
	}

	/**
	 * @return Returns the enabled.
	 */
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * @param _enabled
	 *            The enabled to set.
	 */
	public void setEnabled(boolean _enabled) {
		this.enabled = _enabled;
	}

	/**
	 * @return Returns the type.
	 */
	public String getFieldType() {
		return type;
	}

	/**
	 * @param _type
	 *            The type to set.
	 */
	public void setFieldType(String _type) {
		this.type = _type;
	}

	/**
	 * @return width
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * @param _width
	 *            The width to set.
	 */
	public void setWidth(int _width) {
		this.width = _width;
	}

	/**
	 * @return height in Lines
	 */
	public int getHeight() {
		return height;
	}

	/**
	 * @param _height
	 *            The height to set.
	 */
	public void setHeight(int _height) {
		this.height = _height;
	}

	/**
	 * Compares this control's position and size with another
	 * 
	 * @param other
	 * @return boolean
	 */
	public boolean isEqualTo(Control other) {

		// Only row, col, height and width are compared. Font, tab order, type, enabled and id are
		// ignored. A null other throws NullPointerException.
		if (this.row != other.getRow()) {
			return false;
		}
		if (this.col != other.getCol()) {
			return false;
		}
		if (this.height != other.getHeight()) {
			return false;
		}
		if (this.width != other.getWidth()) {
			return false;
		}

		return true;
	}

	/**
	 * Set this guy's values to be the same as the passed in guy
	 * 
	 * @param other
	 */
	public void setAll(Control other){
		// Copies everything except controlId and forceMonospace, so the id of this control is
		// kept.
		this.col = other.getCol();
		this.row = other.getRow();
		this.width = other.getWidth();
		this.height = other.getHeight();
		// Copied rather than shared, so later font changes on either control do not reach the
		// other. A null font on other throws here.
		this.font = other.getFont().getCopy();
		this.order = other.getTabOrder();
		this.enabled = other.isEnabled();
		this.type = other.getFieldType();
	}

	/**
	 * Return a bounding rectangle.
	 * 
	 * @param colAdjustment
	 * @param rowAdjustment
	 */
	public Rectangle getRectangle(int colAdjustment, int rowAdjustment) {
		// Shifts by the adjustments and clamps at 0. For example, col 3 with colAdjustment 5 gives
		// x 0, not -2. Width and height are not adjusted.
		int x = Math.max(getCol() - colAdjustment, 0);
		int y = Math.max(getRow() - rowAdjustment, 0);

		return new Rectangle(x, y, getWidth(), getHeight());

	}

	/**
	 * Tell us if the cursor is exactly here.
	 * 
	 * @param location
	 * @return boolean
	 */
	public boolean isCursorHere(CursorLocation location) {
		// Compares against the derived id, so a control with no explicit id matches its "row:col"
		// form. location must not be null.
		return this.getControlID().equals(location.getID());
	}

	/**
	 * Build ourselves, allowing our type to decide which build method is used.
	 * 
	 * @param v
	 */
	public abstract JComponent buildWithVisitingBuilder(VisitingBuilder v);

    /**
	 * @return the forceMonospace
	 */
	public boolean getForceMonospace() {
		return forceMonospace;
	}

	/**
	 * @param forceMonospace
	 *            the forceMonospace to set
	 */
	public void setForceMonospace(boolean forceMonospace) {
		this.forceMonospace = forceMonospace;
	}


}
