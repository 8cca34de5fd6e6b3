package com.cms.common.ui.component;

import com.cms.common.ui.CmsUIDefaults;
import com.cms.common.ui.Life;
import com.cms.common.ui.component.filter.EditorFilter;
import com.cms.common.ui.component.filter.EditorFilterFactory;
import com.cms.common.ui.component.table.CmsTableHeaderMenu;
import com.cms.common.ui.component.table.SortFilterTableModel;
import com.cms.common.ui.component.table.SortTableHeaderRenderer;
import com.cms.common.ui.component.table.SortableTableModel;
import com.cms.common.ui.preferences.Preferenceable;
import com.cms.common.ui.preferences.TablePreferences;
import com.cms.common.ui.preferences.UIPreferences;
import com.cms.common.ui.preferences.UIPrefs;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.event.TableModelEvent;
import javax.swing.plaf.UIResource;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * <p>
 * An extension of JTable that supports table column header reordering and
 * look-and-feel specific renderers. Also implements Life and provides some
 * basic functions that a table may need.
 */
public class CmsTable extends JTable implements Life, CmsText, Preferenceable, CmsFocusable
{

    protected TablePreferences tablePreferences = new TablePreferences(this);
    private String focusOwner = null;
    private CmsTableHeaderMenu tableHeaderMenu = new CmsTableHeaderMenu();
    private Action convertToSpreadsheet;
    /**
     * Editors are placed edge to edge with no gaps, so each one lines up with its column only
     * while its width equals the column width.
     */
    private JPanel filterSubHeader = new CmsPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    private JPanel tableHeaderReplacement = null;
    /**
     * Indexed by model column, not view column. Entries may be null; null until a
     * SortFilterTableModel is seen.
     */
    private EditorFilter[] filterEditors = null;
    private MouseListener tableHeaderMouseListener = new TableHeaderMouseHandler();
    private TableColumnModelListener filterColumnListener = new FilterColumnListener();
    private JCheckBoxMenuItem showFilterMenuItem = null;
    /**
     * isFiltering is fixed at construction from the model; isFilteringInstalled tracks whether the
     * filter header is currently shown.
     */
    private boolean isFiltering = false;
    private boolean isFilteringInstalled = false;

    private ResourceBundle textRB = null;

    protected MouseAdapter mouseSelectionListener;

    protected ArrayList<CmsTableSelectionListener> tableSelectionListener = new ArrayList<CmsTableSelectionListener>();
    private ListSelectionHandler listSelectionHandler;

    private CmsTableCellRenderer defaultCmsCellRenderer = new CmsTableCellRenderer();
    private boolean useCmsCellRenderer = true;

    /**
     * Constructs a table.
     */
    public CmsTable()
    {
        // The cast picks the TableModel constructor over the SortFilterTableModel overload, which
        // a bare null would make ambiguous. JTable replaces a null model with its default model.
        this((TableModel) null);
    }

    /**
     * Constructs a table with the given data model.
     * 
     * @param dm
     *            the data model
     */
    public CmsTable(TableModel dm)
    {
        super(dm);
        init();
    }

    /**
     * Constructs a table to be used with a data model that supports filtering.
     * 
     * @param dm
     *            the data model
     */
    public CmsTable(SortFilterTableModel dm)
    {
        this((TableModel) dm);
        // During super(dm), JTable.setModel already calls the overridden tableChanged, which fills
        // filterEditors. The field initializers run after super() returns and reset it to null, so
        // the editors have to be built again here.
        initFilter(dm);
        isFiltering = dm.isFilterEnabled();
        if (isFiltering) addShowFilterMenuItem();
    }

    private void initFilter(SortFilterTableModel dm)
    {
        if (dm instanceof SortFilterTableModel)
        {
            filterEditors = new EditorFilter[dm.getColumnCount()];
            for (int i = 0; i < dm.getColumnCount(); i++)
            {
                filterEditors[i] = EditorFilterFactory.create(dm.getFilter(i), dm);
            }
        }
    }

