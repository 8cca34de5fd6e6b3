package com.cms.common.ui.util;

import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.GraphicsEnvironment;
import java.io.IOException;
import java.io.InputStream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class FontUtilities
{
	private static final Logger logger = LogManager.getLogger(FontUtilities.class);

	/** The monospaced TrueType font of the 5250 device screens. */
	private static final String FONT_5250 = "5250font.ttf";

	/**
	 * Registers the 5250 device font with the local GraphicsEnvironment, so that the stylesheets can name it.
	 */
	public static void registerCustom5250Font() throws FontFormatException, IOException
	{
		// Looked up relative to this class's package; a missing resource is reported as an
		// IOException.
		InputStream in = FontUtilities.class.getResourceAsStream(FONT_5250);
		if (in == null)
		{
			throw new IOException("Font resource not found: " + FONT_5250);
		}
		try
		{
			Font font = Font.createFont(Font.TRUETYPE_FONT, in);
			GraphicsEnvironment.getLocalGraphicsEnvironment().registerFont(font);
			logger.debug("Registered 5250 font: " + font.getFontName());
		}
		finally
		{
			// Closed even when createFont or registration throws.
			in.close();
		}
	}
}
