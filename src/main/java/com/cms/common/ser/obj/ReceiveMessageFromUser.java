package com.cms.common.ser.obj;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * XStream maps this class to the element ReceiveMessageFromUser; the field aliases give the
 * element names.
 */
@XStreamAlias("ReceiveMessageFromUser")
public class ReceiveMessageFromUser {
	/**
	 * The element names differ from the Java names here and for metaData and msgTxt, so renaming a
	 * field does not change the XML.
	 */
	@XStreamAlias("RequestPriority")
	private String priority;

	@XStreamAlias("DataRequestID")
	private String DataRequestID;

	/**
	 * Has no getter or setter here; its value moves only through XStream.
	 */
	@XStreamAlias("RequireMetaData")
	private String metaData;

	@XStreamAlias("fromUser")
	private String fromUser;

	@XStreamAlias("messageText")
	private String msgTxt;



	/**
	 * priority Getter
	 * @return the priority
	 */
	public String getPriority() {
		return priority;
	}

	/**
	 * priority Setter
	 * @param priority the priority to set
	 */
	public void setPriority(String priority) {
		this.priority = priority;
	}

	/**
	 * DataRequestID Getter
	 * @return the dataRequestID
	 */
	public String getDataRequestID() {
		return DataRequestID;
	}

	/**
	 * DataRequestID setter
	 * @param dataRequestID the DataRequestID to set
	 */
	public void setDataRequestID(String dataRequestID) {
		DataRequestID = dataRequestID;
	}

	/**
	 * fromUser Getter
	 * @return the fromUser
	 */
	public String getFromUser() {
		return fromUser;
	}

	/**
	 * fromUser Setter
	 * @param fromUser the fromUser to set
	 */
	public void setFromUser(String fromUser) {
		this.fromUser = fromUser;
	}

	/**
	 * msgTxt Getter
	 * @return the msgTxt
	 */
	public String getMsgTxt() {
		return msgTxt;
	}

	/**
	 * msgTxt Setter
	 * @param msgTxt the msgTxt to set
	 */
	public void setMsgTxt(String msgTxt) {
		this.msgTxt = msgTxt;
	}

}
