/*
 * Checks the debug aids: loggers that print to System.out or stay silent, the memory file
 * MemFileLogger writes to the temp directory, and ObjectDump's text form of an object graph. It
 * also checks the ShowGuiClassNames and UIKeysDisplay frames and Statistic totals that stop
 * growing once a parent is disabled. The Swing tests find their frames by title and dispose them
 * in finally.
 */
package com.cms.common.debug;

import static org.junit.Assert.*;

import com.cms.common.stats4j.Statistic;

import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.awt.RenderingHints;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringWriter;
import java.nio.file.Files;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

import org.junit.Test;

public class DiagnosticsTest {

	/**
	 * next points back to the object itself, so the dump must write a back reference rather than
	 * recurse; the tab in name is expected to come out as '?'.
	 */
	static class Link {
		int n = 3;
		String name = "a\tb";
		List<String> tags = Arrays.asList("t");
		Link next = this;
	}

	/**
	 * Returns the displayable frame with this title, or null; frames already disposed by earlier
	 * tests are skipped.
	 */
	static JFrame frame(String title) {
		for (Frame f : Frame.getFrames())
			if (title.equals(f.getTitle()) && f.isDisplayable())
				return (JFrame) f;
		return null;
	}

	@Test
	public void loggersPrintOrStaySilent() {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// Logger output goes into buf with autoflush; the real System.out is put back in finally,
		// even if a logger throws.
		System.setOut(new PrintStream(buf, true));
		try {
			new SilentLogger().logln("quiet");
			Logger logger = new DefaultLogger();
			logger.log("a");
			logger.logln("b");
			logger.logException(new SQLException("bad", "42000", 7));
		} finally {
			System.setOut(out);
		}
		// SilentLogger wrote nothing, and log adds no line break, so the output starts with "ab".
		assertTrue(buf.toString().startsWith("ab"));
		// The SQL state passed to the SQLException must appear in the exception output.
		assertTrue(buf.toString().contains("SQLSTATE: 42000"));
		assertFalse(buf.toString().contains("quiet"));
	}

	@Test
	public void memFileLoggerWritesMemoryFigures() throws Exception {
		File tmp = new File(System.getProperty("java.io.tmpdir"));
		// Names taken before start, so the new MemFileLogger_ file can be told apart from older
		// ones.
		List<String> before = Arrays.asList(tmp.list());
		MemFileLogger logger = new MemFileLogger();
		logger.start();
		File written = null;
		for (String name : tmp.list())
			if (name.startsWith("MemFileLogger_") && !before.contains(name))
				written = new File(tmp, name);
		// stopping before the runner has written once would leave the file empty
		for (int i = 0; i < 500 && written.length() == 0; i++)
			Thread.sleep(10);
		logger.stop();
		// Waits up to five seconds for the runner thread to end before the file is read.
		logger.runner.join(5000);
		String text = new String(Files.readAllBytes(written.toPath()));
		written.delete();
		assertTrue(text, text.contains("Total: ") && text.contains("Max  : "));
	}

	@Test
	public void objectDumpWritesTheObjectGraph() {
		StringWriter out = new StringWriter();
		new ObjectDump(out).writeObject(new Link());
		String dump = out.toString();
		assertTrue(dump, dump.contains("(int 3)"));
		assertTrue(dump, dump.contains("(java.lang.String a?b)"));
		assertTrue(dump, dump.contains("(java.lang.String t)"));
		// Expected marker for the back reference from next to the Link itself.
		assertTrue(dump, dump.contains("(@SEID0000000000000001)"));
	}

	@Test
	public void showGuiClassNamesTogglesClassNameBorders() throws Exception {
		final JLabel label = new JLabel("x");
		final JFrame app = new JFrame("app");
		SwingUtilities.invokeAndWait(() -> {
			app.add(label);
			app.pack();
			new ShowGuiClassNames();
		});
		JFrame aid = frame("GUI Debug Aid");
		try {
			// Assumes the toggle is the first component of the aid frame's content pane.
			AbstractButton toggle = (AbstractButton) aid.getContentPane().getComponent(0);
			SwingUtilities.invokeAndWait(toggle::doClick);
			// This empty task runs after the events queued by the click, so the border is checked
			// only once they are handled.
			SwingUtilities.invokeAndWait(() -> { });
			assertEquals("JLabel", ((TitledBorder) label.getBorder()).getTitle());
			SwingUtilities.invokeAndWait(toggle::doClick);
			SwingUtilities.invokeAndWait(() -> { });
			assertNull(label.getBorder());
		} finally {
			aid.dispose();
			app.dispose();
		}
	}

	@Test
	public void uiKeysDisplayListsTheKeysOfAType() throws Exception {
		SwingUtilities.invokeAndWait(UIKeysDisplay::showListingControl);
		JFrame f = frame("UIKeysDisplay");
		try {
			Container content = f.getContentPane();
			// Assumes the scroll pane with the key list at index 0 and, at index 1, a panel whose
			// first child is the type combo box.
			JComboBox types = (JComboBox) ((Container) content.getComponent(1)).getComponent(0);
			SwingUtilities.invokeAndWait(() -> types.setSelectedItem("Color"));
			JPanel panel = (JPanel) ((JScrollPane) content.getComponent(0)).getViewport().getView();
			JLabel first = (JLabel) panel.getComponent(0);
			assertTrue(first.getIcon() instanceof UIKeysDisplay.ColorIcon);
			// Each listed label's text is a UIManager key of the chosen type.
			assertNotNull(UIManager.getColor(first.getText()));
		} finally {
			f.dispose();
		}
	}

	@Test
	public void uiKeysDisplaySkipsKeysThatAreNotStrings() {
		UIDefaults defaults = UIManager.getLookAndFeelDefaults();
		// Puts a key that is not a String among the defaults; getKeys must skip it and still list
		// Label.foreground.
		defaults.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		try {
			assertTrue(UIKeysDisplay.getKeys(Color.class).contains("Label.foreground"));
		} finally {
			defaults.remove(RenderingHints.KEY_TEXT_ANTIALIASING);
		}
	}

	@Test
	public void statisticsCountEventsInTheirHierarchy() {
		Statistic hits = Statistic.getStatistic(getClass(), "hits");
		// Events of 2 and 3 give total=5; the stopwatch is switched on and then off in a balanced
		// pair.
		hits.event(2);
		hits.event(3);
		hits.stopwatchOn();
		hits.stopwatchOff();
		assertTrue(Statistic.getRootStatistic().getFullStats().contains("STAT [" + getClass().getName() + ".hits] (on) : total=5,"));
		// Disabling the statistic for the whole class turns hits off too, so event(1) leaves the
		// total at 5.
		Statistic.getStatistic(getClass()).setEnabled(false);
		hits.event(1);
		assertTrue(hits.getDetails().contains("(off) : total=5,"));
		try {
			// The stopwatch is already off, so a second stopwatchOff must throw
			// IllegalStateException.
			hits.stopwatchOff();
			fail();
		} catch (IllegalStateException expected) {
		}
	}
}
