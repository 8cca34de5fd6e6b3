/*
 * Mouse listener for a JTableHeader that shows a popup menu on right click. The popup always
 * offers a manage-columns entry, followed by any registered Actions and JMenuItems. The
 * manage-columns entry opens a modal dialog with one checkbox per model column. Ticking or
 * clearing a box adds or removes the matching TableColumn in the table's column model. One
 * instance keeps a single popupList, so every table it is installed on shows the same extra
 * entries.
 */
package com.cms.common.ui.component.table;

import com.cms.common.ui.component.CmsCheckBox;
import com.cms.common.ui.component.CmsScrollPane;
import com.cms.common.ui.component.InsetPanel;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class CmsTableHeaderMenu extends MouseAdapter {
	/**
	 * Client-property keys under which each checkbox keeps its model column index and its table,
	 * so one shared listener can serve all the checkboxes.
	 */
	private static final String COLUMN_INDEX = "ColumnIndex";
	private static final String JTABLE = "JTable";

	/**
	 * A model column counts as shown when any displayed TableColumn maps to it; this scans every
	 * view column.
	 */
	private boolean isVisibleColumn(TableColumnModel model, int index) {
		for (int i = 0; i < model.getColumnCount(); i++) {
			if (model.getColumn(i).getModelIndex() == index)
				return true;
		}
		return false;
	}

	@Override
	public void mouseClicked(MouseEvent me) {
		maybePopup(me);
	}

	public void maybePopup(MouseEvent me) {
		// Clicks with any other button return before a menu is built.
		if (!SwingUtilities.isRightMouseButton(me))
			return;

		// The cast relies on the listener being registered on a table header, as install does.
		final JTableHeader header = (JTableHeader) me.getComponent();

		JPopupMenu popupMenu = new JPopupMenu();

		// The action keeps the triggering event so the dialog can open at the click's screen
		// position.
		Action manageColumnsAction = new AbstractAction(UI_TEXT.getString("Table.manageColumns")) {
			@Override
			public void actionPerformed(ActionEvent ae) {
				displayEditColumnsDialog(me, header);
			}
		};
		JMenuItem menuItem = new JMenuItem(manageColumnsAction) {
		};
		popupMenu.add(menuItem);

		// Extra entries follow a separator in the order they were added; other object types are
		// skipped.
		if (popupList.size() > 0) {
			if (popupMenu.getSubElements().length > 0)
				popupMenu.addSeparator();

			for (Object item : popupList) {
				if (item instanceof Action) {
					Action act = (Action) item;
					popupMenu.add(act);
				} else if (item instanceof JMenuItem) {
					JMenuItem mItem = (JMenuItem) item;
					popupMenu.add(mItem);
				}
			}
		}

		// Coordinates are relative to the header, which is also the popup's invoker.
		popupMenu.show(header, me.getX(), me.getY());
	}

	private void displayEditColumnsDialog(MouseEvent me, JTableHeader header) {
		TableModel tableModel = header.getTable().getModel();
		TableColumnModel columnModel = header.getTable().getColumnModel();


		InsetPanel panel = new InsetPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

		// Clearing a box removes the first view column with that model index. Ticking it appends a
		// new TableColumn as the last view column, so a column shown again does not return to its
		// earlier position.
		ItemListener columnToggler = new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				CmsCheckBox checkBox = (CmsCheckBox) e.getSource();
				Integer columnIndex = (Integer) checkBox.getClientProperty(COLUMN_INDEX);
				JTable table = (JTable) checkBox.getClientProperty(JTABLE);
				TableColumnModel cmdl = table.getColumnModel();

				if (!checkBox.isSelected()) {
					for (int i = 0; i < cmdl.getColumnCount(); i++) {
						TableColumn column = cmdl.getColumn(i);
						if (column.getModelIndex() == columnIndex.intValue()) {
							cmdl.removeColumn(column);
							return;
						}
					}
				} else {
					table.addColumn(new TableColumn(columnIndex.intValue()));
				}
			}
		};

		// Each box starts ticked when its column is currently displayed.
		for (int i = 0; i < tableModel.getColumnCount(); i++) {
			CmsCheckBox box = new CmsCheckBox(tableModel.getColumnName(i));
			box.setSelected(isVisibleColumn(columnModel, i));
			// do not allow to remove first column
			if (i == 0)
				box.setEnabled(false);
			// The int is autoboxed here and read back as an Integer in the listener.
			box.putClientProperty(COLUMN_INDEX, i);
			box.putClientProperty(JTABLE, header.getTable());
			box.addItemListener(columnToggler);
			panel.add(box);
		}

		JDialog dialog = new JDialog(SwingUtilities.windowForComponent(header));
		dialog.setTitle(UI_TEXT.getString("Table.manageColumns"));

		CmsScrollPane scroll = new CmsScrollPane(panel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		dialog.setContentPane(scroll);
		final int PREFERRED_ROWS = 10;
		final int PREFERRED_WIDTH = 250;
		
		// The height fits ten checkbox rows, measured from a sample box; for example, 20-pixel
		// boxes give a 250x200 area, and a model with no columns falls back to 16 px per row,
		// which is 160.
		if(tableModel.getColumnCount() > 0) {
			CmsCheckBox box0 = new CmsCheckBox(tableModel.getColumnName(0));
			scroll.setPreferredSize(new Dimension(PREFERRED_WIDTH, PREFERRED_ROWS * box0.getPreferredSize().height));
		} else {
			scroll.setPreferredSize(new Dimension(PREFERRED_WIDTH, PREFERRED_ROWS * 16));
		}

		dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		// Modal, so setVisible blocks until the dialog closes; toggles apply to the table
		// immediately while it is open.
		dialog.setModal(true);
		dialog.pack();

		dialog.setLocation(me.getLocationOnScreen());
		dialog.setVisible(true);
	}

	/**
	 * uninstall must be given the same instance that install registered, since removeMouseListener
	 * matches by identity.
	 */
	public void install(JTable table) {
		table.getTableHeader().addMouseListener(this);
	}

	public void uninstall(JTable table) {
		table.getTableHeader().removeMouseListener(this);
	}

	/**
	 * Holds Actions and JMenuItems in insertion order; duplicates are allowed.
	 */
	private ArrayList<Object> popupList = new ArrayList<Object>();
	/**
	 * Loaded once per class; getString throws MissingResourceException if the manage-columns key
	 * is absent.
	 */
	private static final ResourceBundle UI_TEXT = ResourceBundle.getBundle("com.cms.common.ui.CommonUIText");

	public void addAction(Action act) {
		popupList.add(act);
	}

	public void addMenuItem(JMenuItem item) {
		popupList.add(item);
	}

	public boolean containsAction(Action act) {
		return (popupList.contains(act));
	}

	public boolean containsMenuItem(JMenuItem item) {
		return (popupList.contains(item));
	}

	public void removeAction(Action act) {
		popupList.remove(act);
	}

	/**
	 * ArrayList.remove removes only the first equal occurrence.
	 */
	public void removeMenuItem(JMenuItem item) {
		popupList.remove(item);
	}
}
