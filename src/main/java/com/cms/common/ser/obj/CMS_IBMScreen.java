package com.cms.common.ser.obj;

import com.cms.common.ser.factory.CMS_GenericScreen;

/**
 * This is the generic representation of a 5250 screen.
 */
public class CMS_IBMScreen extends CMS_GenericScreen {

	public CMS_IBMScreen() {
		super();
	}
	/**
	 * Value stored should be row 21,col 7.
	 * @return CursorLocation
	 */
	@Override
	public CursorLocation getCommandLineLocation() {
		// Row and column are passed as strings, and a new location is built on every call.
		return new CursorLocation("21", "7");
	}
}
