package com.cms.common.ui.component;

import com.cms.common.ui.CmsUIDefaults;
import com.cms.common.ui.Life;
import com.cms.common.ui.preferences.UIPrefs;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.CellRendererPane;
import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * A Simple label GUI component implementation.
 *
 */
public class CmsLabel extends JLabel implements CmsId, Life, CmsText, CmsFocusable {
	/**
	 * Constant used to prevent text from being underlined (default setting)
	 */
	public final static int UNDERLINE_NONE = 0;

	/**
	 * Constant used to control whether a text is underlined or not
	 */
	public final static int UNDERLINE_TEXT = 1;

	/**
	 * Constant used to control whether the full component width is to be underlined or not.
	 */
	public final static int UNDERLINE_FULL = 2;

	private String id;
	
	private Color preferredFontColor = CmsUIDefaults.getColorBlack() ;

	protected int underline = UNDERLINE_NONE;
	
	private int life = Life.ALIVE;
	private String focusOwner = null;
	//-----------------------------------------------------------------------------

	public CmsLabel() {
		this("", null, LEADING);
	}

	public CmsLabel(String text) {
		super(text, null, LEADING);
	}

	public CmsLabel(String text, Icon icon) {
		super(text, icon, LEADING);
	}

	public CmsLabel(String text, Icon icon, int align) {
		super(text, icon, align);
	}

	/**
	 * Special workaround to make a CmsLabel without text respond correctly to simulated sizeing in
	 * components like JTable
	 */
	@Override
	public Dimension getPreferredSize() {
		// Inside a CellRendererPane (for example a table renderer) a blank label would measure too
		// small, so it gets a fixed 40x15. Null text falls through to the normal size.
		if( getText() != null && getText().trim().equals("") &&
			getParent() != null && getParent() instanceof CellRendererPane )
		{
			return new Dimension( 40, 15 );
		} else {
			return super.getPreferredSize();
		}
	}
	//-----------------------------------------------------------------------------
	
	public Color getPreferredFontColor() {
		return preferredFontColor;
	}
	
	public void setPreferredFontColor( Color color ){
		this.preferredFontColor = color;
	}
	
	/**
	 * Determines whether the label is underlined or not
	 */
	public boolean isUnderlined() {
		// Any value other than UNDERLINE_TEXT or UNDERLINE_FULL means no underline.
		return underline == UNDERLINE_TEXT || underline == UNDERLINE_FULL;
	}

	/**
	 * Determines whether a label is to be underlined or not.
	 * @param underline
	 */
	public void setUnderline( int underline ){
		this.underline = underline;
	}
	
	@Override
	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public void paint(Graphics g) {
		super.paint(g);
		if( isUnderlined() ){
	        FontMetrics fm = getFontMetrics(getFont());
	        // One pixel below the font height, measured from the top of the label. For example, a
	        // font height of 15 puts the line at y = 16.
	        int y =  fm.getHeight() + 1;
	        
	        if( underline == UNDERLINE_TEXT ){
		        int x = 0;
		        int stringWidth = getText() == null ? 0 : fm.stringWidth(getText());
		        int horizontalAlignment = getHorizontalAlignment();
		        if( stringWidth > 0 ){
		        	// Only left/leading and right/trailing alignment draw a text underline; CENTER
		        	// draws none.
		        	if( horizontalAlignment == LEADING || horizontalAlignment == LEFT ){
		        		g.fillRect( x, y, stringWidth, 1);
		        	} else if( horizontalAlignment == RIGHT || horizontalAlignment == TRAILING ) {
		        		g.fillRect( this.getWidth() - stringWidth, y, getWidth(), 1);
		        	}
		        }
	        } else if( underline == UNDERLINE_FULL ){
	        	// Spans the full component width whatever the text length.
	        	g.fillRect( 0, y, getWidth(), 1 );
	        }
		}
	}

	@Override
	public void setLife(int life) {
		setLife(UIPrefs.getCursor(life), life);
	}
	
	@Override
	public void setLife(Cursor cursor, int life) {
		this.life = life;
		// Only DEAD disables the label. Other non-ALIVE values keep it enabled, but isAlive still
		// reports false.
		setEnabled( this.life != Life.DEAD );
		setCursor(cursor);
	}
	
	@Override
	public boolean isAlive() {
		return life == Life.ALIVE;
	}
	
	
	/**
	 * Standalone demo that prints the text of an HTML-underlined JLabel.
	 */
	public static void main(String[] args) {
		JLabel l = new JLabel("<html><u>Blah!!!!</u></html>");
		System.out.println(l.getText());
	}

	@Override
	public void print(Graphics graphics) {
		int horizontalAlignment = getHorizontalAlignment();
		// Right-aligned text that contains a digit is printed left-aligned. The on-screen
		// alignment is restored after printing.
		if( horizontalAlignment == RIGHT && getText() != null && getText().matches(".*\\d.*") ){
			setHorizontalAlignment(LEFT);
		}
		super.print(graphics);
		setHorizontalAlignment(horizontalAlignment);
	}

	@Override
	public String getFocusOwner() {
		return focusOwner;
	}

	@Override
	public void setFocusOwner(String focusOwner) {
		this.focusOwner = focusOwner;
	}
	
}
