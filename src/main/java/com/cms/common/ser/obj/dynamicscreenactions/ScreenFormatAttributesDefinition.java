/*
 * Groups the attributes of the fields of one screen format under the format name; callers fill or
 * replace the list, and toString prints a header line followed by each field's description.
 */
package com.cms.common.ser.obj.dynamicscreenactions;

import java.util.ArrayList;

public class ScreenFormatAttributesDefinition {

    private String screenFormat;
    /**
     * Empty by default; the getter returns this live list, so callers may append to it directly.
     */
    private ArrayList<FieldAttributes> fieldAttributesList = new ArrayList<>();

    /**
     * @return the screenFormat
     */
    public String getScreenFormat() {
        return screenFormat;
    }

    /**
     * @param screenFormat the screenFormat to set
     */
    public void setScreenFormat(String screenFormat) {
        this.screenFormat = screenFormat;
    }

    /**
     * @return the fieldAttributesList
     */
    public ArrayList<FieldAttributes> getFieldAttributesList() {
        return fieldAttributesList;
    }

    /**
     * @param fieldAttributesList the fieldAttributesList to set
     */
    public void setFieldAttributesList(ArrayList<FieldAttributes> fieldAttributesList) {
        this.fieldAttributesList = fieldAttributesList;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ScreenFormatAttributesDefinition\n");
        sb.append("Screen Format:");
        sb.append(this.screenFormat);
        sb.append(" Number of FieldAttributes: ");
        sb.append(this.fieldAttributesList.size());
        sb.append("\n");
        // No separator is added here because FieldAttributes.toString already ends each entry with
        // a newline.
        for(FieldAttributes fieldAttributes : fieldAttributesList) {
            sb.append(fieldAttributes.toString());
        }
        return sb.toString();
    }
}
