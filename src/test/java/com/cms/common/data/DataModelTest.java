/*
 * Checks that CodeValueDataModel notifies its state and update listeners, keeps entries in
 * insertion order and can be cleared. It also checks that CmsTreeDataModel finds entries by code
 * and counts their children. The equality asserts rely on CodeValue.equals, which compares code
 * and value.
 */
package com.cms.common.data;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class DataModelTest {

	@Test
	public void codeValueModelNotifiesItsListeners() {
		CodeValueDataModel model = new CodeValueDataModel("units");
		final List<Integer> states = new ArrayList<Integer>();
		final int[] updates = { 0 };
		DataStateListener stateListener = states::add;
		model.addDataStateListener(stateListener);
		model.addDataModelListener(() -> updates[0]++);
		model.setState(DataState.STATE_INITIALIZING);
		model.addEntry("KG", "Kilogram");
		model.insertEntryAt(0, new CategorizedCodeValue("weight", "LB", "Pound"));
		model.setState(DataState.STATE_INITIALIZED);
		// The state is set a second time to the same value, but the expected list holds it once,
		// so a repeated state must not be reported.
		model.setState(DataState.STATE_INITIALIZED);
		model.dataReady();
		model.removeDataStateListener(stateListener);
		// Set after the state listener is removed, so it must not reach states.
		model.setState(DataState.STATE_UNINITIALIZED);
		assertEquals(Arrays.asList(DataState.STATE_INITIALIZING, DataState.STATE_INITIALIZED), states);
		assertEquals(1, updates[0]);
		// Pound was inserted at 0, so it sits ahead of KG, which was added earlier.
		assertEquals("Pound", model.getCodeValue(0).toString());
		assertEquals(new CodeValue("KG", "Kilogram"), model.getCodeValue(1));
		model.clearData();
		assertEquals(0, model.getDataCount());
	}

	@Test
	public void treeModelFindsCodesAndChildren() {
		CmsTreeDataModel tree = new CmsTreeDataModel("plants");
		CodeValue a = new CodeValue("A", "Plant A");
		a.getChildren().add(new CodeValue("A1", "Line 1"));
		tree.addEntry(a);
		tree.addEntry(0, new CodeValue("B", "Plant B"));
		assertSame(a, tree.getData("A"));
		assertNull(tree.getData("Z"));
		// Index 1 is plant A, because B was added at 0; A holds one child.
		assertEquals(1, tree.getChildrenCount(1));
		assertEquals(Arrays.asList(new CodeValue("A1", "Line 1")), tree.getFirstLevelChildren());
	}
}
