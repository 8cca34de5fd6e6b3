/*
 * Receives TitleChangeEvent notifications.
 */
package com.cms.common.ui;

import java.util.EventListener;

public interface TitleChangeListener extends EventListener {
   public void titleChanged(TitleChangeEvent event);
}
