package com.cms.common.ser.obj;

import com.cms.common.ser.factory.CMS_GenericScreen;

/**
 * This is the generic representation of a 5250 screen.
 */
public class CMS_Screen extends CMS_GenericScreen {

	/**
	 * Adds nothing to CMS_GenericScreen and keeps all of its inherited behaviour.
	 */
	public CMS_Screen() {
		super();
	}
}
