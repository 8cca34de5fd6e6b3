/*
 * Holds one record format name together with an ordered list of dynamic link definitions, built up
 * by repeated add calls and rendered as a multi-line summary by toString.
 */
package com.cms.common.ser.obj.DyanmicLinkDefinitions;

import java.util.ArrayList;

public class RecordFormatDynamicLinkDefinitions {

    private String recordFormat;
    /**
     * Starts as an empty list so add and toString work on a new instance; the getter hands out
     * this same list, so changes made through it show up here.
     */
    private ArrayList<DynamicLinkDefinition> dynamicLinkDefinitions = new ArrayList<>();

    public RecordFormatDynamicLinkDefinitions() {
        super();
    }

    /**
     * @return the recordFormat
     */
    public String getRecordFormat() {
        return recordFormat;
    }

    /**
     * @param recordFormat the recordFormat to set
     */
    public void setRecordFormat(String recordFormat) {
        this.recordFormat = recordFormat;
    }

    /**
     * @return the dynamicLinkDefinitions
     */
    public ArrayList<DynamicLinkDefinition> getDynamicLinkDefinitions() {
        return dynamicLinkDefinitions;
    }

    /**
     * @param dynamicLinkDefinitions the dynamicLinkDefinitions to set
     */
    public void setDynamicLinkDefinitions(ArrayList<DynamicLinkDefinition> dynamicLinkDefinitions) {
        // Stores the given list as is; passing null makes later add and toString calls throw
        // NullPointerException.
        this.dynamicLinkDefinitions = dynamicLinkDefinitions;
    }

    public void addDynamicLinkDefinitions(DynamicLinkDefinition dynamicLinkDefinition) {
        this.dynamicLinkDefinitions.add(dynamicLinkDefinition);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("RecordFormatDynamicLinkDefinitions:\n");
        sb.append("Record Format: " + this.recordFormat);
        sb.append(" Number of Dynamic Link Definitions: " + this.dynamicLinkDefinitions.size());
        sb.append("\n");
        // Each definition is prefixed by two spaces and written with its own toString, in
        // insertion order.
        for(DynamicLinkDefinition definition : dynamicLinkDefinitions) {
            sb.append("  ");
            sb.append(definition.toString());
        }
        sb.append("\n");
        return sb.toString();
    }
    
}
