package com.cms.common.ser.obj;

import java.util.Comparator;
import java.util.ListIterator;

/**
 * I am a serializable container for controls.
 */
public interface ControlContainer {

    /**
     * @return total number of controls.
     */
    int getControlCount();

    /**
     * @param control
     */
    void addControl(Control control);

    /**
     * @param index
     */
    Control removeControl(int index);

    /**
     * Get rid of 'em all.
     */
    void clearControls();

    /**
     * @return ListIterator
     */
    ListIterator<Control> iterateControls();

    /**
     * 
     * @param index
     * @return Control
     */
    Control getControl(int index);

    /**
     * @param comparator
     */
    void arrangeControls(Comparator comparator);
}
