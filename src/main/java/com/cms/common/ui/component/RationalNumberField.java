/*
 * Combines a whole-number text field and an editable combo box of fractions into one panel that
 * reads and writes a mixed number such as 3 and 1/4. getValue adds the parsed integer to the
 * selected item's decimal value. setValue and setFormattedValue split a number or text back into
 * the two parts, pick the matching model item, and fall back to index 0 when nothing matches. The
 * panel listens to focus on the text field, the combo and its custom editor, and relays those
 * events to its own focus listeners. On focus loss it first snaps the typed fraction text to a
 * model item.
 */
package com.cms.common.ui.component;

import com.cms.common.data.CodeValue;
import com.cms.common.data.CodeValueDataModel;
import com.cms.common.ui.DoubleDocument;

import java.awt.Component;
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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * A field for describing a rational number.
 * 
 */
public class RationalNumberField extends JPanel implements FocusListener {

  private CmsTextField textField;
  private CmsComboBox cmb;

  private CmsComboBoxModel model;

  /**
   * Digit limit handed to the DoubleDocument of the whole-number text field.
   */
  private int wholeNumberDigits=0;

  /**
   * Set only at the end of init, so focus events raised while the children are built and added are
   * ignored.
   */
  private boolean initialized=false;

  /**
   * Editor installed in cmb; its raw text is what verifySelection matches against the model.
   */
  private RationalNumberComboBoxEditor cbe;

  private int columns;

  /**
   * When true, a fraction that matches no model item raises a warning dialog on focus loss before
   * the selection resets.
   */
  private boolean isWarnUsersOfInvalidEntry;


  /**
   * Builds its own model from getCodeValueDataModel, so the fractions offered are the 31 steps of
   * 1/32, from 1/32 to 31/32.
   */
  public RationalNumberField(int wholeNumberDigts, int columns) {
    this.model = new CmsComboBoxModel("test",false);
    model.setSelectionAvailable(CmsComboBoxModel.EMPTY);
    model.setDataModel(getCodeValueDataModel());

    this.wholeNumberDigits = wholeNumberDigts;
    this.columns=columns;
    init();
  }

  /**
   * Uses the caller's model as is; getValue, setValue and setFormattedValue cast its elements to
   * CodeValue.
   */
  public RationalNumberField(int wholeNumberDigits,CmsComboBoxModel model, int columns) {
    this.model = model;
    this.wholeNumberDigits = wholeNumberDigits;
    this.columns=columns;
    init();
  }

  public void setWarnUsersOfInvalidEntry(boolean isWarnUsersOfInvalidEntry){
    this.isWarnUsersOfInvalidEntry=isWarnUsersOfInvalidEntry;
  }

  /**
   * Example: text 3 with a selected item gives 3-item, where item is the selected object's
   * toString; a null or blank item gives just 3.
   */
  public String getFormattedValue(){
    Object selectedItem = cmb.getSelectedItem();
    if (selectedItem==null || selectedItem.toString().equals("")){
      return textField.getText();
    } else{
      return textField.getText()+"-"+cmb.getSelectedItem().toString();
    }
  }

  public double getValue(){
    // An empty text field counts as 0; any other text must parse as an int or
    // NumberFormatException is thrown. Example: text 3 and the 1/4 entry give 3 + 0.25 = 3.25.
    double wholePart = textField.getText().isEmpty() ? 0 : Integer.parseInt(textField.getText());
    double fractionPart=0;
    if (cmb.getSelectedItem()!=null){
      if (cmb.getSelectedItem().toString().equals("")){
        fractionPart=0;
      }else{
        // A non-blank selection is cast to CodeValue and its decimal value string is parsed.
        fractionPart = Double.parseDouble(((CodeValue)cmb.getSelectedItem()).getValue());
      }
    }else{
      fractionPart=0;
    }

    return wholePart+fractionPart;
  }

  /**
   * The text before the first hyphen becomes the whole part, and the text after it is matched
   * against each item's value string, not its code. Without a hyphen both parts are the whole
   * string. With a null value both substring calls throw and are swallowed, leaving whole part 0
   * and an empty fraction.
   */
  public void setFormattedValue(String value){
    String prim = "0";
    String denom = "";
    try{
      prim = value.indexOf("-") < 0 ? value : value.substring(0,value.indexOf("-"));
    }catch(Exception e){
    }
    try{
      denom = value.substring(value.indexOf("-") + 1);
    }catch(Exception e){
    }

    textField.setText(prim);
    for (int i = 0; i < model.getSize(); i++) {
      CodeValue temp = (CodeValue) model.getElementAt(i);
      if (temp.getValue().equals(""+ denom)) {
        cmb.setSelectedItem(temp);
        return;
      }
    }

    // No item matched, so the first model entry is selected.
    cmb.setSelectedIndex(0);
  }

