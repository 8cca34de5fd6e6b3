/*
 * Shows a fraction as two list spinners, numerator over denominator, followed by a unit label. The
 * numerator choices come from the current denominator as 0 up to denominator minus one, so each
 * denominator change that alters that range rebuilds the numerator model. After each rebuild the
 * editor text field is fetched again to restore its width and focus listener. focusLost checks
 * typed values against the spinner's list: a valid value is committed, an invalid one brings up a
 * dialog and pulls focus back, and a committed numerator can trigger reduction to lowest terms.
 */
package com.cms.common.ui.component;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerListModel;

/**
 * This widget can be used to choose a fraction from predefined set. <br>
 * Denominator allows user to select value fron range specified. this is set in
 * constructor. denominator is to be set and based on that numerator choice lis
 * is populated.
 * 
 */
public class DimensionFractionChooser extends JPanel implements FocusListener {
	/**
	 * Editor width, in columns, for both spinners.
	 */
	private final int maxLength = 2;
	private JLabel unitsOfMeasure = new JLabel();
	/**
	 * When true, each committed numerator triggers reduceWithCommonDivisor.
	 */
	private boolean reduceWithCommonDivisor = false;
	private JSpinner denominatorComponent;

	private JSpinner numeratorComponent;

	private JFormattedTextField numeratorEditorTextField;

	private JFormattedTextField denominatorEditorTextField;

	/**
	 * The denominator must be built first, because the numerator choices are read from its current
	 * value.
	 */
	public DimensionFractionChooser(List denominatorChoiceList, boolean reduceWhenCommonFactorFound) {
		initDenominator(denominatorChoiceList);
		initNumerator();
		init(reduceWhenCommonFactorFound);
	}

