package com.cms.common.ui;

import com.cms.common.util.VariableLookup;

import java.awt.FontMetrics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Provides functionality to pop up automatic tool tip for substring such as
 * $(SomeString) in JTextField or JTextArea. The replacement values for such
 * substrings are acquired from given properties object.
 **/
public class TextComponentAutoToolTip implements MouseMotionListener, PropertyChangeListener, MouseListener
{
  /**
   * The lookup receives the whole match including both delimiters, e.g. "$(X)", so property keys
   * must include them, as in main.
   */
  private String                startDelimiter = "$(";
  private String                endDelimiter = ")";
  private boolean               enabled = true;
  JTextComponent                textComponent;
  private boolean               isJTextArea = false;
  private boolean               isJTextField = false;
  FontMetrics                   fontMetrics;
  private Properties            properties;
  private VariableLookup        lookup;
  int total,x,y;

	/**
		Create a new instance that will find replacement values
		from the given properties instance.
	*/
	public TextComponentAutoToolTip(JTextArea comp, Properties propertiesInstance)
	{
		this.properties = propertiesInstance;
		this.lookup = new VariableLookup ( this.properties );
		this.lookup.setMissRule( VariableLookup.EMPTYSTRING_ON_MISS );
		this.isJTextArea = true;
		this.textComponent = comp;
		comp.addMouseMotionListener(this);
		comp.addMouseListener(this);
		comp.addPropertyChangeListener(this);
		// Cached metrics are used to map mouse x to a character. propertyChange refreshes them
		// when the font changes.
		this.fontMetrics = comp.getFontMetrics(comp.getFont());
	}

	/**
		Create a new instance that will find replacement values
		from the given properties instance.
	*/
	public TextComponentAutoToolTip(JTextField comp, Properties propertiesInstance )
	{
		this.properties = propertiesInstance;
		this.lookup = new VariableLookup ( this.properties );
		this.lookup.setMissRule( VariableLookup.EMPTYSTRING_ON_MISS );
		this.isJTextField = true;
		this.textComponent = comp;
		comp.addMouseMotionListener(this);
		comp.addMouseListener(this);
		comp.addPropertyChangeListener(this);
		this.fontMetrics = comp.getFontMetrics(comp.getFont());
	}

	/**
		Set delims to identify substrings.
	*/
	public void setDelimiters(String startDelim, String endDelim)
	{
		this.startDelimiter = startDelim;
		this.endDelimiter = endDelim;
	}

	/**
		Set properties.
	*/
	public void setProperties(Properties propertiesInstance)
	{
		this.properties = propertiesInstance;
		this.lookup.setProperties(propertiesInstance);
	}

	/**
		Get properties.
	*/
	public Properties getProperties()
	{
		return this.properties;
	}

	/**
		Enable, this means that mouse movements are being listened to.
	*/
	public void setEnabled(boolean truth)
	{
		this.enabled = truth;
		if ( this.enabled == false )
		{
			// Turning off clears any tool tip that is showing.
			this.textComponent.setToolTipText("");
		}
	}

	public boolean isEnabled()
	{
		return this.enabled;
	}

	/**
		MouseMotionListener interface implementation.
	*/
	public void mouseMoved(MouseEvent mouseEventObj)
	{
		if ( this.enabled == false ) return;
		int actualIndex;
		String str = this.textComponent.getText();

		if ( str == null || str.length() == 0 )
		{
			// nothing to search
			return;
		}

		actualIndex = getClosestLocationIndex(mouseEventObj);

		if ( actualIndex < 0 )
		{
			// error
			this.textComponent.setToolTipText("");
			return;
		}

		boolean endDelimFound = false;
		int start=-1;
		int end=-1;

		// Scans back from the character under the mouse for a start delimiter. An end delimiter
		// ending at or before that character, seen first, means the mouse is past a closed
		// substring, so no start is accepted.
		for ( int i=actualIndex; i>-1; i-- )
		{
			if ( i + this.endDelimiter.length() <= actualIndex && str.regionMatches(i, this.endDelimiter, 0, this.endDelimiter.length()) )
			{
				endDelimFound = true;
			}
			if ( !endDelimFound && str.regionMatches(i, this.startDelimiter, 0, this.startDelimiter.length()) )
			{
				start = i;
				// From the mouse position, the first end delimiter closes the substring.
				for ( int z=actualIndex; z<str.length(); z++ )
				{
					if ( str.regionMatches(z, this.startDelimiter, 0, this.startDelimiter.length()) && endDelimFound==true )
					{
						/* A new substring begins before the current one ends,
						   so the current position is not inside a delimited
						   substring. */
						this.textComponent.setToolTipText(null);
						return;
					}

					if ( str.regionMatches(z, this.endDelimiter, 0, this.endDelimiter.length()) )
					{
						end = z;

						try
						{
							// The length includes the end delimiter, e.g. in "a $(X) b" start 2
							// and end 5 give length 4 and the text "$(X)".
							String lookupString = this.textComponent.getText(start, end-start+this.endDelimiter.length());

							String toolTipText = this.lookup.getReplacementString(lookupString);

							this.textComponent.setToolTipText(toolTipText);
						}
						catch(Exception ex)
						{
						}

						return;
					}
				}
			}
		}
		// Reached when no start delimiter precedes the mouse. A null text removes the tool tip.
		this.textComponent.setToolTipText(null);
	}

