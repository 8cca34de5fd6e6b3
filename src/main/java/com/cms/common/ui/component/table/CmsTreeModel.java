package com.cms.common.ui.component.table;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;

/**
 * Base of the CMS tree models: keeps the TreeModelListeners, the subclass
 * answers for the nodes.
 */
public abstract class CmsTreeModel implements TreeModel {
	/**
	 * Listeners are kept under the TreeModelListener key, the key to look them up by when firing
	 * tree events.
	 */
	protected EventListenerList listenerList = new EventListenerList();

	public void addTreeModelListener(TreeModelListener l) {
		listenerList.add(TreeModelListener.class, l);
	}

	public void removeTreeModelListener(TreeModelListener l) {
		listenerList.remove(TreeModelListener.class, l);
	}
}
