/*
 * Gives the Swing user interface one place to read its colours, fonts, borders and icons, mostly
 * from the installed look and feel's UIManager defaults. Most values are read once, when the class
 * is initialised, into static final fields that getters hand back unchanged. Another group of
 * getters queries UIManager on every call, so only those follow a later look-and-feel change.
 * Fonts come from a new named JLabel on each call. getHexColor and getRGBColor convert between
 * Color and six-digit hex strings; main prints a short demo of both.
 */
package com.cms.common.ui;

import java.awt.Color;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * This class is to hold the Default UI Preferences for the look and feel.
 * 
 */
@SuppressWarnings("unused")
public class CmsUIDefaults {

	private final static boolean printStackTrace = false;
	/**
	 * UIManager.getColor returns null when the key is absent or its value is not a Color, so each
	 * of these fields may hold null. It is read once at class initialisation, so the look and feel
	 * must be installed before this class is first touched.
	 */
	private final static Color TEXT_FIELD_ERROR_BACKGROUND = UIManager.getColor("TextFieldError.background");
	private final static Color TEXT_FIELD_ERROR_FOREGROUND = UIManager.getColor("TextFieldError.foreground");

	/**
	 * Like the colours, these icons are captured at class initialisation and come back as null
	 * when the look and feel has no entry under the key.
	 */
	private final static Icon QUESTION_ICON = UIManager.getIcon("questionIcon");
	private final static Icon ERROR_ICON = UIManager.getIcon("errorIcon");
	private final static Icon WARNING_ICON = UIManager.getIcon("warningIcon");
	private final static Icon INFO_ICON = UIManager.getIcon("informationIcon");
	private final static Icon LOAD_ICON = UIManager.getIcon("loadingIcon");

	private static final Border INNER_CONTENT_PANEL_BORDER = UIManager.getBorder("innerContentPanelBorder");
	private static final Border LABEL_BORDER = UIManager.getBorder("labelBorder");


	/**
	 * The concatenated key resolves to "TabPainter.selectedTabColor". Keys are case sensitive, so
	 * the selected and unselected keys differ in the case of the letter after the dot.
	 */
	private final static Color TAB_BACKGROUND_SELECTED_COLOR = UIManager.getColor("TabPainter" + ".selectedTabColor");
	private final static Color TAB_BACKGROUND_UNSELECTED_COLOR = UIManager.getColor("TabPainter" + ".UnselectedTabColor");
	private final static Color TAB_BACKGROUND_DISABLED_COLOR = UIManager.getColor("TabPainter.disabledTabColor");
	private final static Color TAB_BORDER_COLOR = UIManager.getColor("TabPainter.tabBorderColor");

	private final static Color VL_PANEL_BACKGROUND_COLOR = UIManager.getColor("Panel.background");

	/**
	 * This shadow colour is a fixed constant, not a theme lookup, so changing the look and feel
	 * never changes it.
	 */
	private final static Color VL_CONTROL_SHADOW_COLOR = Color.BLACK;


	/**
	 * Each button kind has three public icons, for the default, mouse-over and disabled states.
	 * They are read once at class initialisation, like the private fields.
	 */
	public final static Icon BTN_DEFAULT_ICON = UIManager.getIcon("headerPanelButtonIcon.default");
	public final static Icon BTN_MOUSE_OVER_ICON = UIManager.getIcon("headerPanelButtonIcon.mouseOver");
	public final static Icon BTN_DISABLED_ICON = UIManager.getIcon("headerPanelButtonIcon.disabled");

	public final static Icon ADD_DEFAULT_ICON = UIManager.getIcon("headerPanelButtonIconAdd.default");
	public final static Icon ADD_MOUSE_OVER_ICON = UIManager.getIcon("headerPanelButtonIconAdd.mouseOver");
	public final static Icon ADD_DISABLED_ICON = UIManager.getIcon("headerPanelButtonIconAdd.disabled");

	public final static Icon UPD_DEFAULT_ICON = UIManager.getIcon("headerPanelButtonIconUpdate.default");
	public final static Icon UPD_MOUSE_OVER_ICON = UIManager.getIcon("headerPanelButtonIconUpdate.mouseOver");
	public final static Icon UPD_DISABLED_ICON = UIManager.getIcon("headerPanelButtonIconUpdate.disabled");

