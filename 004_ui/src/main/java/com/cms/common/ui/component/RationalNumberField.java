package com.cms.common.ui.component;

import com.cms.common.data.CodeValue;
import com.cms.common.data.CodeValueDataModel;
import com.cms.common.ui.DoubleDocument;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.ComboBoxEditor;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class RationalNumberField extends JPanel implements FocusListener {
    private CmsTextField textField;
    private CmsComboBox cmb;
    private CmsComboBoxModel model;
    private int wholeNumberDigits = 0;
    private boolean initialized = false;
    private RationalNumberComboBoxEditor cbe;
    private int columns;
    private boolean isWarnUsersOfInvalidEntry;

    public RationalNumberField(int wholeNumberDigits, int columns) {
        model = new CmsComboBoxModel("test", false);
        model.setSelectionAvailable(CmsComboBoxModel.EMPTY);
        model.setDataModel(getCodeValueDataModel());
        this.wholeNumberDigits = wholeNumberDigits;
        this.columns = columns;
        init();
    }

    public RationalNumberField(int wholeNumberDigits, CmsComboBoxModel model, int columns) {
        this.model = model;
        this.wholeNumberDigits = wholeNumberDigits;
        this.columns = columns;
        init();
    }

    public void setWarnUsersOfInvalidEntry(boolean isWarnUsersOfInvalidEntry) {
        this.isWarnUsersOfInvalidEntry = isWarnUsersOfInvalidEntry;
    }

    public String getFormattedValue() {
        Object item = cmb.getSelectedItem();
        if (item == null || item.toString().equals("")) {
            return textField.getText();
        } else {
            // return in #-# format
            return textField.getText() + "-" + cmb.getSelectedItem().toString();
        }
    }

    public double getValue() {
        int whole = Integer.parseInt(textField.getText());
        double decimal;
        if (cmb.getSelectedItem() != null) {
            if (cmb.getSelectedItem().toString().equals("")) {
                decimal = 0;
            } else {
                decimal = Double.parseDouble(((CodeValue) cmb.getSelectedItem()).getValue());
            }
        } else {
            decimal = 0;
        }

        return whole + decimal;
    }

    public void setFormattedValue(String val) {
        String whole = "0";
        String fraction = "";

        try {
            whole = val.substring(0, val.indexOf("-"));
        } catch (Exception ex) {}
        try {
            fraction = val.substring(val.indexOf("-") + 1);
        } catch (Exception ex) {}

        textField.setText(whole);
        for (int i = 0; i < model.getSize(); i++) {
            CodeValue cv = (CodeValue) model.getElementAt(i);
            if (cv.getValue().equals(fraction + "")) {
                cmb.setSelectedItem(cv);
                return;
            }
        }

        // otherwise, select the first entry
        cmb.setSelectedIndex(0);
    }

    public void setValue(double value) {
        int whole = (int) Math.floor(value);
        double dec = value - whole;
        textField.setText(whole + "");

        for (int i = 0; i < model.getSize(); i++) {
            CodeValue cv = (CodeValue) model.getElementAt(i);
            if (cv.getValue().equals(dec + "")) {
                cmb.setSelectedItem(cv);
                return;
            }
        }
    }

    public CmsTextField getTextField() {
        return textField;
    }

    public CmsComboBox getComboBox() {
        return cmb;
    }

    private void init() {
        textField = new CmsTextField(new DoubleDocument(wholeNumberDigits, 0, 0.0, 99999.0));
        textField.setColumns(columns);
        cmb = new CmsComboBox(model);
        cmb.setView(CodeValue.CODE);
        cmb.setEditable(true);
        cmb.forceStandardSelection(true);

        textField.addFocusListener(this);
        cmb.addFocusListener(this);

        cbe = new RationalNumberComboBoxEditor();
        cbe.addFocusListener(this);

        cmb.setEditor(cbe);
        cbe.setColumns(3);

        // layout for 1 spacer and 2 input fields
        Insets ins0 = new Insets(0, 5, 0, 0);
        this.setLayout(new GridBagLayout());
        this.add(new JLabel(), new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            ins0, 0, 0));
        this.add(textField, new GridBagConstraints(1, 0, 1, 1, 0.0, 1.0,
            GridBagConstraints.EAST, GridBagConstraints.NONE,
            ins0, 0, 0));
        this.add(cmb, new GridBagConstraints(2, 0, 1, 1, 0.0, 1.0,
            GridBagConstraints.EAST, GridBagConstraints.NONE,
            ins0, 0, 0));
        
        cbe.addFocusListener(new FocusListener() {
        	public void focusLost(FocusEvent e) {
        		Object key = cbe.getItem();
        		for (int i = 0; i < model.getSize(); i++) {
        			String modelItem = model.getElementAt(i).toString();
        			if (key.equals(modelItem)) {
        				cmb.setSelectedItem(model.getElementAt(i));
        				return;
        			}
        		}
        		cmb.setSelectedIndex(0);    		
        	} 
        	public void focusGained(FocusEvent e) {}
        });
        
        
        initialized = true;
    }
    
    private void verifySelection() {
		Object key = cbe.getItem();
		for (int i = 0; i < model.getSize(); i++) {
			String modelItem = model.getElementAt(i).toString();
			if (key.equals(modelItem)) {
				cmb.setSelectedItem(model.getElementAt(i));
				return;
			}
		}
		if (isWarnUsersOfInvalidEntry) {
			showWarningMessage();
		}
		cmb.setSelectedIndex(0);   
    }
    
    
    private void showWarningMessage() {
		JOptionPane.showMessageDialog(this,
			    "An invalid fraction was selected.  Please enter a valid fraction.",
			    "Invalid Fraction",
			    JOptionPane.WARNING_MESSAGE);
	}

    // fire the focus gained event so other objects that care about this field
    // think that the entire field has the focus instead of just the individual
    // components
    public void focusGained(FocusEvent e) {
        if (!initialized) {
            return;
        }
        
		if ((!e.getComponent().equals(cbe) || (e.getOppositeComponent() == null || 
				!e.getOppositeComponent().equals(textField))) &&
			 (!e.getComponent().equals(textField) || (e.getOppositeComponent() == null ||
			 	!e.getOppositeComponent().equals(cbe)))) {
			for (int i = 0; i < this.getFocusListeners().length; i++) {
	
	            this.getFocusListeners()[i].focusGained(e);
	        }
		}
    }

    // fire the focus lost event so other objects that care about this field
    // think that the entire field has lost focus instead of just the individual
    // components
    public void focusLost(FocusEvent e) {
        if (!initialized) {
            return;
        }
        
		if ((!e.getComponent().equals(cbe) || (e.getOppositeComponent() == null || 
						!e.getOppositeComponent().equals(textField))) &&
					 (!e.getComponent().equals(textField) || (e.getOppositeComponent() == null ||
					 	!e.getOppositeComponent().equals(cbe)))) {
			this.verifySelection();
			for (int i = 0; i < this.getFocusListeners().length; i++) {
			    this.getFocusListeners()[i].focusLost(e);
			}
		}
    }

    public void setEnabled(boolean b) {
        textField.setEnabled(b);
        cmb.setEnabled(b);
    }

    static CodeValueDataModel getCodeValueDataModel() {
        CodeValueDataModel cvdm = new CodeValueDataModel("test");

        cvdm.addEntry(new CodeValue("1/32", "0.03125"));
        cvdm.addEntry(new CodeValue("1/16", "0.0625"));
        cvdm.addEntry(new CodeValue("3/32", "0.09375"));
        cvdm.addEntry(new CodeValue("1/8", "0.125"));
        cvdm.addEntry(new CodeValue("5/32", "0.15625"));
        cvdm.addEntry(new CodeValue("3/16", "0.1875"));
        cvdm.addEntry(new CodeValue("7/32", "0.21875"));
        cvdm.addEntry(new CodeValue("1/4", "0.25"));
        cvdm.addEntry(new CodeValue("9/32", "0.28125"));
        cvdm.addEntry(new CodeValue("5/16", "0.3125"));
        cvdm.addEntry(new CodeValue("11/32", "0.34375"));
        cvdm.addEntry(new CodeValue("3/8", "0.375"));
        cvdm.addEntry(new CodeValue("13/32", "0.40625"));
        cvdm.addEntry(new CodeValue("7/16", "0.4375"));
        cvdm.addEntry(new CodeValue("15/32", "0.46875"));
        cvdm.addEntry(new CodeValue("1/2", "0.5"));
        cvdm.addEntry(new CodeValue("17/32", "0.53125"));
        cvdm.addEntry(new CodeValue("9/16", "0.5625"));
        cvdm.addEntry(new CodeValue("19/32", "0.59375"));
        cvdm.addEntry(new CodeValue("5/8", "0.625"));
        cvdm.addEntry(new CodeValue("21/32", "0.65625"));
        cvdm.addEntry(new CodeValue("11/16", "0.6875"));
        cvdm.addEntry(new CodeValue("23/32", "0.71875"));
        cvdm.addEntry(new CodeValue("3/4", "0.75"));
        cvdm.addEntry(new CodeValue("25/32", "0.78125"));
        cvdm.addEntry(new CodeValue("13/16", "0.8125"));
        cvdm.addEntry(new CodeValue("27/32", "0.84375"));
        cvdm.addEntry(new CodeValue("7/8", "0.875"));
        cvdm.addEntry(new CodeValue("29/32", "0.90625"));
        cvdm.addEntry(new CodeValue("15/16", "0.9375"));
        cvdm.addEntry(new CodeValue("31/32", "0.96875"));

        return cvdm;
    }

    public static void main(String[] args) {
        javax.swing.JFrame frame = new javax.swing.JFrame();

        CmsComboBoxModel model = new CmsComboBoxModel("", false);
        model.setSelectionAvailable(CmsComboBoxModel.EMPTY);
        model.setDataModel(getCodeValueDataModel());

        final RationalNumberField rnf = new RationalNumberField(2, model, 10);
        rnf.setWarnUsersOfInvalidEntry(true);
        JButton btn = new JButton("Value");
        btn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                System.out.println(rnf.getValue() + " == " + rnf.getFormattedValue());
            }

        });

        frame.getContentPane().setLayout(new FlowLayout());
        frame.getContentPane().add(rnf);
        frame.getContentPane().add(btn);
        frame.pack();
        frame.setVisible(true);
    }

    class RationalNumberComboBoxEditor extends CmsTextField implements ComboBoxEditor {

        public RationalNumberComboBoxEditor() {
            super();
        }

        public java.awt.Component getEditorComponent() {
            return this;
        }

        public void addActionListener(ActionListener l) {
            listenerList.add(ActionListener.class, l);
        }

        public void removeActionListener(ActionListener l) {
            listenerList.remove(ActionListener.class, l);
        }

        public Object getItem() {
            return this.getText();
        }

        public void setItem(Object anObject) {
            this.setText(anObject.toString());
        }

    }

}
