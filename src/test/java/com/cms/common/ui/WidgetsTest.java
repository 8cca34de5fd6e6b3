/*
 * Exercises many common widgets: life states and cursors, labels, trees, spinners, list entry
 * panels, toolbar drop-down buttons, splittable tabbed panes, titled panels, tab close buttons,
 * title-bar buttons, image viewers and drag sources. Most tests show the widget in a packed frame,
 * send it synthetic key or mouse events on the event thread and assert the model or view state
 * that results. Popup menus are driven through MenuSelectionManager, and the @After hook clears
 * its selected path and disposes every frame so no popup or window leaks into the next test. Work
 * done off the event thread, such as image loading, is awaited by polling with waitFor.
 */
package com.cms.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cms.common.ui.component.CmsButton;
import com.cms.common.ui.component.CmsLabel;
import com.cms.common.ui.component.CmsPanel;
import com.cms.common.ui.component.CmsSpinner;
import com.cms.common.ui.component.CmsTextField;
import com.cms.common.ui.component.CmsTree;
import com.cms.common.ui.component.DropDownButton;
import com.cms.common.ui.component.ImageViewer;
import com.cms.common.ui.component.ListEntryPanel;
import com.cms.common.ui.component.SplittableTabbedPane;
import com.cms.common.ui.component.TitledBorderPanel;
import com.cms.common.ui.component.TitledTreePanel;
import com.cms.common.ui.component.renderer.BasicTabbedPaneCloseButtonUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.CellRendererPane;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.MenuSelectionManager;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

public class WidgetsTest
{
	private final List<JFrame> frames = new ArrayList<JFrame>();

