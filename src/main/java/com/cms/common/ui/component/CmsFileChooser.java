/*
 * A file chooser that fills its background with the look-and-feel colour "FileChooser.PanelColor".
 * After the JFileChooser constructor has built its children, it names the buttons, labels and
 * combo boxes inside them so name-based styling can find them.
 */
package com.cms.common.ui.component;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * CMS FileChooser UI component.
 */
public class CmsFileChooser
    extends JFileChooser
{
    //~Constructors ************************************************************************

    public CmsFileChooser()
    {
        super();
        customPaintComponents(this);
    }

    public CmsFileChooser(File file)
    {
        super(file);
        customPaintComponents(this);
    }

    //~Methods *****************************************************************************

    /**
     * This method overrides the <code>paintComponent()</code> method
     * of the <code>JComponent</code> class.
     * @param g Graphics object used to paint the component
     */
    public void paintComponent(Graphics g)
    {
        // Fills the whole area with the panel colour and paints nothing else itself.
        Graphics2D g2 = (Graphics2D)g;
        Dimension size = this.getSize();
        
        g2.setColor(UIManager.getColor("FileChooser.PanelColor"));
        g2.fillRect(0, 0, size.width, size.height);
    }

    protected void customPaintComponents(JComponent component)
    {
        // Descends only into JPanel children, so components inside other kinds of container keep
        // their names. This runs only from the constructors, so components added later are not
        // renamed.
        for (Component tmp : component.getComponents())
        {
            if (tmp instanceof JPanel)
            {
                customPaintComponents((JComponent) tmp);
            }
            else if (tmp instanceof JButton)
            {
                tmp.setName("FileChooser.Button");
            }
            else if (tmp instanceof JLabel)
            {
                tmp.setName("FileChooser.Label");
            }
            else if (tmp instanceof JComboBox)
            {
                tmp.setName("FileChooser.ComboBox");
            }
        }
    }

}
