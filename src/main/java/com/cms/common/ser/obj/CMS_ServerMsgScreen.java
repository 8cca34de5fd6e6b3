package com.cms.common.ser.obj;

import com.cms.common.ser.factory.CMS_GenericScreen;

/**
 * This is the generic representation of a 5250 server msg screen.
 */
public class CMS_ServerMsgScreen extends CMS_GenericScreen {

    public String serverMessage;
    public CursorLocation errorLoc;
    /**
     * Message type codes numbered from 1. msgType defaults to 0, which matches none of them.
     */
    public static int CHANGE_DATABASE = 1;
    public static int SIGNOFF = 2;
    public static int CRM_PREFERENCES = 3;
    public static int CHANGE_CUSTOMLIB = 4;
    public int msgType;
    /**
     * Defaults to false until it is set.
     */
    public boolean errMsg;

    public CMS_ServerMsgScreen() {
        super();
    }

    /**
     * @return the serverMessage
     */
    public String getServerMessage() {
        return serverMessage;
    }

    /**
     * @param serverMessage
     *            the serverMessage to set
     */
    public void setServerMessage(String serverMessage) {
        this.serverMessage = serverMessage;
    }

    /**
     * @return the errorLoc
     */
    public CursorLocation getErrorLoc() {
        return errorLoc;
    }

    /**
     * @param errorLoc
     *            the errorLoc to set
     */
    public void setErrorLoc(CursorLocation errorLoc) {
        this.errorLoc = errorLoc;
    }

    /**
     * @return the msgType
     */
    public int getMsgType() {
        return msgType;
    }

    /**
     * @param msgType
     *            the msgType to set
     */
    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    /**
     * @return the errMsg
     */
    public boolean isErrMsg() {
        return errMsg;
    }

    /**
     * @param errMsg
     *            the errMsg to set
     */
    public void setErrMsg(boolean errMsg) {
        this.errMsg = errMsg;
    }

}
