/*
 * XStream converter that writes a Font as child elements: bold when it is non-null, underLine when
 * it is not UNDERLINE_NONE, revImg when true, and color every time.
 */
package com.cms.common.ser.obj;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

public class FontConverter implements Converter {

	public boolean canConvert(Class c) {
		// This is an exact class comparison, so a subclass of Font is not claimed by this
		// converter.
		return Font.class == c;
	}

	public void marshal(Object obj, HierarchicalStreamWriter writer, MarshallingContext context) {
		Font f = (Font)obj;
		if(f != null) {
			if(f.getBold() != null){
				writer.startNode("bold");
				writer.setValue(f.getBold());
				writer.endNode();
			}
			
			if(f.getUnderLine() != Font.UNDERLINE_NONE){
				writer.startNode("underLine");
				writer.setValue(Integer.toString(f.getUnderLine()));
				writer.endNode();
			}
			
			
			if(f.isRevImg()){
				writer.startNode("revImg");
				writer.setValue("true");
				writer.endNode();
			}
			
			// Color has no skipped state, so it is written on every call; for example, color 3
			// yields a color element with value 3.
			writer.startNode("color");
			writer.setValue(Integer.toString(f.getColor()));
			writer.endNode();
		}

	}

	public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
		return null;
	}

}