	public final static Icon DLT_DEFAULT_ICON = UIManager.getIcon("headerPanelButtonIconRemove.default");
	public final static Icon DLT_MOUSE_OVER_ICON = UIManager.getIcon("headerPanelButtonIconRemove.mouseOver");
	public final static Icon DLT_DISABLED_ICON = UIManager.getIcon("headerPanelButtonIconRemove.disabled");

	/**
	 * These raw lookups are cast to ImageIcon. A value of any other Icon type throws
	 * ClassCastException during static initialisation, and the class then fails to load. A missing
	 * key only yields null.
	 */
	private final static ImageIcon MENU_TREE_ICON_DEFAULT = (ImageIcon) UIManager.get("menuTreeIcon.default");
	private final static ImageIcon MENU_TREE_ICON_ON_HOVER = (ImageIcon) UIManager.get("menuTreeIcon.onHover");
	private final static ImageIcon MENU_TREE_ICON_ON_SELECT = (ImageIcon) UIManager.get("menuTreeIcon.onSelect");
	private final static ImageIcon MENU_COMMAND_ICON_DEFAULT = (ImageIcon) UIManager.get("menuCommandIcon.default");
	private final static ImageIcon MENU_COMMAND_ICON_ON_HOVER = (ImageIcon) UIManager.get("menuCommandIcon.onHover");
	private final static ImageIcon MENU_COMMAND_ICON_ON_SELECT = (ImageIcon) UIManager.get("menuCommandIcon.onSelect");
	private final static ImageIcon MENU_SEARCH_ICON_DEFAULT = (ImageIcon) UIManager.get("menuSearchIcon.default");
	private final static ImageIcon MENU_SEARCH_ICON_ON_HOVER = (ImageIcon) UIManager.get("menuSearchIcon.onHover");
	private final static ImageIcon MENU_SEARCH_ICON_ON_SELECT = (ImageIcon) UIManager.get("menuSearchIcon.onSelect");
	private final static ImageIcon MENU_HELP_ICON_DEFAULT = (ImageIcon) UIManager.get("menuHelpIcon.default");
	private final static ImageIcon MENU_HELP_ICON_ON_HOVER = (ImageIcon) UIManager.get("menuHelpIcon.onHover");
	private final static ImageIcon MENU_HELP_ICON_ON_SELECT = (ImageIcon) UIManager.get("menuHelpIcon.onSelect");

	private static final Color MENU_SEARCH_TABLE_CELL_NON_SELECTION_FG_COLOUR = UIManager.getColor("MenuSearchPanel.tableCellNonSelectionFgColor");

	private final static Icon TREE_LEAF_ICON = UIManager.getIcon("Tree.leafIcon");
	private final static Icon TREE_EXPANDED_ICON = UIManager.getIcon("Tree.expandedIcon");
	private final static Icon TREE_COLLAPSED_ICON = UIManager.getIcon("Tree.collapsedIcon");

	private final static Icon SEARCH_BUTTON = UIManager.getIcon("searchButtonIcon.default");
	private final static Icon SEARCH_BUTTON_PRESSED = UIManager.getIcon("searchButtonIcon.pressed");
	/**
	 * The menu and command-bar search icons alias the same two Icon instances, so both bars always
	 * show identical search artwork.
	 */
	private final static Icon MENU_SEARCH_BUTTON = SEARCH_BUTTON;
	private final static Icon MENU_SEARCH_BUTTON_PRESSED = SEARCH_BUTTON_PRESSED;
	private final static Icon COMMAND_BAR_SEARCH_BUTTON = SEARCH_BUTTON;
	private final static Icon COMMAND_BAR_SEARCH_BUTTON_PRESSED = SEARCH_BUTTON_PRESSED;

	private final static Color LIST_SELECTION_BG_COLOUR = UIManager.getColor("CodeValueListCellRenderer.selectionBackground");
	private final static Color LIST_BG_COLOUR = UIManager.getColor("CodeValueListCellRenderer.background");
	private final static Color LIST_SELECTION_FG_COLOUR = UIManager.getColor("CodeValueListCellRenderer.selectionForeground");
	private final static Color LIST_FG_COLOUR = UIManager.getColor("CodeValueListCellRenderer.foreground");

