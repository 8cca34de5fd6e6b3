/*
 * Checks spell-check underlining by painting a CmsTextField into an image and searching for pure
 * red pixels. A misspelt word must produce them, while correct words, a number, or a field built
 * with spell checking off must not. The second test checks where the last red pixel ends against
 * the pixel width of the whole text.
 */
package com.cms.common.ui.spellcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cms.common.ui.component.CmsTextField;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.image.BufferedImage;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class SpellCheckTest
{
	/** Paints the field holding the text and gives the column right after the last red underline pixel, 0 if none. */
	private static int underlineEnd(final CmsTextField field, final String text) throws Exception
	{
		final BufferedImage image = new BufferedImage(300, 30, BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(() -> {
			field.setText(text);
			field.setSize(300, 30);
			field.paint(image.getGraphics());
		});
		// Columns are scanned from the right, so the first red pixel found marks the end of the
		// last underline.
		for (int x = image.getWidth() - 1; x >= 0; x--)
			for (int y = 0; y < image.getHeight(); y++)
				if (image.getRGB(x, y) == Color.RED.getRGB())
					return x + 1;
		return 0;
	}

	@Test
	public void spellCheckedFieldUnderlinesOnlyMisspeltWords() throws Exception
	{
		CmsTextField field = new CmsTextField(true);
		assertTrue(underlineEnd(field, "Hello wrold") > 0);
		assertEquals(0, underlineEnd(field, "Hello world 2024"));
		assertEquals(0, underlineEnd(field, "Order received from customer"));
		assertEquals(0, underlineEnd(new CmsTextField(false), "Hello wrold"));
	}

	@Test
	public void underlineSitsBeneathTheMisspeltWordWhereItStands() throws Exception
	{
		CmsTextField field = new CmsTextField(true);
		FontMetrics metrics = field.getFontMetrics(field.getFont());
		// Each string ends with a word the checker rejects. The underline ending past the width of
		// the whole text shows it is drawn under that last word, where the field's inset moves it,
		// rather than at the start of the line.
		for (String text : new String[] { "wrold wrold", "world wor" })
			assertTrue(text, underlineEnd(field, text) > metrics.stringWidth(text));
	}
}
