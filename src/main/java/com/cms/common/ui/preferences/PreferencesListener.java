/*
 * Adds no members to FontListener, so implementers supply only its methods.
 */
package com.cms.common.ui.preferences;

public interface PreferencesListener extends FontListener {
	
}
