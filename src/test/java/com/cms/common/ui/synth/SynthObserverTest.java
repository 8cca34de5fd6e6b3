/*
 * Tests the look-and-feel zoom: SynthObserver applies a stylesheet per zoom index, the index sets
 * the font sizes, and Ctrl plus the mouse wheel steps the index. The look and feel is saved before
 * the class and restored after it because the zoom test changes global UI state; that test also
 * resets Ctrl, its listener and index 2 in finally. A second test runs SynthFileGenerator on a
 * one-line stylesheet and reads back the five size variants it writes.
 */
package com.cms.common.ui.synth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.cms.common.ui.CmsUIDefaults;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseWheelEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SynthObserverTest
{
	private static LookAndFeel saved;

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void saveLookAndFeel()
	{
		saved = UIManager.getLookAndFeel();
	}

	@AfterClass
	public static void restoreLookAndFeel() throws Exception
	{
		UIManager.setLookAndFeel(saved);
	}

	/**
	 * Queues an empty task behind any work applyStylesheet posted to the event thread; when
	 * invokeAndWait returns, that work has run.
	 */
	private static void flushEdt() throws Exception
	{
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run()
			{
			}
		});
	}

	@Test
	public void zoomStepsChangeTheFontSizeOneStepAtATime() throws Exception
	{
		JPanel panel = new JPanel();
		SynthObserver observer = SynthObserver.getInstance(panel);
		final List<String> applied = new ArrayList<String>();
		SynthObserver.SynthListener listener = new SynthObserver.SynthListener() {
			public void stylesheetApplied(String stylesheetName)
			{
				applied.add(stylesheetName);
			}
		};
		observer.addSynthListener(listener);
		try
		{
			// Index 2 gives a 12-point default font and index 3 gives 14 with a 16-point header,
			// so each step adds 2.
			observer.applyStylesheet(JPanel.class, 2);
			flushEdt();
			assertEquals(12, CmsUIDefaults.getDefaultFont().getSize());

			observer.applyStylesheet(JPanel.class, 3);
			flushEdt();
			assertEquals(14, CmsUIDefaults.getDefaultFont().getSize());
			assertEquals(16, CmsUIDefaults.getHeaderFont().getSize());

			// the wheel zooms only while Ctrl is held
			MouseWheelEvent up = new MouseWheelEvent(panel, MouseWheelEvent.MOUSE_WHEEL, System.currentTimeMillis(),
					InputEvent.CTRL_DOWN_MASK, 0, 0, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, -1);
			// Before any Ctrl key press reaches dispatchKeyEvent, the wheel is ignored even with
			// CTRL_DOWN_MASK set, so the index stays 3.
			observer.mouseWheelMoved(up);
			assertEquals(3, observer.getZoomIndex());
			observer.dispatchKeyEvent(new KeyEvent(panel, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_CONTROL,
					KeyEvent.CHAR_UNDEFINED));
			// Rotation -1 zooms in from 3 to 4; the opposite event right after it falls inside the
			// ignore window and is dropped.
			observer.mouseWheelMoved(up);
			// a wheel event within 100 ms of the last zoom is ignored
			observer.mouseWheelMoved(new MouseWheelEvent(panel, MouseWheelEvent.MOUSE_WHEEL, System.currentTimeMillis(),
					InputEvent.CTRL_DOWN_MASK, 0, 0, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, 1));
			flushEdt();
			assertEquals(4, observer.getZoomIndex());
			assertEquals(16, CmsUIDefaults.getDefaultFont().getSize());

			// past the largest step the index stays clamped and no stylesheet is loaded
			Thread.sleep(120);
			observer.mouseWheelMoved(up);
			flushEdt();
			assertEquals(4, observer.getZoomIndex());
			assertEquals(16, CmsUIDefaults.getDefaultFont().getSize());
			// One stylesheet per actual index change: 2 is normal, 3 is large and 4 is largest.
			assertArrayEquals(new String[] { "normal_en.xml", "large_en.xml", "largest_en.xml" }, applied.toArray());
		}
		finally
		{
			observer.dispatchKeyEvent(new KeyEvent(panel, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_CONTROL, KeyEvent.CHAR_UNDEFINED));
			observer.removeSynthListener(listener);
			observer.setZoomIndex(2);
		}
	}

	@Test
	public void generatorWritesTheZoomStepsOfOneStylesheet() throws Exception
	{
		File original = tmp.newFile("stylesheet.xml");
		Files.write(original.toPath(), "<synth>\n<font size=\"12\"/>".getBytes());
		File dir = tmp.newFolder("out");

		// The arguments are the source stylesheet and the output directory.
		SynthFileGenerator.main(new String[] { original.getPath(), dir.getPath() });

		// Five files are named after the zoom steps. Step i has font size 8 + 2*i, so smallest is
		// 8, normal keeps the source's 12, largest is 16, and each file ends with a newline.
		String[] steps = { "smallest", "small", "normal", "large", "largest" };
		for (int i = 0; i < steps.length; i++)
			assertEquals(steps[i], "<synth>\n<font size=\"" + (8 + 2 * i) + "\"/>\n", new String(Files.readAllBytes(new File(dir, steps[i] + ".xml").toPath())));
	}
}
