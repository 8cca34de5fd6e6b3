/*
 * Starts the example host through its main method, then on the event dispatch thread finds the
 * showing frame titled Customers. There it collects the table, the selector and the texts of the
 * visible buttons and header labels, then disposes of the frame. The assertions run back on the
 * test thread against what was collected. The finally block restores the look and feel and default
 * locale saved at the start and removes the synth observer's key event dispatcher, so global Swing
 * state does not leak into later tests.
 */
package com.cms.common.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cms.common.ui.HeaderPanel;
import com.cms.common.ui.Util;
import com.cms.common.ui.component.CmsTable;
import com.cms.common.ui.component.selector.CmsSelector;
import com.cms.common.ui.synth.SynthObserver;

import java.awt.Component;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.synth.SynthLookAndFeel;

import org.junit.Test;

public class HostExampleTest
{
	@Test
	public void showsTheScreenWithHeaderTableSelectorAndButtons() throws Exception
	{
		// Saved before main runs so the finally block can restore them whatever main changed.
		LookAndFeel laf = UIManager.getLookAndFeel();
		Locale locale = Locale.getDefault();
		final List<String> texts = new ArrayList<String>();
		// Slot 0 takes the table and slot 1 the selector; if several match, the last one found
		// wins.
		final Object[] found = new Object[2];
		HostExample.main(new String[0]);
		SwingUtilities.invokeAndWait(() -> {
			for (Frame f : Frame.getFrames())
				if (f.isShowing() && "Customers".equals(f.getTitle()))
				{
					for (Component c : Util.getChildrenRecursive(f))
						if (c instanceof CmsTable)
							found[0] = c;
						else if (c instanceof CmsSelector)
							found[1] = c;
						else if (c instanceof AbstractButton && c.isShowing())
							texts.add(((AbstractButton) c).getText());
						else if (c instanceof JLabel && SwingUtilities.getAncestorOfClass(HeaderPanel.class, c) != null)
							texts.add(((JLabel) c).getText());
					f.dispose();
				}
		});
		try
		{
			assertTrue(UIManager.getLookAndFeel() instanceof SynthLookAndFeel);
			assertEquals(3, ((CmsTable) found[0]).getRowCount());
			assertEquals("NORTH", ((CmsSelector) found[1]).getText());
			assertEquals("N", ((CmsSelector) found[1]).getCode());
			assertTrue(texts.toString(), texts.contains("Customers") && texts.contains("OK") && texts.contains("Cancel"));
		} finally
		{
			KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(SynthObserver.getInstance());
			UIManager.setLookAndFeel(laf);
			Locale.setDefault(locale);
		}
	}
}
