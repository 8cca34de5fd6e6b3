package com.cms.common.ser.obj;

public class DataService {

	/**
	 * Request and response both stay null until they are set.
	 */
	private DataServiceRequest request;
	private DataServiceResponse response;

	public DataService() {
		super();
	}
	/**
	 * @return Returns the request.
	 */
	public DataServiceRequest getRequest() {
		return request;
	}
	/**
	 * @param _request The request to set.
	 */
	public void setRequest(DataServiceRequest _request) {
		this.request = _request;
	}
	/**
	 * @return Returns the response.
	 */
	public DataServiceResponse getResponse() {
		return response;
	}
	/**
	 * @param _response The response to set.
	 */
	public void setResponse(DataServiceResponse _response) {
		this.response = _response;
	}
}
