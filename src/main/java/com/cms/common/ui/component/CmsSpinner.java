package com.cms.common.ui.component;

import com.cms.common.ui.Life;
import com.cms.common.ui.preferences.UIPrefs;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerModel;
import javax.swing.plaf.basic.BasicSpinnerUI;

/**
 * CmsSpinner is a GUI component integration that encapsulates JSpinner
 * functionality and attempts to retain commonly used integration principles
 * like support for life and so on..
 *
 */
public class CmsSpinner extends JSpinner implements CmsId, Life {
	private String id;
	//----------------------------------------------------------------------------------------------------
	
	public CmsSpinner( SpinnerModel model ){
		super( model );
		init();
	}
	
	@Override
	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String getId() {
		return this.id;
	}

	@Override
	public void setLife(int life) {
		setLife(UIPrefs.getCursor(life), life);
	}
	
	@Override
	public void setLife(Cursor cursor, int life) {
		setEnabled(life == Life.ALIVE);
		setCursor(cursor);
	}

	@Override
	public boolean isAlive() {
		return isEnabled();
	}
	
	/**
	 * With a compact layout the arrow buttons are hidden and the up/down keys
	 * of the text field step the value instead.
	 */
	public CmsSpinner( SpinnerModel spinnerModel, boolean enableCompactLayout ){
		this( spinnerModel );
		init();
		if( enableCompactLayout ) {
			final SpinnerModel model = spinnerModel;
			// Replaces the spinner UI. Both arrow buttons get a 0x0 preferred size and are not
			// focusable, which hides them.
			setUI(new BasicSpinnerUI(){
				@Override
				protected Component createNextButton() {
					JButton btn = new JButton();
					btn.setPreferredSize(new Dimension( 0, 0 ));
					btn.setFocusable(false);
					((DefaultEditor)CmsSpinner.this.getEditor()).getTextField().addKeyListener( new KeyAdapter(){
						@Override
						public void keyPressed(KeyEvent e) {
							if( e.getKeyCode() == KeyEvent.VK_UP ) {
								Object val = model.getNextValue();
								// getNextValue and getPreviousValue return null at the model's
								// bounds; the value then stays and the key is still consumed.
								if( val != null ) model.setValue( val );
								e.consume();
							} else if( e.getKeyCode() == KeyEvent.VK_DOWN ) {
								Object val = model.getPreviousValue();
								if( val != null ) model.setValue( val );
								e.consume();
							}
						}	
					});
					return btn;
				}
				
				@Override
				protected Component createPreviousButton() {
					JButton btn = new JButton();
					btn.setPreferredSize(new Dimension( 0, 0 ));
					btn.setFocusable(false);
					return btn;
				}
			});
		}
	}
	
	/**
	 * Returns the text field of the default editor used by this JSpinner.
	 */
	public JTextField getTextField() {
		// Throws ClassCastException if the editor has been replaced by one that is not a
		// DefaultEditor.
		return ((DefaultEditor)getEditor()).getTextField();
	}

	private void init() {
		// Names that the Synth look and feel matches on for the spinner and its text field.
		getTextField().setName("CmsSpinner.textField");
		setName("CmsSpinner");
	}
}
