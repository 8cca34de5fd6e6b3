/*
 * Builds a titled form with a label and a spinner for integer digits, decimal places, or both, and
 * exposes the spinner values as ints for a preferences object to read and write. The form's rows
 * are assembled from the two visibility flags, and each pair that is shown is placed in the
 * matching row. Both spinners are created from the given models even when hidden, so the getters
 * and setters below still work for a row that is not on screen.
 */
package com.cms.common.ui.preferences.bigDecimalPreferences;

import com.cms.common.ui.component.CmsLabel;
import com.cms.common.ui.component.CmsPanel;
import com.cms.common.ui.component.CmsSpinner;
import com.cms.common.ui.preferences.Preferenceable;
import com.cms.common.ui.preferences.UIPreferences;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.SpinnerNumberModel;

public class BigDecimalPreferencePanel extends CmsPanel implements Preferenceable {

	private static final ResourceBundle UI_TEXT = ResourceBundle.getBundle("com.cms.common.ui.preferences.bigDecimalPreferences.uitext");
	
	private final SpinnerNumberModel integerModel;
	private final SpinnerNumberModel fractionModel;
	
	private CmsSpinner spnIntegerDigits;
	private CmsSpinner spnFractionalDigits;
	

	public BigDecimalPreferencePanel(final String title, final SpinnerNumberModel integerModel, final SpinnerNumberModel fractionModel) {
		this(title, integerModel, fractionModel, true, true);
	}
	
	public BigDecimalPreferencePanel(final String title, final SpinnerNumberModel integerModel, final SpinnerNumberModel fractionModel, final boolean showIntegerDigits, final boolean showDecimalPlaces) {
		super();

		this.integerModel = integerModel;
		this.fractionModel = fractionModel;

		this.spnIntegerDigits = new CmsSpinner(integerModel);
		this.spnFractionalDigits = new CmsSpinner(fractionModel);
		
		this.setBorder(BorderFactory.createTitledBorder(title));
		// Two columns: labels in column 1 and spinners in column 3, with a 3dlu gap column between
		// them.
		String columnSpec = "p, 3dlu, p";

		// Row spec example: with both flags true this yields "p, 3dlu, p", so the pairs sit in
		// rows 1 and 3 around a gap row; with one flag it yields just "p" and that pair goes in
		// row 1.
		StringBuilder builder = new StringBuilder();
		if (showIntegerDigits) {
			builder.append("p");
		}
		
		if (showDecimalPlaces) {
			if (builder.length() > 0) {
				builder.append(", 3dlu, ");
			}
			
			builder.append("p");
		}
		
		PanelBuilder panelBuilder = new PanelBuilder(this, new FormLayout(columnSpec, builder.toString()));

		CellConstraints cc = new CellConstraints();
		if (showIntegerDigits) {
			panelBuilder.add(new CmsLabel(UI_TEXT.getString("integerDigits")+":"), cc.xy(1, 1));
			panelBuilder.add(spnIntegerDigits, cc.xy(3, 1));
			
			if (showDecimalPlaces) {
				panelBuilder.add(new CmsLabel(UI_TEXT.getString("decimalPlaces")+":"), cc.xy(1, 3));
				panelBuilder.add(spnFractionalDigits, cc.xy(3, 3));
			}
		} else {
			if (showDecimalPlaces) {
				panelBuilder.add(new CmsLabel(UI_TEXT.getString("decimalPlaces")+":"), cc.xy(1, 1));
				panelBuilder.add(spnFractionalDigits, cc.xy(3, 1));
			}			
		}
		
	}

	@Override
	public UIPreferences getUIPreferences() {
		return null;
	}

	/**
	 * The cast requires the integer model to hold Integer values; a model holding another Number
	 * type fails here.
	 */
	public int getIntegerDigits() {
		return (Integer) spnIntegerDigits.getValue();
	}

	/**
	 * Returns 0 when no fraction model was given, and setDecimalPlaces ignores its value in that
	 * case, so a preferences object can still read and write decimal places without checking.
	 */
	public int getNumberOfDecimalPlaces() {
		if (fractionModel != null) {
			return (Integer) spnFractionalDigits.getValue();	
		}
		
		return 0;
	}

	public void setIntegerDigits(int integerDigits) {
		spnIntegerDigits.setValue(integerDigits);
	}

	public void setDecimalPlaces(int decimalPlaces) {
		if (fractionModel != null) {
			spnFractionalDigits.setValue(decimalPlaces);
		}
	}
	
	
}
