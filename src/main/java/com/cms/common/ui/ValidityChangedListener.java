/*
 * Notified with the new validity flag when it changes.
 */
package com.cms.common.ui;

import java.util.EventListener;

public interface ValidityChangedListener extends EventListener {
   void validityChanged(boolean isValid);
}
