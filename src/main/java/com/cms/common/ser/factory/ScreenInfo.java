package com.cms.common.ser.factory;

/**
 * Screen type codes for ScreenFactory.getScreen. No constant uses 3, so the factory returns null
 * for it.
 */
public class ScreenInfo {
	public static final int NO_5250_SCREEN = -1;
	public static final int SCREEN_CMS_APP = 1;          // CMS APP
	public static final int SCREEN_CMS_MENU = 2;         // CMS menu
	public static final int SCREEN_IBM = 4;              // IBM menu
	public static final int SCREEN_SERVER_MSG = 5;       // Server Message
	public static final int SCREEN_SIGNON = 6;
	public static final int SCREEN_IBM132 = 7;
	public static final int SCREEN_CMS132 = 8;
	public static final int SCREEN_CMS_CRM = 9;
	public static final int SCREEN_PRODUCTION_CONTROL_SUMMARY = 10;
	public static final int SCREEN_CMS_DYNAMIC_LIST = 11; //Dynamic List screen
	public static final int SCREEN_BUYER_WORKBENCH = 12; //Buyer Workbench screen
	public static final int SCREEN_EDI_WORKBENCH = 13;  //EDI Workbench screen
	
}
