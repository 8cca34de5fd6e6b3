/*
 * Builds provider panels, plugin screens with inquiry cards and multi-panel containers in visible
 * frames and checks what each shows. Inquiry cards are switched from buttons that carry the card
 * names, and each card brings its own header text and button bar into the shared
 * HeaderPanelWithButtonBar. Life states are passed down to child components. All Swing work runs
 * inside invokeAndWait, and the @After hook disposes each frame show opened.
 */
package com.cms.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cms.common.ui.component.CmsButton;
import com.cms.common.ui.component.CmsPanel;
import com.cms.common.ui.component.CmsTextField;
import com.cms.common.ui.preferences.UIPrefs;

import java.awt.Component;
import java.awt.Cursor;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

public class PluginShellTest
{
	private final List<JFrame> frames = new ArrayList<JFrame>();

	@After
	public void dispose() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> frames.forEach(JFrame::dispose));
	}

	private void show(Component c)
	{
		JFrame f = new JFrame();
		frames.add(f);
		f.add(c);
		f.setSize(700, 500);
		f.validate();
		f.setVisible(true);
	}

	/**
	 * Builds a one-button bar; build is called before the bar is handed to a panel.
	 */
	private static ButtonBar bar(String button)
	{
		ButtonBar bar = new ButtonBar(0);
		bar.addButton(new CmsButton(button));
		bar.build();
		return bar;
	}

	/**
	 * Minimal inquiry card that offers its own one-button "Refresh" bar to the header.
	 */
	static class Inquiry extends CmsPanel implements CmsContentPane
	{
		final ButtonBar bar = bar("Refresh");

		public ButtonBar getButtonBar()
		{
			return bar;
		}
	}

	/**
	 * Clicks every button whose text matches, not just the first.
	 */
	private static void click(Component root, String text)
	{
		for (Component c : Util.getChildrenRecursive(root))
			if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))
				((AbstractButton) c).doClick();
	}

	@Test
	public void inquiryCardsSwitchFromTheCardButtonsWithTheirHeaderAndButtonBar() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			PluginScreenWithInquiries screen = new PluginScreenWithInquiries("Orders");
			ButtonBar mainBar = bar("Save");
			screen.setButtonBar(mainBar);
			ProviderPanel pp = new ProviderPanel();
			pp.setContentPane(screen);
			Inquiry stock = new Inquiry(), prices = new Inquiry();
			screen.addCard("Stock", stock);
			screen.addCard("Prices", prices);
			show(pp);
			HeaderPanelWithButtonBar header = (HeaderPanelWithButtonBar) pp.getHeader();
			// The card added last, "Prices", is expected to show at once, with the header reading
			// "<name> Inquiry" and the card's own bar.
			assertTrue(prices.isShowing());
			assertEquals("Prices Inquiry", header.lblText.getText());
			assertSame(prices.bar, header.getButtonBar());

			// The "Orders" button brings back the screen itself, with its title and the main bar.
			click(pp, "Orders");
			assertFalse(prices.isShowing());
			assertTrue(screen.isShowing());
			assertEquals("Orders", header.lblText.getText());
			assertSame(mainBar, header.getButtonBar());
			screen.setHeaderText("Open orders");
			assertEquals("Open orders", header.lblText.getText());

			click(pp, "Stock");
			assertTrue(stock.isShowing());
			assertEquals("Stock Inquiry", header.lblText.getText());
			// Header text set while a card shows is kept for the screen and shows only when it
			// returns, as the later "All orders" check proves.
			screen.setHeaderText("All orders");
			assertEquals("Stock Inquiry", header.lblText.getText());

			// removing the card shown goes back to the one before it
			screen.removeCard("Stock", stock);
			assertFalse(screen.cardExists("Stock"));
			// After the removal the inquiry panel reports 2 cards.
			assertEquals(2, screen.getProviderInquiryPanel().getCardCount());
			// Validate lays the panel out again so isShowing reflects the card shown after the
			// removal.
			pp.validate();
			assertTrue(screen.isShowing());
			assertEquals("All orders", header.lblText.getText());
		});
	}

	@Test
	public void inquiryCardsKeepTheirButtonOrderWhenTheScreenComesBack() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			PluginScreenWithInquiries screen = new PluginScreenWithInquiries("Orders");
			ProviderPanel pp = new ProviderPanel();
			pp.setContentPane(screen);
			Inquiry prices = new Inquiry();
			screen.addCard("Prices", prices);
			show(pp);
			// Swapping another pane in and then the screen back must keep the cards and wire their
			// buttons again.
			pp.setContentPane(new JPanel());
			pp.setContentPane(screen);
			assertSame(prices, screen.getCard("Prices"));
			click(pp, "Prices");
			assertSame(prices.bar, ((HeaderPanelWithButtonBar) pp.getHeader()).getButtonBar());
		});
	}

	@Test
	public void providerPanelShowsHeaderButtonBarContentAndSideBarAndPassesLifeOn() throws Exception
	{
		final CmsTextField field = new CmsTextField();
		SwingUtilities.invokeAndWait(() -> {
			JPanel content = new JPanel(), side = new JPanel();
			content.add(field);
			// BUTTON_BAR_HEADER puts the bar in the header, beside the header text and subtitle.
			ProviderPanel pp = new ProviderPanel(ProviderPanel.BUTTON_BAR_HEADER);
			pp.setContentPane(content, side);
			pp.getHeader().setText("Customer");
			ButtonBar bar = bar("Go");
			pp.setButtonBar(bar);
			((HeaderPanelWithButtonBar) pp.getHeader()).setSubtitle("Details");
			show(pp);
			assertTrue(pp.getHeader().lblText.isShowing());
			assertEquals("Customer", pp.getHeader().lblText.getText());
			assertTrue(bar.getButtons()[0].isShowing());
			assertTrue(content.isShowing() && side.isShowing());
			assertTrue(label(pp, "Details").isShowing());

			// A panel built without BUTTON_BAR_HEADER still shows its bar, but not as the header's
			// bar.
			ProviderPanel footer = new ProviderPanel();
			footer.setContentPane(new JPanel());
			ButtonBar bottom = bar("Next");
			footer.setButtonBar(bottom);
			show(footer);
			assertSame(bottom, footer.getButtonBar());
			assertTrue(bottom.getButtons()[0].isShowing());
			assertFalse(((HeaderPanelWithButtonBar) footer.getHeader()).getButtonBar() == bottom);

			// COMA with the wait cursor disables the content field.
			pp.setLife(UIPrefs.getWaitCursor(), Life.COMA);
			assertFalse(field.isEnabled());
			pp.setLife(Life.ALIVE);
		});
		// Checked in a second event-thread task so anything setLife queued on that thread has run
		// first.
		SwingUtilities.invokeAndWait(() -> {
			assertTrue(field.isEnabled());
			assertEquals(Cursor.DEFAULT_CURSOR, field.getCursor().getType());
		});
	}

	private static JLabel label(Component root, String text)
	{
		for (Component c : Util.getChildrenRecursive(root))
			if (c instanceof JLabel && text.equals(((JLabel) c).getText()))
				return (JLabel) c;
		throw new AssertionError(text);
	}

	@Test
	public void pluginScreenSetsTheWaitCursorAndLifeOfItsChildren() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			// Empty anonymous subclass, enough to exercise the life handling PluginScreen
			// provides.
			PluginScreen screen = new PluginScreen()
			{
			};
			CmsButton button = new CmsButton("Run");
			screen.add(button);
			screen.setLife(Life.COMA);
			assertFalse(button.isEnabled() || screen.isAlive());
			assertEquals(Cursor.WAIT_CURSOR, button.getCursor().getType());
			screen.setLife(Life.ALIVE);
			assertTrue(button.isEnabled() && screen.isAlive());
			assertEquals(Cursor.DEFAULT_CURSOR, button.getCursor().getType());
		});
	}

	@Test
	public void multiPanelContainerShowsItsPanelsAndCollapsesFromTheHeaderButton() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			MultiPanelContainer mpc = new MultiPanelContainer();
			JPanel open = new JPanel(), closed = new JPanel(), fixed = new JPanel();
			// "Open" must show, "Closed" (four-argument call) starts with its panel hidden but its
			// title label shown, and "Fixed" must show throughout.
			mpc.addContent("Open", open, true);
			mpc.addContent("Closed", closed, false, true);
			mpc.addContent("Fixed", fixed, false);
			show(mpc);
			assertTrue(open.isShowing());
			assertFalse(closed.isVisible());
			assertTrue(label(mpc, "Closed").isShowing());
			int buttons = 0;
			// One pass counts the showing min/max buttons and clicks the one inside the hidden
			// panel's parent, which must make that panel visible.
			for (Component c : Util.getChildrenRecursive(mpc))
			{
				if (c instanceof MinMaxButton && c.isShowing())
					buttons++;
				if (c instanceof MinMaxButton && SwingUtilities.isDescendingFrom(c, closed.getParent()))
					((MinMaxButton) c).doClick();
			}
			// Two of the three sections show a min/max button.
			assertEquals(2, buttons);
			assertTrue(closed.isVisible() && fixed.isShowing());
		});
	}
}
