package com.cms.common.ui.spellcheck;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cms.common.ui.component.CmsTextField;

import java.awt.Color;
import java.awt.image.BufferedImage;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class SpellCheckTest
{
	/** Paints the field holding the text and tells whether any red underline pixel shows. */
	private static boolean underlined(final CmsTextField field, final String text) throws Exception
	{
		final BufferedImage image = new BufferedImage(300, 30, BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(() -> {
			field.setText(text);
			field.setSize(300, 30);
			field.paint(image.getGraphics());
		});
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = 0; y < image.getHeight(); y++)
				if (image.getRGB(x, y) == Color.RED.getRGB())
					return true;
		return false;
	}

	@Test
	public void spellCheckedFieldUnderlinesOnlyMisspeltWords() throws Exception
	{
		CmsTextField field = new CmsTextField(true);
		assertTrue(underlined(field, "Hello wrold"));
		assertFalse(underlined(field, "Hello world 2024"));
		assertFalse(underlined(field, "Order received from customer"));
		assertFalse(underlined(new CmsTextField(false), "Hello wrold"));
	}
}
