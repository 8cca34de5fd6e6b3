/*
 * Exercises the preference layer through java.util.prefs. It covers component-bound preferences,
 * number-format preferences with defaults and change listeners, Apply and Cancel handling in two
 * preference dialogs, custom color storage, and export and import of preference trees. Widgets are
 * found by type through WidgetsTest.find, and buttons are pressed by label on the event thread
 * through click. The tests clear, set or remove the keys they read before relying on them, or
 * remove the whole node afterwards.
 */
package com.cms.common.ui.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cms.common.data.CodeValue;
import com.cms.common.ui.CorePreferencesPanel;
import com.cms.common.ui.PreferencesPanel;
import com.cms.common.ui.WidgetsTest;
import com.cms.common.ui.component.CmsCheckBox;
import com.cms.common.ui.component.CmsCheckBoxMenuItem;
import com.cms.common.ui.component.CmsComboBox;
import com.cms.common.ui.component.CmsLabel;
import com.cms.common.ui.component.CmsRadioButton;
import com.cms.common.ui.component.CmsTextField;
import com.cms.common.ui.preferences.bigDecimalPreferences.BigDecimalPreferencePanel;
import com.cms.common.ui.preferences.bigDecimalPreferences.BigDecimalPreferences;
import com.l2fprod.common.swing.JTaskPaneGroup;

import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.prefs.Preferences;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.Test;

public class PreferencesTest
{
	/**
	 * A typed wrapper that starts WidgetsTest.find with an empty list and returns every matching
	 * component below c.
	 */
	private static <T extends java.awt.Component> List<T> find(Container c, Class<T> type)
	{
		return WidgetsTest.find(c, type, new ArrayList<T>());
	}

	/**
	 * Presses the first button below c whose text equals text, waiting for the click to finish on
	 * the event thread; fails the test if no button matches.
	 */
	private static void click(Container c, String text) throws Exception
	{
		for (final AbstractButton b : find(c, AbstractButton.class))
		{
			if (text.equals(b.getText()))
			{
				SwingUtilities.invokeAndWait(b::doClick);
				return;
			}
		}
		throw new AssertionError("no button " + text);
	}

	/**
	 * Gives each widget's preferences its own key; the combo gets a second key for its view. The
	 * task pane group is wrapped in a new TaskPaneGroupPreferences. All six are pointed at this
	 * class, so they share its package node. The fixed return order lets the save pass and the
	 * load pass use the same keys.
	 */
	private static UIPreferences[] bind(CmsCheckBox check, CmsCheckBoxMenuItem item, CmsComboBox combo,
			CmsRadioButton radio, CmsTextField text, JTaskPaneGroup group)
	{
		((CheckBoxPreferences) check.getUIPreferences()).setSelectedPreferenceKey("wrap");
		((CheckBoxMenuItemPreferences) item.getUIPreferences()).setSelectedPreferenceKey("grid");
		ComboBoxPreferences comboPrefs = (ComboBoxPreferences) combo.getUIPreferences();
		comboPrefs.setSelectedPreferenceKey("library");
		comboPrefs.setViewPreferenceKey("libraryView");
		((RadioButtonPreferences) radio.getUIPreferences()).setSelectedPreferenceKey("byDate");
		((TextFieldPreferences) text.getUIPreferences()).setSelectedPreferenceKey("user");
		TaskPaneGroupPreferences groupPrefs = new TaskPaneGroupPreferences(group);
		groupPrefs.setExpandedPreferenceKey("tasks");
		UIPreferences[] all = { check.getUIPreferences(), item.getUIPreferences(), comboPrefs,
				radio.getUIPreferences(), text.getUIPreferences(), groupPrefs };
		for (UIPreferences p : all)
		{
			p.setClassForPreferences(PreferencesTest.class);
		}
		return all;
	}

	@Test
	public void componentPreferencesSaveAndLoadEveryKind() throws Exception
	{
		// Clearing the node first means the later load can only read what this test saves.
		Preferences.userNodeForPackage(PreferencesTest.class).clear();
		// The first widget set has non-default state: LIB2 selected and shown in VALUE_CODE view,
		// text QSECOFR, group collapsed, and the three toggles built selected.
		CmsComboBox combo = new CmsComboBox(new String[] { "LIB1", "LIB2" });
		combo.setSelectedItem("LIB2");
		combo.setView(CodeValue.VALUE_CODE);
		CmsTextField text = new CmsTextField();
		text.setText("QSECOFR");
		JTaskPaneGroup group = new JTaskPaneGroup();
		group.setExpanded(false);
		for (UIPreferences p : bind(new CmsCheckBox("Wrap", true), new CmsCheckBoxMenuItem("Grid", true), combo,
				new CmsRadioButton("By date", true), text, group))
		{
			p.save();
		}

		// Fresh widgets start unselected or empty; after load they must match the saved values,
		// which shows each kind restores from its own key.
		CmsCheckBox check = new CmsCheckBox("Wrap");
		CmsCheckBoxMenuItem item = new CmsCheckBoxMenuItem("Grid", false);
		CmsRadioButton radio = new CmsRadioButton("By date");
		combo = new CmsComboBox(new String[] { "LIB1", "LIB2" });
		text = new CmsTextField();
		group = new JTaskPaneGroup();
		for (UIPreferences p : bind(check, item, combo, radio, text, group))
		{
			p.load();
		}
		assertTrue(check.isSelected() && item.isSelected() && radio.isSelected());
		assertEquals("LIB2", combo.getSelectedItem());
		assertEquals(CodeValue.VALUE_CODE, combo.getView());
		assertEquals("QSECOFR", text.getText());
		assertFalse(group.isExpanded());

		// A field whose preferences were never given a key keeps its current text on load.
		CmsTextField unbound = new CmsTextField();
		unbound.setText("kept");
		unbound.getUIPreferences().load();
		assertEquals("kept", unbound.getText());
	}

