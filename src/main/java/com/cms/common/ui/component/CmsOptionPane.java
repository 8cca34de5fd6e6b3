/*
 * Static wrappers around JOptionPane that show modal dialogs and return the index of the chosen
 * option or button.
 */
package com.cms.common.ui.component;

import com.cms.common.ui.ButtonBar;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JOptionPane;

public class CmsOptionPane {
	
	public static int showOptionPane( Component parent, Object message, String title, Icon icon, ButtonBar bb ){
		// The ButtonBar's buttons become the dialog's options, and its first button is the initial
		// choice, so bb must hold at least one button. With OK_CANCEL_OPTION as the option type,
		// the supplied buttons replace the standard OK and Cancel buttons.
		return JOptionPane.showOptionDialog(parent, message, title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, icon, bb.getButtons(), bb.getButtons()[0]);
	}
	
	public static int showOptionPane( Component parent, Object message, String title, Icon icon, Object[] options, Object selected ){
		return JOptionPane.showOptionDialog(parent, message, title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, icon, options, selected);
	}
	
	public static int showConfirmDialog(Component parent, 
									    Object message, 
									    String title, 
									    int optionType, 
									    int messageType) {
		// The result is a JOptionPane constant such as YES_OPTION, or CLOSED_OPTION when the
		// dialog is dismissed.
		return JOptionPane.showConfirmDialog( parent, message, title, optionType, messageType );
	}
}
