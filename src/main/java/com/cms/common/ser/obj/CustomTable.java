/*
 * Holds an untyped column list, created empty; getColumns returns that same list, so caller edits
 * change it until setColumns replaces it.
 */
package com.cms.common.ser.obj;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class CustomTable {

    private List columns;

    public CustomTable() {
        columns = new ArrayList();
    }

    /**
     * @return the columns
     */
    public List getColumns() {
        return columns;
    }

    /**
     * @param columns
     *            the columns to set
     */
    public void setColumns(List columns) {
        this.columns = columns;
    }
}
