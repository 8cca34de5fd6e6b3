/*
 * Maps a screen type code from ScreenInfo to a new, empty screen object of the matching subclass.
 * Some codes share a class: SCREEN_IBM and SCREEN_IBM132 both give CMS_IBMScreen, and
 * SCREEN_CMS_APP and SCREEN_CMS132 both give CMS_Screen. Any other code, NO_5250_SCREEN included,
 * returns null.
 */
package com.cms.common.ser.factory;

import com.cms.common.ser.obj.BuyerWorkbenchScreen;
import com.cms.common.ser.obj.CMS_IBMScreen;
import com.cms.common.ser.obj.CMS_MenuScreen;
import com.cms.common.ser.obj.CMS_Screen;
import com.cms.common.ser.obj.CMS_ServerMsgScreen;
import com.cms.common.ser.obj.CMS_SignOnScreen;
import com.cms.common.ser.obj.CRMPortalScreen;
import com.cms.common.ser.obj.DynamicListScreen;
import com.cms.common.ser.obj.EDIWorkbenchScreen;
import com.cms.common.ser.obj.ProductionControlSummaryScreen;

public class ScreenFactory {
	/**
	 * Holds only the result of the latest getScreen call, null included; each call creates a new
	 * object rather than reusing this one.
	 */
	private CMS_GenericScreen cms_screen;

	/**
	 * Callers must check for null whenever the code may be one that is not listed.
	 */
	public CMS_GenericScreen getScreen(int screenType) {
		switch (screenType) {
			case ScreenInfo.SCREEN_CMS_APP:
				cms_screen = new CMS_Screen();
				break;
			case ScreenInfo.SCREEN_CMS_MENU:
				cms_screen = new CMS_MenuScreen();
				break; 
			case ScreenInfo.SCREEN_CMS_CRM:
				cms_screen = new CRMPortalScreen();
				break;

			case ScreenInfo.SCREEN_IBM:
				cms_screen = new CMS_IBMScreen();
				break;
			case ScreenInfo.SCREEN_IBM132:
				cms_screen = new CMS_IBMScreen();
				break;

			case ScreenInfo.SCREEN_CMS132:
				cms_screen = new CMS_Screen();
				break;

			case ScreenInfo.SCREEN_SERVER_MSG:
				cms_screen = new CMS_ServerMsgScreen();
				break;
			case ScreenInfo.SCREEN_CMS_DYNAMIC_LIST:
				cms_screen = new DynamicListScreen();
				break;
			case ScreenInfo.SCREEN_SIGNON:
				cms_screen = new CMS_SignOnScreen();
				break;
			case ScreenInfo.SCREEN_PRODUCTION_CONTROL_SUMMARY:
				cms_screen = new ProductionControlSummaryScreen();
				break;
			case ScreenInfo.SCREEN_BUYER_WORKBENCH:
				cms_screen = new BuyerWorkbenchScreen();
				break;
			case ScreenInfo.SCREEN_EDI_WORKBENCH:
				cms_screen = new EDIWorkbenchScreen();
				break;
			default:
				cms_screen = null;
				break;
		}
		return cms_screen;
	}

}