	@After
	public void disposeFrames() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			// Clearing the menu path closes any popup a test left open, before its frame goes.
			MenuSelectionManager.defaultManager().clearSelectedPath();
			for (JFrame f : frames)
			{
				f.dispose();
			}
		});
	}

	private void show(final JComponent c) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			JFrame f = new JFrame();
			frames.add(f);
			f.add(c);
			f.pack();
			f.setVisible(true);
		});
	}

	/**
	 * Polls up to 100 times, 30 ms apart (about 3 s), then checks once more so a timeout fails
	 * with a clear message.
	 */
	public static void waitFor(Callable<Boolean> condition) throws Exception
	{
		for (int i = 0; i < 100 && !condition.call(); i++)
		{
			Thread.sleep(30);
		}
		assertTrue("condition not reached", condition.call());
	}

	@SuppressWarnings("unchecked")
	public static <T extends Component> List<T> find(Container root, Class<T> type, List<T> into)
	{
		for (Component c : root.getComponents())
		{
			if (type.isInstance(c))
			{
				into.add((T) c);
			}
			if (c instanceof Container)
			{
				find((Container) c, type, into);
			}
		}
		return into;
	}

	private static void choose(String text)
	{
		popupItem(text).doClick();
		// Clearing the path closes the popup after the chosen item has run.
		MenuSelectionManager.defaultManager().clearSelectedPath();
	}

	private static JMenuItem popupItem(String text)
	{
		// Requires an open popup, which then is the first element of the selected path. Each popup
		// child is cast to JMenuItem, and null comes back when no item matches.
		JPopupMenu popup = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
		for (Component c : popup.getComponents())
		{
			if (text.equals(((JMenuItem) c).getText()))
			{
				return (JMenuItem) c;
			}
		}
		return null;
	}

	@Test
	public void lifeStatesSetEnablementAndCursor()
	{
		CmsPanel panel = new CmsPanel();
		CmsLabel label = new CmsLabel("Name");
		CmsButton button = new CmsButton("Go");
		CmsTextField field = new CmsTextField();
		// CmsPanel, CmsLabel, CmsButton and CmsTextField all take the same Life calls, so one loop
		// can drive all four.
		Life[] all = { panel, label, button, field };
		for (Life life : all)
		{
			life.setLife(Life.COMA);
			assertEquals(Cursor.WAIT_CURSOR, ((Component) life).getCursor().getType());
		}
		assertFalse(label.isAlive());
		// COMA marks a label not alive yet keeps it enabled; only DEAD disables it.
		assertTrue(label.isEnabled());
		assertFalse(button.isAlive() || field.isEditable());
		label.setLife(Life.DEAD);
		assertFalse(label.isEnabled());
		Cursor hand = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
		for (Life life : all)
		{
			life.setLife(hand, Life.ALIVE);
			assertTrue(life.isAlive());
			assertSame(hand, ((Component) life).getCursor());
		}

		CmsLabel blank = new CmsLabel(" ");
		new CellRendererPane().add(blank);
		// A blank label inside a CellRendererPane is expected to report a preferred width of 40.
		assertEquals(40, blank.getPreferredSize().width);
	}

	@Test
	public void rightAlignedUnderlinedLabelWithoutTextPrints()
	{
		CmsLabel label = new CmsLabel("12", null, JLabel.RIGHT);
		label.setUnderline(CmsLabel.UNDERLINE_TEXT);
		// Printing an underlined, right-aligned label whose text was set to null must not fail and
		// must keep its alignment.
		label.setText(null);
		label.setSize(40, 20);
		label.print(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB).getGraphics());
		assertEquals(JLabel.RIGHT, label.getHorizontalAlignment());
	}

	@Test
	public void treeSelectsAgainAfterComaThenAlive()
	{
		CmsTree tree = new CmsTree();
		tree.setLife(Life.COMA);
		tree.setLife(Life.ALIVE);
		tree.setSelectionRow(2);
		assertEquals(2, tree.getMinSelectionRow());
	}

	@Test
	public void compactSpinnerStepsOnceForEachArrowKeyPress() throws Exception
	{
		CmsSpinner spinner = new CmsSpinner(new SpinnerNumberModel(5, 0, 10, 1), true);
		show(spinner);
		SwingUtilities.invokeAndWait(() -> {
			JTextField field = spinner.getTextField();
			// One key press must step the value once, 5 to 6 with step 1, not twice.
			field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED));
			assertEquals(6, spinner.getValue());
		});
	}

	@Test
	public void listEntryPanelAddsTypedEntriesAndRemovesTheSelectedOne() throws Exception
	{
		DefaultListModel model = new DefaultListModel();
		final ListEntryPanel panel = new ListEntryPanel(model, new GenericDocument(10, false));
		final CmsTextField field = find(panel, CmsTextField.class, new ArrayList<CmsTextField>()).get(0);
		final JList list = find(panel, JList.class, new ArrayList<JList>()).get(0);
		List<CmsButton> buttons = find(panel, CmsButton.class, new ArrayList<CmsButton>());
		// find returns buttons in component order: add first, remove second.
		final JButton add = buttons.get(0), remove = buttons.get(1);
		SwingUtilities.invokeAndWait(() -> {
			field.setText("first");
			// Enter goes straight to the field's first key listener, which adds the typed text.
			field.getKeyListeners()[0].keyPressed(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
			// Whitespace-only text must not be added, so the list holds only "first" and "second".
			field.setText("  ");
			add.doClick();
			field.setText("second");
			add.doClick();
			list.setSelectedIndex(0);
		});
		assertEquals("[first, second]", model.toString());
		// The field is cleared after each successful add.
		assertEquals("", field.getText());
		assertTrue(remove.isEnabled());
		SwingUtilities.invokeAndWait(() -> remove.doClick());
		assertEquals("[second]", model.toString());
		SwingUtilities.invokeAndWait(() -> {
			// Once the panel is disabled, selecting a row must not enable remove again.
			panel.setEnabled(false);
			list.setSelectedIndex(0);
		});
		assertFalse(add.isEnabled() || remove.isEnabled() || field.isEnabled());
	}

	@Test
	public void toolBarDropDownButtonRunsItsActionAndShowsItsPopupFromTheArrow() throws Exception
	{
		final int[] runs = { 0 };
		final JPopupMenu popup = new JPopupMenu();
		popup.add("Item");
		CmsToolBar toolBar = new CmsToolBar();
		final DropDownButton button = toolBar.add(new AbstractAction("Print")
		{
			public void actionPerformed(ActionEvent e)
			{
				runs[0]++;
			}
		}, popup);
		JButton plain = toolBar.add("More", null, new JPopupMenu());
		// The drop-down adds itself and its arrow as two components; the plain popup button adds
		// one, making three.
		assertEquals(3, toolBar.getComponentCount());
		assertSame(button.getArrowButton(), toolBar.getComponent(1));
		assertSame(plain, toolBar.getComponent(2));
		show(toolBar);
		SwingUtilities.invokeAndWait(() -> {
			// A click on the main button runs the action once; a click on the arrow shows the
			// popup and selects the arrow.
			button.doClick();
			button.getArrowButton().doClick();
		});
		assertEquals(1, runs[0]);
		assertTrue(popup.isVisible());
		assertTrue(button.getArrowButton().isSelected());
		SwingUtilities.invokeAndWait(() -> {
			// Hiding the popup must deselect the arrow, and disabling the button must disable the
			// arrow too.
			popup.setVisible(false);
			button.setEnabled(false);
		});
		assertFalse(button.getArrowButton().isSelected() || button.getArrowButton().isEnabled());
	}

	@Test
	public void splittableTabbedPaneSplitsMovesAndClosesTabsFromThePopup() throws Exception
	{
		final SplittableTabbedPane pane = new SplittableTabbedPane();
		final JLabel a = new JLabel("A"), b = new JLabel("B"), c = new JLabel("C");
		pane.addTab("A", a);
		pane.addTab("B", b);
		// Adding component c a second time under "C" leaves three tabs, not four.
		pane.addTab("A", c);
		pane.addTab("C", c);
		assertEquals(3, pane.getTabCount());
		show(pane);
		final JTabbedPane left = (JTabbedPane) pane.getLeftComponent();
		final JTabbedPane right = (JTabbedPane) pane.getRightComponent();
		// Tab bounds are valid only after layout, so the test waits for a width before clicking.
		waitFor(() -> left.getWidth() > 0);
		SwingUtilities.invokeAndWait(() -> {
			rightClick(left, 1);
			// Before a split there is no opposite group, so the move item is disabled.
			assertFalse(popupItem("Move To Opposite Tab Group").isEnabled());
			choose("Split Tab Group");
		});
		assertEquals(2, left.getTabCount());
		assertSame(b, right.getComponentAt(0));
		// getTabAt counts across both groups: left holds 0 and 1, so right's first tab is 2.
		assertSame(b, pane.getTabAt(2));
		waitFor(() -> right.getWidth() > 0);
		SwingUtilities.invokeAndWait(() -> {
			rightClick(right, 0);
			choose("Move To Opposite Tab Group");
		});
		assertEquals(0, right.getTabCount());
		assertEquals(3, left.getTabCount());
		waitFor(() -> left.getWidth() > 0);
		SwingUtilities.invokeAndWait(() -> {
			rightClick(left, 0);
			choose("Close Tab");
		});
		assertNull(pane.getTabFor("A"));
		// With "A" closed, removing "C" leaves "B" at index 0.
		pane.removeTab("C");
		assertSame(b, pane.getTabAt(0));
	}

	private static void rightClick(JTabbedPane tabs, int index)
	{
		Rectangle r = tabs.getBoundsAt(index);
		// MOUSE_CLICKED with the popup-trigger flag and button 3, 5 px inside the tab, is how the
		// popup is asked for here.
		tabs.dispatchEvent(new MouseEvent(tabs, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 5, r.y + 5, 1, true,
				MouseEvent.BUTTON3));
	}

	@Test
	public void titledPanelsShowTheirTitleAndContent() throws Exception
	{
		TitledTreePanel panel = new TitledTreePanel("Orders");
		panel.setTitle("Open orders");
		assertEquals("<html><b>Open orders</b></html>", ((JLabel) find(panel, JLabel.class, new ArrayList<JLabel>()).get(0)).getText());
		TitledBorderPanel border = new TitledBorderPanel("Frame");
		JLabel content = new JLabel("content");
		border.setContentPanel(new JLabel("old"));
		border.setContentPanel(content);
		// The second setContentPanel must replace the first, so only the new label is found.
		assertEquals(java.util.Arrays.asList(content), find(border, JLabel.class, new ArrayList<JLabel>()));
	}

	@Test
	public void closeButtonUiRunsTheCloseActionOnlyForClicksOnTheX() throws Exception
	{
		final int[] closes = { 0 };
		final JTabbedPane tabs = new JTabbedPane();
		final BasicTabbedPaneCloseButtonUI ui = new BasicTabbedPaneCloseButtonUI();
		ui.setCloseAction(new AbstractAction()
		{
			public void actionPerformed(ActionEvent e)
			{
				closes[0]++;
			}
		});
		tabs.setUI(ui);
		tabs.addTab("Orders", new JLabel("x"));
		show(tabs);
		SwingUtilities.invokeAndWait(() -> {
			Rectangle r = tabs.getBoundsAt(0);
			// A release 12 px in from the tab's right edge lands on the close mark and counts; one
			// 4 px from the left edge does not, so closes ends at 1.
			release(tabs, r.x + r.width - 12, r.y + 10);
			release(tabs, r.x + 4, r.y + 10);
		});
		assertEquals(1, closes[0]);
	}

	private static void release(Component c, int x, int y)
	{
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
	}

	@Test
	public void titleBarButtonsSizeToTheirImagesAndFireTheirCommand() throws Exception
	{
		final XPButton close = new XPButton();
		final MinMaxButton minMax = new MinMaxButton(false);
		final List<String> commands = new ArrayList<String>();
		close.addActionListener(e -> commands.add(e.getActionCommand()));
		close.setActionCommand("close");
		// The tooltip follows the action command.
		assertEquals("close", close.getToolTipText());
		BufferedImage strip = ImageIO.read(XPButton.class.getResource("XP-X-UDO.png"));
		// Preferred width is expected to be a third of the image strip's width, and height the
		// strip's height.
		assertEquals(strip.getWidth() / 3, close.getPreferredSize().width);
		assertEquals(strip.getHeight(), close.getPreferredSize().height);
		show(minMax);
		SwingUtilities.invokeAndWait(() -> {
			close.doClick();
			// Press then release on the min/max button must flip it from not minimised to
			// minimised.
			minMax.dispatchEvent(new MouseEvent(minMax, MouseEvent.MOUSE_PRESSED, 0, 0, 2, 2, 1, false, 1));
			release(minMax, 2, 2);
		});
		assertEquals("[close]", commands.toString());
		assertTrue(minMax.getMinimized());

		HeaderPanelUpDownToggleButton toggle = new HeaderPanelUpDownToggleButton();
		assertNotSame(toggle.getIcon(), toggle.getSelectedIcon());
		// The toggle's icon is expected to be as tall as a combo box's preferred height.
		assertEquals(new com.cms.common.ui.component.CmsComboBox().getPreferredSize().height,
				toggle.getIcon().getIconHeight());
	}

	@Test
	public void imageViewerAndImagePanelShowALoadedImage() throws Exception
	{
		File png = File.createTempFile("widget", ".png");
		png.deleteOnExit();
		BufferedImage red = new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics g = red.getGraphics();
		g.setColor(Color.RED);
		g.fillRect(0, 0, 20, 20);
		ImageIO.write(red, "png", png);
		final URL url = png.toURI().toURL();

		final ImageViewer viewer = new ImageViewer();
		viewer.setSize(60, 60);
		viewer.setImage(url);
		// Loading happens off the event thread; the viewer is ready when the centre pixel is red
		// and no extra child components remain.
		waitFor(() -> centerIsRed(viewer) && viewer.getComponentCount() == 0);
		viewer.setImage(new URL(url + ".missing"));
		waitFor(() -> !centerIsRed(viewer) && viewer.getComponentCount() == 0);
		Field executor = ImageViewer.class.getDeclaredField("imageExecutor");
		executor.setAccessible(true);
		final CountDownLatch edtHeld = new CountDownLatch(1);
		// Blocks the event thread on a latch, so any event-thread work setImage queues waits until
		// countDown.
		SwingUtilities.invokeLater(() -> {
			try { edtHeld.await(); } catch (InterruptedException e) { }
		});
		viewer.setImage(url);
		((ExecutorService) executor.get(viewer)).submit(() -> { }).get(); // read before the queued clear runs
		edtHeld.countDown();
		waitFor(() -> centerIsRed(viewer) && viewer.getComponentCount() == 0);
		((ExecutorService) executor.get(viewer)).shutdown();

		ImagePanel panel = new ImagePanel(new java.awt.Dimension(200, 200));
		final JLabel label = (JLabel) panel.getComponent(0);
		panel.setImageLocation(url);
		// The 20 × 20 image is expected to be scaled to the panel's 200 width.
		waitFor(() -> label.getIcon() != null && label.getIcon().getIconWidth() == 200);
		panel.setImageLocation(new URL(url + ".missing"));
		// A failed load must clear the label's icon.
		waitFor(() -> label.getIcon() == null);
	}

	private static boolean centerIsRed(final JComponent c) throws Exception
	{
		final BufferedImage shot = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(() -> c.paint(shot.getGraphics()));
		// Paints the component into an image on the event thread and samples the centre pixel,
		// (30,30) for the 60 × 60 viewer.
		return shot.getRGB(c.getWidth() / 2, c.getHeight() / 2) == Color.RED.getRGB();
	}

	@Test
	public void dragSourceTransferablesOfferTextAndTheSerializedObject() throws Exception
	{
		Transferable text = DragSourcePeer.makeTransferable("order 42");
		// A String offers 3 flavours; any other object offers 2; a Transferable is returned as it
		// is; null gives null.
		assertEquals(3, text.getTransferDataFlavors().length);
		assertEquals("order 42", text.getTransferData(DataFlavor.stringFlavor));
		DataFlavor plain = DataFlavor.getTextPlainUnicodeFlavor();
		InputStream in = (InputStream) text.getTransferData(plain);
		byte[] bytes = new byte[64];
		int n = in.read(bytes);
		// The plain-text flavour yields a byte stream in the charset the flavour names, so that
		// charset decodes it.
		assertEquals("order 42", new String(bytes, 0, n, plain.getParameter("charset")));
		assertEquals(2, DragSourcePeer.makeTransferable(new Object()).getTransferDataFlavors().length);
		assertSame(text, DragSourcePeer.makeTransferable(text));
		assertNull(DragSourcePeer.makeTransferable(null));
	}

	@Test
	public void dragSourcePeerGivesMotionListenersPositionsWithinItsComponent() throws Exception
	{
		class Source extends JLabel implements DragGestureListener
		{
			public void dragGestureRecognized(DragGestureEvent dge)
			{
			}
		}
		Source label = new Source();
		label.setBounds(30, 40, 100, 20);
		DragSourcePeer peer = new DragSourcePeer(label, DnDConstants.ACTION_COPY)
		{
			public Object getObjectToTransfer()
			{
				return "order 42";
			}

			public void dragDropEnd(DragSourceDropEvent dsde)
			{
			}
		};
		final List<Point> points = new ArrayList<Point>();
		peer.addMouseMotionListenerForDragSourceDragEvents(new MouseMotionAdapter()
		{
			public void mouseDragged(MouseEvent e)
			{
				points.add(e.getPoint());
			}
		});
		DragGestureEvent gesture = new DragGestureEvent(DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(label,
				DnDConstants.ACTION_COPY, label), DnDConstants.ACTION_COPY, new Point(),
				Arrays.asList(new MouseEvent(label, MouseEvent.MOUSE_PRESSED, 0, 0, 0, 0, 1, false)));
		// the context's constructor without a peer is public from Java 9 on, above the Java 8 API the tests compile against
		DragSourceContext context = DragSourceContext.class.getConstructor(DragGestureEvent.class, Cursor.class, Image.class, Point.class,
				Transferable.class, DragSourceListener.class).newInstance(gesture, null, null, null, DragSourcePeer.makeTransferable("order 42"), null);
		// The drag is at (35,46) and the label sits at (30,40), so the listener must get (5,6),
		// the point within the label.
		peer.dragOver(new DragSourceDragEvent(context, DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY, 0, 35, 46));
		assertEquals(new Point(5, 6), points.get(0));
	}
}
