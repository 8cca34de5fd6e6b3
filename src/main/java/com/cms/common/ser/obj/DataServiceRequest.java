package com.cms.common.ser.obj;

import java.util.List;

@SuppressWarnings("unchecked")
public class DataServiceRequest {

    private String name;
    /**
     * Defaults to 0 when never set.
     */
    private int type;
    /**
     * Raw list that is null until setParms is called. getParms returns this same list, not a copy.
     */
    private List parms;

    public DataServiceRequest() {
        super();
    }

    /**
     * @return Returns the name.
     */
    public String getName() {
        return name;
    }

    /**
     * @param _name
     *            The name to set.
     */
    public void setName(String _name) {
        this.name = _name;
    }

    /**
     * @return Returns the parms.
     */
    public List getParms() {
        return parms;
    }

    /**
     * @param _parms
     *            The parms to set.
     */
    public void setParms(List _parms) {
        this.parms = _parms;
    }

    /**
     * @return Returns the type.
     */
    public int getType() {
        return type;
    }

    /**
     * @param _type
     *            The type to set.
     */
    public void setType(int _type) {
        this.type = _type;
    }

}
