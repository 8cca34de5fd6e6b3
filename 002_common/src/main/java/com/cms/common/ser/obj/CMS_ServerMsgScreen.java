package com.cms.common.ser.obj;

import com.cms.common.ser.factory.CMS_GenericScreen;

public class CMS_ServerMsgScreen extends CMS_GenericScreen {
	
	public String serverMessage;
	public CursorLocation errorLoc;
	public boolean errMsg;
	public int msgType;
	
	public static int CHANGE_DATABASE = 1;
	public static int SIGNOFF = 2;
	public static int CRM_PREFERENCES = 3;
	public static int CHANGE_CUSTOMLIB = 4;

	  public String getServerMessage()
	  {
	    return serverMessage;
	  }

	  public void setServerMessage(String value)
	  {
	     serverMessage = value;
	  }

	  public CursorLocation getErrorLoc()
	  {
	    return errorLoc;
	  }

	  public void setErrorLoc(CursorLocation value)
	  {
	    this.errorLoc = value;
	  }


	/**
	 * @return Returns the msgType.
	 */
	public int getMsgType() {
	    return msgType;
	}
	/**
	 * @param msgType The msgType to set.
	 */
	public void setMsgType(int msgType) {
	    this.msgType = msgType;
	}
    /**
     * @return Returns the errMsg.
     */
    public boolean isErrMsg() {
        return errMsg;
    } 
    /**
     * @param errMsg The errMsg to set.
     */
    public void setErrMsg(boolean errMsg) {
        this.errMsg = errMsg;
    }
  
}
