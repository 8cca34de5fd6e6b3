/*
 * Checks two components. The text component auto tool tip shows the property value of the $(...)
 * placeholder under the mouse and nothing elsewhere. The simple image icon paints a grid of
 * characters as coloured pixels. The tool tip cases send synthetic mouse moves at computed pixel
 * positions, so they follow text edits, font changes and replaced properties.
 */
package com.cms.common.ui;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Test;

public class CommonUiTest {

	static final String TEXT = "$(X) and $(Y)";

	/**
	 * The keys are the placeholders themselves, including the $( and ) around the name.
	 */
	static Properties values(String x) {
		Properties p = new Properties();
		p.setProperty("$(X)", x);
		p.setProperty("$(Y)", "test Y");
		return p;
	}

	/** Moves the mouse onto the left edge of the character at index and returns the tool tip shown. */
	static String hover(TextComponentAutoToolTip tip, JTextComponent c, int index) {
		FontMetrics fm = c.getFontMetrics(c.getFont());
		// x is the left inset plus the width of the text before index, plus one pixel so the point
		// lands inside that character; y is 3 pixels below the top inset, on the first line.
		int x = c.getInsets().left + fm.stringWidth(c.getText().substring(0, index)) + 1;
		tip.mouseMoved(new MouseEvent(c, MouseEvent.MOUSE_MOVED, 0, 0, x, c.getInsets().top + 3, 0, false));
		return c.getToolTipText();
	}

	@Test
	public void autoToolTipShowsTheValueUnderTheMouse() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			JTextArea area = new JTextArea(TEXT);
			TextComponentAutoToolTip tip = new TextComponentAutoToolTip(area, values("test X"));
			assertEquals("test X", hover(tip, area, 2));
			// In $(X) and $(Y), index 2 is inside $(X), index 6 is in the word and, and index 11
			// is inside $(Y). After the text edit, 7 and 16 fall in the shifted placeholders,
			// while 1 and 20 fall in User and line.
			assertNull(hover(tip, area, 6));
			assertEquals("test Y", hover(tip, area, 11));
			area.setText("User " + TEXT + " line");
			assertEquals("test Y", hover(tip, area, 16));
			assertNull(hover(tip, area, 20));
			assertEquals("test X", hover(tip, area, 7));
			assertNull(hover(tip, area, 1));
			area.setText("$(X) and (note)");
			// With only a bare parenthesised word after it, index 6 in the word and still gives no
			// tip.
			assertNull(hover(tip, area, 6));
		});
	}

	@Test
	public void autoToolTipFollowsFieldPropertiesAndFont() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			JTextField field = new JTextField(TEXT);
			TextComponentAutoToolTip tip = new TextComponentAutoToolTip(field, values("test X"));
			assertEquals("test X", hover(tip, field, 3));
			tip.setProperties(values("new X"));
			// hover measures with the enlarged font, so the expected value requires the tip to
			// compute positions with the current font as well.
			field.setFont(field.getFont().deriveFont(40f));
			assertEquals("new X", hover(tip, field, 2));
		});
	}

	@Test
	public void simpleImageIconPaintsItsCharacterPixels() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			JFrame frame = new JFrame();
			JLabel label = new JLabel();
			frame.add(label);
			frame.pack();
			try {
				BufferedImage image = new BufferedImage(2, 2, BufferedImage.TYPE_INT_ARGB);
				// By the expected pixels, # takes the given colour, B black and W white, with each
				// string filling one row of the 2x2 image.
				new SimpleImageIcon(new String[] { "#B", "W" }, Color.RED).paintIcon(frame, image.getGraphics(), 0, 0);
				assertEquals(Color.RED.getRGB(), image.getRGB(0, 0));
				assertEquals(Color.BLACK.getRGB(), image.getRGB(1, 0));
				assertEquals(Color.WHITE.getRGB(), image.getRGB(0, 1));
				label.setForeground(Color.BLUE);
				SimpleImageIcon followsLabel = new SimpleImageIcon(new String[] { "#" }, label);
				followsLabel.paintIcon(label, image.getGraphics(), 0, 0);
				assertEquals(Color.BLUE.getRGB(), image.getRGB(0, 0));
				// An icon that follows a label's foreground refuses an explicit colour with
				// IllegalStateException.
				try {
					followsLabel.setForegroundColor(Color.RED);
					fail();
				} catch (IllegalStateException expected) {
				}
			} finally {
				frame.dispose();
			}
		});
	}
}
