package com.cms.common.ser.obj;

/**
 * This class is used to send a request to the server for the client menu.
 */
public class CMSClientMenuRequest implements JGO2ClientRequest {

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