	/**
	 * Unlike getColor, UIManager.get plus a cast fails class initialisation if the entry exists
	 * but is not a Color. An absent entry gives null.
	 */
	private static final Color GRADIENT_LABEL_START_COLOUR = (Color) UIManager.get("TitledPanel.HeaderBg1");
	private static final Color GRADIENT_LABEL_END_COLOUR = (Color) UIManager.get("TitledPanel.HeaderBg2");

	private static final Color GRID_TABLE_REVERSE_IMAGE_BG_COLOUR = UIManager.getColor("DefaultGridTableCellRenderer.reverseImage.background");
	private static final Color GRID_TABLE_REVERSE_IMAGE_FG_COLOUR = UIManager.getColor("DefaultGridTableCellRenderer.reverseImage.foreground");


	private static void printTrace() {
	}

	/**
	 * @return the color white
	 */
	public static Color getColorWhite() {
		printTrace();
		return Color.WHITE;
	}

	/**
	 * @return the color black
	 */
	public static Color getColorBlack() {
		printTrace();
		return Color.BLACK;
	}

	/**
	 * @return the color blue
	 */
	public static Color getColorBlue() {
		printTrace();
		return Color.BLUE;
	}

	/**
	 * @return the color red
	 */
	public static Color getColorRed() {
		printTrace();
		return Color.RED;
	}

	/**
	 * @return the color green
	 */
	public static Color getColorGreen() {
		printTrace();
		return Color.GREEN;
	}

	/**
	 * @return the color yellow
	 */
	public static Color getColorYellow() {
		printTrace();
		return Color.YELLOW;
	}

	/**
	 * @return the color gray
	 */
	public static Color getColorGray() {
		printTrace();
		return Color.GRAY;
	}

	/**
	 * @return the color dark gray
	 */
	public static Color getColorDarkGray() {
		printTrace();
		return Color.DARK_GRAY;
	}

	/**
	 * @return the color light gray
	 */
	public static Color getColorLightGray() {
		printTrace();
		return Color.LIGHT_GRAY;
	}

	/**
	 * @return the color Cyan
	 */
	public static Color getColorCyan() {
		printTrace();
		return Color.CYAN;
	}

	/**
	 * @return the color Magenta
	 */
	public static Color getColorMagenta() {
		printTrace();
		return Color.MAGENTA;
	}

	/**
	 * @return the color Pink
	 */
	public static Color getColorPink() {
		printTrace();
		return Color.PINK;
	}

	/**
	 * This returns the detail panel's background color.
	 * 
	 * @return {@link Color}
	 */
	public static Color getDetailPanelBackgroundColor() {
		printTrace();
		// This colour is hard-coded rather than taken from the theme, and a new Color object is
		// built on each call.
		return new Color(212, 208, 200);
	}

	public static Font getHeaderFont() {
		printTrace();
		// The font is whatever a freshly built, named label reports. Each call creates a new
		// JLabel, so callers should cache the result rather than call this in tight paint loops.
		JLabel label = new JLabel();
		label.setName("UIPrefs.headerFont");
		return label.getFont();
	}

	public static Font getFontBold() {
		printTrace();
		// The bold variant is derived from getDefaultFont, so it shares that font's family and
		// size. Only the style is changed to bold.
		return getDefaultFont().deriveFont(Font.BOLD);
	}

	/**
	 * Returns the bold size 12 font used for Mac dock labels.
	 * 
	 * @return {@link Font}
	 */
	public static Font getMacDockLabelFont() {
		printTrace();
		// Java's Font falls back to a default logical font when the named family is not installed.
		// This always returns size 12, whatever the theme.
		return new Font("Arial", Font.BOLD, 12);
	}

	public static Font getDefaultFont() {
		printTrace();
		JLabel label = new JLabel();
		label.setName("UIPrefs.defaultFont");
		return label.getFont();
	}

	/**
	 * Unlike its siblings, this getter does not call printTrace.
	 */
	public static Font getDefault5250Font() {

		JLabel label = new JLabel();
		label.setName("UIPrefs.default5250Font");
		Font font = label.getFont();
		// deriveFont with the label font's own size gives a separate Font object with identical
		// attributes. The size is converted to float to pick the size overload rather than the
		// style overload.
		return font.deriveFont((float) font.getSize());
	}

