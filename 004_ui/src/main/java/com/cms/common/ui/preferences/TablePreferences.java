package com.cms.common.ui.preferences;

import com.cms.common.ui.component.CmsTable;

import java.util.Arrays;
import java.util.List;

import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Utility class that handles loading and storing the column widths
 * and order for a given table.
 *
 */
public class TablePreferences extends UIPreferences {

  private static final Logger logger = LogManager.getLogger( TablePreferences.class );

  private String orderPreferenceKey = null;
  private String widthPreferenceKey = null;
  private String fixedHeightPreferenceKey = null;
  private String fixedWidthPreferenceKey = null;
  private CmsTable table = null;
  private String filterPreferenceKey = null;
  private boolean isColumnWidthLoaded = false;

  public TablePreferences( CmsTable table ) {
    super();
    this.table = table;
  }

  private static String trimLastChar( String str ) {
    if( str != null ) {
      int size = str.length();
      if( size > 0 ) {
        return str.substring( 0, size - 1 );
      }
      return "";
    }
    return null;
  }


  private void saveFilterPreference() throws RuntimeException {
    if( preferences == null || filterPreferenceKey == null )
      return;

    preferences.putBoolean( filterPreferenceKey, table.isFilteringInstalled() );
  }

  protected void loadFilterPreference() throws RuntimeException {
    if( filterPreferenceKey == null )
      return;

    boolean isFilterInstalled = preferences.getBoolean( filterPreferenceKey, false );
    if( isFilterInstalled )
      table.showFilterHeader( isFilterInstalled );
  }

  private void saveColumnWidthPreference() throws RuntimeException {
    if( preferences == null || widthPreferenceKey == null )
      return;

    String widthPreference = "";

    // Iterate through each column and build a string that
    // represents the column widths and their index in model-
    // coordinates.  This is used when re-creating the column
    // widths on application start.
    for( int i = 0; i < table.getColumnCount(); i++ ) {
      TableColumn column = table.getColumnModel().getColumn( i );
      widthPreference += column.getWidth() + ":" + table.convertColumnIndexToModel( i ) + ",";
    }

    widthPreference = trimLastChar( widthPreference );

    preferences.put( widthPreferenceKey, widthPreference );
  }

  private void saveFixedRowHeightPreference() throws RuntimeException {
    if( preferences == null || fixedHeightPreferenceKey == null )
      return;

    int actualRowHeight = table.getRowHeight();

    preferences.put( fixedHeightPreferenceKey, String.valueOf( actualRowHeight ) );
  }

  private void saveFixedColumnWidthPreference() throws RuntimeException {
    if( preferences == null || fixedWidthPreferenceKey == null )
      return;

    if( table.getColumnCount() == 0 )
      return;

    int actualColumnWidth = table.getColumnModel().getColumn( 0 ).getPreferredWidth();

    preferences.put( fixedWidthPreferenceKey, String.valueOf( actualColumnWidth ) );
  }

  private void saveColumnOrderPreference() throws RuntimeException {
    if( orderPreferenceKey == null )
      return;

    String orderPreference = "";

    // Iterate through each column and build a string that
    // represents the order of the columns (in model-coordinates).
    // This is used when re-ordering the columns on application start.
    for( int i = 0; i < table.getColumnCount(); i++ ) {
      orderPreference += table.convertColumnIndexToModel( i ) + ",";
    }

    orderPreference = trimLastChar( orderPreference );

    preferences.put( orderPreferenceKey, orderPreference );
  }

  private boolean loadColumnWidthPreference() throws RuntimeException {
    if( widthPreferenceKey == null )
      return false;

    String widthPreference = preferences.get( widthPreferenceKey, null );

    if( widthPreference == null )
      return false;

    String[] columnWidth = widthPreference.split( "," );
    TableColumnModel columnModel = table.getColumnModel();
    if( columnWidth != null && columnModel.getColumnCount() == columnWidth.length ) {

      for( int i = 0; i < columnWidth.length; i++ ) {
        table.setAutoResizeMode( 0 );
        String[] widthPerModelPair = columnWidth[i].split( ":" );
        int width = Integer.parseInt( widthPerModelPair[0] );
        int model = Integer.parseInt( widthPerModelPair[1] );

        int val = table.convertColumnIndexToView( model );

        table.getColumnModel().getColumn( val ).setPreferredWidth( width );
      }
    }

    return true;
  }

  private void loadFixedRowHeightPreference() throws RuntimeException {
    if( fixedHeightPreferenceKey == null )
      return;

    String rowHeightStr = preferences.get( fixedHeightPreferenceKey, null );

    if( rowHeightStr == null )
      return;

    table.setRowHeight( Integer.parseInt( rowHeightStr ) );
  }

