/*
 * Callback that CmsSelector.fireSelectionChanged invokes on each registered listener.
 */
package com.cms.common.ui.component.selector;

import java.util.EventListener;

public interface SelectorSelectionListener extends EventListener {

	void selectionChanged(SelectorSelectionEvent e);
}
