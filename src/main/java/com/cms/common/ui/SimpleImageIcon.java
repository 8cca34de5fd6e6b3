package com.cms.common.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;

import javax.swing.Icon;

/**
 * Icon drawn from an array of strings, one character per pixel and one string per row. The
 * character codes are listed on the main constructor.
 */
public class SimpleImageIcon implements Icon
{
	private String data[];
	private Color  bgColor = null;
	private Color fullColor;
	private Color  color75;
	private Color  color50;
	private Color  color25;


    private static Color transparent = new Color( 0, 0, 0, 0 );
	private int    height;
	private int    width;
    private Component painted;

	/****************************************************
	Same as SimpleImageIcon( strings, foreground, null ),
	i.e. without a background color.
	*/
	public SimpleImageIcon( String[] strings, Color foreground )
	{
		this(strings, foreground, null);
	}

	/****************************************************
	Main constructor: create an ImageIcon from an array of regular
	strings where the structure/content of the String mirrors
	the spatial relationship of the pixels in the resulting image.
	Each type of character represents a specific draw color.
	Here are the characters you can use:
	<p><ul>
	<li>#:  foreground, fully opaque
	<li>!:  foreground, 3/4 opaque
	<li>::  foreground, 1/2 opaque
	<li>.:  foreground, 1/4 opaque
	<li>B or b:  black
	<li>W or w:  white
	<li>space and any other character:  transparent
	</ul><p>
	*/
	public SimpleImageIcon( String[] strings, Color foreground, Color background )
	{
		//*-------------------------
		//*- Initialize array and copy
		//*- objects
		//*-------------------------
		this.data = new String[strings.length];

		// Copies the array, so later changes to the caller's array do not alter the icon.
		System.arraycopy( strings, 0, this.data, 0, strings.length );

        // Foreground must not be null, because its components are read to build the shaded
        // colours.
        setForegroundColorInternal(foreground);

		//*-------------------------
		//*- Get the greatest length
		//*- of the characters in strings array
		//*-------------------------
		if ( strings == null ) throw new IllegalArgumentException( "data was null" );

		int maxLength = -1;
		for( int i = 0 ; i< strings.length; i++)
		{
			if ( maxLength < strings[i].length() )
			{
				maxLength = strings[i].length();
			}
		}

		// Width is the longest row. Shorter rows are padded with transparent pixels when painted.
		this.width  = maxLength;
        this.height = strings.length;
		this.bgColor = background;
	}

	/****************************************************
	Same as SimpleImageIcon( String[] strings, Color foreground )
	where foreground=painted.getForeground()
	*/
	public SimpleImageIcon( String[] strings, Component painted )
	{
		this( strings, painted.getForeground() );
        // Set after delegation, so the constructor only seeds the colours. paintIcon re-reads the
        // foreground and background from this component on every paint.
        this.painted = painted;
	}

    /**
	Specify the foreground (drawing) color. This is for "pixels" shown in
	the image that are opaque (not transparent). Transparent colors will
	not be affected (including white in semi-transparent pixels).
	This is only allowed if this
	instance was not created with painted=Component
	*/
    public void setForegroundColor(Color fgColor)
    {
		if ( this.painted != null ) throw new IllegalStateException("This SimpleImageIcon instance determines foreground color from its painted Component. Please use a different constructor to set foreground explicitly.");
        setForegroundColorInternal(fgColor);
    }

    private void setForegroundColorInternal(Color fgColor)
    {
        // Skips rebuilding the shaded colours when the foreground is unchanged. On first use
        // fullColor is still null.
        if ( this.fullColor != null && this.fullColor.equals(fgColor) ) return;
        this.fullColor = fgColor;

		//*-------------------------
		//*- construct color objects
		//*- from the argument color
		//*-------------------------
		this.color75 = new Color(
			fgColor.getRed(),
			fgColor.getGreen(),
			fgColor.getBlue(),
			192
			);
		this.color50 = new Color(
			fgColor.getRed(),
			fgColor.getGreen(),
			fgColor.getBlue(),
			128
			);
		this.color25 = new Color(
			fgColor.getRed(),
			fgColor.getGreen(),
			fgColor.getBlue(),
			64
			);
    }

	public int getIconHeight()
	{
		return height;
	}

	public int getIconWidth()
	{
		return width;
	}

	public void paintIcon( Component c, Graphics g, int x, int y)
	{
		// A new offscreen image of width x height is created on every paint.
		Image image = c.createImage(width, height);

        if ( this.painted != null )
        {
            setForegroundColorInternal(this.painted.getForeground());

            // use the background of the nearest opaque ancestor
            Component comp = this.painted;
            Component parent = this.painted.getParent();
            // Walks up to the first opaque component, or the topmost parent, so the background
            // matches what shows behind the icon.
            while ( !comp.isOpaque() && parent != null )
            {
                comp = parent;
                parent = comp.getParent();
            }
            this.bgColor = comp.getBackground();
        }

		Graphics2D imageGraphics = (Graphics2D)image.getGraphics();

		//*-------------------------
		//*- fill the background if
		//*- a background color is known
		//*-------------------------
		if ( this.bgColor != null )
		{
			imageGraphics.setColor( this.bgColor );
			imageGraphics.fillRect( 0,0, width, height );
		}

		//*-------------------------
		//*- paint lines per row with
		//*- drawLine method
		//*-------------------------
		for(int i=0;i<height;i++)
		{
			for(int j=0;j<width;j++)
			{
				char ch;
				if ( data[i].length() > j)
				{
					ch = data[i].charAt(j);
				}
				else
				{
					ch = ' ';
				}
				imageGraphics.setColor(
					getColor(ch)
					);
				// Equal end points draw a single pixel at column j, row i.
				imageGraphics.drawLine(
					j,i,
					j,i
					);
			}
		}

		g.drawImage(image, x, y, c);
	}

    /***************************************************
	Translate a given character shortcut (internal representation)
	to a Color object, based on the current foreground color.
	The character does not have to be one of the
	accepted "shortcut" chars.
	*/
	private Color getColor(char ch)
	{
		Color color = null;
		switch(ch)
		{
			case '!':
				color = color75;
				break;
			case ':':
				color = color50;
				break;
			case '.':
				color = color25;
				break;
			case '#':
				color = fullColor;
				break;
			case 'B':
			case 'b':
				// Black and white are fixed colours and do not follow the foreground.
				color = CmsUIDefaults.getColorBlack();
				break;
			case 'W':
			case 'w':
				color = CmsUIDefaults.getColorWhite();
				break;
			case ' ':
				color = transparent;
				break;
			default:
				color = transparent;
		}

		return color;
	}

}
