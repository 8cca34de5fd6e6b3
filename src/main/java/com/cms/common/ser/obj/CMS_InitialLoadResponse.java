package com.cms.common.ser.obj;

/**
 * Holds the menu tree and the URL tree together. Both stay null until their setters are called.
 */
public class CMS_InitialLoadResponse {

	private CMS_UserMenuTree menuTree;
	private URLTree urlTree;

	public CMS_InitialLoadResponse() {
	}
	/**
	 * @return Returns the menuTree.
	 */
	public CMS_UserMenuTree getMenuTree() {
		return menuTree;
	}
	/**
	 * @param _menuTree The menuTree to set.
	 */
	public void setMenuTree(CMS_UserMenuTree _menuTree) {
		this.menuTree = _menuTree;
	}
	/**
	 * @return Returns the urlTree.
	 */
	public URLTree getUrlTree() {
		return urlTree;
	}
	/**
	 * @param _urlTree The urlTree to set.
	 */
	public void setUrlTree(URLTree _urlTree) {
		this.urlTree = _urlTree;
	}
}