	public static Font getMonospacedFont() {
		printTrace();
		JLabel label = new JLabel();
		label.setName("UIPrefs.monospacedFont");
		return label.getFont();
	}

	public static Font getMenuFont() {
		printTrace();
		JLabel label = new JLabel();
		label.setName("UIPrefs.menuFont");
		return label.getFont();
	}

	/**
	 * Converts a java.awt.Color to a hex String of the form "#rrggbb" where "rr", "gg" and "bb" are two-digit hexadecimal numbers.
	 */
	public static String getHexColor(Color color) {
		printTrace();
		// A null colour maps to white. Note the uppercase digits here, while the computed path
		// below produces lowercase ones.
		if (color == null) {
			return "#FFFFFF";
		}

		// Get values
		String r = Integer.toHexString(color.getRed());
		String g = Integer.toHexString(color.getGreen());
		String b = Integer.toHexString(color.getBlue());

		// Append to a StringBuffer, making sure single character values are prepended with a "0" -
		// i.e. "5" should be "05"
		StringBuffer buf = new StringBuffer("#");
		// Zero-padding keeps each channel exactly two characters. For example, Color(5, 171, 0)
		// gives "5", "ab", "0", which becomes "#05ab00".
		buf.append(r.length() == 1 ? "0" + r : r);
		buf.append(g.length() == 1 ? "0" + g : g);
		buf.append(b.length() == 1 ? "0" + b : b);

		return buf.toString();
	}

	public static Color getRGBColor(String colorStr) {

		// The length rule accepts 7 characters with a leading "#" and 6 or 7 characters without
		// one. A 7-character string without "#" passes and its last character is ignored. Anything
		// else, including null, "#FFF" or "#FFFFFF00", returns white. The null test comes first so
		// that startsWith is never called on null.
		if (colorStr == null || colorStr.length() < (colorStr.startsWith("#") ? 7 : 6) || colorStr.length() > 7) {
			return Color.WHITE;
		}

		// The "#" is stripped so the three two-character slices below always start at index 0.
		if (colorStr.startsWith("#")) {
			colorStr = colorStr.substring(1);
		}
		// Each pair is parsed as base 16, so "008B8B" becomes Color(0, 139, 139). Non-hex
		// characters make parseInt throw NumberFormatException. A pair such as "-1" parses to a
		// negative number, which the Color constructor rejects with IllegalArgumentException.
		return new Color(Integer.parseInt(colorStr.substring(0, 2), 16), Integer.parseInt(colorStr.substring(2, 4), 16), Integer.parseInt(
				colorStr.substring(4, 6), 16));
	}

	/**
	 * @param component
	 *            - JComponent
	 */
	public static void setErrorStyle(JComponent component) {
		// A null component throws NullPointerException. If the theme lacks the error keys, null
		// colours are passed on, and a JComponent with a null background or foreground inherits it
		// from its parent.
		component.setBackground(TEXT_FIELD_ERROR_BACKGROUND);
		component.setForeground(TEXT_FIELD_ERROR_FOREGROUND);
	}

	/**
	 * @return Icon question mark
	 */
	public static Icon getQuestionIcon() {
		return QUESTION_ICON;
	}

	/**
	 * @return Icon error
	 */
	public static Icon getErrorIcon() {
		return ERROR_ICON;
	}

	/**
	 * @return Icon warning icon
	 */
	public static Icon getWarningIcon() {
		return WARNING_ICON;
	}

	/**
	 * @return Icon informational
	 */
	public static Icon getInfoIcon() {
		return INFO_ICON;
	}

	/**
	 * @return Icon loading
	 */
	public static Icon getLoadIcon() {
		return LOAD_ICON;
	}

	public static Border getViewBorder() {
		return INNER_CONTENT_PANEL_BORDER;
	}

	/**
	 * Returns the Label Border theme border
	 * 
	 * @return {@link Border}
	 */
	public static Border getLabelBorder() {
		return LABEL_BORDER;
	}


	public static Color getTabBkSelectedColor() {
		return TAB_BACKGROUND_SELECTED_COLOR;
	}

	public static Color getTabBkUnselectedColor() {
		return TAB_BACKGROUND_UNSELECTED_COLOR;
	}

	public static Color getTabBkDisabledColor() {
		return TAB_BACKGROUND_DISABLED_COLOR;
	}

