/*
 * Exercises CmsTable and its helpers: filter header, sorting header, header popup menu, saved
 * preferences, text of the selected cell, tab-driven editing, tree double-clicks and
 * CodeValue-backed table and tree models. Most tests build a table over WORD_MODEL, a five-column
 * model, optionally wrapped by filterModel() in a SortFilterTableModel with one filter per column.
 * show() puts the table in a visible frame, and the @After method disposes every window so frames
 * and popups do not carry over between tests. The find, column, click and headerMenuItem helpers
 * locate components, read the first column in view order and drive mouse input directly through
 * dispatchEvent.
 */
package com.cms.common.ui.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cms.common.data.CmsTreeDataModel;
import com.cms.common.data.CodeValue;
import com.cms.common.data.CodeValueDataModel;
import com.cms.common.ui.DoubleDocument;
import com.cms.common.ui.component.filter.ContainsFilter;
import com.cms.common.ui.component.filter.EqualsFilter;
import com.cms.common.ui.component.filter.Filter;
import com.cms.common.ui.component.filter.RegExpFilter;
import com.cms.common.ui.component.filter.StartsWithFilter;
import com.cms.common.ui.component.filter.WildCardFilter;
import com.cms.common.ui.component.table.CodeValueTableModel;
import com.cms.common.ui.component.table.CodeValueTreeModel;
import com.cms.common.ui.component.table.SortFilterTableModel;
import com.cms.common.ui.component.table.SortFilterTableModelFactory;
import com.cms.common.ui.component.table.SortTableModel;
import com.cms.common.ui.editors.GenericTableCellEditor;
import com.cms.common.ui.editors.TabEnabledTableCellEditor;
import com.cms.common.ui.preferences.TablePreferences;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.junit.After;
import org.junit.Test;

public class TablesTest
{
	/**
	 * The unsorted baseline order; the third click on a sorting header must bring back exactly
	 * this order.
	 */
	private static final String[] WORDS = { "delta", "alpha", "gamma", "beta", "epsilon" };
	/**
	 * Supplies the header menu labels, so headerMenuItem can match items by resource key rather
	 * than hard-coded text.
	 */
	private static final ResourceBundle TEXT = ResourceBundle.getBundle("com.cms.common.ui.CommonUIText");

	/** Five read-only columns that each hold the same word in a row. */
	private static final TableModel WORD_MODEL = new AbstractTableModel()
	{
		public int getRowCount()
		{
			return WORDS.length;
		}

		public int getColumnCount()
		{
			// Five columns, matching the five filters filterModel() attaches, one per column.
			return 5;
		}

		public Object getValueAt(int row, int column)
		{
			return WORDS[row];
		}
	};

	/**
	 * Runs after each test and disposes every open window, including the frames show() leaves open
	 * and any popups or dialogs.
	 */
	@After
	public void disposeWindows()
	{
		for (Window w : Window.getWindows())
			w.dispose();
	}

	private static void onEdt(Runnable r) throws Exception
	{
		SwingUtilities.invokeAndWait(r);
	}

	private static CmsTable show(CmsTable table)
	{
		// The frame is not kept or disposed here; the @After method closes it.
		JFrame frame = new JFrame();
		frame.getContentPane().add(new JScrollPane(table));
		frame.setSize(600, 300);
		frame.setVisible(true);
		return table;
	}

	private static SortFilterTableModel filterModel()
	{
		// Filters by column: wildcard, contains, starts-with, regular expression, and an equals
		// filter whose choices are WORDS, which the filter row shows as a combo box.
		return SortFilterTableModelFactory.create(WORD_MODEL, new Filter[] { new WildCardFilter(true), new ContainsFilter(),
				new StartsWithFilter(), new RegExpFilter(), new EqualsFilter(WORDS) });
	}

	/**
	 * Recursively collects every descendant of the given type into found, in depth-first order,
	 * and returns that same list.
	 */
	private static <T extends Component> List<T> find(Container c, Class<T> type, List<T> found)
	{
		for (Component child : c.getComponents())
		{
			if (type.isInstance(child))
				found.add(type.cast(child));
			if (child instanceof Container)
				find((Container) child, type, found);
		}
		return found;
	}

	private static List<String> column(CmsTable table)
	{
		List<String> values = new ArrayList<String>();
		for (int i = 0; i < table.getRowCount(); i++)
			values.add((String) table.getValueAt(i, 0));
		return values;
	}

