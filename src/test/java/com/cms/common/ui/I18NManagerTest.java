/*
 * Checks that switching the application locale swaps the look and feel, fonts and UI strings and
 * notifies I18N listeners only when something changes. It also checks that CmsUIDefaults reads
 * fonts and colours and that ImageManager loads and caches icons. Locale and look and feel are
 * process-wide, so they are saved before the class and restored after it.
 */
package com.cms.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cms.common.ui.util.FontUtilities;

import java.awt.Color;
import java.util.Locale;

import javax.swing.Icon;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.synth.SynthLookAndFeel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class I18NManagerTest
{
	private static LookAndFeel savedLookAndFeel;
	private static Locale savedLocale;

	@BeforeClass
	public static void save()
	{
		savedLookAndFeel = UIManager.getLookAndFeel();
		savedLocale = Locale.getDefault();
	}

	@AfterClass
	public static void restore() throws Exception
	{
		UIManager.setLookAndFeel(savedLookAndFeel);
		Locale.setDefault(savedLocale);
	}

	private static void setLocale(final String code) throws Exception
	{
		// I18NManager.setLocale runs on the event thread, since it changes the look and feel of
		// live Swing state.
		SwingUtilities.invokeAndWait(() -> I18NManager.setLocale(code));
	}

	@Test
	public void setLocaleSwitchesTheLookAndFeelAndTellsTheListeners() throws Exception
	{
		final int[] calls = { 0 };
		I18NListener listener = () -> calls[0]++;
		I18NManager.addI18NListener(listener);
		try
		{
			setLocale("chs");
			// Chinese ("chs") is expected to install a Synth look and feel and the Dialog font.
			assertTrue(UIManager.getLookAndFeel() instanceof SynthLookAndFeel);
			assertTrue(I18NManager.isChineseCapable());
			assertEquals("Dialog", CmsUIDefaults.getDefaultFont().getName());
			// Each effective switch calls the listener once: 1 after "chs", 2 after "enu".
			assertEquals(1, calls[0]);

			setLocale("enu");
			assertEquals(Locale.US, Locale.getDefault());
			assertEquals("SansSerif", CmsUIDefaults.getDefaultFont().getName());
			assertEquals("Cancel", UIManager.getString("ColorChooser.cancelText"));
			assertEquals(2, calls[0]);

			// the same locale again, or an unknown code (US English), changes nothing
			setLocale("ENU");
			setLocale("xyz");
			assertEquals(2, calls[0]);
		}
		finally
		{
			// The listener is removed in finally so later tests do not count calls into this one.
			I18NManager.removeI18NListener(listener);
		}
	}

	@Test
	public void uiDefaultsReadTheFontsTheStylesheetBinds() throws Exception
	{
		// Forcing US English first means the fonts are read the same whatever locale an earlier
		// test left.
		SwingUtilities.invokeAndWait(() -> I18NManager.forceLocale("enu"));
		assertTrue(CmsUIDefaults.getHeaderFont().isBold());
		assertEquals("Monospaced", CmsUIDefaults.getMonospacedFont().getName());
		// the stylesheet names the 5250 font that FontUtilities registers from the shipped resource
		FontUtilities.registerCustom5250Font();
		assertEquals("DejaVu Sans Mono", CmsUIDefaults.getDefault5250Font().getName());

		Color teal = new Color(0x00, 0x8B, 0x8B);
		// Components 0x00, 0x8B, 0x8B become lower-case "#008b8b", and parsing it gives an equal
		// Color back.
		assertEquals("#008b8b", CmsUIDefaults.getHexColor(teal));
		assertEquals(teal, CmsUIDefaults.getRGBColor("#008b8b"));
		// A value not in the "#rrggbb" form, here four digits without the hash, is expected to
		// yield white.
		assertEquals(Color.WHITE, CmsUIDefaults.getRGBColor("8B8B"));
	}

	@Test
	public void imageManagerLoadsIconsAndFallsBackForMissingOnes() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> I18NManager.forceLocale("enu"));
		Icon up = ImageManager.getIcon("/com/cms/common/ui/arrow-up14.png");
		assertTrue(up != UIManager.getIcon("Tree.closedIcon"));
		// Asking twice for the same path must return the same Icon instance.
		assertSame(up, ImageManager.getIcon("/com/cms/common/ui/arrow-up14.png"));
		assertTrue(ImageManager.getDisabledIcon("/com/cms/common/ui/arrow-up14.png") != UIManager.getIcon("Tree.closedIcon"));
		Icon go = ImageManager.getImageByName(ImageManager.Go);
		assertTrue(go != null && go != UIManager.getIcon("Tree.closedIcon"));
		// A path with no resource still yields a non-null icon.
		assertNotNull(ImageManager.getIcon("/no/such/image.gif"));
	}
}
