package com.cms.common.ser.obj;

import com.cms.common.ser.factory.CMS_GenericScreen;

/**
 * This is the generic representation of a 5250 CRM portal screen.
 */
public class CRMPortalScreen extends CMS_GenericScreen {

	/**
	 * Adds no state of its own. ScreenFactory creates it for SCREEN_CMS_CRM.
	 */
	public CRMPortalScreen() {
		super();
	}
}
