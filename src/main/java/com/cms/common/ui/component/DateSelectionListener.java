/*
 * Callback receiving the newly selected date after each selection change.
 */
package com.cms.common.ui.component;

import java.util.Date;
import java.util.EventListener;

public interface DateSelectionListener extends EventListener {
	public void dateSelectionChanged(Date d);
}
