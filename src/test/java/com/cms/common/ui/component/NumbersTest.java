package com.cms.common.ui.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cms.common.ui.CmsFilteredDocument;
import com.cms.common.ui.DoubleDocument;
import com.cms.common.ui.DoubleTextField;
import com.cms.common.ui.IntegerDocument;
import com.cms.common.ui.component.renderer.BigDecimalTableCellRenderer;
import com.cms.common.ui.component.renderer.DoubleDocumentTableCellRenderer;

import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.Document;

import org.junit.Test;

public class NumbersTest
{
	private static void onEdt(Runnable r) throws Exception
	{
		SwingUtilities.invokeAndWait(r);
	}

	/**
	 * Calls every focus listener directly, so commit-on-leave logic runs without the window ever
	 * holding focus.
	 */
	private static void type(JTextField f, String text)
	{
		f.setText(text);
		for (FocusListener l : f.getFocusListeners())
			l.focusLost(new FocusEvent(f, FocusEvent.FOCUS_LOST));
	}

	/**
	 * Appends each part at the end, as typing would, and returns the whole text, so a refused part
	 * shows as missing.
	 */
	private static String insert(Document doc, String... parts) throws Exception
	{
		for (String p : parts)
			doc.insertString(doc.getLength(), p, null);
		return doc.getText(0, doc.getLength());
	}

	@Test
	public void doubleDocumentFieldTakesANumberThatFitsAndRefusesTooManyDigitsOrDecimals() throws Exception
	{
		onEdt(() -> {
			// An empty field starts at the lower bound with two decimals. "-5.2" and then "5" give
			// -5.25. The extra "1" would be a third decimal, and "123" after the sign would give
			// -1235.25, so both are dropped.
			CmsTextField field = new CmsTextField(new DoubleDocument(3, 2, -10, 10));
			assertEquals("-10.00", field.getText());
			field.setText("");
			field.replaceSelection("-5.2");
			field.replaceSelection("5");
			field.replaceSelection("1");
			assertEquals("-5.25", field.getText());
			field.setCaretPosition(1);
			field.replaceSelection("123");
			assertEquals("-5.25", field.getText());
			assertTrue(field.isDataValid());

			// The text is accepted and formatted but lies outside -10..10, so it is invalid;
			// losing focus resets it to the lower bound.
			field.setText("50");
			assertEquals("50.00", field.getText());
			assertFalse(field.isDataValid());
			for (FocusListener l : field.getFocusListeners())
				l.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
			assertEquals("-10.00", field.getText());
		});
	}

	@Test
	public void renderersAndLabelsShowFormattedNumbers() throws Exception
	{
		onEdt(() -> {
			JTable table = new JTable(1, 1);
			DoubleDocumentTableCellRenderer dr = new DoubleDocumentTableCellRenderer(null, false);
			// 2435.675 is shown with two decimals as 2435.68. The double renderer prints no
			// thousands separator and the BigDecimal one does. Both show zero as empty text.
			assertEquals("2435.68", ((JLabel) dr.getTableCellRendererComponent(table, 2435.675, false, false, 0, 0)).getText());
			assertEquals("", ((JLabel) dr.getTableCellRendererComponent(table, 0.0, false, false, 0, 0)).getText());
			BigDecimalTableCellRenderer br = new BigDecimalTableCellRenderer(null, false);
			assertEquals("2,435.68", ((JLabel) br.getTableCellRendererComponent(table, new BigDecimal("2435.675"), false, false, 0, 0)).getText());
			assertEquals("", ((JLabel) br.getTableCellRendererComponent(table, BigDecimal.ZERO, false, false, 0, 0)).getText());
			// A value that is not a number is shown as its text.
			assertEquals("abc", ((JLabel) br.getTableCellRendererComponent(table, "abc", false, false, 0, 0)).getText());

			CmsNumericLabel label = new CmsNumericLabel(new DoubleDocument(5, 1));
			label.setText("");
			// Empty text reads as zero, and exponent form is expanded: "1e3" becomes 1000.0 with
			// one decimal.
			assertEquals("0.0", label.getText());
			label.setText("1e3");
			assertEquals("1000.0", label.getText());
		});
	}

