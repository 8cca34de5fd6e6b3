package com.cms.common.ui.component.filter;

import com.cms.common.ui.component.CmsComboBox;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;

/**
 * ComboBoxFilter is a subclass for EditorFilter which implements a combo box filter.
 * The combo box filter is useful when the filtered column is known to contain
 * a limited number of possible values, or when it is necessary to search for
 * an exact match.
 * 
 */
public class ComboBoxFilter extends EditorFilter implements ItemListener{

	JComboBox comboBox = null;

	/**
	 * Creates a new ComboBoxFilter.
	 * @param list details all the values the combo box should initialize itself with.
	 * @param filter the actual filter this editor should drive
	 * @param filterable the object which should be notified when changes occur in the filter 
	 */
	public ComboBoxFilter(Vector list, Filter filter,Filterable filterable){
		comboBox = new CmsComboBox(list);
		comboBox.setEditable(true);
		setFilter(filter);
		setFilterable(filterable);
		// The listener is added last, so any selection event the combo box raises while being
		// built is never handled, and filter and filterable are both set before the first event.
		comboBox.addItemListener(this);
	}

	@Override
	public JComponent getEditor() {
		return comboBox;
	}

	@Override
	public void clearEditor() {
		comboBox.setSelectedItem(null);
	}

	/* 
	 * (non-Javadoc)
	 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
	 */
	public void itemStateChanged(ItemEvent e) {
		// Picking a new item raises DESELECTED for the old item and then SELECTED for the new one,
		// so the filter is reset and filterable.filter() runs twice.
		if(e.getStateChange()==ItemEvent.SELECTED){
			filter.setFilter(e.getItem());
			filterable.filter();
		} else if(e.getStateChange() == ItemEvent.DESELECTED){
			// Clearing the selection raises only DESELECTED, which sets a null filter that accepts
			// every value.
			filter.setFilter(null);
			filterable.filter();
		}
		
	}
}
