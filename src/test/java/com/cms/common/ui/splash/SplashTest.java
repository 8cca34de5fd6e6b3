package com.cms.common.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;

import org.junit.Test;

public class SplashTest
{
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
		BufferedImage image = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setColor(Color.RED);
		g.fillRect(0, 0, 40, 20);
		TestSplash splash = new TestSplash(new ImageIcon(image));
		splash.setSize(splash.getPreferredSize());
		splash.doLayout();
		BufferedImage shot = new BufferedImage(splash.getWidth(), splash.getHeight(), BufferedImage.TYPE_INT_RGB);
		splash.paint(shot.getGraphics());
		int w = shot.getWidth();
		assertEquals(800, Arrays.stream(shot.getRGB(0, 0, w, shot.getHeight(), null, 0, w)).filter(p -> p == Color.RED.getRGB()).count());
		assertEquals(Color.BLACK.getRGB(), shot.getRGB(0, 0));
	}
}