  /**
   * Example: 2.25 floors to 2 and leaves 0.25, whose text matches the 1/4 entry's value. A
   * negative such as -1.5 floors to -2 and leaves 0.5.
   */
  public void setValue(double d){
    // split up double.
    int prim = (int)Math.floor(d);

    double check = d - prim;
    textField.setText(""+prim);
    for (int i= 0;i<model.getSize();i++){
      CodeValue temp = (CodeValue)model.getElementAt(i);
      // Matching is by exact text, so a remainder that is not one of the model's value strings
      // selects index 0 instead.
      if (temp.getValue().equals(""+ check)){
        cmb.setSelectedItem(temp);
        return;
      }
    }
    cmb.setSelectedIndex(0);
  }

  public CmsTextField getTextField() {
    return textField;
  }

  public CmsComboBox getComboBox(){
    return cmb;
  }

  private void init(){
    textField = new CmsTextField(new DoubleDocument(wholeNumberDigits,0,0,99999));
    textField.setColumns(columns);

    cmb = new CmsComboBox(model);
    cmb.setView(CodeValue.CODE);
    cmb.setEditable(true);
    cmb.forceStandardSelection(true);

    textField.addFocusListener(this);
    cmb.addFocusListener(this);

    // The custom editor replaces the combo's default one, so its text can be read through getItem
    // and its focus routed to this panel.
    cbe=new RationalNumberComboBoxEditor();
    cbe.addFocusListener(this);
    cmb.setEditor(cbe);
    cbe.setColumns(3);

    Insets n = new Insets(0,5,0,0);

    this.setLayout(new GridBagLayout());
    // The empty label in column 0 takes all extra width (weightx 1), pushing the text field and
    // combo to the right; every cell has a 5-pixel left inset.
    this.add(new JLabel(),new GridBagConstraints(0,0,1,1,1.0d,1.0d,
        GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,n,0,0));
    this.add(textField,new GridBagConstraints(1,0,1,1,0d,1d,GridBagConstraints.EAST,
        GridBagConstraints.NONE,n,0,0));
    this.add(cmb,new GridBagConstraints(2,0,1,1,0d,1d,GridBagConstraints.EAST,
        GridBagConstraints.NONE,n,0,0));

    // A second listener on the editor. On any focus loss, including a move to the text field, it
    // selects the item whose toString equals the typed text, or else the first item, and it never
    // warns.
    cbe.addFocusListener(new FocusListener(){

      public void focusLost(FocusEvent e) {
        Object o = cbe.getItem();
        for (int i = 0; i < model.getSize(); i++) {
          if (o.equals(model.getElementAt(i).toString())) {
            model.setSelectedItem(model.getElementAt(i));
            return;
          }
        }
        model.setSelectedItem(model.getElementAt(0));
      }

      public void focusGained(FocusEvent e) {
      }
    });

    initialized=true;

  }

  /**
   * Selects the first model item whose toString equals the editor text; if none matches, it warns
   * when enabled and then selects the first item.
   */
  private void verifySelection(){
    Object o = cbe.getItem();
    for (int i = 0; i < model.getSize(); i++) {
      if (o.equals(model.getElementAt(i).toString())) {
        model.setSelectedItem(model.getElementAt(i));
        return;
      }
    }
    if (isWarnUsersOfInvalidEntry){
      showWarningMessage();
    }
    model.setSelectedItem(model.getElementAt(0));
  }

  private void showWarningMessage(){
    JOptionPane.showMessageDialog(this,"An invalid fraction was selected." +
            "  Please enter a valid fraction.", "Invalid Fraction", JOptionPane.WARNING_MESSAGE);

  }

  /**
   * Focus moving between the editor and the text field stays inside the panel and is not relayed;
   * every other gain goes to each listener registered on this panel, in registration order.
   */
  @Override
  public void focusGained(FocusEvent e) {

    // don't even do shit if you haven't been initialized yet.
    if (!initialized){
      return;
    }

    // dumb check to make sure not to process focusgained when focus is actually
    // going from the cbe to the textfield, or vice versa.  no point in
    // processing focusgained and then focuslost immediately.
    if ((e.getComponent().equals(cbe)
            && e.getOppositeComponent()!=null
            && (e.getOppositeComponent().equals(textField)))
            ||
            (e.getComponent().equals(textField)
                    && e.getOppositeComponent()!=null
                    && (e.getOppositeComponent().equals(cbe)))){
      // fire no events.
    } else{
      // fire events in the order they were added.
      FocusListener[] listeners = this.getFocusListeners();
      for (int i=0;i<listeners.length;i++){
        listeners[i].focusGained(e);
      }
    }
  }

