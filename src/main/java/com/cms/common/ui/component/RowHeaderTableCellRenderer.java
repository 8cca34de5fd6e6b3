package com.cms.common.ui.component;

/**
 * Handles the default row header rendering for the
 * <code>CmsRowHeaderTable</code>
 *
 */
public class RowHeaderTableCellRenderer extends CmsTableCellRenderer {

  /**
   * Returned name carries the Cms prefix, unlike this class's simple name.
   */
  public String getName(){
    return "CmsRowHeaderTableCellRenderer";
  }

}
