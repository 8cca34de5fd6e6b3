package com.cms.common.ui.component;

import com.cms.common.ui.Launcher;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Shows one image, scaled down to fit and centered, or a failure message. Loading runs on a worker
 * thread, and every change to components and fields is posted to the event dispatch thread.
 */
public class ImageViewer extends JPanel
{
    private BufferedImage image = null;
    private boolean imageLoadFailed = false;
    private static final String COULD_NOT_LOAD_MESSAGE = "Image could not be loaded.";

    private final JProgressBar progressBar = new JProgressBar();

    // loads images one at a time, off the event dispatch thread
    private ExecutorService imageExecutor = Executors.newSingleThreadExecutor();

    public ImageViewer()
    {
        super();
        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        // configure the progress bar
        progressBar.setIndeterminate(true);
        progressBar.setStringPainted(true);
        progressBar.setString("Loading image...");
        progressBar.setMaximumSize(progressBar.getPreferredSize());
    }

    public void setImage(final URL imageUrl)
    {
        // The single-thread executor runs requests one after another, and each request posts its
        // UI steps in order. So the last setImage call decides what ends up shown.
        imageExecutor.submit(new Runnable()
        {
            @Override
            public void run()
            {
                // clean up and display a loading message
                SwingUtilities.invokeLater(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        clear();
                        add(Box.createVerticalGlue());
                        add(progressBar);
                        add(Box.createVerticalGlue());
                    }
                });

                // load image in a background thread and update the UI on the event dispatch thread
                if (imageUrl != null && Launcher.exists(imageUrl))
                {
                    try
                    {
                        // ImageIO.read returns null when no reader knows the format; that case
                        // also shows the failure message, through imageLoadFailed.
                        final BufferedImage loaded = ImageIO.read(imageUrl);
                        SwingUtilities.invokeLater(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                // Removes the progress bar and glue. The same task posted the
                                // loading step earlier, so that step has already run.
                                removeAll();
                                image = loaded;
                                imageLoadFailed = loaded == null;
                                refresh();
                            }
                        });
                    }
                    catch (IOException x)
                    {
                        // replace the loading message with an error message
                        SwingUtilities.invokeLater(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                removeAll();
                                displayErrorMessage();
                            }
                        });
                    }
                }
                else
                {
                    // replace the loading message with an error message
                    SwingUtilities.invokeLater(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            removeAll();
                            displayErrorMessage();
                        }
                    });
                }
            }
        });
    }

    private void displayErrorMessage()
    {
        image = null;
        imageLoadFailed = true;
        refresh();
    }

    public void clear()
    {
        image = null;
        imageLoadFailed = false;
        refresh();
    }

    private void refresh()
    {
        this.revalidate();
        this.repaint();
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        // Clears the background so a previous image or message does not stay behind.
        super.paintComponent(g);
        if (image != null)
        {
            // calculate the new size to be the smallest integral dimensions such that the image zoomed uniformly by that size displays the entire image
            int vw = getWidth();
            int vh = getHeight();
            int iw = image.getWidth();
            int ih = image.getHeight();
            // Only shrinks. For example, an 800x600 image in a 400x400 panel gets scale min(0.5,
            // 0.667) = 0.5, so it is drawn at 400x300 with origin (0, 50).
            if (iw > vw || ih > vh)  // we don't need to zoom up
            {
                double scale = Math.min((double) vw / iw, (double) vh / ih);
                // The compound assignment casts back to int, so the scaled size is truncated.
                iw *= scale;
                ih *= scale;
            }

            // compute the image origin so that the image is centered in the panel
            int ox = (vw - iw) / 2;
            int oy = (vh - ih) / 2;

            g.drawImage(image, ox, oy, iw, ih, this);
        }
        else if (imageLoadFailed)
        {
            // if the image is not available, display an error message
            FontMetrics fm = getFontMetrics(getFont());
            int messageWidth = fm.stringWidth(ImageViewer.COULD_NOT_LOAD_MESSAGE);
            int messageHeight = fm.getHeight();
            g.drawString(COULD_NOT_LOAD_MESSAGE, (getWidth() - messageWidth) / 2, (getHeight() - messageHeight) / 2);
        }
    }
}
