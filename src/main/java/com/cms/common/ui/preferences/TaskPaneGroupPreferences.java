package com.cms.common.ui.preferences;

import com.l2fprod.common.swing.JTaskPaneGroup;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 *
 * Utility class that handles loading and storing
 * the task pane group expanded preferences (i.e. if 
 * it is expanded or shrunk) for a given task pane
 * inside a task pane container.
 * 
 */
public class TaskPaneGroupPreferences extends UIPreferences {
  
  private static final Logger logger = LogManager.getLogger( TaskPaneGroupPreferences.class );
  
  private JTaskPaneGroup taskPaneGroup = null;
  
  private String expandedPreferenceKey = null;

  public TaskPaneGroupPreferences(JTaskPaneGroup taskPaneGroup) {
    this.taskPaneGroup = taskPaneGroup;
  }
  
  protected void savePreferences() {
    // Runtime failures are logged rather than thrown, so the caller carries on.
    try {
      if( expandedPreferenceKey != null )
        preferences.putBoolean( expandedPreferenceKey, taskPaneGroup.isExpanded() );
    } catch( RuntimeException e ) {
      logger.warn( "RuntimeException occurred while trying to save preferences.", e );
    }
  }

  protected void loadPreferences() {
    try {
      // Without a key nothing is loaded and the group keeps its state; with a key but no stored
      // value, the group collapses because the default is false.
      if( expandedPreferenceKey != null )
        taskPaneGroup.setExpanded( preferences.getBoolean( expandedPreferenceKey, false ) );
    } catch( RuntimeException e ) {
      logger.warn( "RuntimeException occurred while trying to load preferences.", e );
    }
  }
  
  public String getExpandedPreferenceKey() {
    return expandedPreferenceKey;
  }

  /**
   * Until this is set, saving and loading do nothing.
   */
  public void setExpandedPreferenceKey( String expandedPreferenceKey ) {
    this.expandedPreferenceKey = expandedPreferenceKey;
  }

}