	private void init(boolean reduceWhenCommonFactorFound) {
		this.setLayout(new GridBagLayout());
		// Default unit text, which setUnitsOfMeasure can replace later.
		setUnitsOfMeasure("Inches");
		// Grid columns from left to right: numerator, slash, denominator, unit label.
		add(numeratorComponent,
				new GridBagConstraints(0, 0, 1, 1, 10.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(1, 1, 1, 1), 0, 0));
		add(new JLabel("/"), new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(1, 5, 1, 5), 0, 0));
		add(denominatorComponent, new GridBagConstraints(2, 0, 1, 1, 10.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(1, 1, 1, 1), 0, 0));
		add(unitsOfMeasure, new GridBagConstraints(3, 0, 1, 1, 10.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(1, 1, 1, 1), 0, 0));
		this.reduceWithCommonDivisor = reduceWhenCommonFactorFound;
	}

	/**
	 * to set denominator list
	 * 
	 * @param list
	 */
	public void setDenominatorChoiceList(List list) {
		// Denominator
		SpinnerListModel denominatorModel = new SpinnerListModel(list);
		// setModel gives the spinner a fresh list editor, so the text field is fetched again and
		// its width and focus listener are applied again.
		denominatorComponent.setModel(denominatorModel);
		denominatorEditorTextField = (((JSpinner.ListEditor) denominatorComponent.getEditor()).getTextField());
		denominatorEditorTextField.setColumns(maxLength);
		denominatorEditorTextField.addFocusListener(this);

		// A new SpinnerListModel starts at its first element. The numerator range therefore
		// follows the first denominator in the new list, and the numerator resets to 0.
		List numeratorList = getNumeratorChoiceList();

		// Numerator
		SpinnerListModel numeratorModel = new SpinnerListModel(numeratorList);
		numeratorComponent.setModel(numeratorModel);
		numeratorEditorTextField = (((JSpinner.ListEditor) numeratorComponent.getEditor()).getTextField());
		numeratorEditorTextField.setColumns(maxLength);
		numeratorEditorTextField.addFocusListener(this);

	}

	/**
	 * to set units of measure for the value
	 * 
	 * @param uom
	 */
	public void setUnitsOfMeasure(String uom) {
		// A null argument leaves the current label text in place.
		if (uom != null)
			unitsOfMeasure.setText(uom);
	}

	/**
	 * If there is a common divisor for numerator and denominator do we reduce
	 * it to lowest value. Ex: 4/2 to 2/1.
	 * 
	 * @param flag
	 */
	public void setReduceWithCommonDivisor(boolean flag) {
		this.reduceWithCommonDivisor = flag;
	}

	private void initDenominator(List denominatorChoiceList) {
		SpinnerListModel denominatorModel = new SpinnerListModel(denominatorChoiceList);
		denominatorComponent = new JSpinner(denominatorModel);
		denominatorEditorTextField = (((JSpinner.ListEditor) denominatorComponent.getEditor()).getTextField());
		denominatorEditorTextField.setColumns(maxLength);
		denominatorEditorTextField.addFocusListener(this);
	}

	private void initNumerator() {
		List numeratorChoiceList = getNumeratorChoiceList();
		SpinnerListModel numeratorModel = new SpinnerListModel(numeratorChoiceList);
		numeratorComponent = new JSpinner(numeratorModel);
		numeratorEditorTextField = (((JSpinner.ListEditor) numeratorComponent.getEditor()).getTextField());
		numeratorEditorTextField.setColumns(maxLength);
		numeratorEditorTextField.addFocusListener(this);
	}

	/**
	 * Example: a denominator of 8 gives choices 0 to 7. A denominator of 0 or less gives an empty
	 * list, which SpinnerListModel rejects with IllegalArgumentException.
	 */
	private List getNumeratorChoiceList() {
		int denominator = Integer.parseInt(denominatorComponent.getValue().toString());
		ArrayList choices = new ArrayList();
		for (int i = 0; i < denominator; i++) {
			choices.add(i);
		}
		return choices;
	}

	public int getNumerator() {
		return Integer.parseInt(this.numeratorComponent.getValue().toString());
	}

	public int getDenominator() {
		return Integer.parseInt(denominatorComponent.getValue().toString());
	}

	/**
	 * see if value typed into the editor text field exists in literal model
	 * list
	 * 
	 * @param newValue
	 * @param inputValuesModel
	 */
	private boolean isInputValid(Object newValue, SpinnerListModel inputValuesModel) {
		// Matches on string forms, so the Integer 4 and the typed text "4" agree, while "04"
		// matches nothing.
		boolean isInputValid = false;
		List list = inputValuesModel.getList();
		String currentValue = newValue.toString().trim();
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).toString().equals(currentValue)) {
				isInputValid = true;
				break;
			}
		}
		return isInputValid;
	}

	/**
	 * When focus lands on any other formatted text field that carries this listener, it is sent on
	 * to the numerator field.
	 */
	public void focusGained(FocusEvent event) {
		JFormattedTextField src = (JFormattedTextField) event.getSource();
		if (src.equals(numeratorEditorTextField) || src.equals(denominatorEditorTextField)) {
			// do nothing
		} else {
			this.numeratorEditorTextField.grabFocus();
		}
	}

	public void reduceWithCommonDivisor() {
		int num = Integer.parseInt(numeratorComponent.getValue().toString());
		int denm = Integer.parseInt(denominatorComponent.getValue().toString());
		int greatestCommonDivisor = 1;
		// Keeps the largest i, up to the numerator, that divides both values. Example: 4/8 finds 2
		// and then 4, giving 1/2. A numerator of 0 or 1 skips the loop and leaves the fraction
		// unchanged.
		for (int i = 2; i <= num; i++) {
			if (num % i == 0 && denm % i == 0) {
				greatestCommonDivisor = i;
			}
		}

		if (greatestCommonDivisor != 1) {
			num = num / greatestCommonDivisor;
			denm = denm / greatestCommonDivisor;
		}

		// The result is applied only if the reduced denominator is one of the choices. With
		// choices 1, 2, 4, 6, 8, the fraction 3/6 becomes 1/2, but 2/6 would need 3 and so stays
		// 2/6.
		if (isInputValid(denm, (SpinnerListModel) denominatorComponent.getModel())) {
			denominatorComponent.setValue(denm);
			// Rebuilt so the numerator choices match the new denominator. The new model starts at
			// 0, so the reduced numerator has to be set afterwards.
			SpinnerListModel newModel = new SpinnerListModel(getNumeratorChoiceList());
			numeratorComponent.setModel(newModel);
			numeratorEditorTextField = (((JSpinner.ListEditor) numeratorComponent.getEditor()).getTextField());
			numeratorEditorTextField.setColumns(maxLength);
			numeratorEditorTextField.addFocusListener(this);
			// num stays below denm because the original numerator was below the original
			// denominator, so num is always in the new list.
			this.numeratorComponent.setValue(num);
		}
	}

	public void focusLost(FocusEvent event) {
		JFormattedTextField src = (JFormattedTextField) event.getSource();
		SpinnerListModel inputValuesModel = null;
		Integer inputValue = null;
		String input = null;
		// The typed text is validated here and then pushed into the spinner with setValue.
		if (src.equals(denominatorEditorTextField)) {
			// get the new value
			input = denominatorEditorTextField.getText().trim();
			inputValuesModel = (SpinnerListModel) denominatorComponent.getModel();
			if (isInputValid(input, inputValuesModel)) {
				inputValue = Integer.valueOf(input.toString());
				this.denominatorComponent.setValue(inputValue);
				// we need new model for numerator here
				SpinnerListModel newModel = new SpinnerListModel(getNumeratorChoiceList());
				// The model is replaced only when the range changes, which keeps the current
				// numerator otherwise. A replacement resets it to 0: 3/4 changed to denominator 8
				// shows 0/8.
				if (!newModel.getList().equals(((SpinnerListModel) numeratorComponent.getModel()).getList())) {
					numeratorComponent.setModel(newModel);
					numeratorEditorTextField = (((JSpinner.ListEditor) numeratorComponent.getEditor()).getTextField());
					numeratorEditorTextField.setColumns(maxLength);
					numeratorEditorTextField.addFocusListener(this);
				}
			} else {
				// For invalid text, a hint is shown and focus is pulled back to the same field.
				JOptionPane
						.showMessageDialog(this,
								"To see valid values for denominator scroll throught the list of values by clicking up/down arrows!",
								"Invalid Input", JOptionPane.INFORMATION_MESSAGE);
				this.denominatorEditorTextField.grabFocus();
			}

		} else if (src.equals(numeratorEditorTextField)) {
			// get the new value
			input = numeratorEditorTextField.getText().trim();
			inputValuesModel = (SpinnerListModel) numeratorComponent.getModel();
			if (isInputValid(input, inputValuesModel)) {
				inputValue = Integer.valueOf(input.toString());
				this.numeratorComponent.setValue(inputValue);
				// Reduction runs only after a committed numerator, never after a denominator
				// change.
				if (reduceWithCommonDivisor) {
					reduceWithCommonDivisor();
				}
			} else {
				JOptionPane
						.showMessageDialog(this,
								"To see valid values for numerator scroll throught the list of values by clicking up/down arrows!",
								"Invalid Input", JOptionPane.INFORMATION_MESSAGE);
				this.numeratorEditorTextField.grabFocus();
			}
		}
	}
}
