/*
 * A panel row that shows a colour as a swatch, a caption and three RGB text fields, with a "..."
 * button that opens a JColorChooser when the row is editable. The color field holds the last
 * colour set or chosen. getColor builds its result from the text fields instead, falling back to
 * color for values it cannot parse. Losing focus in any field repaints the swatch from that
 * result.
 */
package com.cms.common.ui.preferences;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ColorRow extends JPanel implements ActionListener, FocusListener
{
	private JLabel label = null;
	private JLabel colorSwatch = null;
	private JTextField red= null;
	private JTextField green = null;
	private JTextField blue = null;
	private JButton edit = null;
	private JLabel spacer = new JLabel("     ");
	private Color color = null;
	
	private boolean editable = false;
	
	public ColorRow(String labelText, Color color, boolean editable)
	{
		super(new GridBagLayout());
		this.setBackground(UIPrefs.getBackgroundColor());
		this.editable = editable;
		label = new JLabel(labelText);
		colorSwatch = new JLabel("   ");
		colorSwatch.setOpaque(true);
		colorSwatch.setBackground(color);
		colorSwatch.setSize(50, 10);
		
		red = new JTextField(3);
		red.setEditable(this.editable);
		
		green = new JTextField(3);
		green.setEditable(this.editable);
		
		blue = new JTextField(3);
		blue.setEditable(this.editable);
		
		edit = new JButton("...");
		edit.addActionListener(this);
		
		red.addFocusListener(this);
		green.addFocusListener(this);
		blue.addFocusListener(this);
		
		// Read-only rows keep the button disabled, and further down they lay out a spacer in its
		// place.
		if (!this.editable) edit.setEnabled(false);
		
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.NORTHEAST;
		c.weightx = 0;
		c.weighty = 0;
		c.fill = GridBagConstraints.NONE;
		c.insets = new Insets(0,5,0,5);
		
		this.add(colorSwatch, c);
		this.add(label, c);
		
		c.weightx = 0;
		c.fill = GridBagConstraints.NONE;
		this.add(new JLabel("R:"), c);
		this.add(red, c);
		this.add(new JLabel("G:"), c);
		this.add(green, c);
		this.add(new JLabel("B:"), c);
		this.add(blue, c);
		
		// Only the last cell has weight, so it takes all extra width and the earlier cells keep
		// their preferred sizes.
		c.weightx = 1;
		if (this.editable)
		{
			this.add(this.edit, c);
		}
		else
		{
			this.add(this.spacer, c);
		}		
		
		setColor(color);
	}

	
	public void setColor(Color color) 
	{
		this.color = color;
		
		colorSwatch.setBackground(this.color);
		red.setText(Integer.toString(this.color.getRed()));
		green.setText(Integer.toString(this.color.getGreen()));
		blue.setText(Integer.toString(this.color.getBlue()));
	}
	
	
	/**
	 * Fields are parsed in order, and parsing stops at the first failure; the clamped values are
	 * written back to the fields, while color is left unchanged. Example with color (10,20,30) and
	 * fields "300", "abc", "-5": r parses to 300, "abc" fails so g stays 20 and b stays 30, then r
	 * clamps to 255, giving (255,20,30).
	 */
	public Color getColor()
	{
		int r = color.getRed();
		int g = color.getGreen();
		int b = color.getBlue();
		
		try
		{
			r = Integer.parseInt(red.getText());
			g = Integer.parseInt(green.getText());
			b = Integer.parseInt(blue.getText());
		}
		catch (Exception e)
		{
			// values that cannot be parsed keep the current color's components
		}
		
		if (r < 0) r = 0;
		if (g < 0) g = 0;
		if (b < 0) b = 0;
		if (r > 255) r = 255;
		if (g > 255) g = 255;
		if (b > 255) b = 255;
		
		red.setText(Integer.toString(r));
		green.setText(Integer.toString(g));
		blue.setText(Integer.toString(b));	
		
		return new Color(r,g,b);
	}


	public void actionPerformed(ActionEvent evt)
	{
		if (evt.getSource() == edit)
		{
			// showDialog returns null when the chooser is cancelled, which leaves the row
			// unchanged.
			Color c = JColorChooser.showDialog(this, "Color Chooser", color);
			if (c != null)
			{
				color = c;
				red.setText(String.valueOf(c.getRed()));
				green.setText(String.valueOf(c.getGreen()));
				blue.setText(String.valueOf(c.getBlue()));
				
				colorSwatch.setBackground(c);
			}
		}
	}


	public void focusGained(FocusEvent evt)
	{
	}


	public void focusLost(FocusEvent evt)
	{
		colorSwatch.setBackground(this.getColor());
	}
	
	
	public void setEnabled(boolean b)
	{
		super.setEnabled(b);
		label.setEnabled(b);
		colorSwatch.setEnabled(b);
		
		if (this.editable)
		{
			red.setEnabled(b);
			green.setEnabled(b);
			blue.setEnabled(b);
			edit.setEnabled(b);
		}
		// On read-only rows the edit button stays disabled, and the text fields are not toggled.
		if (!editable) edit.setEnabled(false);
	}
}
