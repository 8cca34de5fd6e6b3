/*
 * Builds screen model objects directly and checks their behaviour. Cases cover the screen class
 * the factory gives for each type and combo box selection. They also cover link detection and
 * field attributes that hide or protect fields, including attributes applied before a window
 * exists. Others check the dynamic list screen's label lookup and record format checks. Small
 * builders place controls at a row and column with a fresh font so they can be added to screens
 * and marshalled.
 */
package com.cms.common.ser.factory;

import static org.junit.Assert.*;

import com.cms.common.ser.obj.*;
import com.cms.common.ser.obj.dynamicscreenactions.FieldAttributes;

import org.junit.Test;

public class ScreenModelTest {

	/**
	 * Returns the same control typed as its own class, so callers can keep configuring it after
	 * placing it.
	 */
	static <C extends Control> C at(C control, int row, int col) {
		control.setRow(row);
		control.setCol(col);
		control.setFont(new Font());
		return control;
	}

	static TextBox textBox(int row, int col, String text) {
		TextBox box = at(new TextBox(), row, col);
		box.setText(text);
		return box;
	}

	static FieldAttributes attrs(int row, int col, boolean displayed, boolean editable) {
		FieldAttributes attrs = new FieldAttributes();
		attrs.setRow(row);
		attrs.setColumn(col);
		attrs.setDisplayed(displayed);
		attrs.setEditable(editable);
		return attrs;
	}

	@Test
	public void factoryGivesTheScreenOfEachType() {
		Object[][] expected = {
			{ScreenInfo.SCREEN_CMS_APP, CMS_Screen.class}, {ScreenInfo.SCREEN_CMS_MENU, CMS_MenuScreen.class},
			{ScreenInfo.SCREEN_IBM, CMS_IBMScreen.class}, {ScreenInfo.SCREEN_SERVER_MSG, CMS_ServerMsgScreen.class},
			{ScreenInfo.SCREEN_SIGNON, CMS_SignOnScreen.class}, {ScreenInfo.SCREEN_IBM132, CMS_IBMScreen.class},
			{ScreenInfo.SCREEN_CMS132, CMS_Screen.class}, {ScreenInfo.SCREEN_CMS_CRM, CRMPortalScreen.class},
			{ScreenInfo.SCREEN_PRODUCTION_CONTROL_SUMMARY, ProductionControlSummaryScreen.class},
			{ScreenInfo.SCREEN_CMS_DYNAMIC_LIST, DynamicListScreen.class},
			{ScreenInfo.SCREEN_BUYER_WORKBENCH, BuyerWorkbenchScreen.class},
			{ScreenInfo.SCREEN_EDI_WORKBENCH, EDIWorkbenchScreen.class}};
		ScreenFactory factory = new ScreenFactory();
		for (Object[] e : expected)
			assertEquals(e[1], factory.getScreen((Integer) e[0]).getClass());
		// The IBM screen's command line is expected at row 21, column 7, given as a row:col id.
		assertEquals("21:7", factory.getScreen(ScreenInfo.SCREEN_IBM).getCommandLineLocation().getID());
	}

	/**
	 * Each call reads a new choice from XML, so the selected choice B can only be found at index 1
	 * by equality, not identity.
	 */
	static ComboChoice choice(String value) {
		return (ComboChoice) CMSMarshallerTest.read("ComboChoice", "<value>" + value + "</value>");
	}

	@Test
	public void comboBoxSelectsAnEqualChoice() {
		ComboBox combo = new ComboBox();
		combo.addChoice(choice("A"));
		combo.addChoice(choice("B"));
		combo.setSelected(choice("B"));
		assertEquals(1, combo.getSelectedIndex());
	}

	@Test
	public void screenLinkRecognisesSecureWebLinks() {
		// An https address counts as a link; a link built with no arguments does not.
		assertTrue(new ScreenLink("https://example.com/doc", null).isURL());
		assertFalse(new ScreenLink().isURL());
	}

