/*
 * Holds a buyer and a part key and hands them out through getDataElements as two code/value pairs
 * in a fixed order: Buyer first, then PartKey.
 */
package com.cms.common.ser.obj;

import com.cms.common.data.CodeValue;

import java.util.ArrayList;

public class BuyerWorkbenchScreen extends WorkbenchScreen 
{
	private String buyer;
	private String partKey;
	
	public BuyerWorkbenchScreen()
	{
		super();
	}
	
	public String getBuyer()
	{
		return buyer;
	}
	
	public String getPartKey()
	{
		return partKey;
	}

	@Override
	public ArrayList<CodeValue> getDataElements() {
		
		// Each call builds a new list; a null field gives a CodeValue whose toString() is null.
		ArrayList<CodeValue> elements = new ArrayList<CodeValue>();
		elements.add(new CodeValue("Buyer", this.getBuyer()));
		elements.add(new CodeValue("PartKey", this.getPartKey()));
		
		return elements;
	}
	
}
