package com.cms.common.ser.obj;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The element name XStream uses for this class in XML.
 */
@XStreamAlias("slink")
public class ScreenLink
{
	private static final Logger logger = LogManager.getLogger(ScreenLink.class);	
	
	/** Cursor Location on return from reference */
	private CursorLocation cursorLocation;

	/** The link target */
	private String link;

	/**
	 * Create new ScreenLink
	 */
	public ScreenLink()
	{
		cursorLocation = null;
		link = null;
	}

	/**
	 * Create new ScreenLink
	 *
	 * @param link link target
	 * @param cursorLocation cursor location
	 */
	public ScreenLink(final String link, final CursorLocation cursorLocation)
	{
		setLink(link);
		setCursorLocation(cursorLocation);
	}

	/**
	 * Set Link
	 *
	 * @param link
	 */
	public void setLink(final String link)
	{
		try {
			this.link = URLEncoder.encode(link, "UTF-8");
		} catch (UnsupportedEncodingException ex) {
			logger.error("Error Encoding URL: '" + link + "'");
			this.link = "";
		}	
		this.link = link;
	}

	/**
	 * Get Link
	 *
	 * @return link
	 */
	public String getLink()
	{
		return link;
	}

	/**
	 * Set Cursor Location
	 *
	 * @param cursorLocation
	 */
	public void setCursorLocation(final CursorLocation cursorLocation)
	{
		this.cursorLocation = cursorLocation;
	}

	/**
	 * Get Cursor Location
	 *
	 * @return cursorLocation
	 */
	public CursorLocation getCursorLocation()
	{
		return cursorLocation;
	}

	/**
	 * Looks for the scheme anywhere in the link, not only at the start, and the check is
	 * case-sensitive. A null link returns false.
	 */
	public boolean isURL() {
		if(this.link != null && (this.link.contains("http://") || this.link.contains("https://") || this.link.contains("ftp://") || this.link.contains("file://"))) {
			return true;
		} else {
			return false;
		}
	}
	
}
