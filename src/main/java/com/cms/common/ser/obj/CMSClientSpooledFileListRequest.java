package com.cms.common.ser.obj;

/**
 * This class is used to send a request to the server to return a list of spooled files owned by a specified user.
 */
public class CMSClientSpooledFileListRequest implements JGO2ClientRequest {
    private String requestName;
    /**
     * The user whose spooled files are to be listed. It stays null until setJobUser is called.
     */
    private String jobUser;

    @Override
    public String getRequestName() {
        return requestName;
    }
    @Override
    public void setRequestName(String requestName) {
        this.requestName = requestName;
    }
    public String getJobUser() {
        return jobUser;
    }
    public void setJobUser(String jobUser) {
        this.jobUser = jobUser;
    }
}
