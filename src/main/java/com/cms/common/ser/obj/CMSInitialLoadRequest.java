package com.cms.common.ser.obj;

/**
 * This class encapsulates a request to return left hand menu tree and URL
 * info.
 */
public class CMSInitialLoadRequest implements JGO2ClientRequest {

    /**
     * No default is assigned, so this stays null until setRequestName is called.
     */
    private String requestName;

    /**
     * @return Returns the requestName.
     */
    @Override
    public String getRequestName() {
        return requestName;
    }

    /**
     * @param _requestName
     *            The requestName to set.
     */
    @Override
    public void setRequestName(String _requestName) {
        this.requestName = _requestName;
    }
}
