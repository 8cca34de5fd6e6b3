package com.cms.common.ui;

import com.cms.common.ui.component.CmsButton;
import com.cms.common.ui.component.CmsDialog;
import com.cms.common.ui.component.CmsScrollPane;
import com.cms.common.ui.component.CmsTable;
import com.cms.common.ui.component.CmsTableSelectionListener;
import com.cms.common.ui.component.table.CmsTableModel;
import com.cms.common.ui.preferences.UIPrefs;
import com.cms.common.ui.util.EDTRunner;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.table.TableColumnModel;

/**
 * <code>CmsDialog</code> for displaying simple tables with minimal use of space
 */
public class TableSelectionDialog extends CmsDialog
{
    //~ Static fields/initializers =================================================================

    private static final String       UI_TEXT        = "com.cms.common.ui.CommonUIText";
    private ArrayList<TableSelectionDialogListener> dialogListeners = new ArrayList<TableSelectionDialogListener>();
    private String headerTitle;
    private CmsTable table;
    private CmsTableModel tableModel;
    private static final Dimension	  PREF_SIZE		= new Dimension(950, 300);

	private AbstractAction actnSelect;
	private AbstractAction actnCancel;
	
	private int selectedRow = -1;

    //~ Constructors ===============================================================================

    /**
     * @param aTitle dialog title
     * @param aHeaderTitle text shown in the dialog header
     * @param aClientTableModel model of the table to choose from
     * @param aDefaultColumnWidths width of each table column
     */
    public TableSelectionDialog(String aTitle, String aHeaderTitle, CmsTableModel aClientTableModel, 
						int[] aDefaultColumnWidths) 
    {
		setTitle(aTitle);
		setIconImage(UIPrefs.getLogo());
		headerTitle = aHeaderTitle;
		tableModel = aClientTableModel;
		table = new CmsTable(aClientTableModel);
		init(aDefaultColumnWidths);
    }

    //~ Methods ====================================================================================
   
	/**
	 * Initialize dialog.  All components are placed and actions are created.
	 *
	 * @param aDefaultColumnWidths width of each table column
	 */
	private void init(int[] aDefaultColumnWidths)
	{		

		// initialize UI Text
		ResourceBundle res = ResourceBundle.getBundle(UI_TEXT);
		
		// create buttons
		actnSelect = new AbstractAction(res.getString("select"))
		{
			public void actionPerformed(ActionEvent e)
			{
				fireRowSelected();
			}
		};
		
		actnSelect.setEnabled(false);
		
		actnCancel = new AbstractAction(res.getString("cancel"))
		{
			public void actionPerformed(ActionEvent e)
			{
				fireCancelSelected();
			}
		};
		actnCancel.setEnabled(false);

		// create button panel
		ButtonBar buttonBar = new ButtonBar(1);
		
		CmsButton selectNButton = new CmsButton(actnSelect);		
		buttonBar.addButton(selectNButton); 		

		CmsButton btnCancelButton = new CmsButton(actnCancel);
		buttonBar.addButton(btnCancelButton);
		buttonBar.build();

		// Finish table initialization

		table.setPreferredScrollableViewportRows(10);

		// create dialog panel
		DialogPanel panel = new DialogPanel();
		panel.setText(headerTitle);
		panel.setContentArea(new CmsScrollPane(table));
		panel.setButtonBar(buttonBar);
		this.setContentPane(panel);

		// add listeners
		// closing the window
		this.addWindowListener(new WindowAdapter(){
				public void windowClosing(WindowEvent e)
				{
					// we want to do the same as if the user hit cancel
					actnCancel.actionPerformed(null);
				}
			}
		);
		
		// for the table selection
		  
		table.addSelectionListener(new CmsTableSelectionListener()
		  {
		   public void rightClick(Point point)
		   {
		   }
		  
		   public void doubleClick(Point point)
		   {
		   	if(table.getSelectedRow() > -1 )
		   	{
		   		fireRowSelected();
		   	}
		   }
		   
		   public void listSelectionChanged()
		   {
		   	actnSelect.setEnabled((table.getSelectedRowCount() > 0));
		   }
		  });
		
		table.enableSelectionListener(true);
		
		TableColumnModel model = table.getColumnModel();
		for(int i=0;i<model.getColumnCount();i++)
		{
		 table.setTableColumnWidth( model.getColumn(i),aDefaultColumnWidths[i]);
		}
		 
		setPreferredSize(PREF_SIZE);
		pack();
	}
	
	private void fireRowSelected()
	{
		// make sure we are on the Event Dispatch Thread
		new EDTRunner()
		{
			public void action()
			{
				selectedRow = table.getSelectedRow();
				for (Iterator iter = dialogListeners.iterator(); 
						iter.hasNext(); )			
				{
					TableSelectionDialogListener listener = (TableSelectionDialogListener) iter.next();
					listener.rowSelected(table.getSelectedRow());
				}
			}
		}.doAction();
	}

	private void fireCancelSelected()
	{
		// make sure we are on the Event Dispatch Thread
		new EDTRunner()
		{
			public void action()
			{
				for (Iterator iter = dialogListeners.iterator(); iter.hasNext(); )			
				{
					TableSelectionDialogListener listener = (TableSelectionDialogListener) iter.next();
					listener.cancelSelected();
				}
			}
		}.doAction();
	}
	
	public void addTableSelectionDialogListener(TableSelectionDialogListener aTableSelectionDialogListener)
	{
		dialogListeners.add(aTableSelectionDialogListener);
	}
	
	public void removeTableSelectionDialogListener(TableSelectionDialogListener aTableSelectionDialogListener)
	{
		dialogListeners.remove(aTableSelectionDialogListener);
	}
	
	public void setSelectedIndex(int arow)
	{
		final int row = arow;
		// make sure we are on the Event Dispatch Thread
		new EDTRunner()
		{
			public void action()
			{
				if((row < 0) || (row >= table.getRowCount()))
				{
					selectedRow = -1;
					table.clearSelection();
				}
				else
				{
					selectedRow = row;
					table.setRowSelectionInterval(row, row);
				}
			}
		}.doAction();

	}
	public void setEnabled(boolean b)
	{
		final boolean enabled = b;
		// make sure we are on the Event Dispatch Thread
		new EDTRunner()
		{
			public void action()
			{
				table.setEnabled(enabled);
				setSelectedIndex(selectedRow);
				actnSelect.setEnabled(enabled && (table.getSelectedRowCount() > 0));
				actnCancel.setEnabled(enabled);
			}
		}.doAction();
	}

}
