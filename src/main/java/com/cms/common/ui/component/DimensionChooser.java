package com.cms.common.ui.component;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerListModel;

/**
 * This widget can be used to choose a fraction as whole part and fractional
 * part. <br>
 * whole part allows user to select value fron range specified. this is set in
 * constructor. denominator is to be set and based on that numerator choice lis
 * is populated.
 * 
 */
public class DimensionChooser extends JPanel implements FocusListener {
	/**
	 * Width in columns of the whole-part spinner editor.
	 */
	private final int maxLength = 2;
	private JSpinner wholePart;
	private JFormattedTextField wholePartEditorTextField;

	private DimensionFractionChooser fractionalPart;

	/**
	 * Constructor
	 * 
	 * @param wholePartChoiceSize
	 *            the range of values the wholepart spinner would show
	 */
	public DimensionChooser(int wholePartChoiceSize, List denominatorChoiceList, boolean reduceWhenCommonFactorFound) {
		setLayout(new GridBagLayout());
		initWholePart(wholePartChoiceSize);
		fractionalPart = new DimensionFractionChooser(denominatorChoiceList, reduceWhenCommonFactorFound);
		// Whole part in column 0, fraction chooser in column 1.
		add(wholePart, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(1, 5, 1, 1), 0, 0));
		add(fractionalPart, new GridBagConstraints(1, 0, GridBagConstraints.RELATIVE, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 1, 1, 1), 0, 0));
	}

	private void initWholePart(int wholePartChoiceSize) {

		// A size of 20 gives the choices 0 to 20, which is 21 entries.
		SpinnerListModel wholePartModel = new SpinnerListModel(constructChoiceList(wholePartChoiceSize));
		wholePart = new JSpinner(wholePartModel);
		wholePartEditorTextField = (((JSpinner.ListEditor) wholePart.getEditor()).getTextField());
		wholePartEditorTextField.addFocusListener(this);
		wholePartEditorTextField.setColumns(maxLength);
	}

	public int getWholePart() {
		// The spinner holds Integers, so parsing their text gives back the selected value.
		return Integer.parseInt(wholePart.getValue().toString());
	}

	public int getDenominator() {
		return this.fractionalPart.getDenominator();
	}

	public int getNumerator() {
		return this.fractionalPart.getNumerator();
	}

	private List constructChoiceList(int choiceSize) {
		ArrayList choices = new ArrayList();
		// Inclusive bound: the list runs from 0 through choiceSize.
		for (int i = 0; i <= choiceSize; i++) {
			choices.add(i);
		}
		return choices;
	}

	/**
	 * control the range of values that wholepart spinner will display
	 * 
	 * @param wholePartChoiceSize
	 */
	public void setWholePartChoiceList(int wholePartChoiceSize) {
		SpinnerListModel wholePartModel = new SpinnerListModel(constructChoiceList(wholePartChoiceSize));
		// setModel replaces the editor, so the new text field needs its columns and focus listener
		// set again.
		wholePart.setModel(wholePartModel);
		wholePartEditorTextField = (((JSpinner.ListEditor) wholePart.getEditor()).getTextField());
		wholePartEditorTextField.setColumns(maxLength);
		wholePartEditorTextField.addFocusListener(this);
	}

	/**
	 * control the range of values that denominator spinner will display
	 * 
	 * @param list
	 *            this is a list of values .it should have only integer values
	 */
	public void setDenominatorChoiceList(List list) {
		this.fractionalPart.setDenominatorChoiceList(list);
	}

	public void focusGained(FocusEvent e) {

	}

	/**
	 * The whole-part entry is accepted only if its trimmed text exactly matches an entry.
	 * Otherwise focus is pulled back with a hint.
	 */
	public void focusLost(FocusEvent e) {
		JFormattedTextField editorTextField = (JFormattedTextField) e.getSource();
		String wholePartValue = editorTextField.getText().trim();
		if (this.isInputValid(wholePartValue)) {
			// Passing setValue a value not in the list would fail, which is why the membership
			// check comes first.
			wholePart.setValue(Integer.valueOf(wholePartValue));
		} else {
			JOptionPane
					.showMessageDialog(this,
							"To see valid values scroll throught the list of values by clicking up/down arrows!",
							"Invalid Input", JOptionPane.INFORMATION_MESSAGE);
			this.wholePartEditorTextField.grabFocus();
		}
	}

	/**
	 * see if value typed into the editor text field exists in literal model
	 * list
	 * 
	 * @param newValue
	 */
	private boolean isInputValid(Object newValue) {
		boolean isInputValid = false;
		String currentValue = newValue.toString().trim();
		List list = ((SpinnerListModel) wholePart.getModel()).getList();
		for (int i = 0; i < list.size(); i++) {
			// Comparison is by string, so "07" does not match 7.
			if (list.get(i).toString().equals(currentValue)) {
				isInputValid = true;
				break;
			}
		}
		return isInputValid;
	}

	public static void main(String[] args) {
		// Demo: denominators 1, 2, 4, 6 and 8, whole part 0 to 20, with reduction on.
		ArrayList denominatorList = new ArrayList();
		denominatorList.add(1);
		denominatorList.add(2);
		denominatorList.add(4);
		denominatorList.add(6);
		denominatorList.add(8);
		JFrame frame = new JFrame();
		DimensionChooser panel = new DimensionChooser(20, denominatorList, true);

		frame.setContentPane(panel);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent we) {

				// Ends the demo when its window closes.
				System.exit(0);
			}

		});
		frame.pack();
		frame.setVisible(true);
	}

}
