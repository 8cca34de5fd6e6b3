/*
 * Checks Launcher's handling of links, e-mail addresses, document URLs and command-line "dynamic
 * links". A local HttpServer on a free port serves a small PDF for the existence and save checks,
 * and Swing timers answer or close the modal dialogs Launcher opens, so the blocking calls can
 * return. Command launches are checked by polling for the files they create.
 */
package com.cms.common.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cms.common.ui.preferences.PreferencesManager;
import com.sun.net.httpserver.HttpServer;

import java.awt.Window;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.Timer;

import org.junit.Test;

public class LauncherTest
{
	@Test
	public void linksAndEmailsBecomeActions()
	{
		Action link = Launcher.getURLAction(null, () -> "www.cms.com/help");
		assertEquals("Open Link", link.getValue(Action.NAME));
		assertEquals("Open http://www.cms.com/help", link.getValue(Action.SHORT_DESCRIPTION));
		Action mail = Launcher.getURLAction(null, () -> "joe.bloggs@cms.co.uk");
		assertEquals("Send e-mail to mailto:joe.bloggs@cms.co.uk", mail.getValue(Action.SHORT_DESCRIPTION));
		assertNull(Launcher.getURLAction(null, () -> "joe at cms"));
		// Scheme matching ignores case, file links pass, and an ftp link is rejected.
		assertTrue(Launcher.isLinkValid("HTTPS://cms.com") && Launcher.isLinkValid("file://c:/x.pdf"));
		assertFalse(Launcher.isEmailValid("joe@") || Launcher.isLinkValid("ftp://cms.com"));
	}

	@Test
	public void shortEmailsGetMailtoAndExePathsGetOneClosingQuote()
	{
		assertEquals("mailto:ab@x.io", Launcher.createEmailAction(null, "ab@x.io").url.toString());
		String link = "C:/Program Files/v.exe \"a b.pdf\"";
		// The 18 is the index of the dot in ".exe". With no quote after "v.exe", the path up to
		// there is wrapped in a pair of quotes; in the next case a quote already follows "v.exe",
		// so only the opening quote is added.
		assertEquals("\"C:/Program Files/v.exe\" \"a b.pdf\"", Launcher.dynamicLinkCommand(link, 18).toString());
		link = "C:/Program Files/v.exe\" x";
		assertEquals("\"" + link, Launcher.dynamicLinkCommand(link, 18).toString());
	}

	@Test
	public void existsAndSaveDocumentReadTheServedDocument() throws Exception
	{
		final byte[] pdf = "%PDF-1.4 report".getBytes("UTF-8");
		// Port 0 lets the system pick a free port, read back from getAddress when the URL is
		// built.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/docs/report.pdf", ex -> {
			ex.getResponseHeaders().set("Content-Type", "application/pdf");
			ex.sendResponseHeaders(200, pdf.length);
			try (OutputStream out = ex.getResponseBody()) { out.write(pdf); }
		});
		server.start();
		final File target = new File(Files.createTempDirectory("launcher").toFile(), "saved.pdf");
		// Every 100 ms, answers the save chooser with the temp target and approves it; any other
		// showing dialog is closed.
		Timer approver = new Timer(100, e -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponent(0) instanceof JFileChooser)
				{
					JFileChooser fc = (JFileChooser) ((JDialog) w).getContentPane().getComponent(0);
					fc.setSelectedFile(target);
					fc.approveSelection();
				}
				else if (w.isShowing() && w instanceof JDialog)
				{
					w.dispose(); // a "Could not save file." message would block the test
				}
		});
		try
		{
			String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/docs/";
			assertTrue(Launcher.exists(new URL(base + "report.pdf")));
			// No context matches "missing.pdf", so the server answers 404 and exists must return
			// false.
			assertFalse(Launcher.exists(new URL(base + "missing.pdf")));
			approver.start();
			// saveDocument blocks until the chooser is answered and the bytes are written, so the
			// file can be read right after.
			Launcher.saveDocument(new URL(base + "report.pdf"));
			assertArrayEquals(pdf, Files.readAllBytes(target.toPath()));
			// The chosen folder is expected to be remembered under the "directory" key of the
			// "basesavedir" preferences.
			assertEquals(target.getParent(), PreferencesManager.getPreferences("basesavedir").get("directory", null));
		} finally
		{
			approver.stop();
			server.stop(0);
		}
	}

	@Test
	public void launchDynamicLinkRunsACommand() throws Exception
	{
		File made = new File(Files.createTempDirectory("dynlink").toFile(), "made");
		// The command runs in the background and relies on a touch command on the path; polling
		// waits up to 50 × 50 ms = 2.5 s for the file.
		Launcher.launchDynamicLink(null, "touch " + made.getAbsolutePath());
		for (int i = 0; i < 50 && !made.exists(); i++)
			Thread.sleep(50);
		assertTrue(made.exists());
		File linked = new File(made.getParentFile(), "linked");
		// A trailing URL after the command must not stop the command from running.
		Launcher.launchDynamicLink(null, "touch " + linked.getAbsolutePath() + " http://cms.com/help");
		for (int i = 0; i < 50 && !linked.exists(); i++)
			Thread.sleep(50);
		assertTrue(linked.exists());
	}

	@Test
	public void unparsableLinkShowsAnErrorWhenOpened() throws Exception
	{
		final List<String> titles = new ArrayList<String>();
		Timer closer = new Timer(100, e -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof JDialog)
				{
					titles.add(((JDialog) w).getTitle());
					w.dispose();
				}
		});
		closer.start();
		try
		{
			// Markup text still yields an action, but running it must open one dialog titled
			// "Error opening link", which the timer records and closes.
			Launcher.getURLAction(null, () -> "<html>Help</html>").actionPerformed(null);
		} finally
		{
			closer.stop();
		}
		assertEquals("[Error opening link]", titles.toString());
	}
}
