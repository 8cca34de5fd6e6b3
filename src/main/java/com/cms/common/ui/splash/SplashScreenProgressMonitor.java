/*
 * Shows an undecorated window with an image above a one-line bordered message label, centred on
 * screen, as soon as it is constructed, and lets callers update the message and close the window
 * after a delay. The displayed flag gates both operations: it is set only once the window is
 * visible, and close clears it, so calls after close or after a failed construction do nothing.
 * While the window is shown, a focus listener pulls focus back whenever it is lost. Both public
 * methods synchronize on the monitor.
 */
package com.cms.common.ui.splash;

import com.cms.common.ui.CmsUIDefaults;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.lang.reflect.InvocationTargetException;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A simple ProgressMonitor implementation that uses a JWindow object to display a
 * progress message along with an Image.
 */
public class SplashScreenProgressMonitor implements ProgressMonitor {

	static transient Logger logger = LogManager.getLogger(SplashScreenProgressMonitor.class);
	
	private JWindow window;
	private JLabel textLabel;
	private JComponent imagePanel;
	
	private boolean displayed = false;
	private FocusAdapter focusAdapter;
	
	private Thread myThread;	
	
	public SplashScreenProgressMonitor(final Image image) {
		try {
			
			window = new JWindow();
			
			// Re-requests focus whenever the window loses it; close removes this listener first so
			// the window stops pulling focus back during the closing delay.
			focusAdapter = new FocusAdapter () {

				@Override
				public void focusLost(FocusEvent evt) {
					window.requestFocus();
				}
				
			};
			window.addFocusListener(focusAdapter); 
	
			
			// The overridden getBackground makes the opaque label paint a white strip; the single
			// space gives the label one line of text height before any message arrives.
			textLabel = new JLabel(" ") {
				
				@Override
				public Color getBackground() {
					return CmsUIDefaults.getColorWhite();
				}
			};
			textLabel.setBorder(BorderFactory.createLineBorder(textLabel.getForeground()));
			textLabel.setOpaque(true);
			
			
			imagePanel = new JComponent () {
	
				@Override
				public void paint(final Graphics g) {
					g.drawImage(image, 0, 0, this);
				}
				
			};
				
			// The window size comes from the image, so the image should be loaded before
			// construction, since Image.getWidth and getHeight return -1 while the size is
			// unknown.
			Dimension imageDim = new Dimension(image.getWidth(imagePanel), image.getHeight(imagePanel));
			imagePanel.setSize(imageDim);
			imagePanel.setPreferredSize((Dimension)imageDim.clone() );
			
			window.getContentPane().setLayout(new BorderLayout());
			window.getContentPane().add(imagePanel, BorderLayout.CENTER);
			window.getContentPane().add(textLabel, BorderLayout.SOUTH);
			window.pack();
	
			
			// Center the window in the middle of the screen 
			Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
			// Centring example: on a 1920 by 1080 screen, a 400 by 300 window is placed at x 760
			// and y 390.
			window.setBounds( (int) ( (screenDim.getWidth() - window.getWidth() ) / 2), (int) ( (screenDim.getHeight() - window.getHeight() ) / 2), window.getWidth(), window.getHeight() );			
			
			window.setVisible(true);
			displayed = true;
		
		} catch (Throwable t) {
			// Any failure, including a headless environment, is logged and the partial window
			// disposed, leaving displayed false so the monitor stays inert.
			logger.error("Failed to display Splash Screen. Ignoring error and continuing.", t);
			forceCleanup();
		}
	}
	
	
	
	/**
	 * Try to ensure that everything is properly disposed of
	 */
	private void forceCleanup() {
		displayed = false;
		// Each step is guarded separately because window may still be null if construction failed
		// early, and one failure should not skip the rest.
		try {
			window.removeFocusListener(focusAdapter);
		} catch (Throwable t) {
			// Ignore...
		}
		
		try {
			window.dispose();
		} catch (Throwable t) {
			// Ignore...
		}
		
		window = null;
		textLabel = null;
	}



	@Override
	public synchronized void close(final double seconds) {
		
		if (displayed) {
			window.removeFocusListener(focusAdapter);
			focusAdapter = null;
			
			// The delay runs on its own thread so close returns at once; for example 1.5 seconds
			// sleeps 1500 ms, after which the window is hidden and disposed and the fields are
			// cleared.
			myThread = new Thread(
					new Runnable() {
						
						@Override
						public void run() {
							
							try {
								Thread.sleep((long) (seconds * 1000));
							} catch (InterruptedException ignore) {
								// Ignore
							}
							
							window.setVisible(false);
							window.dispose();
							window = null;
							textLabel = null;
							imagePanel = null;
							
							myThread = null;					
						}			
					}, 
					this.getClass().getName() + " diposer");
	
			try {
				// A non-daemon thread keeps the JVM running until the window has been disposed.
				myThread.setDaemon(false);
			} catch (Throwable t) {
				t.printStackTrace();
			}
			
			myThread.start();
		}
		
		// Cleared even when the window was never shown, so a second close does not start another
		// thread.
		displayed = false;
	}

	@Override
	public synchronized void setMessage(final String message) {
		
		if (displayed) {
			textLabel.setText(message);
			
			// Just make sure the message is displayed.
			try {
				// Off the event dispatch thread, waiting on an empty task blocks the caller until
				// the event queue has handled everything posted ahead of it, giving the new text a
				// chance to paint before slow startup work continues.
				if (!SwingUtilities.isEventDispatchThread()) {
					SwingUtilities.invokeAndWait(
							new Runnable () {
								
								@Override
								public void run() {
									// Do nothing
								}								
							});
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
			
			window.requestFocus();
		}
	}
	
	public static void main(final String[] args) {

	}
}
