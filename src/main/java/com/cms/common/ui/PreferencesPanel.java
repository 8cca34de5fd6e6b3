package com.cms.common.ui;

import com.cms.common.ui.component.CmsTextField;
import com.cms.common.ui.preferences.PreferencesBasePanel;
import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.factories.Borders;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Builds a form with one row per preference key, either a check box or a labelled text field, from
 * a map and the values already stored in a Preferences node. A dirty flag, set by typing or check
 * box changes, lets cancel reload the controls from the node and lets store write them back and
 * flush. Both do nothing while the flag is clear.
 */
public class PreferencesPanel
		extends PreferencesBasePanel
{
	private Preferences preferences;
	/**
	 * Key to the control built for it; cancel and store walk this map.
	 */
	private Map<String, JComponent> entryToUIMap = new HashMap<String, JComponent>();
	private boolean isDirty;

	public PreferencesPanel(String panelName, Preferences preferences)
	{
		super(panelName);
		this.preferences = preferences;
	}

	/**
	 * Rows are appended in the iteration order of propertiesMap's key set.
	 */
	public void build(Map<String, Object> propertiesMap)
	{
		FormLayout layout = new FormLayout("200dlu", "");
		DefaultFormBuilder builder = new DefaultFormBuilder(preferenceDisplayPanel, layout);
		builder.setBorder(Borders.DLU7_BORDER);

		KeyListener keyListener = new KeyAdapter()
		{
			public void keyTyped(KeyEvent keyEvent)
			{
				isDirty = true;
			}
		};

		ChangeListener changeListener = new ChangeListener()
		{

			@Override
			public void stateChanged(ChangeEvent changeEvent)
			{
				isDirty = true;
			}
		};

		Iterator<String> keysIterator = propertiesMap.keySet().iterator();

		while (keysIterator.hasNext())
		{
			JComponent component;
			String label;
			boolean isCheckBox = false;
			String key = keysIterator.next();
			Object obj = propertiesMap.get(key);

			// The default decides the control when nothing is stored: a String value defaults to
			// "", giving a text field labelled with that string; any other value defaults to
			// "false", giving an unchecked check box.
			String preferenceValue = preferences.get(key, obj instanceof String ? "" : "false");

			// A stored "true" or "false" gives a check box even when the map value is a String
			// label.
			if (preferenceValue.equals("true") || preferenceValue.equals("false"))
			{
				isCheckBox = true;
			}

			if (isCheckBox)
			{
				JCheckBox checkBox = null;
				if (obj instanceof Action)
				{
					checkBox = new JCheckBox((Action) obj);
				}
				else if (obj instanceof String)
				{
					label = (String) obj;
					checkBox = new JCheckBox(label);
				}
				else if (obj instanceof JCheckBox)
				{
					checkBox = (JCheckBox) obj;
				}

				// Selection is set before the change listener is added, so building the form does
				// not mark it dirty.
				if (preferenceValue.equals("true"))
				{
					checkBox.setSelected(true);

				}
				else
				{
					checkBox.setSelected(false);
				}
				checkBox.addChangeListener(changeListener);
				builder.append(checkBox);
				component = checkBox;
			}
			else
			{

				// An Action whose stored value is not "true" or "false" still gets a check box,
				// left unchecked.
				if (obj instanceof Action)
				{
					JCheckBox checkBox = new JCheckBox((Action) obj);
					checkBox.setSelected(false);
					checkBox.addChangeListener(changeListener);
					builder.append(checkBox);
					component = checkBox;
				}
				else
				{
					CmsTextField textField = new CmsTextField();
					textField.setText(preferences.get(key, ""));
					textField.addKeyListener(keyListener);
					builder.append((String) obj, textField);
					component = textField;
				}
			}

			entryToUIMap.put(key, component);
		}
	}

	/**
	 * Resets each control from the node: text fields to the stored text or "", check boxes checked
	 * only when the stored value is exactly "true".
	 */
	public void cancel()
	{
		if (!isDirty)
		{
			return;
		}
		Iterator<String> iterator = entryToUIMap.keySet().iterator();
		while (iterator.hasNext())
		{
			String key = iterator.next();
			if (entryToUIMap.get(key) instanceof CmsTextField)
			{
				((CmsTextField) entryToUIMap.get(key)).setText(preferences.get(key, ""));
			}
			else
			{
				((JCheckBox) entryToUIMap.get(key)).setSelected(preferences.get(key, "").equals("true"));
			}
		}
		isDirty = false;
	}

	/**
	 * Writes every control, not just changed ones, then flushes; if flush throws, isDirty stays
	 * true so a later call writes again.
	 */
	public void store() throws BackingStoreException
	{
		if (!isDirty)
		{
			return;
		}

		Iterator<String> iterator = entryToUIMap.keySet().iterator();
		while (iterator.hasNext())
		{
			String key = iterator.next();
			if (entryToUIMap.get(key) instanceof CmsTextField)
			{
				preferences.put(key, ((CmsTextField) entryToUIMap.get(key)).getText());
			}
			else
			{
				preferences.put(key, ((JCheckBox) entryToUIMap.get(key)).isSelected() ? "true" : "false");
			}
		}
		preferences.flush();
		isDirty = false;
	}
}
