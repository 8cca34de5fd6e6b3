/*
 * Callbacks that a CmsList sends: the point of a right click, a left double click, and each
 * forwarded selection change.
 */
package com.cms.common.ui.component;

import java.awt.Point;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public interface CmsListSelectionListener extends ListSelectionListener {
	public void rightClick( Point p ) ;
	public void doubleClick();
	@Override
	public void valueChanged( ListSelectionEvent e ) ;
}
