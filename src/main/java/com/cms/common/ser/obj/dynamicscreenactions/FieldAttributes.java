package com.cms.common.ser.obj.dynamicscreenactions;

/**
 * Screen field state keyed by row and column. toString reports only position, displayed and
 * editable, and ends with a newline.
 */
public class FieldAttributes {

    private int row;
    private int column;
    private boolean displayed;
    private boolean editable;
    private String text = "";
    private boolean canBeEditable;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Field Attributes: ");
        sb.append("Cursor Location (row,col): ");
        sb.append(row);
        sb.append(",");
        sb.append(column);
        sb.append(" Displayed: ");
        sb.append(displayed);
        sb.append(" Editable: ");
        sb.append(editable);
        sb.append("\n");
        return sb.toString();
    }

    /**
     * @return the row
     */
    public int getRow() {
        return row;
    }

    /**
     * @param row the row to set
     */
    public void setRow(int row) {
        this.row = row;
    }

    /**
     * @return the column
     */
    public int getColumn() {
        return column;
    }

    /**
     * @param column the column to set
     */
    public void setColumn(int column) {
        this.column = column;
    }

    /**
     * @return the displayed
     */
    public boolean getDisplayed() {
        return displayed;
    }

    /**
     * @param displayed the displayed to set
     */
    public void setDisplayed(boolean displayed) {
        this.displayed = displayed;
    }

    /**
     * @return the editable
     */
    public boolean getEditable() {
        return editable;
    }

    /**
     * @param editable the editable to set
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * This routine will return the fieldID in the form of [ROW]:[COLUMN].
     * @return the field id
     */
    public String getFieldId() {
        return this.row + ":" + this.column;
    }

    public String getText() {
        String returnValue = "";
        return returnValue;
    }

    /**
     * @param text the text to set
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * @return the canBeEditable
     */
    public boolean getCanBeEditable() {
        return canBeEditable;
    }

    /**
     * @param canBeEditable the canBeEditable to set
     */
    public void setCanBeEditable(boolean canBeEditable) {
        this.canBeEditable = canBeEditable;
    }

}
