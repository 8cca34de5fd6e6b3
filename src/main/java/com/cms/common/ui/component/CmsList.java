/*
 * A JList that can forward right clicks, left double clicks and selection changes to its own
 * CmsListSelectionListener registry. Nothing is forwarded until
 * enableCmsListSelectionListener(true) puts a mouse listener on the list and a selection listener
 * on its current selection model, and calling it with false removes both. The registry is read
 * each time an event arrives, so listeners can be added before or after enabling.
 */
package com.cms.common.ui.component;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class CmsList extends JList {
	private MouseAdapter mouseSelectionListener;
	private ListSelectionListener listSelectionListener;
	private ArrayList<CmsListSelectionListener> cmsListSelectionListeners = new ArrayList<CmsListSelectionListener>();
	//------------------------------------------------------------------------------------

	public CmsList(CmsListModel model) {
		super(model);
		init();
	}

	public CmsList(ListModel model) {
		super(model);
		init();
	}

	//------------------------------------------------------------------------------------

	private void init(){
		setName("CmsList");
	}
	
	/**
	 * Each hook is created only when it is absent and enable is true, so enabling twice never
	 * registers it twice. Enabling also switches the list to single selection, and disabling does
	 * not restore the earlier mode.
	 */
	public void enableCmsListSelectionListener( boolean enable ){
		if( mouseSelectionListener == null && enable ) {
			mouseSelectionListener = new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					if( SwingUtilities.isRightMouseButton(e) ){
						Point p = e.getPoint();
						// The clicked row is selected before listeners hear of the click, so they
						// can read it as the current selection. On an empty list locationToIndex
						// gives -1.
						int index = locationToIndex( p );
						setSelectionInterval( index, index );
						for( CmsListSelectionListener listener : cmsListSelectionListeners ){
							listener.rightClick( p );
						}
					} else if( SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 2 ){
						for( CmsListSelectionListener listener : cmsListSelectionListeners ){
							listener.doubleClick();
						}
					}
				}
			};
			addMouseListener(mouseSelectionListener);
			setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		} else if( mouseSelectionListener != null && !enable ){
			removeMouseListener(mouseSelectionListener); 
			mouseSelectionListener = null;
		}
		
		if( listSelectionListener == null && enable ) {
			listSelectionListener = new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					for( CmsListSelectionListener listener : cmsListSelectionListeners ){
						listener.valueChanged(e);
					}
				}
			};
			getSelectionModel().addListSelectionListener(listSelectionListener);
		} else if( listSelectionListener != null && !enable ){
			getSelectionModel().removeListSelectionListener(listSelectionListener);
			listSelectionListener = null;
		}
		
	}
	
	public void addCmsListSelectionListener(CmsListSelectionListener cmsListSelectionListener){
		// Duplicates are kept, so a listener added twice is notified twice, and each remove call
		// drops one occurrence.
		cmsListSelectionListeners.add(cmsListSelectionListener);
	}
	
	public void removeCmsListSelectionListener(CmsListSelectionListener cmsListSelectionListener){
		cmsListSelectionListeners.remove(cmsListSelectionListener);
	}
}