	/**
	 * Sends a single MOUSE_CLICKED at (x, 5) with the popup-trigger flag off; the button and
	 * modifiers choose between a left and a right click.
	 */
	private static void click(Component c, int x, int modifiers, int button)
	{
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), modifiers, x, 5, 1, false, button));
	}

	private static AbstractButton headerMenuItem(CmsTable table, String key)
	{
		// A right-click at x 10 opens the header popup; the search then goes through every
		// window's popup menus for a showing button whose text is the bundle string for key, and
		// throws an AssertionError if none is found.
		click(table.getTableHeader(), 10, InputEvent.BUTTON3_DOWN_MASK, MouseEvent.BUTTON3);
		for (Window w : Window.getWindows())
			for (JPopupMenu menu : find(w, JPopupMenu.class, new ArrayList<JPopupMenu>()))
				for (Component item : menu.getComponents())
					if (item.isShowing() && item instanceof AbstractButton && TEXT.getString(key).equals(((AbstractButton) item).getText()))
						return (AbstractButton) item;
		throw new AssertionError("no menu item " + key);
	}

	@Test
	public void filterRowKeepsOnlyTheMatchingRows() throws Exception
	{
		onEdt(() -> {
			CmsTable table = show(new CmsTable(filterModel()));
			table.showFilterHeader(true);
			// The table's parent is the viewport and its parent is the scroll pane; the filter row
			// sits in the column header, with its text fields in column order.
			List<JTextField> editors = find(((JScrollPane) table.getParent().getParent()).getColumnHeader(), JTextField.class,
					new ArrayList<JTextField>());
			// Worked results: "?E*" keeps delta and beta, which have e as their second letter, so
			// the upper-case E matches lower-case text; "mm" contains keeps gamma, "de"
			// starts-with keeps delta, and the regular expression keeps gamma and beta. Rows keep
			// model order throughout.
			String[] typed = { "?E*", "mm", "de", "[bg].*" };
			String[] kept = { "[delta, beta]", "[gamma]", "[delta]", "[gamma, beta]" };
			for (int i = 0; i < typed.length; i++)
			{
				editors.get(i).setText(typed[i]);
				assertEquals(kept[i], column(table).toString());
				// Clearing a field must bring all five rows back before the next filter is tried.
				editors.get(i).setText("");
				assertEquals(5, table.getRowCount());
			}
			// The only combo in the scroll pane is the equals filter's, and choosing "epsilon"
			// leaves that one row.
			find(table.getParent().getParent(), JComboBox.class, new ArrayList<JComboBox>()).get(0).setSelectedItem("epsilon");
			assertEquals("[epsilon]", column(table).toString());

			// Hiding the filter row must remove filtering entirely, not just hide the editors.
			table.showFilterHeader(false);
			assertEquals(5, table.getRowCount());
			assertFalse(table.isFilteringInstalled());
		});
	}

	@Test
	public void regExpFilterShowsEveryRowUntilThePatternCompilesAndReadsNumbers() throws Exception
	{
		onEdt(() -> {
			CmsTable table = show(new CmsTable(filterModel()));
			table.showFilterHeader(true);
			JTextField field = find(((JScrollPane) table.getParent().getParent()).getColumnHeader(), JTextField.class,
					new ArrayList<JTextField>()).get(3);
			// "[", "[b" and "[bg" are incomplete patterns, and each must leave all five rows
			// showing rather than fail or hide rows.
			for (String key : new String[] { "[", "b", "g" })
			{
				field.replaceSelection(key);
				assertEquals(5, table.getRowCount());
			}
			// The closing bracket completes "[bg]", which keeps gamma and beta.
			field.replaceSelection("]");
			assertEquals("[bg]", field.getText());
			assertEquals("[gamma, beta]", column(table).toString());
		});
		RegExpFilter numbers = new RegExpFilter();
		numbers.setFilter("4");
		// A non-String value, here the Integer 42, passes the pattern "4".
		assertTrue(numbers.accept(42));
	}

	@Test
	public void headerClicksSortUpDownAndBack() throws Exception
	{
		onEdt(() -> {
			CmsTable table = show(new CmsTable(filterModel()));
			// Successive left clicks at x 10 on the first column sort ascending, then descending,
			// then return to model order.
			click(table.getTableHeader(), 10, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1);
			assertEquals("[alpha, beta, delta, epsilon, gamma]", column(table).toString());
			click(table.getTableHeader(), 10, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1);
			assertEquals("[gamma, epsilon, delta, beta, alpha]", column(table).toString());
			click(table.getTableHeader(), 10, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1);
			assertEquals("[delta, alpha, gamma, beta, epsilon]", column(table).toString());
		});
	}

	@Test
	public void partialSortingResortsItsWholeRangeWhenTheDataChanges()
	{
		DefaultTableModel data = new DefaultTableModel(new Object[][] { { "c" }, { "b" }, { "a" }, { "z" } }, new Object[] { "Letter" })
		{
			public boolean isCellEditable(int row, int column)
			{
				return false;
			}
		};
		SortTableModel sorted = new SortTableModel(data);
		// Sorts rows 0 to 2 inclusive: c, b and a become a, b, c while z at row 3 is left alone.
		// Once row 0 changes to d, the range is resorted to a, b, d, giving "abdz".
		sorted.setPartialSorting(0, 2);
		sorted.toggleDirective(0);
		data.setValueAt("d", 0, 0);
		String shown = "";
		for (int i = 0; i < sorted.getRowCount(); i++)
			shown += sorted.getValueAt(i, 0);
		assertEquals("abdz", shown);
	}

	@Test
	public void getTextReadsTheSelectedCellAsShown() throws Exception
	{
		onEdt(() -> {
			CmsTable table = new CmsTable(new DefaultTableModel(new Object[][] { { "a", "b" } }, new Object[] { "One", "Two" }));
			// With no selected cell the text is empty.
			assertEquals("", table.getText());
			// After the move, view column 0 shows "Two", so reading "b" shows that getText uses
			// view coordinates.
			table.moveColumn(1, 0);
			table.changeSelection(0, 0, false, false);
			assertEquals("b", table.getText());
		});
	}

	@Test
	public void headerMenuManagesColumnsAndRestoresTheDefaultView() throws Exception
	{
		onEdt(() -> {
			CmsTable table = show(new CmsTable(WORD_MODEL));
			final boolean[] firstEnabled = { true };
			// The timer is started before the menu click because the test relies on that click not
			// returning until the dialog is gone. The timer fires during that wait, records
			// whether the first checkbox is enabled, clicks the third one to hide a column and
			// disposes the dialog.
			Timer closer = new Timer(100, e -> {
				for (Window w : Window.getWindows())
					if (w instanceof JDialog && w.isShowing())
					{
						try
						{
							List<JCheckBox> boxes = find((JDialog) w, JCheckBox.class, new ArrayList<JCheckBox>());
							firstEnabled[0] = boxes.get(0).isEnabled();
							boxes.get(2).doClick();
						}
						finally
						{
							// Disposed in finally so the dialog closes even if the checkbox lookup
							// fails.
							w.dispose();
						}
					}
			});
			closer.setRepeats(false);
			closer.start();
			headerMenuItem(table, "Table.manageColumns").doClick();
			// The first column's checkbox must be disabled, and one column must now be hidden,
			// leaving four.
			assertFalse(firstEnabled[0]);
			assertEquals(4, table.getColumnCount());
			table.moveColumn(0, 3);

			// Restoring the default view must bring back all five columns in model order, undoing
			// both the hidden column and the move.
			headerMenuItem(table, "Table.restoreDefaultViewLabel").doClick();
			assertEquals(5, table.getColumnCount());
			assertEquals(0, table.convertColumnIndexToModel(0));
		});
	}

	@Test
	public void tablePreferencesRestoreOrderWidthAndFilterRow() throws Exception
	{
		onEdt(() -> {
			// Both tables use the same keys and the same preferences class, so the second reads
			// back what the first saved.
			CmsTable[] tables = new CmsTable[2];
			for (int i = 0; i < 2; i++)
			{
				tables[i] = show(new CmsTable(filterModel()));
				tables[i].setOrderPreferenceKey("order");
				tables[i].setWidthPreferenceKey("width");
				((TablePreferences) tables[i].getUIPreferences()).setFilterPreferenceKey("filter");
				tables[i].getUIPreferences().setClassForPreferences(TablesTest.class);
			}
			// Model column 3 moves to view 0 and gets width 123; after loading, the second table
			// must show the same order, width and filter row.
			tables[0].moveColumn(3, 0);
			tables[0].getColumnModel().getColumn(0).setWidth(123);
			tables[0].showFilterHeader(true);
			tables[0].getUIPreferences().save();

			tables[1].getUIPreferences().load();
			assertEquals(3, tables[1].convertColumnIndexToModel(0));
			assertEquals(123, tables[1].getColumnModel().getColumn(0).getPreferredWidth());
			assertTrue(tables[1].isFilteringInstalled());
		});
	}

	@Test
	public void tabEnabledTableEditsTheNextEditableCellWithADoubleEditor() throws Exception
	{
		onEdt(() -> {
			// Column 0 is read-only ("item0", "item1") and column 1 holds editable strings that
			// setValueAt stores in place.
			TableModel prices = new AbstractTableModel()
			{
				Object[] values = { "1.5", "2" };

				public int getRowCount()
				{
					return 2;
				}

				public int getColumnCount()
				{
					return 2;
				}

				public Object getValueAt(int row, int column)
				{
					return column == 0 ? "item" + row : values[row];
				}

				public boolean isCellEditable(int row, int column)
				{
					return column == 1;
				}

				public void setValueAt(Object value, int row, int column)
				{
					values[row] = value;
				}
			};
			CmsTabEnabledTable table = new CmsTabEnabledTable(prices);
			show(table);
			// The editor is checked below to show two decimals, turning "1.5" into "1.50" and "2"
			// into "2.00".
			TabEnabledTableCellEditor editor = new TabEnabledTableCellEditor(new DoubleDocument(3, 2), false, table);
			table.getColumnModel().getColumn(1).setCellEditor(editor);

			// Moving on from cell (0, 0) starts editing the next editable cell, (0, 1).
			table.transferFocusToNextComponent(0, 0);
			assertEquals(0, table.getEditingRow());
			assertEquals(1, table.getEditingColumn());
			assertEquals("1.50", editor.getText());
			editor.setText("");
			// Empty text is refused, so editing must not stop.
			assertFalse(editor.stopCellEditing());
			editor.setText("7.25");
			// Moving on from (0, 1) commits "7.25" to the model and starts editing (1, 1).
			table.transferFocusToNextComponent(0, 1);
			assertEquals("7.25", prices.getValueAt(0, 1));
			assertEquals(1, table.getEditingRow());
			assertEquals("2.00", ((GenericTableCellEditor) table.getEditorComponent()).getText());
		});
	}

	@Test
	public void treeDoubleClickReachesListenersForALeafOnly() throws Exception
	{
		onEdt(() -> {
			// A one-element array lets the anonymous listener update the count.
			final int[] doubleClicks = { 0 };
			CmsTree tree = new CmsTree();
			tree.enableCmsTreeSelectionListener(true);
			tree.addCmsTreeSelectionListener(new CmsTreeSelectionListener()
			{
				public void rightClick(java.awt.Point p) { }
				public void doubleClick() { doubleClicks[0]++; }
				public void valueChanged(javax.swing.event.TreeSelectionEvent e) { }
			});
			// The same double-click event at (5, 500) is sent twice: first with nothing selected,
			// then after row 1 is expanded and row 2 selected. The listener must count only one of
			// the two.
			MouseEvent twice = new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 500, 2, false, MouseEvent.BUTTON1);
			tree.dispatchEvent(twice);
			tree.expandRow(1);
			tree.setSelectionRow(2);
			tree.dispatchEvent(twice);
			assertEquals(1, doubleClicks[0]);
		});
	}

	@Test
	public void codeValueModelsFeedTablesAndTrees() throws Exception
	{
		onEdt(() -> {
			CodeValueDataModel data = new CodeValueDataModel();
			data.addEntry("A", "Alpha");
			CodeValueTableModel tableModel = new CodeValueTableModel("Code", "Description");
			tableModel.setDataModel(data);
			TitledTablePanel panel = new TitledTablePanel("Letters");
			// The model is attached to the panel before B is added, so the table must pick up B
			// once dataReady() is called.
			panel.setTableModel(tableModel);
			data.addEntry("B", "Beta");
			data.dataReady();
			CmsTable table = panel.getTable();
			assertEquals(2, table.getRowCount());
			assertEquals("Description", table.getColumnName(1));
			assertEquals("Beta", table.getValueAt(1, 1));

			CmsTreeDataModel treeData = new CmsTreeDataModel("tree");
			CodeValue a = new CodeValue("A", "Alpha");
			a.getChildren().add(new CodeValue("A1", "Alpha one"));
			treeData.addEntry(a);
			treeData.addEntry(new CodeValue("B", "Beta"));
			CmsTree tree = new CmsTree(new CodeValueTreeModel(treeData));
			// With the root hidden only A and B show; expanding A adds its child, so row 1 becomes
			// "Alpha one".
			tree.setRootVisible(false);
			assertEquals(2, tree.getRowCount());
			tree.expandRow(0);
			assertEquals(3, tree.getRowCount());
			assertEquals("Alpha one", tree.getPathForRow(1).getLastPathComponent().toString());
		});
	}
}