    public void tableChanged(TableModelEvent e)
    {
        // A first or last row of -1 (TableModelEvent.HEADER_ROW) marks a structure change. The
        // editors are rebuilt, and the column listener is removed before super recreates the
        // columns, so the adds and removes it makes do not reorder the filter header against a
        // half-built column model.
        if (getModel() instanceof SortFilterTableModel && (e.getFirstRow() == -1 || e.getLastRow() == -1))
        {
            initFilter((SortFilterTableModel) getModel());
            uninstallFilterColumnListener();
        }
        super.tableChanged(e);
        // Once the columns exist again, the filter header is laid out once and the listener is put
        // back.
        if (isFiltering && getModel() instanceof SortFilterTableModel
                && (e.getFirstRow() == -1 || e.getLastRow() == -1))
        {
            reorderFilterHeader();
            installFilterColumnListener();
        }
    }

    private void init()
    {
        // Columns keep their set widths and the table scrolls horizontally; the filter editors and
        // setTableColumnWidth depend on this.
        super.setAutoResizeMode(AUTO_RESIZE_OFF);
        // A missing bundle throws MissingResourceException and the table cannot be constructed.
        // textRB must be loaded before the menu items below are labelled.
        textRB = ResourceBundle.getBundle("com.cms.common.ui.CommonUIText");
        installTableColumnChooser();
        addRestoreDefaultViewMenuItem();
        convertToSpreadsheet = new AbstractAction(textRB.getString("Table.exportToExcelLabel"))
        {
            public void actionPerformed(ActionEvent e)
            {
                launchInSpreadsheetApplication();
            }
        };
        // convertToSpreadsheet must exist before this call, which adds it to the header menu.
        setConvertableToSpreadsheet(true);

        // Sort header handling is set up only here, so only a model that is sortable at
        // construction gets it.
        if (getModel() instanceof SortableTableModel) initSortTableHeader(getTableHeader());
        getTableHeader().setName("CmsTable.tableHeader");
        filterSubHeader.setName("CmsTable.tableHeader.filter");
        // Set the default editor for BOOLEAN FIELDS //
        this.setDefaultEditor(java.lang.Boolean.class, new CmsBooleanTableCellEditor());
    }

    public void paint(Graphics g)
    {
        super.paint(g);
    }

    public void setLife(int level)
    {
        setLife(UIPrefs.getCursor(level), level);
    }

    public void setLife(Cursor cursor, int level)
    {
        // Only ALIVE enables interaction with the table.
        setEnabled(level == ALIVE);
        getTableHeader().setResizingAllowed(level == ALIVE);
        getTableHeader().setReorderingAllowed(level == ALIVE);

        setCursor(cursor);
    }

    public boolean isAlive()
    {
        // Alive simply mirrors the enabled state, so setEnabled called elsewhere changes it too.
        return isEnabled();
    }

    public String getText()
    {
        String text = "";
        int r = this.getSelectedRow();
        int c = this.getSelectedColumn();
        // Empty when no cell is selected or the value is null. The first selected row and column
        // are used.
        if (r == -1 || c == -1) return text;
        Object obj = this.getValueAt(r, c);

        if (obj == null) return text;
        if (obj instanceof CmsText)
            text = ((CmsText) obj).getText();
        else
            text = obj.toString();
        return text;
    }

    // INTERFACE METHODS //
    public UIPreferences getUIPreferences()
    {
        return tablePreferences;
    }

    public void setWidthPreferenceKey(String key)
    {
        tablePreferences.setWidthPreferenceKey(key);
    }

    public void setOrderPreferenceKey(String key)
    {
        tablePreferences.setOrderPreferenceKey(key);
    }

    public void installTableColumnChooser()
    {
        tableHeaderMenu.install(this);
    }

    public void uninstallTableColumnChooser()
    {
        tableHeaderMenu.uninstall(this);
    }

    public void addAction(Action act)
    {
        tableHeaderMenu.addAction(act);
    }

    public void removeAction(Action act)
    {
        tableHeaderMenu.removeAction(act);
    }

    /*
     * implements interface method
     * @see com.cms.common.ui.component.CmsFocusable#getFocusOwner()
     */
    public String getFocusOwner()
    {
        return focusOwner;
    }

    /*
     * implements interface method
     * @see com.cms.common.ui.component.CmsFocusable#setFocusOwner(java.lang.String)
     */
    public void setFocusOwner(String focusOwner)
    {
        this.focusOwner = focusOwner;
    }

