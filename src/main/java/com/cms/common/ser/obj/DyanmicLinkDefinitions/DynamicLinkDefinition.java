package com.cms.common.ser.obj.DyanmicLinkDefinitions;

/**
 * One dynamic link of a record format: the position of the field and the link it runs.
 */
public class DynamicLinkDefinition {

    private int row;
    private int col;
    private String dynamicLink;

    @Override
    public String toString() {
        // The trailing newline lets the record-format listing print one definition per line.
        return "Row: " + row + " Col: " + col + " Dynamic Link: " + dynamicLink + "\n";
    }
}
