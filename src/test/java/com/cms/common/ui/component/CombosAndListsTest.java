/*
 * Exercises the CodeValue-backed list and combo components, each test running its body on the
 * event dispatch thread through invokeAndWait. codeValues() builds a fresh data model holding the
 * shared entries A and B. The tests check that CmsList follows its data model after dataReady()
 * and renders entries in code-first or value-first form. They also check that a CmsComboBoxModel
 * can offer a leading empty choice and select an entry by its text, and that an editable combo
 * keeps unlisted text. The last two tests cover ChainedComboBox: clearing it with null, and a
 * child combo whose items are the children of the parent's selection.
 */
package com.cms.common.ui.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.cms.common.data.CmsTreeDataModel;
import com.cms.common.data.CodeValue;
import com.cms.common.data.CodeValueDataModel;
import com.cms.common.data.DataState;
import com.cms.common.ui.I18NManager;
import com.cms.common.ui.component.renderer.CodeValueListCellRenderer;

import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.BeforeClass;
import org.junit.Test;

public class CombosAndListsTest
{
	/**
	 * Shared constants, so tests can check by identity with assertSame that the exact same object
	 * was selected.
	 */
	private static final CodeValue A = new CodeValue("A", "Alpha");
	private static final CodeValue B = new CodeValue("B", "Beta");

	private static CodeValueDataModel codeValues()
	{
		CodeValueDataModel data = new CodeValueDataModel("letters");
		data.addEntry(A);
		data.addEntry(B);
		return data;
	}

	@BeforeClass
	public static void libraryLookAndFeel() throws Exception
	{
		// Runs once, before any test in the class, and sets the I18NManager locale on the event
		// dispatch thread.
		SwingUtilities.invokeAndWait(() -> I18NManager.setLocale("enu"));
	}

	private static String shown(JList list, int index)
	{
		// Asks the list's current renderer for the component it would draw for the entry at index,
		// unselected and unfocused, and reads its text; the cast expects the renderer to return a
		// JLabel.
		return ((JLabel) list.getCellRenderer().getListCellRendererComponent(list, list.getModel().getElementAt(index), index, false, false)).getText();
	}

	@Test
	public void cmsListShowsTheEntriesOfItsDataModel() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			CodeValueDataModel data = codeValues();
			CmsListModel model = new CmsListModel();
			model.setDataModel(data);
			CmsList list = new CmsList(model);
			list.setCellRenderer(new CodeValueListCellRenderer(CodeValue.CODE_VALUE));
			assertEquals(2, list.getModel().getSize());
			// In the CODE_VALUE view an entry is shown as code then value in brackets, so B
			// renders as "B [Beta]".
			assertEquals("B [Beta]", shown(list, 1));

			data.addEntry("G", "Gamma");
			// The size is checked after dataReady(), the data model notification the list model is
			// expected to follow.
			data.dataReady();
			assertEquals(3, list.getModel().getSize());
			((CodeValueListCellRenderer) list.getCellRenderer()).setView(CodeValue.VALUE_CODE);
			// Switching the same renderer to VALUE_CODE swaps the order, so the new entry G
			// renders as "Gamma [G]".
			assertEquals("Gamma [G]", shown(list, 2));

