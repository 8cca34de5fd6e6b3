/*
 * A compound input made of a CmsTextField that stretches horizontally and a fixed-size "..."
 * button to its right. The text, column and enabled setters pass through to the inner field, and
 * prompt listeners receive the button's action events. Focus given to the panel is handed on to
 * the text field.
 */
package com.cms.common.ui.component;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JPanel;
import javax.swing.text.Document;

public class CmsPromptableTextField extends JPanel {
	protected CmsTextField textField;
	protected CmsButton promptButton;
	private static final Insets insets = new Insets(0,0,0,0);
	private static final Insets btnInsets = new Insets(0,2,0,2);
	
	private Document document;
	
	public CmsPromptableTextField() {
		super();
		init();
	}
	
	public CmsPromptableTextField( Document document ){
		super();
		this.document = document;
		init();
	}
	
	//----------------------------------------------------------------------
	
	private void init(){
		
		// Focus on the panel is passed on to the text field
		addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				// This listener is added before textField exists, but it only runs on a focus
				// event, which comes after construction has finished.
				textField.requestFocus();
			}
		});
		
		// The document constructor assigns the field before calling init, because this check reads
		// it; without a document a plain CmsTextField is created.
		if( document == null ){
			textField = new CmsTextField();
		} else {
			textField = new CmsTextField( this.document );
		}
		
		promptButton = new CmsButton();
		promptButton.setText("...");
		promptButton.setName("CmsPromptableTextField.promptButton");
		promptButton.setMargin(btnInsets);
		
		setLayout( new GridBagLayout() );
		
		// With weightx 1.0 the text field takes all extra width. The button has weight 0 and no
		// fill, so it keeps its preferred size at the east edge.
		add( textField, new GridBagConstraints( 0,0,1,1,1.0,1.0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0 ) );
		add( promptButton, new GridBagConstraints( 1,0,1,1,0,0,GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0 ) );
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		// Swing does not pass setEnabled down to child components, so both children are switched
		// here along with the panel.
		super.setEnabled( enabled );
		textField.setEnabled( enabled );
		promptButton.setEnabled( enabled );
	}
	
	/**
	 * @param columns
	 */
	public void setColumns(int columns) {
		textField.setColumns( columns ) ;
	}

	/**
	 * @param string
	 */
	public void setText(String string) {
		textField.setText( string );
	}

	public String getText() {
		return textField.getText() ;
	}

	public CmsTextField getTextField() {
		return textField;
	}

	/**
	 * @param actionListener
	 */
	public void addPromptListener(ActionListener actionListener) {
		promptButton.addActionListener(actionListener);
	}
	
	/**
	 * @param actionListener
	 */
	public void removePromptListener(ActionListener actionListener) {
		promptButton.removeActionListener(actionListener);
	}
}
