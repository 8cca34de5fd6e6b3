package com.cms.common.ui.component.filter;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Text field filter is a subclass for EditorFilter which implements a filter appropriate to
 * free form text input i.e. a JTextField.
 *
 */
public class TextFieldFilter extends EditorFilter implements DocumentListener{
	private JTextField textField = new JTextField();

	/**
	 * Creates a new TextFieldFilter.
	 * @param filter  the actual filter this editor should drive
	 * @param filterable the object which should be notified when changes occur in the filter
	 */
	public TextFieldFilter(Filter filter, Filterable filterable){
		setFilter(filter);
		setFilterable(filterable);
		// The listener is registered after filter and filterable are set, because every document
		// event uses both.
		textField.getDocument().addDocumentListener(this);
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
	 */
	public void insertUpdate(DocumentEvent documentevent) {
		changed(documentevent);
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
	 */
	public void removeUpdate(DocumentEvent documentevent) {
		changed(documentevent);
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
	 */
	public void changedUpdate(DocumentEvent documentevent) {
		changed(documentevent);
	}

	private void changed(DocumentEvent documentevent) {
		// The whole text is read again on each event. An emptied field sets "" rather than null.
		// The string filters still accept everything for "": indexOf and startsWith succeed, and
		// the wildcard form becomes "^.*$".
		filter.setFilter(textField.getText());
		filterable.filter();
	}

	@Override
	public JComponent getEditor() {
		return textField;
	}

	@Override
	public void clearEditor() {
		 // Setting "" on a field that is already empty raises no document event, so no refilter
		 // happens.
		 textField.setText("");
	}
}