	@Test
	public void bigDecimalPreferencesLoadDefaultsAndTellListenersOfSavedChanges() throws Exception
	{
		Preferences node = Preferences.userNodeForPackage(PreferencesTest.class);
		// A non-numeric stored value and a missing value make load fall back to the constructor
		// defaults, 9 integer digits and 2 decimal places.
		node.put("price_integer_digits", "x");
		node.remove("price_decimal_places");
		BigDecimalPreferencePanel panel = new BigDecimalPreferencePanel("Price", new SpinnerNumberModel(1, 0, 20, 1),
				new SpinnerNumberModel(0, 0, 10, 1));
		BigDecimalPreferences prefs = new BigDecimalPreferences("price", panel, 9, 2);
		prefs.setClassForPreferences(PreferencesTest.class);
		prefs.load();
		assertEquals(9, panel.getIntegerDigits());
		assertEquals(2, panel.getNumberOfDecimalPlaces());
		final List<String> heard = new ArrayList<String>();
		// The listener gets integer digits and decimal places on each save: 9.2 first, then 9.4
		// after decimal places change to 4, and that 4 is written under price_decimal_places.
		prefs.addPreferenceChangedListener((i, d) -> heard.add(i + "." + d));
		prefs.save();
		panel.setDecimalPlaces(4);
		prefs.save();
		assertEquals("[9.2, 9.4]", heard.toString());
		assertEquals("4", node.get("price_decimal_places", null));
		// Built with the flags false and true, the panel contains exactly one CmsLabel.
		assertEquals(1, find(new BigDecimalPreferencePanel("P", new SpinnerNumberModel(), new SpinnerNumberModel(),
				false, true), CmsLabel.class).size());
	}

	@Test
	public void corePreferencesDialogAppliesAndCancelsItsPanels() throws Exception
	{
		// The node comes from PreferencesManager, cleared and seeded with host so that field
		// starts from a stored value.
		Preferences node = PreferencesManager.getPreferences("PanelTest");
		node.clear();
		node.put("host", "as400");
		PreferencesPanel panel = new PreferencesPanel("General", node);
		// LinkedHashMap keeps insertion order, which the lookups below rely on. The JCheckBox is
		// used as given, and each string entry gets a CmsTextField, host first and user second.
		Map<String, Object> entries = new LinkedHashMap<String, Object>();
		entries.put("wrap", new JCheckBox("Wrap lines"));
		entries.put("host", "Host");
		entries.put("user", "User");
		panel.build(entries);
		final JCheckBox wrap = find(panel, JCheckBox.class).get(0);
		final JTextField host = find(panel, CmsTextField.class).get(0), user = find(panel, CmsTextField.class).get(1);
		CorePreferencesPanel dialog = new CorePreferencesPanel();
		try
		{
			dialog.addPreferencesTab("General", panel);
			dialog.addCustomPreferencesTab("About", new JPanel());
			SwingUtilities.invokeAndWait(() -> {
				wrap.setSelected(true);
				host.setText("other");
			});
			// Cancel reverts the unsaved edits to the stored state: wrap back off and host back to
			// as400.
			click(dialog.getContentPane(), "Cancel");
			assertFalse(wrap.isSelected());
			assertEquals("as400", host.getText());
			SwingUtilities.invokeAndWait(() -> {
				wrap.setSelected(true);
				user.setText("qsecofr");
			});
			// Apply writes every field: wrap as "true", the new user, and host unchanged because
			// its edit was cancelled.
			click(dialog.getContentPane(), "Apply");
			assertEquals("true", node.get("wrap", null));
			assertEquals("qsecofr", node.get("user", null));
			assertEquals("as400", node.get("host", null));
		}
		finally
		{
			dialog.dispose();
		}
	}

	/**
	 * An anonymous panel that logs store and cancel with its title into the shared list, so the
	 * order of the dialog's calls across panels can be checked.
	 */
	private static PreferencesBasePanel recorder(final String title, final List<String> calls)
	{
		return new PreferencesBasePanel(title)
		{
			public void store()
			{
				calls.add("store " + title);
			}

			public void cancel()
			{
				calls.add("cancel " + title);
			}
		};
	}

