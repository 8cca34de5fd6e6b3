/*
 * Empty shared base type for this package's Swing table models.
 */
package com.cms.common.ui.component.table;

import javax.swing.table.AbstractTableModel;

public abstract class CmsTableModel extends AbstractTableModel {
}
