/*
 * Form control made of a list of columns plus a title, rendered through the PrintForm overload of
 * VisitingBuilder.
 */
package com.cms.common.ser.obj;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

public class PrintForm extends Control {

	private List fcolumns;
	private String title;

	public PrintForm() {
		// The list starts empty, so getFcolumns returns a usable list before setFcolumns is
		// called.
		fcolumns = new ArrayList();
	}

	public List getFcolumns() {
		return fcolumns;
	}

	public void setFcolumns(List cols) {
		this.fcolumns = cols;
	}

	/**
	 * @return Returns the title.
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title
	 *            The title to set.
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public JComponent buildWithVisitingBuilder(VisitingBuilder bldr) {
		return bldr.build(this);
	}
}
