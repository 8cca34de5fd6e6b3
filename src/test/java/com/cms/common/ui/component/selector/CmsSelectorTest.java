/*
 * Drives a code/value selector through its real Swing UI. Each test builds a three-entry colour
 * model and shows the selector in an unfocusable frame. A listener records each selection event's
 * payload in a shared list. All widget work runs on the event dispatch thread through invokeLater
 * or invokeAndWait, and the two helpers find showing buttons, menus and dialogs by scanning every
 * window AWT knows. Teardown disposes the frame and every CmsDialog, so a prompt left open by one
 * test does not carry over into the next.
 */
package com.cms.common.ui.component.selector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cms.common.data.CodeValue;
import com.cms.common.data.CodeValueDataModel;
import com.cms.common.ui.Util;
import com.cms.common.ui.component.CmsDialog;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class CmsSelectorTest
{
	private JFrame frame;
	private CmsSelector selector;
	/**
	 * Filled by the selection listener on the event thread and read by codes() only after
	 * invokeAndWait has returned, so every event fired so far is in it; a selection with no
	 * matching entry is stored as null.
	 */
	private final List<Object> selections = new ArrayList<Object>();

	@Before
	public void show() throws Exception
	{
		CodeValueDataModel data = new CodeValueDataModel("colours");
		data.addEntry("R", "RED");
		data.addEntry("G", "GREEN");
		data.addEntry("B", "BLUE");
		final CmsSelectorModel model = new CmsSelectorModel("colours");
		model.setDataModel(data);
		// invokeAndWait blocks until the selector and frame are built and shown on the event
		// thread, so each test starts with a visible frame.
		SwingUtilities.invokeAndWait(() -> {
			selector = new CmsSelector("Colours", model);
			selector.addSelectionListener(e -> selections.add(e.getSelection()));
			frame = new JFrame();
			// keeps the focus off the field: its focus loss fires a selection of its own whenever it comes
			frame.setFocusableWindowState(false);
			frame.add(selector);
			frame.pack();
			frame.setVisible(true);
		});
	}

	@After
	public void dispose() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			frame.dispose();
			// Disposing the frame is not relied on to close the prompt dialog, so every CmsDialog
			// AWT still knows is disposed as well.
			for (Window w : Window.getWindows())
				if (w instanceof CmsDialog)
					w.dispose();
		});
	}

	/**
	 * Window.getWindows also returns windows that are no longer displayable, so isShowing is what
	 * limits matches to visible components. A null text matches any component of the type;
	 * otherwise the component is cast to AbstractButton to compare its label, so a non-null text
	 * only suits button types. Returns the first match in window order, or null.
	 */
	private static <T extends Component> T find(Class<T> type, String text)
	{
		for (Window w : Window.getWindows())
			for (Component c : Util.getChildrenRecursive(w))
				if (type.isInstance(c) && c.isShowing() && (text == null || text.equals(((AbstractButton) c).getText())))
					return type.cast(c);
		return null;
	}

	/**
	 * Returns the first showing CmsDialog, or null once the prompt has closed.
	 */
	private static CmsDialog dialog()
	{
		for (Window w : Window.getWindows())
			if (w instanceof CmsDialog && w.isShowing())
				return (CmsDialog) w;
		return null;
	}

	@Test
	public void promptDialogSelectsTheChosenRowAndTellsTheListeners() throws Exception
	{
		// invokeLater rather than invokeAndWait, because the click opens a modal dialog that
		// blocks its caller until it closes.
		SwingUtilities.invokeLater(() -> find(AbstractButton.class, "...").doClick());
		// runs in the modal prompt dialog's event loop
		SwingUtilities.invokeAndWait(() -> {
			assertEquals("Colours", dialog().getTitle());
			// Row 1 is the second entry added, G/GREEN, selected through the selector's table
			// before OK confirms it.
			selector.table.setRowSelectionInterval(1, 1);
			find(AbstractButton.class, "OK").doClick();
		});
		// This task runs only after the OK click's modal loop has returned, so the dialog is gone
		// and the selector shows the chosen entry.
		SwingUtilities.invokeAndWait(() -> {
			assertNull(dialog());
			assertEquals("GREEN", selector.getText());
			assertEquals("G", selector.getCode());
		});
		// Exactly one selection event fired, carrying code G.
		assertEquals("[G]", codes());
	}

	@Test
	public void viewPopupSwitchesTheTextAndSetCodeKeepsOnlyKnownCodes() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			selector.setCode("B");
			AbstractButton prompt = find(AbstractButton.class, "...");
			// A right-button press flagged as a popup trigger opens the view menu; clicking its
			// "Code [Value]" item switches the shown text to the code followed by the bracketed
			// value.
			prompt.dispatchEvent(new MouseEvent(prompt, MouseEvent.MOUSE_PRESSED, 0,
					InputEvent.BUTTON3_DOWN_MASK, 2, 2, 1, true, MouseEvent.BUTTON3));
			for (Component item : find(JMenu.class, null).getMenuComponents())
				if (((AbstractButton) item).getText().equals("Code [Value]"))
					((AbstractButton) item).doClick();
		});
		assertEquals("B[BLUE]", selector.getText());

		// X is not in the model: the text keeps the raw X, getCode returns an empty string, and
		// the event carries null, which gives the second entry of "[B, null]".
		SwingUtilities.invokeAndWait(() -> selector.setCode("X"));
		assertEquals("X", selector.getText());
		assertEquals("", selector.getCode());
		assertEquals("[B, null]", codes());
	}

	/**
	 * Maps each recorded selection to its code, keeping null as null, and formats with
	 * List.toString, for example "[B, null]".
	 */
	private String codes()
	{
		List<String> codes = new ArrayList<String>();
		for (Object o : selections)
			codes.add(o == null ? null : ((CodeValue) o).getCode());
		return codes.toString();
	}
}
