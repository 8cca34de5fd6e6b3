/*
 * Callbacks for right clicks, double clicks and selection changes relayed by CmsTree.
 */
package com.cms.common.ui.component;

import java.awt.Point;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public interface CmsTreeSelectionListener extends TreeSelectionListener {

	public void rightClick(Point p);

	public void doubleClick();

	public void valueChanged(TreeSelectionEvent e);
}
