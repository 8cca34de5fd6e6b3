package com.cms.common.ser.obj;

/**
 * This class encapsulates a request to sign off the jgo2Service, both client
 * and server.
 */
public class CMSClientSignOffRequest implements JGO2ClientRequest {

	/**
	 * The constructor assigns nothing, so this holds null until setRequestName is called.
	 */
	private String requestName;

	public CMSClientSignOffRequest() {
	}

	/**
	 * @return Returns the requestName.
	 */
	@Override
	public String getRequestName() {
		return requestName;
	}
	@Override
    public void setRequestName(String _requestName) {
        this.requestName = _requestName;
    }
}
