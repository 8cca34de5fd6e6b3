/*
 * Control that builds its text by appending lines and is rendered through a VisitingBuilder.
 */
package com.cms.common.ser.obj;

import javax.swing.JComponent;

public class HelperTextArea extends Control {
	String text = "";
	
	/**
	 * @return Returns the text.
	 */
	public String getText() {
		// The trim drops the newline that appendText leaves after the last line.
		return this.text.trim();
	}
	
	public void appendText(String text) {
		this.text += text + "\n";
	}


	@Override
	public JComponent buildWithVisitingBuilder(VisitingBuilder bldr) {
		return bldr.build(this);
	}
}
