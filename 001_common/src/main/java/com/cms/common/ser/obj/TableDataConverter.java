package com.cms.common.ser.obj;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

public class TableDataConverter implements Converter {

	public boolean canConvert(Class c) {
		return TableData.class == c;
	}

	public void marshal(Object obj, HierarchicalStreamWriter writer, MarshallingContext context) {
		TableData w = (TableData)obj;
		if(w != null) {
			if(w.getCellId() != null){
				writer.startNode("id");
				writer.setValue(w.getCellId());
				writer.endNode();
			}
			
			if(w.getCellText() != null){
				writer.startNode("text");
				writer.setValue(w.getCellText());
				writer.endNode();
			}
			
			if(w.isEditable()){
				writer.startNode("editable");
				writer.setValue("true");
				writer.endNode();
			}
			
			if(w.isRevImg()){
				writer.startNode("revImg");
				writer.setValue("true");
				writer.endNode();
			}
			
			if(w.isError()){
				writer.startNode("error");
				writer.setValue("true");
				writer.endNode();
			}
			
			if(w.isUline()){
				writer.startNode("uline");
				writer.setValue("true");
				writer.endNode();
			}

			writer.startNode("align");
			writer.setValue(Integer.toString(w.getAlign()));
			writer.endNode();
			
			writer.startNode("color");
			writer.setValue(Integer.toString(w.getColor()));
			writer.endNode();
		}
	}

	public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
		return null;
	}

}