    /*
     * Create an HSSFWorkbook from the table contents and return it
     */
    private HSSFWorkbook convertToHSSFWorkbook()
    {
        HSSFWorkbook wb = new HSSFWorkbook();
        HSSFSheet sheet = wb.createSheet();

        TableColumnModel headerColumnModel = getTableHeader().getColumnModel();

        HSSFRow headerRow = sheet.createRow(0);
        for (int i = 0; i < headerColumnModel.getColumnCount(); i++)
        {
            // The header row follows view order, matching getValueAt below, so hidden columns are
            // left out and moved columns keep their place.
            String headerValue = (String) headerColumnModel.getColumn(i).getHeaderValue();
            if (headerValue == null) headerValue = "";
            headerRow.createCell((short) i).setCellValue(headerValue.toString());
        }

        for (int i = 0; i < getRowCount(); i++)
        {
            // Sheet row 0 holds the headers, so table row i goes to sheet row i + 1.
            HSSFRow row = sheet.createRow(i + 1);
            for (int j = 0; j < getColumnCount(); j++)
            {
                Object tempValue = getValueAt(i, j);
                if (tempValue == null) tempValue = "";
                HSSFCellFactory.createHSSFCell(row, j, tempValue);
            }
        }
        return wb;
    }

    private void launchInSpreadsheetApplication()
    {
        try
        {
            File tempFile = File.createTempFile("CMS_Table", ".xls");
            // The stream is closed before the launch so the opened file is complete.
            try (FileOutputStream fileOut = new FileOutputStream(tempFile))
            {
                HSSFWorkbook wb = convertToHSSFWorkbook();
                wb.write(fileOut);
            }

            // This opens the file with its associated application through the Windows shell. Where
            // cmd.exe does not exist, exec throws and the error dialog is shown.
            String[] command = new String[5];
            command[0] = "cmd.exe";
            command[1] = "/C";
            command[2] = "rundll32";
            command[3] = "url.dll,FileProtocolHandler";
            command[4] = tempFile.getAbsolutePath();
            Runtime.getRuntime().exec(command);
        } catch (Exception e)
        {
            JOptionPane.showMessageDialog(this, e.toString(), textRB.getString("Table.exportToExcelLabel"),
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    public void setConvertableToSpreadsheet(boolean yes)
    {
        if (yes)
            addAction(convertToSpreadsheet);
        else
            removeAction(convertToSpreadsheet);
    }

    /**
     * The previous header's wrapped renderer is unwrapped and its listener removed, so repeated
     * calls do not stack wrappers or sort twice per click.
     */
    private void initSortTableHeader(JTableHeader tableHeader)
    {
        // Replace the header render with a sortable header renderer.
        if (this.tableHeader != null)
        {
            this.tableHeader.removeMouseListener(tableHeaderMouseListener);
            TableCellRenderer r = this.tableHeader.getDefaultRenderer();
            if (r instanceof SortTableHeaderRenderer)
            {
                this.tableHeader.setDefaultRenderer(((SortTableHeaderRenderer) r).getTableCellRenderer());
            }
        }
        this.tableHeader = tableHeader;
        if (this.tableHeader != null)
        {
            this.tableHeader.addMouseListener(tableHeaderMouseListener);
            this.tableHeader.setDefaultRenderer(new SortTableHeaderRenderer(this.tableHeader.getDefaultRenderer()));
        }
    }

    /**
     * Configures the enclosing JScrollPane. When filtering is installed, the
     * filter header replaces the scroll pane column header.
     */
    protected void configureEnclosingScrollPane()
    {
        // JTable calls this when the table is added to its parent. While filtering is installed,
        // super is skipped because it would put the plain header back as the column header view.
        if (isFilteringInstalled)
        {
            Container p = getParent();
            if (p instanceof JViewport)
            {
                JViewport vp = (JViewport) p;
                Container gp = p.getParent();
                if (gp instanceof JScrollPane)
                {
                    JScrollPane scrollPane = (JScrollPane) gp;
                    scrollPane.setColumnHeaderView(tableHeaderReplacement);
                    // Default to a line border unless one was set explicitly.
                    Border border = scrollPane.getBorder();
                    // Only borders supplied by the look and feel (UIResource) or no border are
                    // replaced; a border set by the application is kept.
                    if (border == null || border instanceof UIResource)
                    {
                        scrollPane.setBorder(BorderFactory.createLineBorder(UIManager
                                .getColor("CmsTable.tableBorderColor")));
                    }
                }
                vp.setName("CmsTable.viewport");
            } else
            {
                setBorder(BorderFactory.createLineBorder(UIManager.getColor("CmsTable.tableBorderColor")));
            }
        } else
        {
            super.configureEnclosingScrollPane();
            Container p = getParent();
            if (p instanceof JViewport)
            {
                JViewport vp = (JViewport) p;
                Container gp = p.getParent();
                if (gp instanceof JScrollPane)
                {
                    JScrollPane scrollPane = (JScrollPane) gp;
                    // Default to a line border unless one was set explicitly.
                    Border border = scrollPane.getBorder();
                    if (border == null || border instanceof UIResource)
                    {
                        scrollPane.setBorder(BorderFactory.createLineBorder(UIManager
                                .getColor("CmsTable.tableBorderColor")));
                    }
                }
                vp.setName("CmsTable.viewport");
            } else
            {
                setBorder(BorderFactory.createLineBorder(UIManager.getColor("CmsTable.tableBorderColor")));
            }
        }
    }

    /**
     * Pick whether to show or hide the filter header.
     * 
     * @param show
     *            whether to show the filter header
     */
    public void showFilterHeader(boolean show)
    {
        // Only valid for tables built with a filter-enabled SortFilterTableModel, the only case
        // where the menu item exists. Changing the selection fires the item listener, which
        // installs or removes the filter.
        showFilterMenuItem.setSelected(show);
    }

    private void installFilter()
    {
        if (!isFiltering) return;
        SortFilterTableModel dm = (SortFilterTableModel) getModel();
        dm.setFilterEnabled(true);
        installFilterColumnListener();
        JPanel filterHeader = new CmsPanel(new BorderLayout());
        // tableHeaderReplacement is only set when the table sits in a viewport; installHeader also
        // does nothing outside one.
        Container p = getParent();
        if (p instanceof JViewport)
        {
            // A component has only one parent, so adding the table header here takes it out of the
            // scroll pane's column header.
            filterHeader.add(getTableHeader(), BorderLayout.CENTER);

            filterSubHeader.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 1, 0,
                    CmsUIDefaults.getColorGray()), BorderFactory.createEmptyBorder(1, 0, 0, 0)));
            installFilterEditors(filterSubHeader);
            filterHeader.add(filterSubHeader, BorderLayout.SOUTH);
            tableHeaderReplacement = filterHeader;
        }
        installHeader(filterHeader);
        isFilteringInstalled = true;
    }

