package com.cms.common.ser.obj;

import com.cms.common.ser.factory.CMS_GenericScreen;

import java.util.Arrays;
import java.util.List;

public class DynamicListScreen extends CMS_GenericScreen{

	/**Dyanmic List Screen Names**/
	public static final String REC_FMT_ID_REQUISITION_ITEMS_SUMMARY = "PO261FM_SELREQ";
	public static final String REC_FMT_ID_SHIPPING_SCHEDULE_DETAILS = "OE170FM_JGOCTLFDS";
	public static final String REC_FMT_ID_SHIPPING_SCHEDULE_SUMMARY = "OE170GFM_JGOCTLFDS";
	public static final String REC_FMT_ID_BOL = "OE150FM_MAINCTL";
	
	public static final List<String> REC_FORMAT_IDS = Arrays.asList(REC_FMT_ID_REQUISITION_ITEMS_SUMMARY, REC_FMT_ID_SHIPPING_SCHEDULE_DETAILS, REC_FMT_ID_SHIPPING_SCHEDULE_SUMMARY);
	
	public static boolean isDynamicListScreen(String recFmtId)
	{
		if(recFmtId == null) throw new IllegalArgumentException("recFmtId cannot be null.");
		
		for(String recFormatId : REC_FORMAT_IDS)
		{
			if(recFmtId.contains(recFormatId))
			{
				return true;
			}
		}
		
		return false;
	}
	
	private String refreshDataScreenValue = "";
	
	public DynamicListScreen(){
		super();
	}
	
	/**
	 * These controls don't have unique identifiers so I will give you label/column controls based on their row and column offset.
	 * 
	 * @param row
	 * @param column
	 * @return The text of the label at the specified row and column or empty string if there is no label at that position.
	 */
	public String getLabelValue(int row, int column)
	{
		int cur_col = 0;
		
		for(int i = 0; i < getControlCount(); i++)
		{
			Control control = getControl(i);
			
			if(control instanceof Label)
			{
				Label labelControl = (Label)control;
				
				if(labelControl.getRow() == row && cur_col == column)
				{
					return labelControl.getText();
				}
				else if(labelControl.getRow() == row)
				{
					cur_col++;
				}
			}
		}//End Controls Loop
		
		return "";
	}
	
	public boolean isShippingScheduleDetailsScreen(){
		return getDdsInformation().getRecordName().equals("OE170FM_JGOCTLFDS");
	}
	
	public boolean isShippingScheduleSummaryScreen(){
		return getDdsInformation().getRecordName().equals("OE170GFM_JGOCTLFDS");
	}

	public String getRefreshDataScreenValue() {
		if(isShippingScheduleDetailsScreen()){
			return refreshDataScreenValue;
		}else{
			return "";
		}
	}

	public void setRefreshDataScreenValue(String refreshDataScreenValue) {
		this.refreshDataScreenValue = refreshDataScreenValue;
	}
}
