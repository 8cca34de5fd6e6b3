package com.cms.common.ser.obj;

import java.util.List;

/**
 * The answer to a {@link DataServiceRequest}.
 */
public class DataServiceResponse {

	private String name;
	private int type;
	private List parms;

	public String getName() {
		return name;
	}

	public void setName(String _name) {
		this.name = _name;
	}

	public int getType() {
		return type;
	}

	public void setType(int _type) {
		this.type = _type;
	}

	public List getParms() {
		return parms;
	}

	public void setParms(List _parms) {
		this.parms = _parms;
	}
}
