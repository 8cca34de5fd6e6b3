package com.cms.common.ser.obj;

/**
 * This class is used to send a request to the server to
 * load/save CRM preferences.
 */
public class CRMPreferencesRequest implements JGO2ClientRequest {

    /**
     * No default is assigned, so this stays null until setRequestName is called.
     */
    private String requestName;
    /**
     * Defaults to false when never set.
     */
    private boolean crmMode;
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
    /**
     * @return the crmMode
     */
    public boolean isCrmMode() {
        return crmMode;
    }
    /**
     * @param crmMode the crmMode to set
     */
    public void setCrmMode(boolean crmMode) {
        this.crmMode = crmMode;
    }

}
