/*
 * Drives three dialogs on the Swing event thread and checks what they show and which listener
 * callbacks or answer each user action produces. Each test builds its window inside invokeAndWait,
 * records callbacks in the shared events list, and clicks buttons found by their text through
 * find. Windows go into the windows list so the @After hook can dispose them on the event thread,
 * even when an assertion fails part way.
 */
package com.cms.common.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cms.common.ui.component.CmsButton;
import com.cms.common.ui.component.CmsOptionPane;
import com.cms.common.ui.component.CmsTable;
import com.cms.common.ui.component.table.CmsTableModel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.After;
import org.junit.Test;

public class DialogsTest
{
	private final List<String> events = new ArrayList<String>();
	private final List<Window> windows = new ArrayList<Window>();

	@After
	public void dispose() throws Exception
	{
		// Disposal runs on the event thread, because the windows were built there and Swing
		// components are not thread-safe.
		SwingUtilities.invokeAndWait(() -> windows.forEach(Window::dispose));
	}

	/**
	 * Fixed three-row, two-column model whose cells read "r<row>c<col>", so cell (2,1) is "r2c1".
	 */
	static class Rows extends CmsTableModel
	{
		public int getRowCount()
		{
			return 3;
		}

		public int getColumnCount()
		{
			return 2;
		}

		public Object getValueAt(int row, int col)
		{
			return "r" + row + "c" + col;
		}
	}

	/**
	 * Returns the first component of the given type, in the order getChildrenRecursive yields
	 * them, whose text equals text; null matches any text. A non-label match with non-null text is
	 * cast to AbstractButton, so only labels and buttons may be looked up by text.
	 */
	static <T extends Component> T find(Container root, Class<T> type, String text)
	{
		for (Component c : Util.getChildrenRecursive(root))
		{
			if (type.isInstance(c) && (text == null || text.equals(c instanceof JLabel ? ((JLabel) c).getText() : ((AbstractButton) c).getText())))
			{
				return type.cast(c);
			}
		}
		throw new AssertionError("no " + type.getSimpleName() + " '" + text + "'");
	}

	private void click(Container root, String text) throws Exception
	{
		// The click runs on the event thread and its listeners finish before invokeAndWait
		// returns, so events can be checked right after.
		SwingUtilities.invokeAndWait(() -> find(root, AbstractButton.class, text).doClick());
	}

	@Test
	public void tableSelectionDialogReportsTheChosenRowAndCancel() throws Exception
	{
		// One-element array so the lambda run on the event thread can hand the dialog back to the
		// test thread.
		final TableSelectionDialog[] d = new TableSelectionDialog[1];
		SwingUtilities.invokeAndWait(() -> {
			d[0] = new TableSelectionDialog("Pick", "Choose a row", new Rows(), new int[] { 5, 10 });
			windows.add(d[0]);
			d[0].addTableSelectionDialogListener(new TableSelectionDialogListener()
			{
				public void rowSelected(int row)
				{
					events.add("row " + row);
				}

				public void cancelSelected()
				{
					events.add("cancel");
				}
			});
			d[0].setEnabled(true);
			d[0].setVisible(true);
		});
		assertTrue(find(d[0], JLabel.class, "Choose a row").isShowing());
		assertTrue(find(d[0], AbstractButton.class, "Cancel").isEnabled());
		// Select starts disabled because no row has been chosen yet.
		assertEquals(false, find(d[0], AbstractButton.class, "Select").isEnabled());

		d[0].setSelectedIndex(2);
		click(d[0], "Select");
		click(d[0], "Cancel");
		// Closing the window from its title bar is expected to report a cancel, just like the
		// Cancel button, which gives the second "cancel".
		SwingUtilities.invokeAndWait(() -> d[0].dispatchEvent(new WindowEvent(d[0], WindowEvent.WINDOW_CLOSING)));
		assertEquals("[row 2, cancel, cancel]", events.toString());
	}

	@Test
	public void deleteConfirmationDialogShowsTheEntriesAndReportsTheAnswer() throws Exception
	{
		final ConfirmationTableDialog[] d = new ConfirmationTableDialog[1];
		SwingUtilities.invokeAndWait(() -> {
			d[0] = new DeleteConfirmationTableDialog(new CmsTable(new Rows()));
			windows.add(d[0]);
			d[0].addConfirmationTableDialogListener(new ConfirmationTableDialogListener()
			{
				public void okSelected()
				{
					events.add("ok");
				}

				public void cancelSelected()
				{
					events.add("cancel");
				}
			});
			d[0].setVisible(true);
		});
		assertEquals("Delete Entries", d[0].getTitle());
		assertTrue(find(d[0], JLabel.class, "The following entries will be deleted:").isShowing());
		assertEquals(3, find(d[0], CmsTable.class, null).getRowCount());
		click(d[0], "OK");
		click(d[0], "Cancel");
		assertEquals("[ok, cancel]", events.toString());
	}

	@Test
	public void optionPaneShowsTheButtonBarsButtonsAndAnswersTheIndexChosen() throws Exception
	{
		final ButtonBar bar = new ButtonBar(1);
		bar.addButton(new CmsButton("Yes"));
		bar.addButton(new CmsButton("No"));
		final List<Object> shown = new ArrayList<Object>();
		// showOptionPane blocks inside invokeAndWait until the modal dialog closes, so this timer,
		// fired by the dialog's nested event loop every 100 ms, does the checking and answering.
		// It stops itself at the first showing dialog, and the finally block disposes that dialog
		// even when a find fails, so the test cannot hang.
		Timer closer = new Timer(100, e -> {
			for (Window w : Window.getWindows())
			{
				if (w instanceof JDialog && w.isShowing())
				{
					((Timer) e.getSource()).stop();
					try
					{
						JOptionPane pane = find((JDialog) w, JOptionPane.class, null);
						shown.add(find(pane, AbstractButton.class, "Yes").isShowing());
						shown.add(find(pane, AbstractButton.class, "No").isShowing());
						// Setting the pane's value to the second bar button is expected to make
						// showOptionPane return its index, 1.
						pane.setValue(bar.getButtons()[1]);
					}
					finally
					{
						w.dispose();
					}
				}
			}
		});
		final int[] answer = new int[1];
		SwingUtilities.invokeAndWait(() -> {
			closer.start();
			answer[0] = CmsOptionPane.showOptionPane(null, "Sure?", "Question", null, bar);
		});
		assertArrayEquals(new Object[] { true, true }, shown.toArray());
		assertEquals(1, answer[0]);
	}
}
