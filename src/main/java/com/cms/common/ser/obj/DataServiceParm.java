/*
 * Groups a name, value and loc string; declares no methods.
 */
package com.cms.common.ser.obj;

public class DataServiceParm {

	private String name;
	private String value;
	private String loc;
}