	@Test
	public void textDocumentsKeepOnlyWhatFits() throws Exception
	{
		// "3a" is refused whole because of the letter, and "45" would pass the three-character
		// limit, so only "12" stays. The second document drops the sign and the letter from
		// "-1x2".
		assertEquals("12", insert(new IntegerDocument(3), "12", "3a", "45"));
		assertEquals("12", insert(new WholeNumberDocument(true, 4), "-1x2"));

		CmsFilteredDocument numeric = new CmsFilteredDocument(CmsFilteredDocument.NUMERIC, 5);
		// "1a" is refused whole. "123456789" is cut at five characters and the rest, "6789", is
		// kept as unconsumed text; "6" then no longer fits.
		assertEquals("12345", insert(numeric, "1a", "123456789"));
		assertEquals("6789", numeric.getUnconsumedStr());
		assertEquals("12345", insert(numeric, "6"));

		CmsFilteredDocument text = new CmsFilteredDocument(8);
		// With eight characters the cut falls after "one two" (seven). The separating space is
		// dropped and the remainder, newline included, becomes unconsumed text.
		assertEquals("one two", insert(text, "one two three\nfour"));
		assertEquals("three\nfour", text.getUnconsumedStr());
	}

	@Test
	public void filteredDocumentRefusesTheMinusSignWhenNegativesAreNotAccepted() throws Exception
	{
		CmsFilteredDocument numeric = new CmsFilteredDocument(CmsFilteredDocument.NUMERIC, 5);
		numeric.setNegativeAccepted(false);
		// With negatives off, "-1" is refused as a whole rather than losing only its sign.
		assertEquals("12", insert(numeric, "-1", "12"));
	}

	@Test
	public void filteredDocumentPassesOnTheLinesOfAFullField() throws Exception
	{
		CmsFilteredDocument text = new CmsFilteredDocument(5);
		assertEquals("abcde", insert(text, "abcde", "fg\nhi"));
		assertEquals("fg\nhi", text.getUnconsumedStr());
	}

	@Test
	public void doubleTextFieldCompletesAnOpenExponent() throws Exception
	{
		onEdt(() -> {
			// An exponent with no digits is completed with 0, and text that is no number becomes
			// "0".
			assertEquals("2e0", new DoubleTextField("2e").getText());
			assertEquals("0", new DoubleTextField("abc").getText());
		});
	}

