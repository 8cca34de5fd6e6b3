package com.cms.common.ui.component;

/**
 * Gives access to a component's text without depending on its Swing type.
 */
public interface CmsText
{
	/**
	 * @return the text held by this component
	 */
	public String getText();

}