  @Override
  public void focusLost(FocusEvent e) {
    // don't even do shit if you haven't been initialized yet.
    if (!initialized){
      return;
    }

    // dumb check to make sure not to process focusgained when focus is actually
    // going from the cbe to the textfield, or vice versa.  no point in
    // processing focusgained and then focuslost immediately.
    if ((e.getComponent().equals(cbe)
            && e.getOppositeComponent()!=null
            && (e.getOppositeComponent().equals(textField)))
            ||
            (e.getComponent().equals(textField)
                    && e.getOppositeComponent()!=null
                    && (e.getOppositeComponent().equals(cbe)))){
      // fire no events.
    } else{
      // check to see if the typed value matches any of the items.
      this.verifySelection(); 
      // fire events in the order they were added.
      FocusListener[] listeners = this.getFocusListeners();
      for (int i=0;i<listeners.length;i++){
        listeners[i].focusLost(e);
      }
    }
  }

  /**
   * Disabling only the panel would leave the children usable, so both are switched with it.
   */
  @Override
  public void setEnabled(boolean value) {
    super.setEnabled(value);
    textField.setEnabled(value);
    cmb.setEnabled(value);
  }

  /**
   * Text field used as the combo's editor; getItem returns the raw typed text and setItem shows
   * the item's toString, throwing NullPointerException for a null item.
   */
  class RationalNumberComboBoxEditor extends CmsTextField implements ComboBoxEditor{

    public RationalNumberComboBoxEditor(){

    }

    @Override
    public Component getEditorComponent() {
      return this;
    }

    @Override
    public void addActionListener(ActionListener l) {
      // Action listeners are stored in the inherited JComponent listener list.
      listenerList.add(ActionListener.class,l);
    }

    @Override
    public void removeActionListener(ActionListener l) {
      listenerList.remove(ActionListener.class, l);
    }

    @Override
    public Object getItem() {
      return this.getText();
    }

    @Override
    public void setItem(Object anObject) {
      this.setText(anObject.toString());    	
    }

  }

  /**
   * Each entry pairs a reduced fraction code with its decimal value text; 1/32 is 0.03125 and each
   * later entry adds 1/32, so 1/4 is 8/32 = 0.25.
   */
  static CodeValueDataModel getCodeValueDataModel(){
    CodeValueDataModel m = new CodeValueDataModel("test");
    m.addEntry(new CodeValue("1/32", "0.03125"));
    m.addEntry(new CodeValue("1/16", "0.0625"));
    m.addEntry(new CodeValue("3/32", "0.09375"));
    m.addEntry(new CodeValue("1/8", "0.125"));
    m.addEntry(new CodeValue("5/32", "0.15625"));
    m.addEntry(new CodeValue("3/16", "0.1875"));
    m.addEntry(new CodeValue("7/32", "0.21875"));
    m.addEntry(new CodeValue("1/4", "0.25"));
    m.addEntry(new CodeValue("9/32", "0.28125"));
    m.addEntry(new CodeValue("5/16", "0.3125"));
    m.addEntry(new CodeValue("11/32", "0.34375"));
    m.addEntry(new CodeValue("3/8", "0.375"));
    m.addEntry(new CodeValue("13/32", "0.40625"));
    m.addEntry(new CodeValue("7/16", "0.4375"));
    m.addEntry(new CodeValue("15/32", "0.46875"));
    m.addEntry(new CodeValue("1/2", "0.5"));
    m.addEntry(new CodeValue("17/32", "0.53125"));
    m.addEntry(new CodeValue("9/16", "0.5625"));
    m.addEntry(new CodeValue("19/32", "0.59375"));
    m.addEntry(new CodeValue("5/8", "0.625"));
    m.addEntry(new CodeValue("21/32", "0.65625"));
    m.addEntry(new CodeValue("11/16", "0.6875"));
    m.addEntry(new CodeValue("23/32", "0.71875"));
    m.addEntry(new CodeValue("3/4", "0.75"));
    m.addEntry(new CodeValue("25/32", "0.78125"));
    m.addEntry(new CodeValue("13/16", "0.8125"));
    m.addEntry(new CodeValue("27/32", "0.84375"));
    m.addEntry(new CodeValue("7/8", "0.875"));
    m.addEntry(new CodeValue("29/32", "0.90625"));
    m.addEntry(new CodeValue("15/16", "0.9375"));
    m.addEntry(new CodeValue("31/32", "0.96875"));
    return m;
  }

  /**
   * Demo: shows a field with two whole-number digits and ten columns, warnings on, and a button
   * that prints getValue and getFormattedValue.
   */
  public static void main(String[] args) {
    JFrame frame = new JFrame();
    CmsComboBoxModel m = new CmsComboBoxModel("",false);
    m.setSelectionAvailable(CmsComboBoxModel.EMPTY);
    m.setDataModel(getCodeValueDataModel());
    final RationalNumberField rnf = new RationalNumberField(2,m,10);
    rnf.setWarnUsersOfInvalidEntry(true);
    JButton b = new JButton("Value");
    b.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e) {
        System.out.println(rnf.getValue()+" == "+rnf.getFormattedValue());
      }
    });
    frame.getContentPane().setLayout(new FlowLayout());
    frame.getContentPane().add(rnf);
    frame.getContentPane().add(b);
    frame.pack();
    frame.setVisible(true);
  }

}
