/*
 * Preferences page that chooses between four default colours and four editable custom colours,
 * plus the JGORich11 scheme flag. setPanelValues copies the stored choices from UIPrefs and the
 * "UIPrefs" preferences node into fields, buildGUI makes the rows and controls from those fields,
 * and toggleEnable enables only the chosen group. The radio buttons and check box update the
 * fields as soon as they change. store writes the flags and the custom rows' colours back, and
 * cancel reloads the stored values into the fields and widgets.
 */
package com.cms.common.ui.preferences;

import com.cms.common.ui.component.CmsCheckBox;
import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.factories.Borders;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;
import java.util.prefs.BackingStoreException;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

public class ColorPreferencesPanel extends PreferencesBasePanel
{
	/**
	 * Custom colours as stored when the panel was built or last cancelled; the rows hold any
	 * edits, not these fields.
	 */
	private Color customColor1 = null;
	private Color customColor2 = null;
	private Color customColor3 = null;
	private Color customColor4 = null;
	
	private ColorRow customRow1 = null;	
	private ColorRow customRow2 = null;	
	private ColorRow customRow3 = null;	
	private ColorRow customRow4 = null;	
	
	private ColorRow defaultRow1 = null;
	private ColorRow defaultRow2 = null;	
	private ColorRow defaultRow3 = null;
	private ColorRow defaultRow4 = null;	
	
	private JRadioButton customRadio;
	private JRadioButton defaultRadio;
	
	/**
	 * Static, so every instance shares these, and each construction overwrites them.
	 */
	private static String labelText1 = null;
	private static String labelText2 = null;
	private static String labelText3 = null;
	private static String labelText4 = null;
	
	private ResourceBundle textRB = null;
	private CmsCheckBox chkUseJGORich11ColorScheme;
	/**
	 * Mirrors the radio pair; their actions flip it, and toggleEnable and store read it.
	 */
	private boolean useCustomColors;
	private boolean useJGORich11Colors;
	
	public ColorPreferencesPanel() 
	{
		textRB = ResourceBundle.getBundle("com.cms.common.ui.CommonUIText");
		init();
	}

	
	private void init() 
	{
		setTitle(textRB.getString("Preferences.colorLabel"));
		
		// build label text
		String text = textRB.getString("Preferences.labelTextLabel");		
		// Row captions are the bundle's label followed by a space and the colour number, 1 to 4.
		labelText1 = text + " 1";
		labelText2 = text + " 2";
		labelText3 = text + " 3";
		labelText4 = text + " 4";
				
		// setPanelValues must come first because buildGUI reads the colour and flag fields, and
		// toggleEnable must come last because it needs the rows.
		setPanelValues();
		buildGUI();
		toggleEnable();
	}


	private void buildGUI()
	{		
		// Default rows are read-only and only display the UIPrefs defaults; store never reads
		// them.
		defaultRow1 = new ColorRow(labelText1, UIPrefs.getDefaultColor1(), false);
		defaultRow2 = new ColorRow(labelText2, UIPrefs.getDefaultColor2(), false);
		defaultRow3 = new ColorRow(labelText3, UIPrefs.getDefaultColor3(), false);
		defaultRow4 = new ColorRow(labelText4, UIPrefs.getDefaultColor4(), false);
		
		customRow1 = new ColorRow(labelText1, this.customColor1, true);
		customRow2 = new ColorRow(labelText2, this.customColor2, true);
		customRow3 = new ColorRow(labelText3, this.customColor3, true);
		customRow4 = new ColorRow(labelText4, this.customColor4, true);
		
		AbstractAction useCustomAcc = new AbstractAction(textRB.getString("Preferences.useCustomColorsLabel"))
		{
			public void actionPerformed(ActionEvent e)
			{
				useCustomColors = true;
				toggleEnable();
			}	
		};
		
		AbstractAction useDefaultAcc = new AbstractAction(textRB.getString("Preferences.useDefaultColorsLabel"))
		{
			public void actionPerformed(ActionEvent e)
			{
				useCustomColors = false;
				toggleEnable();
			}	
		};
		
		defaultRadio = new JRadioButton(useDefaultAcc);
		customRadio = new JRadioButton(useCustomAcc);
		
		ButtonGroup group = new ButtonGroup();
		group.add(defaultRadio);
		group.add(customRadio);
		defaultRadio.setBackground(UIPrefs.getBackgroundColor());
		customRadio.setBackground(UIPrefs.getBackgroundColor());
		
		chkUseJGORich11ColorScheme = new CmsCheckBox(this.textRB.getString("Preferences.ivp11ColorScheme"));
		chkUseJGORich11ColorScheme.addItemListener(new ItemListener()
		{
			
			public void itemStateChanged(ItemEvent evt)
			{				
				useJGORich11Colors = evt.getStateChange() == ItemEvent.SELECTED;				
			}
			
		});
		chkUseJGORich11ColorScheme.setBackground(UIPrefs.getBackgroundColor());
		
		if (useCustomColors) customRadio.setSelected(true);
		else defaultRadio.setSelected(true);
		
		if (this.useJGORich11Colors)
		{
			this.chkUseJGORich11ColorScheme.setSelected(true);
		}
		
		// Row 1 is empty, row 2 holds the default radio, rows 3 to 6 the default rows, row 7 the
		// custom radio, rows 8 to 11 the custom rows, row 12 is a 3dlu gap and row 13 holds the
		// check box; column 1 is a 20dlu indent.
		FormLayout layout = new FormLayout("20dlu,pref",  	// columns 
										  "p,pref,pref,pref,pref,pref,pref,pref,pref,pref,pref, 3dlu, p");			// rows
		
		DefaultFormBuilder builder = new DefaultFormBuilder(this.preferenceDisplayPanel, layout);
		builder.setBorder(Borders.DLU7_BORDER);
		CellConstraints cc = new CellConstraints();
		
		builder.add(defaultRadio, cc.xy(2,2));
		builder.add(defaultRow1, cc.xy(2, 3));		
		builder.add(defaultRow2, cc.xy(2, 4));		
		builder.add(defaultRow3, cc.xy(2, 5));
		builder.add(defaultRow4, cc.xy(2, 6));
		
		builder.add(customRadio, cc.xy(2,7));
		builder.add(customRow1, cc.xy(2, 8));
		builder.add(customRow2, cc.xy(2, 9));
		builder.add(customRow3, cc.xy(2, 10));
		builder.add(customRow4, cc.xy(2, 11));
		
		builder.add(chkUseJGORich11ColorScheme, cc.xy(2,13));
	}
	

