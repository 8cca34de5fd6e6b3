package com.cms.common.ser.obj;

import javax.swing.JComponent;

/**
 * A CMS Checkbox.
 */
public class CheckBox extends Control {

    /**
     * The component is selected on the 5250
     */
    private int selected;
    /**
     * The component has been manipulated by the user
     */
    private int response;

    /**
     * Both selected and response start at 0, so a new checkbox converts to "2".
     */
    public CheckBox() {
        super();
    }

    /**
     * @return Returns the selected.
     */
    public int getSelected() {
        return selected;
    }

    /**
     * @param selected
     *            The selected to set.
     */
    public void setSelected(int selected) {
        this.selected = selected;
    }

    /**
     * @return Returns the response.
     */
    public int getResponse() {
        return response;
    }

    /**
     * @param response
     *            The response to set.
     */
    public void setResponse(int response) {
        this.response = response;
    }

    /**
     * @see com.cms.common.ser.obj.Control#buildWithVisitingBuilder(VisitingBuilder)
     */
    @Override
    public JComponent buildWithVisitingBuilder(VisitingBuilder b) {
        return b.build(this);
    }

    /**
     * Determine the screen value based on the current selection state {@link #getSelected()} and
     * the user response {@link #getResponse()}.<code>
     * <pre>
     * 	if (this.selected == 1){
     *  	if (this.response == 1){
     *  		return "Y"
     *  	else{
     *  		return "1"
     *  	}
     *  }else{
     *  	if (this.response == 2){
     *  		return "N"
     *  	else{
     *  		return "2"
     *  	}
     *  }
     * </pre>
     * </code>
     * 
     * @return the screen value
     */
    public String convertToScreenValue() {
        // Only selected == 1 counts as selected. Any other value, 0 included, takes the second
        // branch.
        if (this.selected == 1) {
            if (this.response == 1) {
                return "Y";
            } else {
                // Selected with any response other than 1, for example 0 or 2, gives "1".
                return "1";
            }
        } else {
            if (this.response == 2) {
                return "N";
            } else {
                // Not selected and response not 2. For example, selected 0 and response 0 give
                // "2".
                return "2";
            }
        }
    }

}