	@Test
	public void basicPreferencesDialogShowsTheChosenPanelAndAppliesOrCancelsAll() throws Exception
	{
		List<String> calls = new ArrayList<String>();
		PreferencesBasePanel general = recorder("General", calls), colors = recorder("Colors", calls);
		JFrame host = new JFrame();
		BasicPreferencesDialog dialog = new BasicPreferencesDialog(host);
		try
		{
			// Only the first panel added is placed in the dialog; clicking the button with another
			// panel's title swaps that panel in and takes the first one out.
			dialog.addPreferencesPanel(null, general);
			dialog.addPreferencesPanel(null, colors);
			assertTrue(general.getParent() != null && colors.getParent() == null);
			click(dialog.getContentPane(), "Colors");
			assertTrue(general.getParent() == null && colors.getParent() != null);
			click(dialog.getContentPane(), "Apply");
			click(dialog.getContentPane(), "Cancel");
			// Apply stores and Cancel cancels every panel in the order added, not only the one
			// shown.
			assertEquals("[store General, store Colors, cancel General, cancel Colors]", calls.toString());
		}
		finally
		{
			dialog.dispose();
			host.dispose();
		}
	}

	@Test
	public void colorPanelStoresClampedCustomColorsAndCancelRestoresThem() throws Exception
	{
		// The node is removed in finally so the colors written here do not persist past the test.
		Preferences node = PreferencesManager.getPreferences("UIPrefs");
		try
		{
			ColorPreferencesPanel panel = new ColorPreferencesPanel();
			List<ColorRow> rows = find(panel, ColorRow.class);
			// The row at index 4 starts disabled; ticking "Use custom colors" enables it and
			// disables standard rows such as row 0.
			final ColorRow custom1 = rows.get(4);
			assertFalse(custom1.isEnabled());
			click(panel, "Use custom colors");
			assertTrue(custom1.isEnabled() && !rows.get(0).isEnabled());
			final JTextField red = find(custom1, JTextField.class).get(0);
			// 300 is out of range for a color component; after store the custom color's red part
			// reads 255.
			SwingUtilities.invokeAndWait(() -> red.setText("300"));
			click(panel, "Use the IVP 11 color scheme");
			panel.store();
			assertTrue(UIPrefs.useCustomColors());
			assertEquals(255, UIPrefs.getCustomColor1().getRed());
			// A newly built panel reads the stored setting, so its first check box is already
			// selected.
			assertTrue(find(new ColorPreferencesPanel(), CmsCheckBox.class).get(0).isSelected());
			SwingUtilities.invokeAndWait(() -> red.setText("7"));
			// cancel refills the fields from the stored values, replacing the unsaved 7 with 255.
			panel.cancel();
			assertEquals("255", red.getText());
		}
		finally
		{
			node.removeNode();
		}
	}

	@Test
	public void utilityPanelExportsThePreferencesAndImportsThemBack() throws Exception
	{
		final Preferences client = PreferencesManager.getPreferences("ExportTest");
		final Preferences pkg = Preferences.userNodeForPackage(PreferencesTest.class);
		client.put("color", "blue");
		pkg.put("size", "10");
		// The name is unique per run. The save dialog is given the bare name and the open dialog
		// the same name plus .xml, which is also the file marked for deletion when the JVM exits.
		final File file = new File(System.getProperty("java.io.tmpdir"), "prefs" + System.nanoTime());
		new File(file + ".xml").deleteOnExit();
		// The file choosers block click until they close, so a Swing timer checks every 50 ms on
		// the event thread. It fills in the file for any showing chooser according to its mode and
		// approves it.
		Timer chooserCloser = new Timer(50, e -> {
			for (Window w : Window.getWindows())
			{
				for (JFileChooser chooser : find(w, JFileChooser.class))
				{
					if (chooser.isShowing())
					{
						chooser.setSelectedFile(chooser.getDialogType() == JFileChooser.SAVE_DIALOG ? file
								: new File(file + ".xml"));
						chooser.approveSelection();
					}
				}
			}
		});
		PreferencesUtilityPanel panel = new PreferencesUtilityPanel();
		chooserCloser.start();
		try
		{
			click(panel, "Export...");
			// Values are changed and removed between export and import; afterwards both the client
			// node and the package node are back to blue and 10.
			client.put("color", "red");
			pkg.remove("size");
			click(panel, "Import...");
		}
		finally
		{
			chooserCloser.stop();
		}
		// Status messages appear as CmsLabel texts, and both the export and the import message
		// must be present.
		List<String> labels = new ArrayList<String>();
		for (CmsLabel l : find(panel, CmsLabel.class))
		{
			labels.add(l.getText());
		}
		assertTrue(labels.toString(), labels.contains("Preferences exported.") && labels.contains("Preferences imported."));
		assertEquals("blue", client.get("color", null));
		assertEquals("10", pkg.get("size", null));
	}
}