    private void installFilterEditors(JPanel header)
    {
        header.removeAll();
        for (int i = 0; i < getColumnCount(); i++)
        {
            // Editors are kept by model index, so the view index is converted first.
            JComponent editor = getFilterEditorComponent(convertColumnIndexToModel(i));
            // Match filter editor size to column size in base table.
            int width = getColumnModel().getColumn(i).getWidth();
            editor.setPreferredSize(new Dimension(width, editor.getPreferredSize().height));
            header.add(editor);
        }
    }

    private void uninstallFilter()
    {
        for (int i = 0; i < filterEditors.length; i++)
        {
            if (filterEditors[i] != null) filterEditors[i].clear();
        }
        uninstallFilterColumnListener();
        installHeader(getTableHeader());
        SortFilterTableModel dm = (SortFilterTableModel) getModel();
        dm.setFilterEnabled(false);
        isFilteringInstalled = false;
    }

    /**
     * Reorder the filter header editors to match the new order of columns.
     */
    public void reorderFilterHeader()
    {
        // Each view column gets the editor for its model index, so the header follows moved,
        // hidden and re-added columns.
        filterSubHeader.removeAll();
        for (int i = 0; i < getColumnCount(); i++)
        {
            int modelIndex = getColumnModel().getColumn(i).getModelIndex();
            filterSubHeader.add(getFilterEditorComponent(modelIndex));
        }
        adjustFilterSizes();
    }

