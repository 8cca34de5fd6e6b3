package com.cms.common.ser.obj;

import com.cms.common.ser.factory.CMS_GenericScreen;

/**
 * Generic screen extended with a part, a method type and an alternate method number.
 */
public class ProductionControlSummaryScreen extends CMS_GenericScreen
{
	private String part;
	
	private String methodType;
	
	/**
	 * A primitive, so it reads 0 until set and 0 cannot be told apart from unset.
	 */
	private int alternateMethodNumber;
	
	/**
	 * @return Returns the part.
	 */
	public String getPart() {
		return part;
	}
	
	/**
	 * @param part The part to set.
	 */
	public void setPart(String part) {
		this.part = part;
	}
	
	/**
	 * @return Returns the method Type.
	 */
	public String getMethodType() {
		return methodType;
	}
	
	/**
	 * @param methodType The methodType to set.
	 */
	public void setMethodType(String methodType) {
		this.methodType = methodType;
	}
	
	
	/**
	 * @return Returns the alternateMethodNumber.
	 */
	public int getAlternateMethodNumber() {
		return alternateMethodNumber;
	}
	
	/**
	 * @param alternateMethodNumber The alternateMethodNumber to set.
	 */
	public void setAlternateMethodNumber(int alternateMethodNumber) {
		this.alternateMethodNumber = alternateMethodNumber;
	}
}
