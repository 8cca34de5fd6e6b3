package com.cms.common.ui.preferences;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * UIPreferences is a class that manages the loading and saving of user interface
 * preferences to the user registry file.
 * 
 * 
 */
public abstract class UIPreferences {
	/**
	 * Pointer to the class that uses these preferences. The package name
	 * returned is used to store preferences in a hierarchical manner.
	 */
	protected Class classForPreferences = null;

	/**
	 * Pointer to the preferences object associated with the given class.
	 */
	protected Preferences preferences = null;

	/**
	 * Default constructor.
	 */
	public UIPreferences() {
	}

	/**
	 * Initiates the save action to the preferences file.
	 */
	public void save() {
		// Make sure to load preferences
		preferences = getUserPreferences();
		// The node is re-resolved on every save; with no class configured nothing is written.
		if (preferences != null) {
			// Allow the subclass to perform preference storage
			savePreferences();

			// Store preferences to the backing store
			try {
				// A flush failure is only printed, so save() still returns normally.
				preferences.flush();
			} catch (BackingStoreException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Initiates the load action from the preferences file.
	 */
	public void load() {
		// Make sure to load preferences
		preferences = getUserPreferences();
		// The field is assigned before loadPreferences() because subclasses read it directly.
		if (preferences != null) {
			// Allow the subclass to perform preference loading
			loadPreferences();
		}
	}

	/**
	 * This method is used by subclasses to initiate the saving of the
	 * preferences to the Preferences object. It is not called if the class
	 * type is null.
	 */
	abstract protected void savePreferences();

	/**
	 * This method is used by subclasses to initiate the loading of the
	 * preferences from the Preferences object. It is not called if the class
	 * type is null.
	 */
	abstract protected void loadPreferences();

	/**
	 * Returns the preferences for the currently configured java class.
	 * 
	 * @return The preferences object for the currently configured class.
	 */
	private Preferences getUserPreferences() {
		if (classForPreferences != null) {
			// The node is keyed by package, so classes in one package share it and their keys must
			// not clash.
			return Preferences.userNodeForPackage(classForPreferences);
		} else {
			return null;
		}
	}

	/**
	 * Assignes the class to use for the preferences storage. If null, the
	 * preferences will not be saved.
	 * 
	 * @param clazz
	 *            The class to associate with the storage of these preferences.
	 */
	public void setClassForPreferences(Class clazz) {
		// Takes effect on the next save or load, which re-resolve the node.
		this.classForPreferences = clazz;
	}

	/**
	 * Returns the class used to store the preferences.
	 * 
	 * @return The class for the preferences of this object.
	 */
	public Class getClassForPreferences() {
		return this.classForPreferences;
	}
}