	/**
	 * Exactly one group of rows is enabled: the defaults when useCustomColors is false, the custom
	 * rows when it is true.
	 */
	private void toggleEnable()
	{
		defaultRow1.setEnabled(!useCustomColors);
		defaultRow2.setEnabled(!useCustomColors);
		defaultRow3.setEnabled(!useCustomColors);
		defaultRow4.setEnabled(!useCustomColors);
		
		customRow1.setEnabled(useCustomColors);
		customRow2.setEnabled(useCustomColors);
		customRow3.setEnabled(useCustomColors);
		customRow4.setEnabled(useCustomColors);
	}
	
	
	private void setPanelValues()
	{
		useCustomColors = UIPrefs.useCustomColors();
		customColor1 = UIPrefs.getCustomColor1();
		customColor2 = UIPrefs.getCustomColor2();
		customColor3 = UIPrefs.getCustomColor3();
		customColor4 = UIPrefs.getCustomColor4();
		useJGORich11Colors = PreferencesManager.getPreferences("UIPrefs").getBoolean("useJGORich11Colors", false);
	}


	/**
	 * Discards edits by reloading the stored values and pushing them into every row, both radios
	 * and the check box.
	 */
	public void cancel()
	{
		setPanelValues();
		
		defaultRow1.setColor(UIPrefs.getDefaultColor1());
		defaultRow2.setColor(UIPrefs.getDefaultColor2());
		defaultRow3.setColor(UIPrefs.getDefaultColor3());
		defaultRow4.setColor(UIPrefs.getDefaultColor4());
		
		customRow1.setColor(customColor1);
		customRow2.setColor(customColor2);
		customRow3.setColor(customColor3);
		customRow4.setColor(customColor4);
		
		// Selecting a radio in code fires no action, hence the explicit toggleEnable afterwards.
		if (useCustomColors) customRadio.setSelected(true);
		else defaultRadio.setSelected(true);
		
		this.chkUseJGORich11ColorScheme.setSelected(useJGORich11Colors);
		
		toggleEnable();		
	}


	/**
	 * Custom colours come from each row's getColor, which parses and clamps the text fields, so
	 * typed values are saved even if focus never left the field.
	 */
	public void store() throws BackingStoreException
	{
		UIPrefs.setUseCustomColors(useCustomColors);
		UIPrefs.setCustomColor1(customRow1.getColor());
		UIPrefs.setCustomColor2(customRow2.getColor());
		UIPrefs.setCustomColor3(customRow3.getColor());
		UIPrefs.setCustomColor4(customRow4.getColor());
		// The scheme flag bypasses UIPrefs and goes straight to the "UIPrefs" node, the same node
		// setPanelValues reads it from.
		PreferencesManager.getPreferences("UIPrefs").putBoolean("useJGORich11Colors", useJGORich11Colors);
	}
}
