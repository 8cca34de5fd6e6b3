/*
 * Shows one image at a fixed size: setImageLocation loads it from a URL through a SwingWorker,
 * whose construct reads the image and whose finished scales it to 200 by 200 and puts it on the
 * label. The label's mouse listener shares imageIcon with that loader, so the hand cursor and the
 * click-to-zoom dialog only work once a loaded image is stored. Until setImageLocation has run,
 * imageIcon is null and clicks do nothing.
 */
package com.cms.common.ui;

import com.cms.common.util.SwingWorker;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Display an Image
 */
public class ImagePanel extends JPanel {
  private JLabel imageLabel;
  private ImageIcon imageIcon;
	
	/**
	 * The minimum, preferred and maximum sizes are all set to the same value, so layouts keep the
	 * panel at exactly this size.
	 */
	public ImagePanel(Dimension dimension) {
	  setMinimumSize(dimension);
	  setPreferredSize(dimension);
	  setMaximumSize(dimension);
	  init();
	}
	
	private void init() {
	  this.setLayout(new BorderLayout());
  
	  this.imageLabel = new JLabel();
	  
	  imageLabel.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseReleased(MouseEvent e) {
        if (isValidImage()) 
          btnExpand_actionPerformed();
      }

      @Override
      public void mouseEntered(MouseEvent e) {
        super.mouseEntered(e);
        if (isValidImage()) 
          setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        else
          setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      }

      @Override
      public void mouseExited(MouseEvent e) {
        super.mouseExited(e);
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      }
	  });
	  
	  add(imageLabel, BorderLayout.CENTER);
	}

  private void btnExpand_actionPerformed() {
    if (!isValidImage()) return;
    JPanel panel = new JPanel();
    
    JLabel label = new JLabel();
    // imageIcon already holds the 200 by 200 copy made in finished, so the zoom enlarges that copy
    // to 400 by 400 rather than the original.
    label.setIcon(new ImageIcon(imageIcon.getImage().getScaledInstance(400, 400, Image.SCALE_SMOOTH)));
    panel.setLayout(new BorderLayout());
    panel.add(label, BorderLayout.CENTER);
    
    JOptionPane.showMessageDialog(this, panel, "Zoom", JOptionPane.PLAIN_MESSAGE, null);
  }

  private boolean isValidImage() {
    return imageIcon != null && imageIcon.getImage() != null;
  }
	

  public void setImageLocation(final URL url) {
    SwingWorker worker = new SwingWorker() {
      public Object construct() {
        if (url == null) {
          imageIcon = new ImageIcon();
        }
        else {
          try {
            // Opening and closing the stream checks that the URL can be read; on IOException an
            // empty icon is stored instead, so the label is cleared.
            url.openStream().close();
            imageIcon = new ImageIcon(url);
          }
          catch (IOException e) {
            imageIcon = new ImageIcon();
          }
        }
        return imageIcon;
      }

      public void finished() {
        if (get() == null || ((ImageIcon)get()).getImage() == null) {
          imageIcon = new ImageIcon();
          imageLabel.setIcon(null);
        }
        else {
          // This scaled copy replaces the loaded icon, and both the cursor check and the zoom use
          // it.
          imageIcon = new ImageIcon(((ImageIcon)get()).getImage().getScaledInstance(200, 200, Image.SCALE_SMOOTH));
          imageLabel.setIcon(imageIcon);
        }
      }
    };
    worker.start();
  }
}
