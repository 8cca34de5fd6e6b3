package com.cms.common.ser.obj;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/**
 * A representation of a combo box. Contains information about its choices.
 */
public class ComboBox extends Control {

    private String dataType;
    /**
     * Raw list that accepts any object. setSelected matches entries with equals.
     */
    private ArrayList choices;

    private int selectedIndex;

    public ComboBox() {
        super();
        // -1 means nothing is selected. 0 would mean the first choice.
        selectedIndex = -1;
        choices = new ArrayList();
    }

    /**
     * @return Returns the choices.
     */
    public List getChoices() {
        // Returns the live list, not a copy, so changes made through it alter this combo box.
        return choices;
    }

    /**
     * Add a ComboChoice to our list.
     * 
     * @param newItem
     */
    public void addChoice(ComboChoice newItem) {
        choices.add(newItem);
    }

    /**
     * @param _choices
     *            The choices to set.
     */
    public void setChoices(ArrayList _choices) {
        // Replaces the list reference. The selected index is not rechecked against the new list.
        this.choices = _choices;
    }

    /**
     * @return Returns the selectedIndex.
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * @param selectedIndex
     *            The selectedIndex to set.
     */
    public void setSelectedIndex(int selectedIndex) {
        // No range check, so any int is stored, including values beyond the list end.
        this.selectedIndex = selectedIndex;
    }

    /**
     * Set a specific choice as being selected. Will set the selectedIndex to -1 if the item passed
     * in is not in this combo box.
     * 
     * @param selected
     */
    public void setSelected(ComboChoice selected) {
        // Reset first so that a null or unmatched choice leaves -1.
        this.selectedIndex = -1;
        if (selected == null) {
            return;
        }
        // Matching stops at the first hit, so with duplicate choices the lowest index wins.
        for (int i = 0; i < choices.size(); i++) {
            Object choice = choices.get(i);
            if (selected.equals(choice)) {
                this.selectedIndex = i;
                break;
            }
        }
    }

    /**
     * @return Returns the dataType.
     */
    public String getDataType() {
        return dataType;
    }

    /**
     * @param dataType
     *            The dataType to set.
     */
    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    /**
     * @see com.cms.common.ser.obj.Control#buildWithVisitingBuilder(VisitingBuilder)
     */
    @Override
    public JComponent buildWithVisitingBuilder(VisitingBuilder b) {
        return b.build(this);
    }

}
