package com.cms.common.ser.obj;

/**
 * This class encapsulates a request to re-sync the client/server.
 */
public class CMSClientResyncRequest implements JGO2ClientRequest {

	public CMSClientResyncRequest() {
	}

	/**
	 * Preset, so a newly built resync request already carries its name. setRequestName can still
	 * replace it.
	 */
	private String requestName = "CMS_ResyncRequest";

	/**
	 * @return Returns the requestName.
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