	@Test
	public void doubleTextFieldBackspaceRemovesOneCharacter() throws Exception
	{
		onEdt(() -> {
			// Both a key press and a key typed event are sent. Removing the exponent digit of
			// "2.5e3" leaves an open exponent, which is completed to "2.5e0".
			for (String[] c : new String[][] { { "12345", "1234" }, { "2.5e3", "2.5e0" } })
			{
				DoubleTextField field = new DoubleTextField(c[0]);
				field.processKeyEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_BACK_SPACE, '\b'));
				field.processKeyEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, '\b'));
				assertEquals(c[1], field.getText());
			}
		});
	}

	@Test
	public void doubleTextFieldBackspaceErasesAWholeTwoCharacterSelection() throws Exception
	{
		onEdt(() -> {
			DoubleTextField field = new DoubleTextField("12");
			field.selectAll();
			field.processKeyEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, '\b'));
			// Erasing all the text leaves "0", not an empty field.
			assertEquals("0", field.getText());
		});
	}

	@Test
	public void dimensionFractionChooserReducesTheTypedFraction() throws Exception
	{
		onEdt(() -> {
			DimensionChooser chooser = new DimensionChooser(5, Arrays.asList(2, 4, 8), true);
			DimensionFractionChooser fraction = (DimensionFractionChooser) chooser.getComponent(1);
			// The denominator is typed first, so the numerator 6 is read over 8 and reduced: 6/8
			// gives 3/4.
			type(((JSpinner.ListEditor) ((JSpinner) fraction.getComponent(2)).getEditor()).getTextField(), "8");
			type(((JSpinner.ListEditor) ((JSpinner) fraction.getComponent(0)).getEditor()).getTextField(), "6");
			assertEquals(3, chooser.getNumerator());
			assertEquals(4, chooser.getDenominator());
		});
	}

	@Test
	public void rationalNumberFieldSplitsAValueIntoWholeAndFraction() throws Exception
	{
		onEdt(() -> {
			RationalNumberField field = new RationalNumberField(2, 4);
			field.setValue(3.25);
			// The formatted form is the whole part, a dash, then the fraction as a decimal: 3.25
			// becomes "3-0.25".
			assertEquals("3-0.25", field.getFormattedValue());
			field.setFormattedValue("12-0.375");
			assertEquals(12.375, field.getValue(), 0);
		});
	}

	@Test
	public void rationalNumberFieldKeepsWholeNumbers() throws Exception
	{
		onEdt(() -> {
			RationalNumberField field = new RationalNumberField(2, 4);
			field.setFormattedValue("12");
			assertEquals(12, field.getValue(), 0);
			field.setValue(3.25);
			field.setValue(3);
			assertEquals(3, field.getValue(), 0);
			field.getTextField().setText("");
			assertEquals(0, field.getValue(), 0);
		});
	}

	@Test
	public void rationalNumberFieldKeepsTheChosenFractionWhenFocusLeaves() throws Exception
	{
		// The array lets the lambda hand the field out. Each step runs in its own invokeAndWait,
		// so queued events finish in between.
		RationalNumberField[] field = new RationalNumberField[1];
		onEdt(() -> {
			field[0] = new RationalNumberField(2, 10);
			field[0].getTextField().setText("7");
			field[0].getComboBox().setSelectedIndex(4);
		});
		JTextField editor = (JTextField) field[0].getComboBox().getEditor().getEditorComponent();
		onEdt(() -> assertEquals(7.125, field[0].getValue(), 0));
		onEdt(() -> type(editor, editor.getText()));
		onEdt(() -> assertEquals(7.125, field[0].getValue(), 0));
		// "2/9" is not offered by the combo box, so the fraction drops to zero and only the whole
		// 7 is left.
		onEdt(() -> type(editor, "2/9"));
		onEdt(() -> assertEquals(7, field[0].getValue(), 0));
	}

	@Test
	public void demosShowTheirFields() throws Exception
	{
		onEdt(() -> {
			try
			{
				java.util.List<Window> before = Arrays.asList(Window.getWindows());
				String shown = "";
				DoubleTextField.main(null);
				com.cms.common.ui.IntegerDocument.main(null);
				CmsFormattedTextField.main(null);
				RationalNumberField.main(null);
				DimensionChooser.main(null);
				for (Window w : Window.getWindows())
					if (w.isShowing() && !before.contains(w))
						shown += Arrays.stream(com.cms.common.ui.Util.getChildrenRecursive(w)).filter(c -> c instanceof javax.swing.JTextField)
								.map(c -> ((javax.swing.JTextField) c).getText()).sorted().collect(java.util.stream.Collectors.joining(" ")) + ";";
				// One segment per newly shown window, each holding its text fields' contents
				// sorted and joined by spaces. The order follows Window.getWindows.
				assertEquals("NaN;12;        ; 0;0 0 1;", shown);
			}
			catch (Exception e)
			{
				throw new RuntimeException(e);
			}
			finally
			{
				// Disposes every open window, not only the demo windows.
				for (Window w : Window.getWindows())
					w.dispose();
			}
		});
	}
}
