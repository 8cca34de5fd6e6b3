/*
 * Builds a sample customer screen from fixed data and shows it. main queues all setup on the Swing
 * event thread, where it sets the locale, calls createFrame, registers the key dispatcher and only
 * then makes the frame visible. createFrame fills the data models, wires them into the components,
 * nests the screen in a ProviderPanel and returns the frame without showing it.
 */
package com.cms.common.example;

import com.cms.common.data.CodeValueDataModel;
import com.cms.common.ui.ButtonBar;
import com.cms.common.ui.I18NManager;
import com.cms.common.ui.PluginScreenWithInquiries;
import com.cms.common.ui.ProviderPanel;
import com.cms.common.ui.component.CmsButton;
import com.cms.common.ui.component.CmsScrollPane;
import com.cms.common.ui.component.CmsTable;
import com.cms.common.ui.component.selector.CmsSelector;
import com.cms.common.ui.component.selector.CmsSelectorModel;
import com.cms.common.ui.synth.SynthObserver;

import java.awt.BorderLayout;
import java.awt.KeyboardFocusManager;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

/**
 * Does a host client's part for a plug-in screen: sets the locale (and with it the look and feel),
 * puts a PluginScreenWithInquiries holding a CmsTable and a CmsSelector in a frame, registers the
 * SynthObserver so that Ctrl+wheel zooms, and shows the frame.
 */
public class HostExample
{
	public static void main(String[] args)
	{
		// Swing components must be built and shown on the event dispatch thread, so the whole
		// setup runs inside this queued task.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				// Runs before createFrame, so every component below is built after the locale is
				// set.
				I18NManager.setLocale("enu");
				JFrame frame = createFrame();
				// A dispatcher added to the current KeyboardFocusManager sees key events for all
				// windows of the application, not only this frame.
				KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(SynthObserver.getInstance(frame));
				frame.setVisible(true);
			}
		});
	}

	static JFrame createFrame()
	{
		// Each row holds three cells in the order of the three column names, and the balances are
		// boxed as Double.
		CmsTable table = new CmsTable(new DefaultTableModel(new Object[][] { { "1001", "Acme Ltd", 1250.5 },
				{ "1002", "Bolt & Nut Co", 89.0 }, { "1003", "Cogs Inc", 4300.25 } }, new Object[] { "Customer", "Name", "Balance" }));
		CodeValueDataModel regions = new CodeValueDataModel("Regions");
		regions.addEntry("N", "NORTH");
		regions.addEntry("S", "SOUTH");
		regions.addEntry("W", "WEST");
		CmsSelectorModel selectorModel = new CmsSelectorModel("Regions");
		selectorModel.setDataModel(regions);

		ButtonBar buttons = new ButtonBar(2);
		buttons.addButton(new CmsButton("OK"));
		buttons.addButton(new CmsButton("Cancel"));
		buttons.build();

		CmsSelector region = new CmsSelector("Region", selectorModel);
		// "N" is one of the codes added to regions above.
		region.setCode("N");

		PluginScreenWithInquiries screen = new PluginScreenWithInquiries("Customers");
		screen.setLayout(new BorderLayout());
		screen.add(region, BorderLayout.NORTH);
		screen.add(new CmsScrollPane(table), BorderLayout.CENTER);
		screen.setButtonBar(buttons);
		ProviderPanel provider = new ProviderPanel();
		provider.setContentPane(screen);

		JFrame frame = new JFrame(screen.getTitle());
		// With DISPOSE_ON_CLOSE, closing releases the frame's resources instead of calling
		// System.exit.
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.setContentPane(provider);
		frame.setSize(640, 400);
		return frame;
	}
}
