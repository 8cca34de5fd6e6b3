/*
 * Stores an integer-digit count and a decimal-place count under a key in the inherited preferences
 * store, moving the values between that store and a BigDecimalPreferencePanel. Loading reads the
 * stored strings, falls back to the constructor defaults, caches the result and pushes it into the
 * panel. Saving reads the panel, writes both values and updates the cache. Listeners receive the
 * cached pair when they register and again whenever a save changes it; a load does not notify
 * them.
 */
package com.cms.common.ui.preferences.bigDecimalPreferences;

import com.cms.common.ui.preferences.TextFieldPreferences;
import com.cms.common.ui.preferences.UIPreferences;

import java.util.ArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class BigDecimalPreferences extends UIPreferences {

	private static final Logger logger = LogManager.getLogger(TextFieldPreferences.class);
	
	/**
	 * Suffixes appended to the preference key, so a key of "price" stores its values under
	 * "price_integer_digits" and "price_decimal_places".
	 */
	private static final String INTEGER_DIGITS = "_integer_digits";
	private static final String DECIMAL_PLACES = "_decimal_places";

	private int dftIntegerDigits;
	private int dftDecimalPlaces;
	private BigDecimalPreferencePanel preferencePanel;
	private String preferenceKey;
	
	/**
	 * Last loaded or saved values, 0 until the first load; savePreferences compares against them
	 * to decide whether to notify listeners.
	 */
	private int integerDigits;
	private int decimalPlaces;
	
	private ArrayList<PreferenceChangedListener> preferenceChangedListeners = new ArrayList<PreferenceChangedListener>();
	
	public interface PreferenceChangedListener {
		public void preferenceChanged(int intDigits, int decimalDigits);
	}
	
	public BigDecimalPreferences(String preferenceKey, BigDecimalPreferencePanel preferencePanel, int dftIntegerDigits, int dftDecimalPlaces) {
		this.preferenceKey = preferenceKey;
		this.preferencePanel = preferencePanel;
		this.dftIntegerDigits = dftIntegerDigits;
		this.dftDecimalPlaces = dftDecimalPlaces;
	}
	
	@Override
	protected void savePreferences() {
		
		// A null key makes both save and load do nothing, and any runtime failure is logged rather
		// than thrown to the caller.
		try {
			if (preferenceKey != null) {
				int intDigits = preferencePanel.getIntegerDigits();
				int decimalDigits = preferencePanel.getNumberOfDecimalPlaces();
				
				preferences.put(preferenceKey + INTEGER_DIGITS, Integer.toString(intDigits));
				preferences.put(preferenceKey + DECIMAL_PLACES, Integer.toString(decimalDigits));
				
				// Compared before the cache is overwritten; for example a cache of 8 and 2 with a
				// panel showing 8 and 3 counts as changed and fires once.
				boolean changed = (integerDigits != intDigits || decimalPlaces != decimalDigits);
				
				integerDigits = intDigits;
				decimalPlaces = decimalDigits;
					

				if (changed) {
					firePreferenceChanged();
				}

			}
		} catch (RuntimeException e) {
			logger.warn("RuntimeException occurred while trying to save preferences.", e);
		}
	}

	@Override
	protected void loadPreferences() {
		try {
			if (preferenceKey != null) {
				try {
					// A missing entry yields the default, while a stored string that is not a
					// number is logged and replaced by the default; each count is handled on its
					// own, so one bad value does not reset the other.
					integerDigits = Integer.parseInt(preferences.get(preferenceKey + INTEGER_DIGITS, Integer.toString(dftIntegerDigits)));
				} catch (NumberFormatException e) {
					logger.warn("Invalid Integer Digits Number Format, setting to default value of " + dftIntegerDigits + ": ", e);
					integerDigits = dftIntegerDigits;
				}
	
				preferencePanel.setIntegerDigits(integerDigits);
				
				try {
					decimalPlaces = Integer.parseInt(preferences.get(preferenceKey + DECIMAL_PLACES, Integer.toString(dftDecimalPlaces)));
				} catch (NumberFormatException e) {
					logger.warn("Invalid Decimal Places Number Format, setting to default value of " + dftDecimalPlaces + ": ", e);
					decimalPlaces = dftDecimalPlaces;
				}
	
				preferencePanel.setDecimalPlaces(decimalPlaces);

			}
		} catch (RuntimeException e) {
			logger.warn("RuntimeException occurred while trying to load preferences.", e);
		}
	}

	
	/**
	 * The new listener is called at once with the current cached values so it starts in step; the
	 * list accepts duplicates, and remove drops only one occurrence.
	 */
	public void addPreferenceChangedListener(PreferenceChangedListener listener) {
		preferenceChangedListeners.add(listener );
		listener.preferenceChanged(integerDigits, decimalPlaces);
	}
	
	
	public void removePreferenceChangedListener(PreferenceChangedListener listener) {
		preferenceChangedListeners.remove(listener);
	}
	
	private void firePreferenceChanged() {
		for (PreferenceChangedListener listener : preferenceChangedListeners) {
			listener.preferenceChanged(integerDigits, decimalPlaces);
		}
	}
}