  private void loadFixedColumnWidthPreference() throws RuntimeException {
    if( fixedWidthPreferenceKey == null )
      return;

    String columnWidthStr = preferences.get( fixedWidthPreferenceKey, null );

    if( columnWidthStr == null )
      return;

    TableColumnModel columnModel = table.getColumnModel();

    int width = Integer.parseInt( columnWidthStr );

    for( int i = 0; i < columnModel.getColumnCount(); i++ ) {
      columnModel.getColumn( i ).setPreferredWidth( width );
    }
  }

  private void loadColumnOrderPreference() throws RuntimeException {
    if( orderPreferenceKey == null )
      return;

    String orderPreference = preferences.get( orderPreferenceKey, null );

    if( orderPreference == null )
      return;

    // If the order preference exists, reorder the columns
    // based on the preference values.
    String[] columnOrder = orderPreference.split( "," );
    TableColumnModel columnModel = table.getColumnModel();

    removeColumnsNotInArray( columnOrder );
    TableModel tableModel = table.getModel();

    if( columnModel.getColumnCount() == columnOrder.length ) {

      for( int i = 0; i < columnOrder.length; i++ ) {
        TableColumn column = columnModel.getColumn( i );

        int colIndex = Integer.parseInt( columnOrder[i] );
        column.setModelIndex( colIndex );
        column.setHeaderValue( tableModel.getColumnName( colIndex ) );
      }
    }

    if( table.isFilteringInstalled() )
      table.reorderFilterHeader();
  }

  private void removeColumnsNotInArray( String[] columnOrder ) {
    List columnArray = Arrays.asList( columnOrder );
    TableColumnModel colModel = table.getColumnModel();
    int totalColumns = colModel.getColumnCount();
    for( int i = 0; i < totalColumns; i++ ) {
      if( !columnArray.contains( "" + i ) ) {
        int viewColIndex = table.convertColumnIndexToView( i );
        table.removeColumn( colModel.getColumn( viewColIndex ) );
      }
    }
  }

  public void setWidthPreferenceKey( String widthPreferenceKey ) {
    this.widthPreferenceKey = widthPreferenceKey;
  }

  public void setOrderPreferenceKey( String orderPreferenceKey ) {
    this.orderPreferenceKey = orderPreferenceKey;
  }

  public void setFixedHeightPreferenceKey( String fixedHeightPreferenceKey ) {
    this.fixedHeightPreferenceKey = fixedHeightPreferenceKey;
  }

  public void setFixedWidthPreferenceKey( String fixedWidthPreferenceKey ) {
    this.fixedWidthPreferenceKey = fixedWidthPreferenceKey;
  }

  /**
   * @return the filterPreferenceKey
   */
  public String getFilterPreferenceKey() {
    return filterPreferenceKey;
  }

  /**
   * @param filterPreferenceKey
   *          the filterPreferenceKey to set
   */
  public void setFilterPreferenceKey( String filterPreferenceKey ) {
    this.filterPreferenceKey = filterPreferenceKey;
  }

  protected void savePreferences() {
    try {
      saveColumnWidthPreference();
      saveColumnOrderPreference();
      saveFixedRowHeightPreference();
      saveFixedColumnWidthPreference();
      saveFilterPreference();
    } catch ( RuntimeException e ) {
      logger.warn( "RuntimeException occurred while trying to save preferences.", e );
    }
  }

  protected void loadPreferences() {
    try {
      loadColumnOrderPreference();
      isColumnWidthLoaded = loadColumnWidthPreference();
      loadFixedRowHeightPreference();
      loadFixedColumnWidthPreference();
      loadFilterPreference();
    } catch ( RuntimeException e ) {
      logger.warn( "RuntimeException occurred while trying to load preferences.", e );
    }
  }

  /**
   * @return the isColumnWidthLoaded
   */
  public boolean isColumnWidthLoaded() {
    return isColumnWidthLoaded;
  }

  public boolean hasColumnOrderPreference() {
    return ( preferences != null && orderPreferenceKey != null && preferences.get(
        orderPreferenceKey, null ) != null );
  }

  public boolean hasFixedRowHeightPreference() {
    return ( preferences != null && fixedHeightPreferenceKey != null && preferences.get(
        fixedHeightPreferenceKey, null ) != null );
  }

  public boolean hasFixedColumnWidthPreference() {
    return ( preferences != null && fixedWidthPreferenceKey != null && preferences.get(
        fixedWidthPreferenceKey, null ) != null );
  }

  public boolean hasColumnWidthPreference() {
    return ( preferences != null && widthPreferenceKey != null && preferences
        .get( widthPreferenceKey, null ) != null );
  }

  public boolean hasFilterPreference() {
    return ( preferences != null && filterPreferenceKey != null && preferences
        .get( filterPreferenceKey, null ) != null );
  }

}
