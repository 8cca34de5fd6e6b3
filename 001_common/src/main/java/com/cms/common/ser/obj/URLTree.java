package com.cms.common.ser.obj;

/**
 * The url tree of the portal and of the individual menus.
 */
public class URLTree {

	private String portalUrls;
	private String menuUrls;

	public String getPortalUrls() {
		return portalUrls;
	}

	public void setPortalUrls(String portalUrls) {
		this.portalUrls = portalUrls;
	}

	public String getMenuUrls() {
		return menuUrls;
	}

	public void setMenuUrls(String menuUrls) {
		this.menuUrls = menuUrls;
	}
}
