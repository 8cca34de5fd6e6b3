package com.cms.common.ui.component;

/**
 * This interface allow to handle different views of the CodeValue elements.
 * 
 */

public interface CodeValueViewable {

	/**
	 * View ids are plain ints; each implementor defines what they mean.
	 */
	public void setView(int viewId);

	public int getView();

	public int getDefaultView();
}
