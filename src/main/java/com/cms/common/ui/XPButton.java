package com.cms.common.ui;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** An XP style button */
public final class XPButton extends JButton {
	
    /**
     * One image shared by all instances, holding three equal-width state frames side by side: up,
     * down, over.
     */
    private static Image XP_X_UDO = null;
    private static int IMG_WIDTH = -1;
    private static int IMG_HEIGHT = -1;
    /**
     * The state index selects which third of the shared image is drawn.
     */
    private static final int XP_X_UP = 0;
    private static final int XP_X_DOWN = 1;
    private static final int XP_X_OVER = 2;

    private int mode = XP_X_UP;

    private boolean armed = false;
    private boolean pressed = false;

    private String actionCommand;

    
    public XPButton() {
        
        // Loads the shared image on construction, so IMG_WIDTH and IMG_HEIGHT are set before
        // sizing. They are -1 until the first load.
        getXP_X_UDO_image("XP-X-UDO.png");
        super.setOpaque(false);
        initListeners();
    }
    
    /**
     * Ignored so the button stays non-opaque and the parent shows around the drawn frame.
     */
    public void setOpaque(boolean opacity) {
        // no op to force area to match buttons
    }
 
    /** Loads the three-state button image once and makes its white border pixels transparent. */
    private static synchronized Image getXP_X_UDO_image(String fileName) {
        
        // id to use when checking on the status of the Image
        int id = 77;
        
        JPanel jp = new JPanel();
               
        // see if we already got the images
        if (XP_X_UDO != null) {
            // Cached after the first load. The method is synchronized so concurrent first callers
            // load only once.
            return XP_X_UDO;
        }
        
        // need a component to wait for an image, so create one
        Component dummy = new Component() { };
        
        MediaTracker tracker = new MediaTracker(dummy);

        // get the image from the class.getResource (usually the jar file).
        XP_X_UDO = Toolkit.getDefaultToolkit().createImage(XPButton.class.getResource(fileName));

        // load the buttons icon
        tracker.addImage(XP_X_UDO, id);

        // sync on the images id
        try {
            // Waits for the load to finish, so width and height are real sizes rather than -1.
            tracker.waitForID(id);
        } catch (InterruptedException ie) {
            ie.printStackTrace();
        }

        IMG_WIDTH = XP_X_UDO.getWidth(jp);
        IMG_HEIGHT = XP_X_UDO.getHeight(jp);
        
        // Copied into an ARGB buffer so its pixels can be edited for transparency.
        BufferedImage bufImage = new BufferedImage(IMG_WIDTH, IMG_HEIGHT, 
                BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D g2d = (java.awt.Graphics2D)bufImage.getGraphics();
        g2d.drawImage(XP_X_UDO, 0, 0, null);
        XP_X_UDO = bufImage;
        
        // add it to our tracker
        tracker.addImage(XP_X_UDO, id);

        // sync on the images id
        try {
            tracker.waitForID(id);
        } catch (InterruptedException ie) {
            ie.printStackTrace();
        }
        
        int[] data = ((DataBufferInt)bufImage.getRaster().getDataBuffer()).getData();
        for (int i=0; i<data.length; i++) {
            // Pure white pixels within 3 columns of a frame edge become fully transparent. E.g.
            // IMG_WIDTH 60 gives 20-pixel frames, so columns 18..22 are affected. This assumes
            // IMG_WIDTH is a multiple of 3.
            if ((data[i]&0x00FFFFFF) == 0x00FFFFFF && 
                    (java.lang.Math.abs(i%(IMG_WIDTH/3)) < 3 
                          || java.lang.Math.abs(i%(IMG_WIDTH/3)-IMG_WIDTH/3) < 3)) {
                data[i] = 0x00000000;
            }
        }
        
        return XP_X_UDO;
    }
    
    public Dimension getPreferredSize() {
        
        // The size is one frame wide, a third of the image.
        return new Dimension(IMG_WIDTH/3, IMG_HEIGHT);
    }
    
    public Dimension getMinimumSize() {

        return getPreferredSize();
    }

    public Dimension getMaximumSize() {
        
        return getPreferredSize();
    }

    public void paint(Graphics g) {

        // Over while the mouse is inside, down while also pressed, otherwise up.
        if (armed == true) {
            mode = XP_X_OVER;
            if (pressed == true) {
                mode = XP_X_DOWN;
            }
        } else {
            mode = XP_X_UP;
        }
        
        // compute which part of the icon to draw
        int x1 = (XPButton.IMG_WIDTH*mode)/3;
        int y1 = 0;
        int x2 = x1+XPButton.IMG_WIDTH/3; 
        int y2 = XPButton.IMG_HEIGHT;
        
        Graphics2D g2 = (Graphics2D)g;
        g2.setRenderingHint(
                RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
    
        // Right-aligns the frame in the button. Since y1 is 0, the start is clamped at 0 when the
        // button is narrower than a frame.
        int startX = Math.max(getWidth()-XPButton.IMG_WIDTH/3,y1);
        
        // draw the part
        g2.drawImage(getXP_X_UDO_image("XP-X-UDO.png"), 
                startX, y1, getWidth(), Math.min(getHeight(), IMG_HEIGHT), x1, y1, x2, y2, null);
    }

    private void initListeners() {
        
        // listener needed to handle if it is armed
        addFocusListener(new FocusAdapter() {

            // Losing focus clears the hover state but leaves pressed unchanged.
            public void focusLost(FocusEvent fe) {
                //if button looses focus, reset the button
                armed = false;
                repaint();
            }
        });
        
        // listener needed to handle states
        addMouseListener(new MouseAdapter() {

            public void mouseEntered(MouseEvent me) {
                // if mouse rolls over us, change to over
                armed = true;
                repaint();
            }
            
            public void mouseExited(MouseEvent me) {
                // if mouse leaves us, change back to normal
                setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                armed = false;
                repaint();
            }   
            
            public void mousePressed(MouseEvent me) {
                // if pressed on us, change to pressed
                armed = true;
                pressed = true;
            }
            
            public void mouseReleased(MouseEvent me) {
                // released, no longer pressed
                pressed = false;
            }
        });
    }
 
    private void fireActionEvent(MouseEvent me) {
        
        // create the actionListener
        ActionListener el[] = listenerList.getListeners(ActionListener.class);
        ActionEvent event = new ActionEvent(this, me.getID(), actionCommand);

        // loop through and tell the actionListeners
        for (int i = 0; i < el.length; i++) {
            el[i].actionPerformed(event);
        }
    }

    public String getActionCommand() {

        return actionCommand;
    }
    
    public void setActionCommand(String s) {

        actionCommand = s;
        // The action command also becomes the tool tip text.
        setToolTipText(s);
    }
    
    /** For testing */
    public static void main(String[] inArgs)
    {
        JFrame jf = new JFrame();
        
        JLabel box = new JLabel("Taylor is my name") {
        };
        box.setLayout(new GridBagLayout());
        box.add(new XPButton(), 
                new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH, new Insets(3,0,0,3), 132, 132));
        jf.getContentPane().add(box);
        jf.pack();
        jf.setVisible(true);
    }
    
}
