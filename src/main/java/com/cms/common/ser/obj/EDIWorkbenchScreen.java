/*
 * Holds three string fields (trading partner, location code, part key) and reports them as an
 * ordered list of name/value pairs through the workbench data-element contract.
 */
package com.cms.common.ser.obj;

import com.cms.common.data.CodeValue;

import java.util.ArrayList;

public class EDIWorkbenchScreen extends WorkbenchScreen 
{
	private String tradingPartner;
	private String locationCode;
	private String partKey;
	
	public EDIWorkbenchScreen()
	{
		super();
	}
	
	public String getTradingPartner()
	{
		return tradingPartner;
	}
	
	public void setTradingPartner(String tradingPartner)
	{
		this.tradingPartner = tradingPartner;
	}
	
	public String getLocationCode()
	{
		return locationCode;
	}
	
	public void setLocationCode(String locationCode)
	{
		this.locationCode = locationCode;
	}
	
	public String getPartKey()
	{
		return partKey;
	}
	
	public void setPartKey(String partKey)
	{
		this.partKey = partKey;
	}

	@Override
	public ArrayList<CodeValue> getDataElements() {
		
		// Builds a new list on each call, so changes a caller makes to it never reach the screen's
		// fields. A field that was never set is still added, with null passed as its value.
		ArrayList<CodeValue> elements = new ArrayList<CodeValue>();
		elements.add(new CodeValue("TradingPartner", this.getTradingPartner()));
		elements.add(new CodeValue("LocationCode", this.getLocationCode()));
		elements.add(new CodeValue("PartKey", this.getPartKey()));
		
		return elements;
	}
	
}
