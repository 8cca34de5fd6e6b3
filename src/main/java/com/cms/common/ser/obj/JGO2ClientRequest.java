/*
 * Contract for requests that carry a settable request name.
 */
package com.cms.common.ser.obj;

public interface JGO2ClientRequest {
	public String getRequestName();
	public void setRequestName(String requestName);
}