			Object selection = UIManager.getColor("CodeValueListCellRenderer.selectionBackground");
			// A selected cell must use the look-and-feel colour stored under this key, and an
			// unselected cell must not.
			assertEquals(selection, list.getCellRenderer().getListCellRendererComponent(list, A, 0, true, false).getBackground());
			assertNotEquals(selection, list.getCellRenderer().getListCellRendererComponent(list, A, 0, false, false).getBackground());
		});
	}

	@Test
	public void cmsComboBoxOffersAnEmptyChoiceAndSelectsByText() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			CmsComboBoxModel model = new CmsComboBoxModel("letters", false);
			// EMPTY puts EMPTY_CODE_VALUE at index 0, which moves A to 1 and B to 2, giving three
			// items.
			model.setSelectionAvailable(CmsComboBoxModel.EMPTY);
			model.setDataModel(codeValues());
			CmsComboBox combo = new CmsComboBox(model);
			assertEquals(3, combo.getItemCount());
			assertSame(CmsComboBoxModel.EMPTY_CODE_VALUE, combo.getItemAt(0));
			assertEquals(2, model.getIndexOf(B));

			// A plain string selects the entry whose value text matches, so "Beta" selects B.
			combo.setSelectedItem("Beta");
			assertEquals(B, combo.getSelectedItem());
		});
	}

	@Test
	public void cmsComboBoxTellsListenersOfTextAndUnlistedSelections() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			CmsComboBoxModel model = new CmsComboBoxModel("letters", false);
			model.setDataModel(codeValues());
			CmsComboBox combo = new CmsComboBox(model);
			combo.setEditable(true);
			List<Object> heard = new ArrayList<Object>();
			combo.addItemListener(e -> {
				// Only SELECTED events are recorded; the DESELECTED event for the previous item is
				// ignored.
				if (e.getStateChange() == ItemEvent.SELECTED)
					heard.add(e.getItem());
			});
			combo.addActionListener(e -> heard.add("action"));
			combo.setSelectedItem("Beta");
			combo.setSelectedItem("Zeta");
			// Expected order per call: the item event, then the action event. "Beta" resolves to
			// the entry B, while "Zeta" matches nothing and is kept as the raw string because the
			// combo is editable.
			assertEquals(Arrays.asList(B, "action", "Zeta", "action"), heard);
			assertEquals("Zeta", combo.getSelectedItem());
		});
	}

	@Test
	public void chainedComboBoxClearsWithNullAndSelectsWhenEditable() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			CmsTreeDataModel tree = new CmsTreeDataModel("tree");
			tree.addEntry(A);
			tree.addEntry(B);
			// The tree model is marked initialized before it is attached to the combo model.
			tree.setState(DataState.STATE_INITIALIZED);
			ChainedComboBoxModel model = new ChainedComboBoxModel("letters", true);
			model.setDataModel(tree);
			ChainedComboBox combo = new ChainedComboBox(model);
			combo.setSelectedItem(A);
			// Passing null must clear the selection rather than be ignored.
			combo.setSelectedItem(null);
			assertNull(combo.getSelectedItem());
			combo.setEditable(true);
			combo.setSelectedItem(B);
			assertSame(B, combo.getSelectedItem());
		});
	}

	@Test
	public void chainedComboBoxListsTheChildrenOfTheParentSelection() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			CmsTreeDataModel tree = new CmsTreeDataModel("tree");
			CodeValue a = new CodeValue("A", "Alpha");
			CodeValue a1 = new CodeValue("A1", "Alpha one");
			a.getChildren().add(new CodeValue("A0", "Alpha zero"));
			a.getChildren().add(a1);
			tree.addEntry(a);
			tree.addEntry(new CodeValue("B", "Beta"));

			ChainedComboBoxModel parentModel = new ChainedComboBoxModel("parent", true);
			ChainedComboBoxModel childModel = new ChainedComboBoxModel("child", false);
			ChainedComboBox parent = new ChainedComboBox(parentModel);
			ChainedComboBox child = new ChainedComboBox(childModel);
			parent.addDependantComboBox(child);
			// The child is given a1 before either combo has data and before the parent has any
			// selection.
			child.setSelectedItem(a1);
			parentModel.setDataModel(tree);
			childModel.setDataModel(tree);
			// With no parent selection the child lists nothing and reports no selection, even
			// though a1 was set on it earlier.
			assertEquals(0, child.getItemCount());
			assertNull(child.getSelectedItem());

			parent.setSelectedItem(a);
			// Selecting a fills the child with a's two children, A0 and A1, and the earlier a1
			// selection comes back.
			assertEquals(2, child.getItemCount());
			assertSame(a1, child.getSelectedItem());
		});
	}
}
