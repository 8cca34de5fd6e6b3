/*
 * Checks the XStream marshaller from CMSMarshaller. Screen objects and requests are written to
 * XML, read back, and must produce identical XML again, and classes outside the library are
 * refused on reading. The read helper is shared with ScreenModelTest to build objects from literal
 * XML.
 */
package com.cms.common.ser.factory;

import static org.junit.Assert.*;

import com.cms.common.ser.obj.*;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.ForbiddenClassException;

import org.junit.Test;

public class CMSMarshallerTest {

	private final XStream marshaller = CMSMarshaller.getMarshaller();

	/** Reads the object back from its XML and checks that it writes the same XML again. */
	private Object roundTrip(Object object) {
		String xml = marshaller.toXML(object);
		Object copy = marshaller.fromXML(xml);
		// Getting the same XML on the second write shows that no field was lost or changed on the
		// way back.
		assertEquals(xml, marshaller.toXML(copy));
		return copy;
	}

	/** Reads a screen object from the XML of its fields and checks that it writes the same XML. */
	static Object read(String type, String fields) {
		XStream marshaller = CMSMarshaller.getMarshaller();
		String tag = "com.cms.common.ser.obj." + type, xml = "<" + tag + ">" + fields + "</" + tag + ">";
		Object object = marshaller.fromXML(xml);
		// Whitespace between tags is stripped because XStream indents its output, so the literal
		// must list every field in the order written or the comparison fails.
		assertEquals(xml, marshaller.toXML(object).replaceAll(">\\s+<", "><"));
		return object;
	}

	@Test
	public void screenGoesToXmlAndBack() {
		CMS_Screen screen = new CMS_Screen();
		screen.addControl(ScreenModelTest.textBox(3, 20, "PART-1"));
		DateField date = ScreenModelTest.at(new DateField(), 4, 20);
		date.setText("12/31/25");
		date.setFieldType(Control.DATE);
		screen.addControl(date);
		screen.addFunctionKey((FunctionKey) read("FunctionKey", "<tag>F3</tag><label>Exit</label><isDefault>true</isDefault><isHighlight>false</isHighlight>"));
		screen.setCloc(new CursorLocation("4", "20"));
		screen.setScreenSize((Size) read("Size", "<rows>27</rows><cols>132</cols>"));
		screen.setTitleBar((TitleBar) read("TitleBar", "<text>Part Master</text>"));
		screen.setMessage((Message) read("Message", "<text>Record not found</text>"));

		CMS_Screen copy = (CMS_Screen) roundTrip(screen);
		assertEquals("12/31/25", ((DateField) copy.getControl(1)).getText());
		// The date field at row 4, column 20 matches the cursor location set on the screen, so the
		// cursor position survives the round trip.
		assertTrue(copy.getControl(1).isCursorHere(copy.getCloc()));
		assertTrue(copy.getFunctionKey(0).isDefault());
		assertEquals("27x132", copy.getScreenSize().toString());
	}

	@Test
	public void requestGoesToXmlAndBack() {
		read("CMSClientXML5250Request", "<cursorLoc><row>4</row><col>20</col></cursorLoc><screenMode>0</screenMode><changedData>"
				+ "<com.cms.common.ser.obj.DataField><id>4:20</id><value>PART-2</value></com.cms.common.ser.obj.DataField></changedData>");
	}

	/**
	 * The marshaller refuses to build a Swing class from XML and raises ForbiddenClassException.
	 */
	@Test(expected = ForbiddenClassException.class)
	public void typesOutsideTheLibraryAreRefused() {
		marshaller.fromXML("<javax.swing.JButton/>");
	}
}
