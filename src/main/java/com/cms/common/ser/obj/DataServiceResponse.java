package com.cms.common.ser.obj;

import java.util.List;

/**
 * The answer to a {@link DataServiceRequest}.
 */
public class DataServiceResponse {

	private String name;
	private int type;
	private List parms;
}