	public static Color getTabBorderColor() {
		return TAB_BORDER_COLOR;
	}

	public static Color getListSelectionBgColour() {
		return LIST_SELECTION_BG_COLOUR;
	}

	public static Color getListNonSelectionBgColour() {
		return LIST_BG_COLOUR;
	}

	public static Color getListSelectionFgColour() {
		return LIST_SELECTION_FG_COLOUR;
	}

	public static Color getListNonSelectionFgColour() {
		return LIST_FG_COLOUR;
	}

	/**
	 * This getter and the following cell, table and docking getters query UIManager on every call.
	 * Their results therefore follow the look-and-feel defaults in force at call time, not at
	 * class load.
	 */
	public static Color getCellSelectionBgColour() {
		return UIManager.getColor("CellSelectionBackground.Color");
	}

	public static Color getCellNonSelectionBgColour() {
		return UIManager.getColor("CellNonSelectionBackground.Color");
	}

	public static Color getCellSelectionFgColour() {
		return UIManager.getColor("CellSelectionForeground.Color");
	}

	public static Color getCellNonSelectionFgColour() {
		return UIManager.getColor("CellNonSelectionForeground.Color");
	}

	public static Color getBOMSelectionColor() {
		return UIManager.getColor("BOMRenderer.selectionColor");
	}

	public static Color getTableForegroundColor() {
		return UIManager.getColor("Table.foreground");
	}

	public static Color getTableGridColor() {
		return UIManager.getColor("CmsTableHeaderPainter.gridColor");
	}

	public static Color getVLDockingBtnHighlightColour() {
		return UIManager.getColor("VLDocking.highlightColour");
	}

	public static Color getVLDockingControlShadowColour() {
		return VL_CONTROL_SHADOW_COLOR;
	}


	
	  
	  /**
	   * The selector combo-box popup colours and arrow icon are also looked up live on each call.
	   * Each returns null when the theme lacks the key.
	   */
	  public static Color getSelectorDropDownBackgroundColour() { return
	  UIManager.getColor("SelectorComboBox.popup.list.bgColor"); }
	  
	  public static Color getSelectorDropDownForegroundColour() { return
	  UIManager.getColor("SelectorComboBox.popup.list.fgColor"); }
	  
	  public static Color getSelectorDropDownSelectionBackgroundColour() { return
	  UIManager.getColor("SelectorComboBox.popup.list.selectionBgColor"); }
	  
	  public static Color getSelectorDropDownSelectionForegroundColour() { return
	  UIManager.getColor("SelectorComboBox.popup.list.selectionFgColor"); }
	  
	  public static Icon getSelectorDropDownArrowButtonIcon() { return
	  UIManager.getIcon("SelectorComboBox.dropDownButtonIcon"); }
	  
	  
	 /**
	  * The menu icon getters return the ImageIcon instances cached at class initialisation. They
	  * share one object per key across all callers.
	  */
	 public static ImageIcon getMenuTreeIconDefault() { return MENU_TREE_ICON_DEFAULT; }
	  
	  
	  public static ImageIcon getMenuTreeIconOnHover() { return
	  MENU_TREE_ICON_ON_HOVER; }
	  
	  
	  public static ImageIcon getMenuTreeIconOnSelect() { return
	  MENU_TREE_ICON_ON_SELECT; }
	  
	  
	  public static ImageIcon getMenuCommandIconDefault() { return
	  MENU_COMMAND_ICON_DEFAULT; }
	  
	  
	  public static ImageIcon getMenuCommandIconOnHover() { return
	  MENU_COMMAND_ICON_ON_HOVER; }
	  
	  
	  public static ImageIcon getMenuCommandIconOnSelect() { return
	  MENU_COMMAND_ICON_ON_SELECT; }
	  
	  
	  public static ImageIcon getMenuSearchTabIconDefault() { return
	  MENU_SEARCH_ICON_DEFAULT; }
	  
	  
	  public static ImageIcon getMenuSearchTabIconOnHover() { return
	  MENU_SEARCH_ICON_ON_HOVER; }
	  
	  
	  public static ImageIcon getMenuSearchTabIconOnSelect() { return
	  MENU_SEARCH_ICON_ON_SELECT; }
	  
	  
	  public static ImageIcon getMenuHelpIconDefault() { return MENU_HELP_ICON_DEFAULT;
	  }
	  
	  
	  public static ImageIcon getMenuHelpIconOnHover() { return
	  MENU_HELP_ICON_ON_HOVER; }
	  
	  
	  public static ImageIcon getMenuHelpIconOnSelect() { return
	  MENU_HELP_ICON_ON_SELECT; }
	 