    /**
     * Correct the filter editors to match the size of their corresponding
     * columns.
     */
    protected void adjustFilterSizes()
    {
        // This relies on filterSubHeader holding exactly one component per view column, in view
        // order, as reorderFilterHeader builds it.
        for (int i = 0; i < getColumnCount(); i++)
        {
            Component filter = filterSubHeader.getComponent(i);
            int width = getColumnModel().getColumn(i).getWidth();
            filter.setPreferredSize(new Dimension(width, filter.getPreferredSize().height));
        }
        filterSubHeader.revalidate();
    }

    public void setModel(TableModel dataModel)
    {
        super.setModel(dataModel);
    }

    /**
     * Determines whether the filtering UI has been installed into the current
     * table.
     * 
     * @return true if the current table currently has filters.
     */
    public boolean isFilteringInstalled()
    {
        return isFilteringInstalled;
    }

    private void installFilterColumnListener()
    {
        // Removing first means the listener is never registered twice.
        uninstallFilterColumnListener();
        getColumnModel().addColumnModelListener(filterColumnListener);
    }

    private void uninstallFilterColumnListener()
    {
        getColumnModel().removeColumnModelListener(filterColumnListener);
    }

    private JComponent getFilterEditorComponent(int index)
    {
        EditorFilter ef = null;
        // Columns beyond the editor array, or with no editor, show an empty label so positions
        // still line up.
        if (index < filterEditors.length)
        {
            ef = filterEditors[index];
        }
        return (ef == null) ? new JLabel() : ef.getEditor();
    }

