/*
 * Exercises the date entry components: MaskedDatePicker, MaskedCenturyDatePicker and
 * CmsDateControl, each test running on the event dispatch thread. The shared helper shows a picker
 * in a frame and types into its formatted field, committing after each entry. It then opens the
 * calendar popup with the picker's button, picks a date there and finally clears the date. The
 * CmsDateControl tests check that setting a date reports it to listeners and leaves the control
 * not dirty, and that a placeholder date of January 1 in year 1 reads back as null. The remaining
 * tests check that a day the month lacks is refused, and that the control's button has an icon.
 */
package com.cms.common.ui.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cms.common.ui.I18NManager;
import com.michaelbaranov.microba.calendar.CalendarPane;
import com.michaelbaranov.microba.calendar.DatePicker;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class DatesTest
{
	/**
	 * GregorianCalendar months count from zero, so 4 is May and 5 is June.
	 */
	private static final Date MAY_17 = new GregorianCalendar(2024, 4, 17).getTime();
	private static final Date JUNE_3 = new GregorianCalendar(2024, 5, 3).getTime();

	/**
	 * Depth-first search for a showing CalendarPane, skipping DatePicker instances so that only a
	 * calendar pane, not the picker itself, is returned; null if none is found.
	 */
	private static CalendarPane openCalendar(Container c)
	{
		for (Component child : c.getComponents())
		{
			if (child instanceof CalendarPane && !(child instanceof DatePicker) && child.isShowing())
				return (CalendarPane) child;
			if (child instanceof Container)
			{
				CalendarPane found = openCalendar((Container) child);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/**
	 * typed must parse to MAY_17, badMonth uses month 00 and must give no date, and blank is the
	 * field text expected once the date is null.
	 */
	private static void typeDateAndPickFromCalendar(MaskedDatePicker picker, String typed, String blank, String badMonth) throws Exception
	{
		JFrame frame = new JFrame();
		try
		{
			frame.getContentPane().add(picker);
			frame.setSize(400, 400);
			frame.setVisible(true);
			// The helper expects the formatted text field as the picker's first child and the
			// calendar button as its second.
			JFormattedTextField field = (JFormattedTextField) picker.getComponent(0);
			field.setText(typed);
			picker.commitEdit();
			assertEquals(MAY_17, picker.getDate());
			field.setText(badMonth);
			picker.commitEdit();
			assertNull(picker.getDate());

			((JButton) picker.getComponent(1)).doClick();
			List<CalendarPane> open = new ArrayList<CalendarPane>();
			// Every window is searched because the calendar opens in a popup; exactly one showing
			// pane must be found across all of them.
			for (Window w : Window.getWindows())
				if (openCalendar(w) != null)
					open.add(openCalendar(w));
			assertEquals(1, open.size());
			// Picking a date in the pane must update the picker and close the popup.
			open.get(0).setDate(JUNE_3);
			assertEquals(JUNE_3, picker.getDate());
			assertFalse(open.get(0).isShowing());

			picker.setDate(null);
			// A null date shows the empty mask, for example "0000/00/00" for the century picker.
			assertEquals(blank, field.getText());
		}
		finally
		{
			frame.dispose();
		}
	}

	@Test
	public void maskedDatePickersTakeATypedDateAndOpenTheirCalendar() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			try
			{
				typeDateAndPickFromCalendar(new MaskedCenturyDatePicker(), "2024/05/17", "0000/00/00", "2024/00/17");
				// Also runs this UI class's main with null arguments, so any exception it throws
				// fails the test.
				MaskedCenturyDatePickerUI.main(null);
			}
			catch (Exception e)
			{
				// The Runnable cannot throw checked exceptions, so they are wrapped; invokeAndWait
				// then passes the failure back to the test thread.
				throw new RuntimeException(e);
			}
		});
	}

	@Test
	public void cmsDateControlShowsThePlaceholderDateAsEmptyAndReportsChanges() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			CmsDateControl control = new CmsDateControl();
			List<Date> reported = new ArrayList<Date>();
			control.addDateSelectionListener(d -> reported.add(d));
			control.setValue(MAY_17);
			assertEquals(MAY_17, control.getValue());
			// January 1 of year 1 is read back as null, yet the change is still reported, which
			// makes two reports in all.
			control.setValue(new GregorianCalendar(1, 0, 1).getTime());
			assertNull(control.getValue());
			assertEquals(2, reported.size());
			// The control's first child is a container whose second child is the button,
			// identified by this component name.
			assertEquals("CmsDateControl.Button", ((Container) control.getComponent(0)).getComponent(1).getName());
		});
	}

	@Test
	public void cmsDateControlIsNotDirtyAfterAValueIsSet() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			CmsDateControl control = new CmsDateControl();
			control.setValue(MAY_17);
			assertFalse(control.isDirty());
		});
	}

	@Test
	public void maskedDatePickerRefusesADayTheMonthLacks() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			try
			{
				MaskedDatePicker picker = new MaskedDatePicker();
				((JFormattedTextField) picker.getComponent(0)).setText("24/02/30");
				picker.commitEdit();
				assertNull(picker.getDate());
				assertNull(MaskedCenturyDatePickerUI.convertToDateFormat("2024/02/30"));
			}
			catch (Exception e)
			{
				throw new RuntimeException(e);
			}
		});
	}

	@Test
	public void cmsDateControlButtonShowsTheStylesheetIcon() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			// The locale is forced before the control is built.
			I18NManager.forceLocale("enu");
			JButton button = (JButton) ((Container) new CmsDateControl().getComponent(0)).getComponent(1);
			assertNotNull(button.getIcon());
			assertTrue(button.getPreferredSize().width > 0);
		});
	}
}
