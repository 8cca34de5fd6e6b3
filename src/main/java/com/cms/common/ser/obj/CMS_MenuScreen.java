package com.cms.common.ser.obj;

import com.cms.common.ser.factory.CMS_GenericScreen;

/**
 * This is the generic representation of a 5250 menu screen.
 */
public class CMS_MenuScreen extends CMS_GenericScreen {

	public CMS_MenuScreen() {
		super();
	}
	/**
	 * Value stored should be row 20,col 7.
	 * @return CursorLocation
	 */
	@Override
	public CursorLocation getCommandLineLocation() {
		// One row above the CMS_IBMScreen command line. A new location is built on every call.
		return new CursorLocation("20", "7");
	}
}
