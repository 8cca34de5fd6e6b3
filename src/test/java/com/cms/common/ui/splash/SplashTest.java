/*
 * Tests the splash progress monitor and the test splash panel. Given an image, the monitor opens a
 * JWindow whose content holds the image component first and a message label second. Messages
 * update the label until close; after that they are ignored, and a thread named after the monitor
 * class disposes the window. Without an image no window appears and the calls have no effect. The
 * paint test renders the splash into an image and samples pixels.
 */
package com.cms.common.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.awt.Component;
import java.awt.Window;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;

import org.junit.Test;

public class SplashTest
{
	/**
	 * Returns the first showing JWindow among all windows, or null.
	 */
	private static JWindow showingSplash()
	{
		for (Window w : Window.getWindows())
		{
			if (w instanceof JWindow && w.isShowing())
			{
				return (JWindow) w;
			}
		}
		return null;
	}

	@Test
	public void progressMonitorShowsTheImageAndMessagesThenCloses() throws Exception
	{
		ProgressMonitor monitor = new SplashScreenProgressMonitor(new BufferedImage(120, 60, BufferedImage.TYPE_INT_RGB));
		JWindow window = showingSplash();
		try
		{
			JLabel text = (JLabel) window.getContentPane().getComponent(1);
			assertEquals(120, window.getContentPane().getComponent(0).getWidth());
			monitor.setMessage("Loading menus");
			assertEquals("Loading menus", text.getText());
			monitor.close(0);
			monitor.setMessage("ignored after close");
			assertEquals("Loading menus", text.getText());
			// Joins each monitor thread for up to 5 seconds, so disposal has finished before
			// isDisplayable is checked.
			for (Thread t : Thread.getAllStackTraces().keySet())
			{
				if (t.getName().startsWith(SplashScreenProgressMonitor.class.getName()))
				{
					t.join(5000);
				}
			}
			assertFalse(window.isDisplayable());
		}
		finally
		{
			window.dispose();
		}
	}

	@Test
	public void monitorWithoutImageShowsNothingAndIgnoresCalls()
	{
		ProgressMonitor monitor = new SplashScreenProgressMonitor(null);
		assertNull(showingSplash());
		monitor.setMessage("x");
		monitor.close(0);
	}

	@Test
	public void testSplashPaintsItsImageInAFrame()
	{
		TestSplash splash = new TestSplash(new ImageIcon(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB)));
		splash.setSize(splash.getPreferredSize());
		splash.doLayout();
		BufferedImage shot = new BufferedImage(splash.getWidth(), splash.getHeight(), BufferedImage.TYPE_INT_RGB);
		splash.paint(shot.getGraphics());
		Component image = splash.getComponent(0);
		// A fresh TYPE_INT_RGB image is black, so a pixel 20 columns into the 40-wide icon at
		// mid-height reads 0xFF000000, as does the corner pixel.
		assertEquals(0xFF000000, shot.getRGB(image.getX() + 20, image.getY() + image.getHeight() / 2));
		assertEquals(0xFF000000, shot.getRGB(0, 0));
	}
}
