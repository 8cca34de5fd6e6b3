/*
 * XStream converter that writes a FunctionKey as tag, label, isDefault and isHighlight child
 * elements, leaving out null strings and false flags.
 */
package com.cms.common.ser.obj;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

public class FunctionKeyConverter implements Converter {

	public boolean canConvert(Class c) {
		// This is an exact class match, so a subclass of FunctionKey is not handled here.
		return FunctionKey.class == c;
	}

	public void marshal(Object obj, HierarchicalStreamWriter writer, MarshallingContext context) {
		FunctionKey f = (FunctionKey)obj;
		if(f != null) {
			if(f.getTag() != null){
				writer.startNode("tag");
				writer.setValue(f.getTag());
				writer.endNode();
			}
			
			if(f.getLabel() != null){
				writer.startNode("label");
				writer.setValue(f.getLabel());
				writer.endNode();
			}
			
			// The flags are written only when true, so output with no isDefault or isHighlight
			// element stands for false.
			if(f.isDefault()){
				writer.startNode("isDefault");
				writer.setValue("true");
				writer.endNode();
			}
			
			if(f.isHighlight()){
				writer.startNode("isHighlight");
				writer.setValue("true");
				writer.endNode();
			}

		}
	}

	public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
		return null;
	}

}
