package com.cms.common.ser.obj;

/**
 * This class is used to retrieve the portal and individual menus url tree.
 */
public class CMSClientURLTreeRequest implements JGO2ClientRequest {
    /**
     * No default is assigned, so the name stays null until setRequestName is called.
     */
    private String requestName;

    /**
     * @see com.cms.common.ser.obj.JGO2ClientRequest#getRequestName()
     */
    @Override
    public String getRequestName() {
        return requestName;
    }
    /**
     * @see com.cms.common.ser.obj.JGO2ClientRequest#setRequestName(java.lang.String)
     */
    @Override
    public void setRequestName(String _requestName) {
        this.requestName = _requestName;
    }
}
