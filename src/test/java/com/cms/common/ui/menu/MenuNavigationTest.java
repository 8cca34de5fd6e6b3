/*
 * Covers menu tree nodes, bookmark XML, the back/forward navigator, the clipboard edit actions and
 * a weakly held mouse listener, each in an independent test. The node tests attach a child with
 * menu data to a root and check its label, path, transfer flavors and cloning. The bookmark test
 * turns node data into a DOM element and reads it back into a fresh object. The edit-action test
 * needs a real shown frame, so it waits for focus and action state with waitFor before acting, and
 * it disposes the frame in finally.
 */
package com.cms.common.ui.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.cms.common.ui.WidgetsTest.waitFor;

import com.cms.common.ui.edit.CopyAction;
import com.cms.common.ui.edit.CutAction;
import com.cms.common.ui.edit.PasteAction;
import com.cms.common.ui.listeners.WeakMouseListener;
import com.cms.common.ui.navigate.Navigator;
import com.cms.common.ui.navigate.NavigatorEvent;
import com.cms.common.ui.navigate.NavigatorListener;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MenuNavigationTest
{
	@Test
	public void menuTreeNodesTransferTheirDataAndBookmarksRoundTripThroughXml() throws Exception
	{
		IvpMenuNode root = IvpMenuNode.buildRootNode();
		// The assertions below show which arguments end up where: 3 is the number in the label,
		// ORDERS is the name, "Order entry" is the description and "CALL ORD001" is the command
		// line. The label is number, dot, space and description: "3. Order entry".
		IvpMenuNode child = new IvpMenuNode(new IvpMenuNodeData("CMSMAIN", 3, "ORDERS", "*CMD", "MSG0003",
				"Order entry", "CALL ORD001", true, null), false);
		root.addChild(child);
		// The root from buildRootNode has an empty label. A child added straight to it counts as
		// top level, and its path starts at that root.
		assertEquals("", root.toString());
		assertEquals("3. Order entry", child.toString());
		assertTrue(child.isTopLevelNode());
		assertEquals(root, child.getPath()[0]);
		// The string flavor exports only the description, while CMS_MENU_NODE_FLAVOR yields the
		// IvpMenuNodeData itself.
		assertEquals("Order entry", child.getTransferData(DataFlavor.stringFlavor));

		IvpMenuNodeData data = (IvpMenuNodeData) child.getTransferData(IvpMenuNode.CMS_MENU_NODE_FLAVOR);
		// toXml only creates the element, so it is appended as the document root before fromXml
		// reads it back into an empty IvpMenuNodeData. The result must equal the node's own entry.
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element bookmark = data.toXml(doc);
		doc.appendChild(bookmark);
		IvpMenuNodeData read = new IvpMenuNodeData();
		read.fromXml(doc.getDocumentElement());
		assertEquals(child.getMenuDataEntry(), read);
		assertEquals("ORDERS", read.getName());
		assertEquals("CALL ORD001", read.getCommandLine());
	}

	@Test
	public void menuNodeCloneHasItsOwnDataAndRejectsUnknownFlavors() throws Exception
	{
		MenuNode root = MenuNode.buildMyRootNode();
		// The data comes from a string array; "Y" makes the entry authorized and "<null>" is read
		// back as a null message ID, as the next two assertions check.
		MenuNode node = new MenuNode(new MenuNodeData(new String[] { "MYTASKS", "2", "INV", "*MENU", "<null>",
				"Inventory", "GO INV", "Y" }), true);
		root.addChild(node);
		assertTrue(node.getMenuDataEntry().isAuthorized());
		assertNull(node.getMenuDataEntry().getMenuMessageID());

		// A child with null data is added before cloning, so the copied child's parent can be
		// checked against the clone.
		node.addChild(new MenuNode(null, false));
		// The clone has its own data and children. Its changed description leaves the original's
		// "2. Inventory" label alone, and its extra child leaves the original with one child, yet
		// it keeps the original's parent.
		MenuNode clone = node.cloneMenuNode();
		clone.getMenuDataEntry().setDescription("Changed");
		clone.addChild(new MenuNode(null, false));
		assertEquals("2. Inventory", node.toString());
		assertEquals(root, clone.getParent());
		assertEquals(1, node.getChildCount());
		assertEquals(clone, clone.getChildAt(0).getParent());
		// An unsupported flavor must throw UnsupportedFlavorException; if the call returns
		// instead, the test fails explicitly.
		try
		{
			node.getTransferData(DataFlavor.imageFlavor);
			throw new AssertionError("image flavor accepted");
		}
		catch (UnsupportedFlavorException expected)
		{
		}
		// A plain MenuNode does not claim the IVP node flavor.
		assertFalse(node.isDataFlavorSupported(IvpMenuNode.CMS_MENU_NODE_FLAVOR));
	}

	@Test
	public void navigatorMovesBackAndForwardAndAddingDropsTheForwardHistory()
	{
		Navigator navigator = new Navigator();
		final List<String> events = new ArrayList<String>();
		navigator.addNavigatorListener(new NavigatorListener()
		{
			public void moving(NavigatorEvent e)
			{
				events.add(e.getType() + ":" + e.getValue() + ":" + e.isAtEnd());
			}

			public void listChanged(NavigatorEvent e)
			{
				if (e.getType() == NavigatorEvent.VALUE_ADDED)
				{
					events.add("added " + e.getValue());
				}
			}
		});
		// The second add("b") repeats the current value and produces no "added" event, so the
		// history is a, b, c.
		navigator.add("a");
		navigator.add("b");
		navigator.add("b");
		navigator.add("c");
		// Each move reports its type, value and whether the end was reached. The first moveBack
		// (type 0) to b is not at the end, the second to a is, and moveForward (type 1) returns to
		// b.
		navigator.moveBack();
		navigator.moveBack();
		navigator.moveForward();
		assertEquals("b", navigator.getCurrent());
		// Adding d while at b drops the forward entry c. The next moveForward then records no
		// event and leaves d current.
		navigator.add("d");
		navigator.moveForward();
		assertEquals("d", navigator.getCurrent());
		assertEquals("[added a, added b, added c, 0:b:false, 0:a:true, 1:b:false, added d]", events.toString());
		// clear empties the history, so there is no current value.
		navigator.clear();
		assertNull(navigator.getCurrent());
	}

	@Test
	public void editActionsWorkOnTheFocusedTextField() throws Exception
	{
		final JTextField source = new JTextField("alpha");
		final JTextField target = new JTextField();
		final JFrame frame = new JFrame();
		final CopyAction copy = new CopyAction();
		final CutAction cut = new CutAction();
		final PasteAction paste = new PasteAction();
		try
		{
			SwingUtilities.invokeAndWait(() -> {
				JPanel panel = new JPanel();
				panel.add(source);
				panel.add(target);
				frame.add(panel);
				frame.pack();
				frame.setVisible(true);
				source.requestFocusInWindow();
			});
			// The actions work on whichever component has focus, and focus arrives asynchronously,
			// so the test polls until copy reports enabled.
			waitFor(() -> copy.isEnabled());
			SwingUtilities.invokeAndWait(() -> {
				// With no selection made, copy still puts the whole text "alpha" on the clipboard,
				// as the later paste into the target shows.
				copy.actionPerformed(null);
				target.requestFocusInWindow();
			});
			waitFor(() -> target.isFocusOwner());
			SwingUtilities.invokeAndWait(() -> paste.actionPerformed(null));
			assertEquals("alpha", target.getText());
			// Cut on the focused target removes the pasted text. Both cut and paste stay enabled
			// afterwards.
			SwingUtilities.invokeAndWait(() -> cut.actionPerformed(null));
			assertEquals("", target.getText());
			assertTrue(cut.isEnabled() && paste.isEnabled());
		}
		finally
		{
			// Runs even when an assertion fails, so the frame never outlives the test.
			SwingUtilities.invokeAndWait(frame::dispose);
		}
	}

	@Test
	public void weakListenerForwardsUntilItsListenerIsCollectedThenRemovesItself() throws Exception
	{
		JLabel label = new JLabel();
		final int[] clicks = { 0 };
		MouseAdapter listener = new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				clicks[0]++;
			}
		};
		// Only the wrapper is registered on the label; it also receives the label, which it is
		// expected to unregister from.
		label.addMouseListener(new WeakMouseListener(listener, label));
		MouseEvent click = new MouseEvent(label, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false);
		label.dispatchEvent(click);
		assertEquals(1, clicks[0]);
		// Dropping the last strong reference lets the collector clear the adapter. Each pass
		// requests a GC and dispatches another click, so the wrapper can find the adapter gone and
		// remove itself. The loop stops after 10 tries or as soon as the label has no listeners.
		listener = null;
		for (int i = 0; i < 10 && label.getMouseListeners().length > 0; i++)
		{
			System.gc();
			label.dispatchEvent(click);
		}
		assertEquals(0, label.getMouseListeners().length);
		// The count stays at 1: no later click reached the collected adapter.
		assertEquals(1, clicks[0]);
	}
}
