package com.cms.common.ui.component;

/**
 * Implemented by components that carry a string ID set through setId.
 */
public interface CmsId {
	
	/**
	 * Used to assign an ID value to an object.
	 * @param id
	 */
	public void setId(String id);
	
	/**
	 * Returns the ID-value of this object. 
	 */
	public String getId();
}
