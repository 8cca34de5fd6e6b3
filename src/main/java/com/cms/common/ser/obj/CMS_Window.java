/*
 * Models a window that is both a Control and a ControlContainer: it carries a title bar, screen
 * ID, type, title and message, and keeps its child controls in one ordered list. Children stay in
 * insertion order until arrangeControls sorts them in place, and builders reach this class through
 * buildWithVisitingBuilder, which calls the builder's overload for windows.
 */
package com.cms.common.ser.obj;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.ListIterator;

import javax.swing.JComponent;

public class CMS_Window extends Control implements ControlContainer {

	private TitleBar titleBar;
	private String screenID;
	private String screenType;
	private String screenTitle;

	private Message message;
	/**
	 * This order is what getControl and iterateControls expose, so lookups that return the first
	 * matching ID depend on it.
	 */
	private ArrayList<Control> controls = new ArrayList<Control>();

	public CMS_Window() {
		super();
	}

	public TitleBar getTitleBar() {
		return titleBar;
	}

	public void setTitleBar(TitleBar titleBar) {
		this.titleBar = titleBar;
	}

	public String getScreenID() {
		return screenID;
	}

	public void setScreenID(String screenID) {
		this.screenID = screenID;
	}

	public String getScreenType() {
		return screenType;
	}

	public void setScreenType(String screenType) {
		this.screenType = screenType;
	}

	public String getScreenTitle() {
		return screenTitle;
	}

	public void setScreenTitle(String screenTitle) {
		this.screenTitle = screenTitle;
	}

	public Message getMessage() {
		return message;
	}

	public void setMessage(Message message) {
		this.message = message;
	}

	/**
	 * @see com.cms.common.ser.obj.ControlContainer#iterateControls()
	 */
	@Override
	public ListIterator<Control> iterateControls() {
		// The iterator is backed by the list itself, so adds or removes made through it change
		// this window's controls.
		return controls.listIterator();
	}

	/**
	 * @see com.cms.common.ser.obj.ControlContainer#getControlCount()
	 */
	@Override
	public int getControlCount() {
		return controls.size();
	}

	/**
	 * @see com.cms.common.ser.obj.ControlContainer#addControl(Control)
	 */
	@Override
	public void addControl(Control c) {
		controls.add(c);
	}

	/**
	 * @see com.cms.common.ser.obj.ControlContainer#removeControl(int)
	 */
	@Override
	public Control removeControl(int index) {
		// Removing shifts every later control down one index; an index outside 0 to size-1 throws
		// IndexOutOfBoundsException.
		return controls.remove(index);
	}

	/**
	 * @see com.cms.common.ser.obj.ControlContainer#clearControls()
	 */
	@Override
	public void clearControls() {
		controls.clear();
	}

	/**
	 * @see com.cms.common.ser.obj.Control#buildWithVisitingBuilder(VisitingBuilder)
	 */
	@Override
	public JComponent buildWithVisitingBuilder(VisitingBuilder b) {
		return b.build(this);
	}

	/**
	 * @see com.cms.common.ser.obj.ControlContainer#arrangeControls(Comparator)
	 */
	@Override
	public void arrangeControls(Comparator comparator) {
		// Collections.sort is stable, so controls the comparator ranks equal keep their insertion
		// order.
		Collections.sort(controls, comparator);
	}
	
	/**
	 * @see com.cms.common.ser.obj.ControlContainer#getControl(int)
	 */
	@Override
	public Control getControl(int i){
		return controls.get(i);
	}

}