    private void addShowFilterMenuItem()
    {
        String label = textRB.getString("Table.showFiltersLabel");
        showFilterMenuItem = new JCheckBoxMenuItem(label, false);
        showFilterMenuItem.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                if (e.getStateChange() == ItemEvent.SELECTED)
                {
                    installFilter();
                } else if (e.getStateChange() == ItemEvent.DESELECTED)
                {
                    uninstallFilter();
                }
            }
        });
        tableHeaderMenu.addMenuItem(showFilterMenuItem);
    }

    /**
     * Adds a menu item that will restore the default view.
     */
    private void addRestoreDefaultViewMenuItem()
    {
        String label = textRB.getString("Table.restoreDefaultViewLabel");
        AbstractAction action = new AbstractAction(label)
        {
            public void actionPerformed(ActionEvent e)
            {
                restoreDefaultViewAction();
            }
        };
        tableHeaderMenu.addMenuItem(new JMenuItem(action));
    }

    /**
     * Place the given header above the table. The correct place is in the
     * column header of the enclosing JScrollPane.
     * 
     * @param headerPane
     *            The new header to be used in place of the scroll pane column
     *            header.
     */
    protected void installHeader(JComponent headerPane)
    {
        Container p = getParent();
        if (p instanceof JViewport)
        {
            JScrollPane sp = (JScrollPane) p.getParent();
            sp.setColumnHeaderView(headerPane);
        }
    }

    /**
     * Show all the columns in model order. Any hidden columns will again becomes
     * visible.
     */
    protected void showAllColumnsInModelOrder()
    {
        // Remove all columns.
        TableColumnModel cm = getColumnModel();
        while (cm.getColumnCount() > 0)
            removeColumn(cm.getColumn(0));
        // Re-add all in model order. This process ensures that if columns are
        // hidden they
        // will become visible again.
        for (int i = 0; i < getModel().getColumnCount(); i++)
        {
            // The new column's header value is null, so JTable.addColumn fills it from the model's
            // column name. Renderers, editors and widths set on the old columns are lost.
            TableColumn tc = new TableColumn(i);
            tc.setHeaderRenderer(getTableHeader().getDefaultRenderer());
            addColumn(tc);
        }
    }

    /**
     * Restores the default view of the table: all columns are shown again in
     * model order and their widths are reset to fit their header text.
     */
    protected void restoreDefaultViewAction()
    {
        showAllColumnsInModelOrder();

        // Now reset the table column widths
        int columns = getModel().getColumnCount();

        Font headerFont = getTableHeader().getFont();

        for (int col = 0; col < columns; col++)
        {
            TableColumn column = getColumnModel().getColumn(col);
            Object headerValue = column.getHeaderValue();
            if (headerValue instanceof String)
            {
                // Header text 60 pixels wide gives a preferred width of 95. View index equals
                // model index here because the columns were just re-added in model order.
                column.setPreferredWidth(getFontMetrics(headerFont).stringWidth((String) headerValue) + 35);
            } // If there is no text, we have to leave in its current width
        }
    }

    /**
     * Install the default selection listener for this table. If install is
     * false, an installed listener will be removed.
     * 
     * @param install
     *            if the default selection listener should be installed
     */
    public void enableSelectionListener(boolean install)
    {
        enableSelectionListener(install, ListSelectionModel.SINGLE_SELECTION);
    }

    /**
     * Install the default selection listener for this table. If install is
     * false, an installed listener will be removed.
     * 
     * @param install
     *            if the default selection listener should be installed.
     * @param selectionMode
     *            the selection mode for the table
     */
    public void enableSelectionListener(boolean install, int selectionMode)
    {
        // The listener is created only once, so selectionMode is applied only on the first
        // install.
        if (mouseSelectionListener == null && install)
        {
            mouseSelectionListener = new MouseAdapter()
            {
                public void mouseClicked(MouseEvent e)
                {
                    if (SwingUtilities.isRightMouseButton(e))
                    {
                        Point p = e.getPoint();
                        int row = rowAtPoint(p);
                        ListSelectionModel selection = getSelectionModel();
                        // Only single and multiple interval modes move the selection on a right
                        // click; in SINGLE_INTERVAL_SELECTION it is left as is, and listeners are
                        // still notified.
                        if (selection.getSelectionMode() == ListSelectionModel.SINGLE_SELECTION)
                        {
                            selection.setSelectionInterval(row, row);
                        } else if (selection.getSelectionMode() == ListSelectionModel.MULTIPLE_INTERVAL_SELECTION)
                        {
                            selection.addSelectionInterval(row, row);
                        }
                        for (CmsTableSelectionListener curL : tableSelectionListener)
                            curL.rightClick(p);
                    } else if (SwingUtilities.isLeftMouseButton(e))
                    {
                        // Only the second click counts; a third click in the same burst does not
                        // fire again.
                        if (e.getClickCount() == 2)
                        { // Double Click
                            for (CmsTableSelectionListener curL : tableSelectionListener)
                                curL.doubleClick(e.getPoint());
                        }
                    }
                }
            };
            addMouseListener(mouseSelectionListener);
            setSelectionMode(selectionMode);
        } else if (mouseSelectionListener != null && !install)
        {
            removeMouseListener(mouseSelectionListener);
            mouseSelectionListener = null;
        }
        if (listSelectionHandler == null && install)
        {
            listSelectionHandler = new ListSelectionHandler();
            getSelectionModel().addListSelectionListener(listSelectionHandler);
        } else if (listSelectionHandler != null && !install)
        {
            getSelectionModel().removeListSelectionListener(listSelectionHandler);
            listSelectionHandler = null;
        }
    }

    /**
     * Add a CmsTableSelectionListener to this Table
     */
    public void addSelectionListener(CmsTableSelectionListener listener)
    {
        tableSelectionListener.add(listener);
    }

    /**
     * Remove a CmsTableSelectionListener from this Table
     */
    public void removeSelectionListener(CmsTableSelectionListener listener)
    {
        tableSelectionListener.remove(listener);
    }

    /**
     * Set the number of rows that should be shown by this table. The table
     * maintains a preferred height so it may seem cramped or too large if a
     * Layout Manager changes its size. Non-positive values are replaced by 10
     * to ensure users don't create unviewable tables.
     * 
     * @param rows
     *            The number of rows to be displayed.
     */
    public void setPreferredScrollableViewportRows(int rows)
    {
        setPreferredScrollableViewportRows(rows, false);
    }

    /**
     * Set the number of rows that should be shown by this table. The table
     * maintains a preferred height so it may seem cramped or too large if a
     * Layout Manager changes its size.
     * 
     * @param rows
     *            The number of rows to be displayed.
     * @param allowNonPositiveRowSettings
     *            Allows the user to set non-positive settings.
     */
    public void setPreferredScrollableViewportRows(int rows, boolean allowNonPositiveRowSettings)
    {
        // Calculate the desired preferred height and set it as the
        // scrollableViewPort height.
        Dimension d = getPreferredSize();
        // With rows 5, row height 16 and a header 20 pixels high, the height is 100. The header
        // height is 0 until the header has been laid out. The width is kept from getPreferredSize.
        if (allowNonPositiveRowSettings == false && rows <= 0) rows = 10;
        d.height = rows * getRowHeight();
        // Add the height of the header if present.
        if (this.getTableHeader() != null) d.height += this.getTableHeader().getHeight();
        this.setPreferredScrollableViewportSize(d);
    }

    // CELL RENDERER METHODS //
    public TableCellRenderer getCellRenderer(int row, int column)
    {
        TableCellRenderer cellRenderer;
        // A renderer set on the column always wins. Boolean columns get a new renderer on each
        // call.
        if (useCmsCellRenderer)
        {
            TableCellRenderer renderer = getColumnModel().getColumn(column).getCellRenderer();
            if (renderer != null)
            {
                return renderer;
            }
            Class<?> columnClass = getColumnClass(column);
            if (Boolean.class.equals(columnClass))
            {
                cellRenderer = new CmsBooleanTableCellRenderer();
            } else
            {
                cellRenderer = defaultCmsCellRenderer;
            }
        } else
        {
            cellRenderer = super.getCellRenderer(row, column);
        }
        return cellRenderer;
    }

    public void setDefaultRenderer(Class<?> columnClass, TableCellRenderer renderer)
    {
        super.setDefaultRenderer(columnClass, renderer);
        // Any default renderer set through this method turns off the Cms renderers for all
        // columns.
        useCmsCellRenderer(false);
    }

    public void useCmsCellRenderer(boolean yes)
    {
        useCmsCellRenderer = yes;
    }

    public CmsTableCellRenderer getDefaultCmsTableCellRenderer()
    {
        return defaultCmsCellRenderer;
    }

    /**
     * Set the column width to the specified number of characters. The number is
     * actually multiplied by the default char width to get the pixel width. If
     * the font is not monospaced and the characters are not numeric, the
     * pixels are cut back by 0.6.
     * 
     * @param col
     *            the column to set the width on
     * @param numOfChars
     *            the number of characters
     */
    public void setTableColumnWidth(TableColumn col, int numOfChars)
    {
        setTableColumnWidth(col, numOfChars, false);
    }

    /**
     * Set the column width to the specified number of characters. The number is
     * actually multiplied by the default char width to get the pixel width. If
     * the font is not monospaced and the characters are not numeric, the
     * pixels are cut back by 0.6.
     * 
     * @param col
     *            the column to set the width on
     * @param numOfChars
     *            the number of characters
     * @param isNumChars
     *            if the number of characters should be treated as numeric. This
     *            means counting smaller characters.
     */
    public void setTableColumnWidth(TableColumn col, int numOfChars, boolean isNumChars)
    {
        // With 10 characters at 8 pixels, the width is 80, or 48 after the 0.6 cut for a
        // proportional font. A header 60 pixels wide then raises it to 65.
        int charWidth = UIPrefs.getDefaultCharWidth();
        int width = numOfChars * charWidth;

        if (isNumChars)
        {
            // Numeric widths skip the 0.6 cut: 10 characters at 6 pixels gives 65.
            width = (numOfChars * UIPrefs.getDefaultNumericCharWidth()) + 5;
        }
        // Adjust for certain fonts if non-numeric font.
        Font f = getTableHeader().getFont();
        int wCharSize = getFontMetrics(f).charWidth('W');
        int iCharSize = getFontMetrics(f).charWidth('i');
        // The font counts as monospaced when 'W' and 'i' have the same width. The header font is
        // measured, not the cell font.
        boolean monospaced = wCharSize == iCharSize;
        if (!monospaced && isNumChars == false) width = (int) (width * .6);

        // Make sure the column isn't too small for the header.
        // But only check for this if the header is a string.
        if (col.getHeaderValue() instanceof String)
        {
            int headerLength = getFontMetrics(f).stringWidth((String) col.getHeaderValue()) + 5;
            if (width < headerLength) width = headerLength;
        }
        col.setPreferredWidth(width);
        // Setting the current width as well applies the change at once, since auto resize is off.
        col.setWidth(width);

    }

    public void updateUI()
    {
        // The flag is restored so nothing super.updateUI does through setDefaultRenderer can
        // switch the Cms renderers off.
        boolean oldVal = useCmsCellRenderer;
        super.updateUI();
        useCmsCellRenderer(oldVal);
    }

    // INNER CLASSES //

    class ListSelectionHandler implements ListSelectionListener
    {
        public void valueChanged(ListSelectionEvent e)
        {
            // Events during a drag are skipped, so listeners hear once per finished change.
            if (!e.getValueIsAdjusting())
            {
                for (CmsTableSelectionListener curL : tableSelectionListener)
                    curL.listSelectionChanged();
            }
        }
    }

    /**
     * This class intercepts any mouse clicks in the header of the table. If any
     * of these occur, the data should be sorted by the appropriate column.
     */
    private class TableHeaderMouseHandler extends MouseAdapter
    {
        public void mouseClicked(MouseEvent e)
        {
            if (!SwingUtilities.isLeftMouseButton(e))
            {
                return;
            }
            // Determine which column is being sorted.
            JTableHeader th = (JTableHeader) e.getSource();
            TableColumnModel tcm = th.getColumnModel();
            int mouseXPos = e.getX();
            // The index is -1 to the right of the last column.
            int viewColumn = tcm.getColumnIndexAtX(mouseXPos);
            if (viewColumn == -1)
            {
                // Didn't find the column under the mouse event. Just return.
                return;
            }
            TableModel model = th.getTable().getModel();
            if (model instanceof SortableTableModel) // Paranoid check just to
                                                     // make sure.
            {
                SortableTableModel stm = (SortableTableModel) model;
                // The model sorts by model column, so the view index is converted.
                int modelColumn = tcm.getColumn(viewColumn).getModelIndex();
                stm.toggleDirective(modelColumn);
            }
        }
    }

    /**
     * Listener for column changes. Keeps the column layout of the table into
     * the filter header in sync with the main table.
     */
    private class FilterColumnListener implements TableColumnModelListener
    {
        public void columnAdded(TableColumnModelEvent e)
        {
            // Adds and removes only matter while the filter header is shown.
            if (isFilteringInstalled) reorderFilterHeader();
        }

        public void columnRemoved(TableColumnModelEvent e)
        {
            if (isFilteringInstalled) reorderFilterHeader();
        }

        public void columnMoved(TableColumnModelEvent e)
        {
            // A drag fires columnMoved with equal indices while the column is still in its slot;
            // the header is rebuilt only on a real move.
            if (e.getFromIndex() != e.getToIndex()) reorderFilterHeader();
        }

        public void columnMarginChanged(ChangeEvent e)
        {
            adjustFilterSizes();
        }

        public void columnSelectionChanged(ListSelectionEvent e)
        {
        }
    }

    /* Custom Cell Editor for Boolean */
    class CmsBooleanTableCellEditor extends DefaultCellEditor
    {
        JCheckBox checkBox;

        public CmsBooleanTableCellEditor()
        {
            super(new JCheckBox());
            // getComponent returns the checkbox passed to super, so both fields refer to one
            // component.
            checkBox = (JCheckBox) getComponent();
            checkBox.setHorizontalAlignment(SwingConstants.CENTER);
        }

        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
        {
            checkBox.setName("CmsBooleanTableCellEditor");
            editorComponent.setName("CmsBooleanTableCellEditor");

            return super.getTableCellEditorComponent(table, value, isSelected, row, column);
        }
    }

    public class CmsBooleanTableCellRenderer extends JCheckBox implements TableCellRenderer
    {
        public CmsBooleanTableCellRenderer()
        {
            setHorizontalAlignment(SwingConstants.CENTER);
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean isFocus,
                int row, int column)
        {

            // The first selected row is marked selected even when isSelected is false. Odd rows
            // get the alternating name.
            if ((table.getSelectedRow() == row) || isSelected)
            {
                this.setName("CmsBooleanTableCellRenderer.selected");
            } else if (row % 2 > 0)
            {
                this.setName("CmsBooleanTableCellRenderer.notSelected.alternatingRow");
            } else
            {
                this.setName("CmsBooleanTableCellRenderer.notSelected");
            }

            // Null shows as unchecked; any other value must be a Boolean.
            setSelected((value != null && ((Boolean) value).booleanValue()));
            return this;
        }
    }
}
