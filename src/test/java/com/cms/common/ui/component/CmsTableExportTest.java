/*
 * Checks that a CmsTable can export its rows to an Excel .xls file and that HSSFCellFactory writes
 * a null value as an empty text cell. The export test builds a two-column table in a visible frame
 * on the event dispatch thread. It then right-clicks the header and clicks the "Export to Excel"
 * popup item. Files in the temp directory are listed before and after, so only the one file the
 * export created is read back with POI. That file is deleted once its header and cells have been
 * checked.
 */
package com.cms.common.ui.component;

import static org.junit.Assert.assertEquals;

import com.cms.common.ui.Util;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;

public class CmsTableExportTest
{
	/**
	 * Lists the temp-directory files whose names start with CMS_Table and end in .xls. The result
	 * is wrapped in an ArrayList because the caller uses removeAll, which the fixed-size list from
	 * Arrays.asList does not support.
	 */
	private static List<File> exports()
	{
		return new ArrayList<File>(Arrays.asList(new File(System.getProperty("java.io.tmpdir")).listFiles((d, n) -> n.startsWith("CMS_Table") && n.endsWith(".xls"))));
	}

	@Test
	public void nullCellValueIsWrittenAsAnEmptyCell() throws Exception
	{
		try (HSSFWorkbook wb = new HSSFWorkbook())
		{
			HSSFRow row = wb.createSheet().createRow(0);
			// Casting null to Object makes Object the argument's static type, so that type decides
			// which createHSSFCell overload is called.
			HSSFCellFactory.createHSSFCell(row, 0, (Object) null);
			assertEquals("", row.getCell(0).getStringCellValue());
		}
	}

	@Test
	public void exportToExcelWritesTheRowsToAnXlsFile() throws Exception
	{
		// Exports left over from earlier runs are recorded here so that they are not counted as
		// new below.
		List<File> before = exports();
		final JFrame frame = new JFrame();
		try
		{
			SwingUtilities.invokeAndWait(() -> {
				CmsTable table = new CmsTable(new DefaultTableModel(new Object[][] { { "1001", 12.5 }, { "1002", Boolean.TRUE } },
						new Object[] { "Customer", "Balance" }));
				frame.add(new JScrollPane(table));
				frame.setSize(400, 300);
				frame.setVisible(true);
				// A right-click with the popup-trigger flag set, at (5, 5) on the header, is what
				// opens the header's popup menu.
				table.getTableHeader().dispatchEvent(new MouseEvent(table.getTableHeader(), MouseEvent.MOUSE_CLICKED,
						System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3));
				// Walks every window's components because the popup may live in its own window;
				// only a showing item with the exact label is clicked, with zero press time.
				for (Window w : Window.getWindows())
					for (Component c : Util.getChildrenRecursive(w))
						if (c instanceof JMenuItem && c.isShowing() && "Export to Excel".equals(((JMenuItem) c).getText()))
							((JMenuItem) c).doClick(0);
				// Clears the menu selection so the popup closes before the frame is disposed.
				MenuSelectionManager.defaultManager().clearSelectedPath();
			});
		} finally
		{
			SwingUtilities.invokeAndWait(frame::dispose);
		}
		List<File> made = exports();
		made.removeAll(before);
		// Exactly one new file must exist after the export.
		assertEquals(1, made.size());
		try (HSSFWorkbook wb = new HSSFWorkbook(new FileInputStream(made.get(0))))
		{
			HSSFSheet sheet = wb.getSheetAt(0);
			// Row 0 holds the column names and data starts at row 1; 12.5 must come back as a
			// number and Boolean.TRUE as a boolean, not as text.
			assertEquals("Balance", sheet.getRow(0).getCell(1).getStringCellValue());
			assertEquals("1001", sheet.getRow(1).getCell(0).getStringCellValue());
			assertEquals(12.5, sheet.getRow(1).getCell(1).getNumericCellValue(), 0);
			assertEquals(true, sheet.getRow(2).getCell(1).getBooleanCellValue());
		} finally
		{
			made.get(0).delete();
		}
	}
}
