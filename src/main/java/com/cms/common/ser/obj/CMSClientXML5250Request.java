package com.cms.common.ser.obj;

import java.util.List;

/**
 * This class encapsulates a request to update/send an AS400 screen.
 */
public class CMSClientXML5250Request implements JGO2ClientRequest {

	private String requestName;
	private String screenID;
	private CursorLocation cursorLoc;
	private String screenAction;
    /**
     * Defaults to an empty string rather than null, so reading it before a set never yields null.
     */
    private String screenLangMode = "";
    /**
     * Defaults to 0 until it is set.
     */
    private int screenMode;
	/**
	 * Holds DataField entries. The raw List setter accepts any list without a check, so callers
	 * must pass DataField objects.
	 */
	private List<DataField> changedData;

	/**
	 * Create request.
	 */
	public CMSClientXML5250Request() {
	}

	/**
	 * @see com.cms.common.ser.obj.JGO2ClientRequest#getRequestName()
	 */
	@Override
	public String getRequestName() {
		return requestName;
	}

	/**
	 * @see com.cms.common.ser.obj.JGO2ClientRequest#setRequestName(java.lang.String)
	 */
	@Override
	public void setRequestName(String _requestName) {
		this.requestName = _requestName;
	}

	/**
	 * @return Returns the changedData.
	 */
	public List getChangedData() {
		return changedData;
	}

	/**
	 * @param _changedData
	 *            The changedData to set.
	 */
	public void setChangedData(List _changedData) {
		this.changedData = _changedData;
	}

	/**
	 * @return Returns the screenAction.
	 */
	public String getScreenAction() {
		return screenAction;
	}

	/**
	 * @return The cursor location.
	 */
	public CursorLocation getCursorLoc() {
		return cursorLoc;
	}

	/**
	 * @param _curLoc
	 *            The cursor location to set.
	 */
	public void setCursorLoc(CursorLocation _curLoc) {
		cursorLoc = _curLoc;
	}

	/**
	 * @param _screenAction
	 *            The screenAction to set.
	 */
	public void setScreenAction(String _screenAction) {
		this.screenAction = _screenAction;
	}

	/**
	 * @return The screenID.
	 */
	public String getScreenID() {
		return screenID;
	}

	/**
	 * @param id
	 *            The screenID to set.
	 */
	public void setScreenID(String id) {
		this.screenID = id;
	}

    public String getScreenLangMode() {
        return screenLangMode;
    }

    public void setScreenLangMode(String screenLangMode) {
        this.screenLangMode = screenLangMode;
    }
    /**
     * @return the screenMode
     */
    public int getScreenMode() {
        return screenMode;
    }
    /**
     * @param screenMode the screenMode to set
     */
    public void setScreenMode(int screenMode) {
        this.screenMode = screenMode;
    }

}
