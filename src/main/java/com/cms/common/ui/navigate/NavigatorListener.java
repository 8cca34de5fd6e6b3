package com.cms.common.ui.navigate;

import java.util.EventListener;

/**
 * Interface to add listening to <code>Navigator</code>...
 * 
 * @see	Navigator
 */
public interface NavigatorListener extends EventListener {
	/**
	 * Fired when moving back and forth in the navigation history
	 * */
	void moving(NavigatorEvent e);
	
	/**
	 * Fired when some object is added to, or information has been removed
	 * from, the navigation history; can be used to setup back/forward
	 * buttons accordingly
	 */
	void listChanged(NavigatorEvent e);
}