	@Test
	public void fieldAttributesHideAndProtectFields() {
		CMS_GenericScreen screen = new CMS_Screen();
		TextBox hidden = textBox(5, 10, "A");
		TextBox prot = textBox(6, 10, "B");
		screen.addControl(hidden);
		screen.addControl(prot);
		screen.initControlIdMap();

		// Hiding the field at 5,10 removes it. Protecting 6,10 replaces the text box with a label
		// of the same id and text, while the original is still recorded as editable.
		screen.applyFieldAttributes(attrs(5, 10, false, true), "");
		FieldAttributes protect = attrs(6, 10, true, false);
		screen.applyFieldAttributes(protect, "B");

		assertEquals(1, screen.getControlCount());
		Label label = (Label) screen.getControl(0);
		assertEquals("6:10", label.getControlID());
		assertEquals("B", label.getText());
		assertTrue(protect.getCanBeEditable());
		assertTrue(screen.canOriginalControlBeEditable("6:10"));
	}

	@Test
	public void fieldAttributesReachFieldsAfterAWindow() {
		CMS_GenericScreen screen = new CMS_Screen();
		CMS_Window window = at(new CMS_Window(), 1, 1);
		window.addControl(at(new Label(), 2, 2));
		screen.addControl(window);
		screen.addControl(textBox(7, 4, "X"));
		screen.initControlIdMap();

		// The window at 1,1 comes before the text box, so the attribute must still reach the field
		// at 7,4 past it.
		screen.applyFieldAttributes(attrs(7, 4, false, true), "");
		assertEquals(1, screen.getControlCount());
	}

	@Test
	public void deferredFieldAttributesApplyToAWindowBuiltLater() {
		CMS_GenericScreen screen = new CMS_Screen();
		// Applied before any control exists, the protect attribute is held back until
		// applyFieldAttributes is called with the window, which then turns its text box into a
		// label.
		screen.applyFieldAttributes(attrs(3, 3, true, false), "");

		CMS_Window window = new CMS_Window();
		window.addControl(textBox(3, 3, "Q"));
		screen.addControl(window);
		screen.initControlIdMap();
		screen.applyFieldAttributes(window);

		assertEquals("Q", ((Label) window.getControl(0)).getText());
	}

	@Test
	public void dynamicListScreen() {
		// A known record format id preceded by other text is accepted, so the check is not limited
		// to the start of the name; the BOL id is not a dynamic list format.
		assertTrue(DynamicListScreen.isDynamicListScreen("X" + DynamicListScreen.REC_FMT_ID_SHIPPING_SCHEDULE_SUMMARY));
		assertFalse(DynamicListScreen.isDynamicListScreen(DynamicListScreen.REC_FMT_ID_BOL));

		DynamicListScreen screen = new DynamicListScreen();
		screen.addControl(textBox(4, 1, "no label"));
		for (String text : new String[] {"first", "second"}) {
			Label label = at(new Label(), 4, 9);
			label.setText(text);
			screen.addControl(label);
		}
		// With two labels at row 4, column 9 after the text box at 4,1, the lookup for 4,1 is
		// expected to give the later label's text, and 4,2 gives an empty string.
		assertEquals("second", screen.getLabelValue(4, 1));
		assertEquals("", screen.getLabelValue(4, 2));

		// The refresh value is reported only once the record name makes this a shipping schedule
		// details screen.
		screen.setRefreshDataScreenValue("R");
		assertEquals("", screen.getRefreshDataScreenValue());
		screen.getDdsInformation().setRecordName(DynamicListScreen.REC_FMT_ID_SHIPPING_SCHEDULE_DETAILS);
		assertTrue(screen.isShippingScheduleDetailsScreen());
		assertEquals("R", screen.getRefreshDataScreenValue());
	}

	@Test(expected = IllegalArgumentException.class)
	public void dynamicListScreenRefusesANullRecordFormat() {
		DynamicListScreen.isDynamicListScreen(null);
	}
}
