/*
 * Event carrying the source selector and the selection, a CodeValue or null, at the moment it was
 * fired.
 */
package com.cms.common.ui.component.selector;

import java.util.EventObject;

@SuppressWarnings("serial")
public class SelectorSelectionEvent extends EventObject {

	private Object selection;

	public SelectorSelectionEvent(Object source, Object selection) {
		super(source);
		this.selection = selection;
	}

	public Object getSelection() {
		return selection;
	}
}
