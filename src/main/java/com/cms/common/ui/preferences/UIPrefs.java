package com.cms.common.ui.preferences;

import com.cms.common.ui.CmsUIDefaults;
import com.cms.common.ui.Life;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.FontMetrics;
import java.awt.Image;
import java.util.prefs.Preferences;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.UIManager;

/**
 * The user interface preferences: cursors, the dialogs' logo, the default font's character widths and the label
 * colours, the user's own colours kept in the preferences node "UIPrefs".
 */
public class UIPrefs
{
	/**
	 * Order matters: getDefaultColorN reads slot N-1, and a custom colour N that was never stored
	 * falls back to the same slot.
	 */
	private static final Color[] DEFAULT_COLORS = { Color.BLACK, Color.BLUE, Color.RED, new Color(0, 128, 0) };

	private static int defaultCharWidth;
	private static int defaultNumericCharWidth;

	/**
	 * Measures the widths once at class load, so the width getters hold real values before any
	 * stylesheet is applied.
	 */
	static
	{
		reloadDefaultFonts();
	}

	private UIPrefs()
	{
	}

	private static Preferences prefs()
	{
		return PreferencesManager.getPreferences("UIPrefs");
	}

	/**
	 * Measures again the widths of 'W' and '0' in the font of {@link CmsUIDefaults#getDefaultFont()}.
	 */
	public static void reloadDefaultFonts()
	{
		// The new JLabel is only a source of FontMetrics and is never shown; widths are in pixels.
		FontMetrics fm = new JLabel().getFontMetrics(CmsUIDefaults.getDefaultFont());
		defaultCharWidth = fm.charWidth('W');
		defaultNumericCharWidth = fm.charWidth('0');
	}

	public static Cursor getCursor(int life)
	{
		// Any life value other than Life.ALIVE gets the wait cursor.
		return life == Life.ALIVE ? getDefaultCursor() : getWaitCursor();
	}

	public static Cursor getDefaultCursor()
	{
		return Cursor.getDefaultCursor();
	}

	public static Cursor getWaitCursor()
	{
		return Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
	}

	/**
	 * @return the image of the look and feel's "logoIcon", null when it binds none
	 */
	public static Image getLogo()
	{
		Icon icon = UIManager.getIcon("logoIcon");
		// An icon that is not an ImageIcon also gives null, as does a missing one.
		return icon instanceof ImageIcon ? ((ImageIcon) icon).getImage() : null;
	}

	/** @return the pixel width of a wide character ('W') in the default font */
	public static int getDefaultCharWidth()
	{
		return defaultCharWidth;
	}

	/** @return the pixel width of a digit in the default font */
	public static int getDefaultNumericCharWidth()
	{
		return defaultNumericCharWidth;
	}

	public static Color getBackgroundColor()
	{
		return UIManager.getColor("Panel.background");
	}

	public static Color getDefaultColor1()
	{
		return DEFAULT_COLORS[0];
	}

	public static Color getDefaultColor2()
	{
		return DEFAULT_COLORS[1];
	}

	public static Color getDefaultColor3()
	{
		return DEFAULT_COLORS[2];
	}

	public static Color getDefaultColor4()
	{
		return DEFAULT_COLORS[3];
	}

	public static boolean useCustomColors()
	{
		return prefs().getBoolean("useCustomColors", false);
	}

	public static void setUseCustomColors(boolean use)
	{
		prefs().putBoolean("useCustomColors", use);
	}

	private static Color getCustomColor(int n)
	{
		// n must be 1 to 4 to index the defaults, e.g. an unset customColor2 gives Color.BLUE. new
		// Color(int) ignores the alpha byte, so stored colours come back opaque.
		return new Color(prefs().getInt("customColor" + n, DEFAULT_COLORS[n - 1].getRGB()));
	}

	private static void setCustomColor(int n, Color color)
	{
		prefs().putInt("customColor" + n, color.getRGB());
	}

	public static Color getCustomColor1()
	{
		return getCustomColor(1);
	}

	public static Color getCustomColor2()
	{
		return getCustomColor(2);
	}

	public static Color getCustomColor3()
	{
		return getCustomColor(3);
	}

	public static Color getCustomColor4()
	{
		return getCustomColor(4);
	}

	public static void setCustomColor1(Color color)
	{
		setCustomColor(1, color);
	}

	public static void setCustomColor2(Color color)
	{
		setCustomColor(2, color);
	}

	public static void setCustomColor3(Color color)
	{
		setCustomColor(3, color);
	}

	public static void setCustomColor4(Color color)
	{
		setCustomColor(4, color);
	}
}
