package com.cms.common.ser.obj.DyanmicLinkDefinitions;

/**
 * One dynamic link of a record format: the position of the field and the link it runs.
 */
public class DynamicLinkDefinition {

    private int row;
    private int col;
    private String dynamicLink;

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getCol() {
        return col;
    }

    public void setCol(int col) {
        this.col = col;
    }

    public String getDynamicLink() {
        return dynamicLink;
    }

    public void setDynamicLink(String dynamicLink) {
        this.dynamicLink = dynamicLink;
    }

    @Override
    public String toString() {
        return "Row: " + row + " Col: " + col + " Dynamic Link: " + dynamicLink + "\n";
    }
}
