/*
 * ImageIcon that can report and paint a chosen size instead of the image's own; a width or height
 * of -1 means that dimension uses the natural size.
 */
package com.cms.common.ui.component;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.net.URL;

import javax.swing.ImageIcon;

public class ScalableImageIcon extends ImageIcon{

  /**
   * Both are set together by setScaledSize, and -1 means unscaled.
   */
  int width = -1;
  int height = -1;

  public ScalableImageIcon() {
    super();
  }

  public ScalableImageIcon(byte[] imageData) {
    super(imageData);
  }

  public ScalableImageIcon(byte[] imageData, String description){
    super(imageData, description);
  }

  public ScalableImageIcon(Image image) {
    super(image);
  }

  public ScalableImageIcon(Image image, String description){
    super(image, description);
  }

  public ScalableImageIcon(String filename){
    super(filename);
  }
  
  public ScalableImageIcon(String filename, String description){
    super(filename, description);
  }

  public ScalableImageIcon(URL location) {
    super(location);
  }

  public ScalableImageIcon(URL location, String description){
    super(location, description);
  }

  @Override
  public int getIconHeight() {
    return (height == -1) ? super.getIconHeight() : height;
  }

  @Override
  public int getIconWidth() {
    return (width == -1) ? super.getIconWidth() : width;
  }

  @Override
  public void paintIcon(Component c, Graphics g, int x, int y) {
    // With both unset the image is drawn at natural size; otherwise it is stretched to
    // getIconWidth by getIconHeight, so setting only one dimension keeps the other natural.
    if (width == -1 && height == -1) {
      g.drawImage(getImage(), x, y, c);
    } else {
      g.drawImage(getImage(), x, y, getIconWidth(), getIconHeight(), c);
    }
  }

  /**
   * Passing -1, -1 restores natural-size painting and reporting.
   */
  public void setScaledSize(int w, int h){
    width = w;
    height = h;
  }
}