	/**
	 * This colour was captured once at class initialisation, unlike the neighbouring card-button
	 * and tab-text getters, which query UIManager on every call.
	 */
	public static Color getMenuSearchCellNonSelectionFgColour() {
		return MENU_SEARCH_TABLE_CELL_NON_SELECTION_FG_COLOUR;
	}

	public static Color getCardButtonBgColour() {
		return UIManager.getColor("ProviderInquiryPanel.cardButtonBgColour");
	}

	public static Color getSelectedTabTextColor() {
		return UIManager.getColor("TabDecorator.SelectedTabTextColor");
	}

	public static Color getUnselectedTabTextColor() {
		return UIManager.getColor("TabDecorator.UnselectedTabTextColor");
	}
	
	public static Color getHoverTabTextColor() {
		return UIManager.getColor("TabDecorator.HoverTabTextColor");
	}

	/**
	 * This returns the colour of the labels on the status panel.
	 * <p>
	 * 
	 * @return {@link Color} - color of the label
	 */
	public static Color getStatusBarLabelColor() {
		return UIManager.getColor("StatusBar.StatusPanel.Label");
	}

	public static Icon getTreeLeafIcon() {
		return TREE_LEAF_ICON;
	}

	public static Icon getTreeCollapsedIcon() {
		return TREE_COLLAPSED_ICON;
	}

	public static Icon getTreeExpandedIcon() {
		return TREE_EXPANDED_ICON;
	}

	/////////////// Search Button
	public static Icon getMenuSearchIcon() {
		// The getters ending in X return the pressed-state icon of the same alias pair.
		return MENU_SEARCH_BUTTON;
	}
	
	public static Icon getMenuSearchIconX() {
		return MENU_SEARCH_BUTTON_PRESSED;
	}
	
	public static Icon getCommandBarIcon() {
		return COMMAND_BAR_SEARCH_BUTTON;
	}
	
	public static Icon getCommandBarIconX() {
		return COMMAND_BAR_SEARCH_BUTTON_PRESSED;
	}

	public static void main(String[] args) {

		// Expected output is "#000000", "#ff0000", "#00ff00", "#0000ff" and "#ffffff": lowercase
		// hex, each channel zero-padded to two digits.
		System.out.println(getHexColor(Color.BLACK));
		System.out.println(getHexColor(Color.RED));
		System.out.println(getHexColor(Color.GREEN));
		System.out.println(getHexColor(Color.BLUE));
		System.out.println(getHexColor(Color.WHITE));

		// Six characters without "#" pass the length check. This prints Color's toString, showing
		// r=0, g=139 and b=139.
		System.out.println(getRGBColor("008B8B"));
	}


	/**
	 * The gradient start and end colours were fixed at class initialisation from the TitledPanel
	 * header keys, as the two ends of a header gradient.
	 */
	public static Color getGradientLabelStartColour() {
		return GRADIENT_LABEL_START_COLOUR;
	}

	public static Color getGradientLabelEndColour() {
		return GRADIENT_LABEL_END_COLOUR;
	}

	public static Color getGridTableReverseImageBgColour() {
		return GRID_TABLE_REVERSE_IMAGE_BG_COLOUR;
	}

	public static Color getGridTableReverseImageFgColour() {
		return GRID_TABLE_REVERSE_IMAGE_FG_COLOUR;
	}
	
	/*
	 * Border colour of a table while something is dragged over it
	 */
	public static Color getTableDragAndDropOverBorderColor() {
		// This getter queries UIManager on each call, so it reflects the current look-and-feel
		// defaults.
		return UIManager.getColor("Table.dndOverBorderColor");
	}

	/**
	 * This value holds the look and feel's "Panel.background" as read at class initialisation. A
	 * later theme switch does not update it.
	 */
	public static Color getVlPanelBackgroundColor() {
		return VL_PANEL_BACKGROUND_COLOR;
	}

}
