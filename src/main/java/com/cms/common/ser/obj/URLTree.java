package com.cms.common.ser.obj;

/**
 * The url tree of the portal and of the individual menus.
 */
public class URLTree {

	/**
	 * With no accessors, these fields can only be reached through reflection.
	 */
	private String portalUrls;
	private String menuUrls;
}
