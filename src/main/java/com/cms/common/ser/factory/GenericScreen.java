/*
 * Declares the accessors every screen model shares: identifier and title, DDS information, cursor
 * location, screen size and the monospace setting; CMS_GenericScreen keeps each of them in a plain
 * field.
 */
package com.cms.common.ser.factory;

import com.cms.common.ser.obj.CursorLocation;
import com.cms.common.ser.obj.DDSInformation;
import com.cms.common.ser.obj.Size;

public interface GenericScreen {
	/**
	* @return: the name of the screen
	*/
	public String getScreenID ();

	public void setScreenID(String screenID);

	public String getScreenTitle();

	public void setScreenTitle(String screenTitle);
	/**
	* @return: the ddsInformation
	*/
	public DDSInformation getDdsInformation ();

	public void setDdsInformation(DDSInformation dds);

	public CursorLocation getCloc();

	public void setCloc(CursorLocation cloc);

	public Size getScreenSize();

	public void setScreenSize(Size screenSize);

	public int getMonoSpc();

	public void setMonoSpc(int monoSpc);

}
