package com.cms.common.ser.obj;

import com.cms.common.ser.factory.CMS_GenericScreen;

/**
 * This is the generic representation of a 5250 login screen.
 */
public class CMS_SignOnScreen extends CMS_GenericScreen {
    public static final String SIGNOFF_MESSAGE = "User has signed off";
	/**
	 * Public, so it can be read or written directly as well as through the accessors. It is null
	 * until set.
	 */
	public String serverMessage;

	public CMS_SignOnScreen() {
		super();
	}
	/**
	 * @return Returns the serverMessage.
	 */
	public String getServerMessage() {
		return serverMessage;
	}
	/**
	 * @param _serverMessage The serverMessage to set.
	 */
	public void setServerMessage(String _serverMessage) {
		this.serverMessage = _serverMessage;
	}
	
}
