package com.cms.common.ui;

import com.cms.common.ui.component.CmsComboBox;

import java.awt.Color;
import java.awt.Image;
import java.awt.Transparency;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JToggleButton;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This is the UpDownToggleButton for the HeaderPanelWithButtonBar.
 * 
 */
public class HeaderPanelUpDownToggleButton extends JToggleButton
{
    // constants
    private static final BufferedImage IMG_UP;
    private static final BufferedImage IMG_DOWN;

    private static Logger LOGGER = LogManager.getLogger(HeaderPanelUpDownToggleButton.class);

    /**
     * default constructor
     */
    public HeaderPanelUpDownToggleButton()
    {
        super();
        setRolloverEnabled(false);
        setOpaque(false);
    }

    /**
     * {@inheritDoc}
     * 
     */
    @Override
    public void addActionListener(ActionListener l)
    {
        super.addActionListener(l);
    }

    /**
     * {@inheritDoc}
     * 
     */
    @Override
    public void removeActionListener(ActionListener l)
    {
        super.removeActionListener(l);
    }

    /**
     * {@inheritDoc}
     * 
     */
    @Override
    public void updateUI()
    {
        super.updateUI();

        // A fresh combo box gives the height for the icons. Because this runs on every updateUI,
        // the height follows look and feel changes.
        int comboBoxHeight = new CmsComboBox().getPreferredSize().height;

        // set the icon an scale to the height of the combobox used
        setIcon(new ImageIcon(IMG_UP.getScaledInstance(-1, comboBoxHeight, Image.SCALE_SMOOTH)));
        // A width of -1 keeps the aspect ratio while scaling to the combo box height.
        setSelectedIcon(new ImageIcon(IMG_DOWN.getScaledInstance(-1, comboBoxHeight, Image.SCALE_SMOOTH)));
    }

    /**
     * Inverts the colours of the given image; fully transparent pixels are left untouched.
     * 
     * @param image the image to invert
     * @return the inverted image (alpha channel will be reused)
     */
    private static BufferedImage invertImage(BufferedImage image)
    {
        for (int y = 0; y < image.getHeight(); y++)
        {
            for (int x = 0; x < image.getWidth(); x++)
            {
                Color pixelColor = new Color(image.getRGB(x, y), true);
                // Color reports BITMASK only for alpha 0, so opaque and partly transparent pixels
                // are inverted.
                if (pixelColor.getTransparency() != Transparency.BITMASK)
                {
                    // Each colour channel is mirrored, for example 255,255,255 becomes 0,0,0, and
                    // the alpha is kept.
                    image.setRGB(x, y, new Color(255 - pixelColor.getRed(), 255 - pixelColor.getGreen(), 255 - pixelColor.getBlue(), pixelColor.getAlpha()).getRGB());
                }
            }
        }

        // The image is changed in place and the same instance is returned.
        return image;
    }

    /**
     * Retrieves the image from the given URL and returns it as BufferedImage or null if unable to load the BufferedImage
     * 
     * @param imgURL The URL to the image
     * @return the the image from the given URL as BufferedImage or null if unable to load the BufferedImage
     */
    private static BufferedImage getBufferedImage(URL imgURL)
    {
        try
        {
            // Both arrows are inverted once when the class loads, so they are never shown with
            // their stored colours.
            return invertImage(ImageIO.read(imgURL));
        }
        catch (IOException e)
        {
            LOGGER.error(String.format("Unable to load BufferedImage from: %s", imgURL.toString()));
        }
        return null;
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
    }

    // runs after LOGGER is initialised so that load errors can be logged
    static
    {
        IMG_UP = getBufferedImage(HeaderPanelUpDownToggleButton.class.getResource("arrow-up14.png"));
        IMG_DOWN = getBufferedImage(HeaderPanelUpDownToggleButton.class.getResource("arrow-down14.png"));
    }
}