	/**
		MouseListener interface implementation
	*/
	public void mouseEntered(MouseEvent me)
	{
		// Enter and exit switch the tool tip on and off, so an earlier setEnabled(false) is undone
		// the next time the mouse enters.
		setEnabled(true);
	}

	/**
		MouseListener interface implementation
	*/
	public void mouseExited(MouseEvent me)
	{
		setEnabled(false);
	}

	/**
		MouseMotionListener interface implementation
	*/
	public void mouseDragged(MouseEvent me){}

	/**
		MouseListener interface implementation
	*/
	public void mouseClicked(MouseEvent me){}

	/**
		MouseListener interface implementation
	*/
	public void mousePressed(MouseEvent me){}

	/**
		MouseListener interface implementation
	*/
	public void mouseReleased(MouseEvent me){}

	/**
		PropertyChangeListener implementation. This is called to notify
		of change in Font.
	*/
	public void propertyChange(PropertyChangeEvent pce)
	{
		//set the fontMetrics for the new font
		if (pce.getPropertyName().equalsIgnoreCase("font"))
		{
			this.fontMetrics = this.textComponent.getFontMetrics(this.textComponent.getFont());
		}
	}

	public int getClosestLocationIndex(MouseEvent me)
	{
		// Which overload is used depends on the constructor that was called.
		if ( this.isJTextArea ) return getClosestLocationIndex(me, (JTextArea)this.textComponent);
		return getClosestLocationIndex(me, (JTextField)this.textComponent);
	}

	/**
		JTextField.  simply add up all the character widths up to event x value
	*/
	public int getClosestLocationIndex(MouseEvent me, JTextField comp)
	{
		// x and total are fields and are overwritten on each call.
		this.x = me.getX();
		this.total=0;

		char[] charArray = comp.getText().toCharArray();
		for (int ii=0; ii < charArray.length; ii++)
		{
			// Returns the character whose span contains x. E.g. with 7-pixel characters and x =
			// 10, the loop stops at ii = 2 (total 14) and returns 1, the character covering pixels
			// 7..13.
			if (this.total > this.x)
			{
				return ii - 1;
			}
			else
			{
				this.total += SwingUtilities.computeStringWidth(this.fontMetrics,String.valueOf(charArray[ii]));
			}
		}

		// Past the end of the text the length is returned, one past the last index.
		return charArray.length;
	}

	/**
		JTextArea
	*/
	public int getClosestLocationIndex(MouseEvent me, JTextArea comp)
	{
		this.y = me.getY();
		this.x = me.getX();
		this.total=0;

		int lineCount = comp.getLineCount();
		int fontHeight = this.fontMetrics.getHeight();
		int nextLine=lineCount;
		char[] charArray = null;

		// determine which line the mouse is over
		for (int ii=0; ii < lineCount; ii++)
		{
			if ((ii*(fontHeight)) > this.y)
			{
				nextLine = ii;
				break;
			}
		}


		try
		{
			String str = null;
			// Below the last row, the rest of the text from the last line's start is used.
			if (nextLine == lineCount) //on the last line take the rest of the text
			{
				str = comp.getText( comp.getLineStartOffset(nextLine-1),
									(comp.getText().length() - comp.getLineStartOffset(nextLine-1))
								  );
			}
			else
			{
				str = comp.getText( comp.getLineStartOffset(nextLine-1),
									comp.getLineStartOffset(nextLine)-comp.getLineStartOffset(nextLine-1)
								  );
			}

			charArray = str.toCharArray();


			int ii=0;
			// determine which character the mouse is over
			for ( ; ii < charArray.length; ii++)
			{
				if (this.total > this.x)
				{
					break;
				}
				else
				{
					this.total += SwingUtilities.computeStringWidth(this.fontMetrics,String.valueOf(charArray[ii]));
				}
			}
			// Same width rule as the text field version, offset by the line's start in the whole
			// text.
			return comp.getLineStartOffset(nextLine-1)+ii-1;
		}
		catch (Exception ex)
		{ //just return back
			// Any failure gives 0, the first character, never a negative index.
			return 0;
		}
	}

	/**
	for test/debugging purposes
	*/
	public static void main(String[] argv)
	{
		JFrame f = new JFrame("Test");

		JTextArea tf = new JTextArea();

		//add some dummy vars
		Properties p = new Properties();
		p.setProperty("$(X)","test X");
		p.setProperty("$(Y)","test Y");
		p.setProperty("$(Z)","test Z");

		//create the object - point at the JTextArea
		new TextComponentAutoToolTip(tf, p);

		f.getContentPane().add(tf);
		f.pack();
		f.setVisible(true);
	}

}
