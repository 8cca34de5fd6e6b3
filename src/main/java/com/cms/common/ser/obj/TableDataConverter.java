/*
 * XStream converter that writes one TableData cell as child elements: id and text when non-null,
 * the editable, revImg, error and uline flags only when true, and align and color every time.
 */
package com.cms.common.ser.obj;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

public class TableDataConverter implements Converter {

	public boolean canConvert(Class c) {
		// This is an exact class match, so TableData subclasses are not claimed.
		return TableData.class == c;
	}

	public void marshal(Object obj, HierarchicalStreamWriter writer, MarshallingContext context) {
		TableData data = (TableData)obj;
		if(data != null) {
			if(data.getCellId() != null){
				writer.startNode("id");
				writer.setValue(data.getCellId());
				writer.endNode();
			}
			
			if(data.getCellText() != null){
				writer.startNode("text");
				writer.setValue(data.getCellText());
				writer.endNode();
			}
			
			// An absent flag element stands for false, so a plain cell produces only its id, text,
			// align and color elements.
			if(data.isEditable()){
				writer.startNode("editable");
				writer.setValue("true");
				writer.endNode();
			}
			
			if(data.isRevImg()){
				writer.startNode("revImg");
				writer.setValue("true");
				writer.endNode();
			}
			
			if(data.isError()){
				writer.startNode("error");
				writer.setValue("true");
				writer.endNode();
			}
			
			if(data.isUline()){
				writer.startNode("uline");
				writer.setValue("true");
				writer.endNode();
			}

			// Align and color are ints with no skipped state, so they are written even when zero;
			// align 0 yields an align element with value 0.
			writer.startNode("align");
			writer.setValue(Integer.toString(data.getAlign()));
			writer.endNode();
			
			writer.startNode("color");
			writer.setValue(Integer.toString(data.getColor()));
			writer.endNode();
		}
	}

	public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
		return null;
	}

}
