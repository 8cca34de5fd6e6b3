package com.cms.common.ser.obj;

/**
 * A container for finding controls.
 */
public class ControlContainerHelper {

    /**
     * Convenience to prevent tons of instanceof's.<br>
     * 
     * @param container
     * @param id
     * @return Control
     */
    public static final Control getControlAt(ControlContainer container, String id) {
        Control c = null;

        for (int i = 0; i < container.getControlCount(); i++) {
            c = container.getControl(i);
            // Descends into nested containers. A nested match is returned before any later sibling
            // is checked.
            if (c instanceof ControlContainer) {
                Control found = getControlAt((ControlContainer) c, id);
                if (found != null) {
                    return found;
                }
            } else if (c instanceof Table) {
                continue;
            } else if (c.getControlID().equals(id)) {
                return c;
            }
        }
        return null;
    }

    /**
     * @param table
     * @param id
     * @return TableData
     */
    public static TableData getTableData(Table table, String id) {
        TableCol col;

        for (int i = 0; i < table.getColumnCount(); i++) {
            col = table.getColumn(i);
            TableData data = getTableData(col, id);
            if (data != null) {
                return data;
            }
        }
        return null;
    }

    /**
     * 
     * @param col
     * @param id
     * @return TableData
     */
    private static TableData getTableData(TableCol col, String id) {
        for (int i = 0; i < col.getDataCount(); i++) {
            TableData data = col.getTableData(i);
            if (data.getCellId().equals(id)) {
                return data;
            }
        }
        return null;
    }

    /**
     * Find the first control that matches the ID.
     * 
     * @param container
     * @param controlId
     * @return int
     */
    public static int getMatchingControlIndex(ControlContainer container,
            String controlId) {

        for (int i = 0; i < container.getControlCount(); i++) {
            Control c = container.getControl(i);
            if (c.getControlID().equals(controlId)) {
                return i;
            }
        }
        return -1;
    }

}
