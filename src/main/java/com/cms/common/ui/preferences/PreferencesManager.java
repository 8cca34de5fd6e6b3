/*
 * Gives access to preference nodes under the user-root "CmsClient" node and can export the whole
 * user preference tree as XML. The root node is resolved once in the static initializer. The
 * private constructor, reached only from main, wipes stored preferences and then exports into an
 * in-memory buffer, printing any failures.
 */
package com.cms.common.ui.preferences;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

public class PreferencesManager {
	private static Preferences rootClientUserPreferences;
	static {
		rootClientUserPreferences = Preferences.userRoot().node("CmsClient");
	}

	private PreferencesManager() {
		try {
			// remove all preferences
			Preferences.userRoot().clear();
			// clear() drops only the root's own keys, so child nodes are removed separately.
			Preferences.userRoot().node("CmsClient/orderentry").removeNode();
			Preferences.userRoot().node("CmsClient/repetitive").removeNode();

			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			exportUserPreferences(bos);

		} catch (BackingStoreException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static Preferences getPreferences(String node) {
		// Relative paths resolve beneath CmsClient, and missing nodes are created.
		return rootClientUserPreferences.node(node);
	}

	public static void exportUserPreferences(OutputStream outstr)
	throws BackingStoreException, IOException {
		final Preferences node = Preferences.userRoot();
		node.exportSubtree(outstr);
	}

	public static void main(String[] args) {
		PreferencesManager tester = new PreferencesManager();

	}
}
