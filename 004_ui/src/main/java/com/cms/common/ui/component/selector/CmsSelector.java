package com.cms.common.ui.component.selector;

import com.cms.common.data.CodeValue;
import com.cms.common.ui.ButtonBar;
import com.cms.common.ui.DialogPanel;
import com.cms.common.ui.component.CmsButton;
import com.cms.common.ui.component.CmsDialog;
import com.cms.common.ui.component.CmsPromptableTextField;
import com.cms.common.ui.component.CmsScrollPane;
import com.cms.common.ui.component.CmsTable;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumnModel;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CmsSelector extends CmsPromptableTextField implements ActionListener, KeyListener, TableModelListener {
	static Logger logger = LogManager.getLogger(CmsSelector.class);

	private int view;
	private CmsSelectorModel model;
	protected CmsTable table;
	private CmsDialog jd;
	private long timeOfLastEvent = 0;
	private String title;
	private ButtonBar buttonBar;
	private CmsButton btnOk;
	private CmsButton btnCancel;
	private SelectorDocument selectorDocument;
	private JPopupMenu jpm;
	private boolean allowAnyValue;

	public CmsSelector(String title) {
		this(title, CodeValue.VALUE);
	}

	public CmsSelector(String title, int view) {
		this(title, new CmsSelectorModel(""), view);
	}


	public CmsSelector(String title, CmsSelectorModel model) {
		this(title, model, CodeValue.VALUE);
	}

	public CmsSelector(String title, CmsSelectorModel model, int view) {
		super();

		this.title = title;
		this.model = model;
		this.model.addTableModelListener(this);
		this.view = view;

		selectorDocument = new SelectorDocument();
		forceUpperCase(true);
		super.getTextField().setDocument(selectorDocument);
		init();
	}

	public void setModel(CmsSelectorModel model) {
		if(this.model != null)
			this.model.removeTableModelListener(this);
		this.model = model;
		this.model.addTableModelListener(this);
		table.setModel(this.model);
	}

	public void forceUpperCase(boolean forceUpperCase) {
		selectorDocument.forceUpperCase(forceUpperCase);
	}

	public void setMaximumCharacters(int maxCharacters) {
		selectorDocument.setMaximumCharacters(maxCharacters);
	}

	public void addSelectionListener(SelectorSelectionListener l) {
		listenerList.add(SelectorSelectionListener.class, l);
	}

	public void removeSelectionListener(SelectorSelectionListener l) {
		listenerList.remove(SelectorSelectionListener.class, l);
	}

	@Override
	public void tableChanged(TableModelEvent e) {
		for (int index = 0; index < model.getSize(); index++) {
			if (getText().equals(model.getElementAt(index).toString())
			|| (model.getSelectedCodeValue() != null
			&& model.getSelectedCodeValue().equals(model.getElementAt(index)))) {
					setValue((CodeValue) model.getElementAt(index));
					return;
			}
		}

		if(!allowAnyValue)
			setValue(null);
	}

	public CmsSelectorModel getModel() {
		return model;
	}

	public void fireSelectionChanged() {
		Object[] listeners = listenerList.getListeners(SelectorSelectionListener.class);

		SelectorSelectionEvent event = new SelectorSelectionEvent(this, model.getSelectedCodeValue());
		for (int i = 0; i < listeners.length; ++i)
			((SelectorSelectionListener) listeners[i]).selectionChanged(event);
	}

	public String getCode() {
		match(false);
		if (model.getSelectedCodeValue() != null)
			return model.getSelectedCodeValue().getCode();
		return "";
	}

	public String getValue(){
		match(false);
		if (model.getSelectedCodeValue() != null)
			return model.getSelectedCodeValue().getValue();
		return "";
	}

	public void clearCode() {
		model.clearSelection();
		this.setText("");
		this.setCode("");
		fireSelectionChanged();
	}

	public void setCode(String code) {
		if (getCode() != null && getCode().equals(code))
			return;

		for (int i = 0; i < model.getSize(); ++i) {
			if (model.getCode(i).equals(code)) {
				setValue((CodeValue) model.getElementAt(i));
				fireSelectionChanged();
				return;
			}
		}
		this.setText(code);
		model.clearSelection();
		fireSelectionChanged();
	}

	public void setValue(CodeValue value) {
		model.setSelectedCodeValue(value);

		if(value == null) {
			this.setText("");
			return;
		}

		if (view == CodeValue.VALUE)
			this.setText(value.getValue());
		else if (view == CodeValue.CODE)
			this.setText(value.getCode());
		else if (view == CodeValue.VALUE_CODE)
			this.setText(value.getValue() + "[" + value.getCode() + "]");
		else if (view == CodeValue.CODE_VALUE)
			this.setText(value.getCode() + "[" + value.getValue() + "]");
	}

	public void setViewMask(int view) {
		this.view = view;
		setValue(model.getSelectedCodeValue());
	}

	private void init() {
		initPopup();
		initActions();
		initTable();

		this.getTextField().addKeyListener(this);
		this.getTextField().addFocusListener(new FocusListener() {
			private CodeValue lastSelection;

			public void focusGained(FocusEvent e) {
				lastSelection = model.getSelectedCodeValue();
				getTextField().selectAll();
			}
			public void focusLost(FocusEvent e) {
				if(!match(false)) {
					if(allowAnyValue)
						model.setSelectedCodeValue(new CodeValue(getText(), getText()));
					else {
						setText("");
						model.clearSelection();
					}
				}

				if((lastSelection != null && lastSelection.equals(model.getSelectedCodeValue()))
				|| lastSelection == null && model.getSelectedCodeValue() == null)
					return;

				fireSelectionChanged();
			}
		});
	}

	private void initTable() {
		table = new CmsTable(model);
		TableColumnModel tcm = table.getColumnModel();
		tcm.getColumn(0).setMinWidth(150);
		tcm.getColumn(1).setMinWidth(300);
		table.setPreferredScrollableViewportSize(new Dimension(460,200));
	}

	private void initPopup() {
		jpm = new JPopupMenu();
		JMenu mnuViewAs = new JMenu("View");
		JRadioButtonMenuItem rdoMnuCode = new JRadioButtonMenuItem("Code");
		JRadioButtonMenuItem rdoMnuValue = new JRadioButtonMenuItem("Value");
		JRadioButtonMenuItem rdoMnuValueCode = new JRadioButtonMenuItem("Value [Code]");
		JRadioButtonMenuItem rdoMnuCodeValue = new JRadioButtonMenuItem("Code [Value]");
		ButtonGroup rdoMnuCmsGroup = new ButtonGroup();

		rdoMnuCmsGroup.add(rdoMnuCode);
		rdoMnuCmsGroup.add(rdoMnuValue);
		rdoMnuCmsGroup.add(rdoMnuValueCode);
		rdoMnuCmsGroup.add(rdoMnuCodeValue);

		if (view == CodeValue.CODE)
			rdoMnuCode.setSelected(true);
		else if (view == CodeValue.VALUE)
			rdoMnuValue.setSelected(true);
		else if (view == CodeValue.VALUE_CODE)
			rdoMnuValueCode.setSelected(true);
		else if (view == CodeValue.CODE_VALUE)
			rdoMnuCodeValue.setSelected(true);

		rdoMnuCode.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setViewMask(CodeValue.CODE);
			}
		});
		rdoMnuValue.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setViewMask(CodeValue.VALUE);
			}
		});
		rdoMnuValueCode.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setViewMask(CodeValue.VALUE_CODE);
			}
		});
		rdoMnuCodeValue.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setViewMask(CodeValue.CODE_VALUE);
			}
		});

		mnuViewAs.add(rdoMnuCode);
		mnuViewAs.add(rdoMnuValue);
		mnuViewAs.add(rdoMnuValueCode);
		mnuViewAs.add(rdoMnuCodeValue);

		jpm.add(mnuViewAs);
		promptButton.addMouseListener(new PopupListener());
	}

	public void actionPerformed(ActionEvent e) {
		if (jd == null) {
			jd = new CmsDialog();

			CmsScrollPane tableScrollPane = new CmsScrollPane(table);
			DialogPanel dialogPanel = new DialogPanel();
			dialogPanel.setContentArea(tableScrollPane);
			dialogPanel.setButtonBar(buttonBar);
			jd.getContentPane().add(dialogPanel);
			jd.setTitle(title);
			jd.setModal(true);
			jd.getContentPane().add(dialogPanel);
			jd.pack();

			jd.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					btnCancel.doClick();
				}
			});

			jd.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
		}
		jd.pack();

		Container parentWindow = SwingUtilities.getAncestorOfClass(JRootPane.class, this);
		if (parentWindow != null)
			jd.setLocationRelativeTo(parentWindow);

		jd.setVisible(true);
	}

	private void initActions() {
		buttonBar = new ButtonBar(1);
		btnOk = new CmsButton("OK");
		btnCancel = new CmsButton("Cancel");

		btnOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jd.setVisible(false);
				if(table.getSelectedRow() != -1) {
					model.setSelectedCodeValue(model.getCodeValue(table.getSelectedRow()));
					setValue(model.getSelectedCodeValue());
					fireSelectionChanged();
				}
			}
		});

		btnCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jd.setVisible(false);
			}
		});

		buttonBar.addButton(btnOk);
		buttonBar.addButton(btnCancel);
		buttonBar.build();
	}

	public synchronized void keyReleased(KeyEvent ke) {
		if(ke.getKeyCode() == KeyEvent.VK_SHIFT)
			return;

		if(ke.getKeyCode() == KeyEvent.VK_DOWN) {
			if(model.getSelectedIndex() != -1 && model.getSelectedIndex() != model.getSize() - 1) {
				model.setSelectedIndex(model.getSelectedIndex()+1);
				setValue(model.getSelectedCodeValue());
			}
			getTextField().selectAll();
			return;
		}

		if(ke.getKeyCode() == KeyEvent.VK_UP) {
			if(model.getSelectedIndex() != -1 && model.getSelectedIndex() != 0) {
				model.setSelectedIndex(model.getSelectedIndex()-1);
				setValue(model.getSelectedCodeValue());
			}
			getTextField().selectAll();
			return;
		}

		if(ke.getKeyCode() == KeyEvent.VK_ENTER) {
			if(!match(false))
				ke.consume();
			return;
		}

		if ((ke.getKeyCode() < KeyEvent.VK_0 || ke.getKeyCode() > KeyEvent.VK_Z)) {
			if(ke.getKeyCode() == KeyEvent.VK_SPACE && ke.isControlDown()) {
				if(ke.getWhen()-timeOfLastEvent < 100) return;
				timeOfLastEvent = ke.getWhen();
				match(true);
			}
		}
		else
			model.clearSelection();
	}

	public void keyPressed(KeyEvent ke) {}
	public void keyTyped(KeyEvent ke) {}

	private boolean match(boolean force) {
		String enteredValue = getText();

		if(!force && enteredValue.equals("")) {
			model.clearSelection();
			return false;
		}

		// Check to see if the entered value is Valid
		if(model.getSelectedCodeValue() != null) {
			if (view == CodeValue.CODE) {
				if (model.getSelectedCodeValue().getCode().equals(enteredValue)) {
					return true;
				}
			}
			else if (view == CodeValue.VALUE) {
				if (model.getSelectedCodeValue().getValue().equals(enteredValue)) {
					return true;
				}
			}
			else if (view == CodeValue.VALUE_CODE) {
				if ((model.getSelectedCodeValue().getValue() + "[" +
						model.getSelectedCodeValue().getCode() + "]").equals(enteredValue)) {
					return true;
				}
			}
			else if (view == CodeValue.CODE_VALUE) {
				if ((model.getSelectedCodeValue().getCode() + "[" +
						model.getSelectedCodeValue().getValue() + "]").equals(enteredValue)) {
					return true;
				}
			}
		}

		// Check to see if the current value matches a row in the grid for display purposes.
		int hashCode = enteredValue.hashCode();
		for(int row=0; row<model.getSize(); row++) {
			CodeValue cv = (CodeValue)model.getElementAt(row);
			if (view == CodeValue.VALUE) {
				if(cv.getValue().startsWith(enteredValue)) {
					int caretPosition = getTextField().getCaretPosition();
					int stopPosition = (cv.getValue()).length();

					if(getText().hashCode() == hashCode) {
						setValue(cv);
						getTextField().setSelectionStart(caretPosition);
						getTextField().setSelectionEnd(stopPosition);
					}
					return true;
				}
			}
			else if (view == CodeValue.CODE) {
				if(cv.getCode().startsWith(enteredValue)) {
					int caretPosition = getTextField().getCaretPosition();
					int stopPosition = (cv.getCode()).length();

					if(getText().hashCode() == hashCode) {
						setValue(cv);
						getTextField().setSelectionStart(caretPosition);
						getTextField().setSelectionEnd(stopPosition);
					}
					return true;
				}
			}
			else if (view == CodeValue.VALUE_CODE) {
				if((cv.getValue() + "[" + cv.getCode() + "]").startsWith(enteredValue)) {
					int caretPosition = getTextField().getCaretPosition();
					int stopPosition = (cv.getValue() + "[" + cv.getCode() + "]").length();

					if(getText().hashCode() == hashCode) {
						setValue(cv);
						getTextField().setSelectionStart(caretPosition);
						getTextField().setSelectionEnd(stopPosition);
					}
					return true;
				}
			}
			else if (view == CodeValue.CODE_VALUE) {
				if((cv.getCode() + "[" + cv.getValue() + "]").startsWith(enteredValue)) {
					int caretPosition = getTextField().getCaretPosition();
					int stopPosition = (cv.getCode() + "[" + cv.getValue() + "]").length();

					if(getText().hashCode() == hashCode) {
						setValue(cv);
						getTextField().setSelectionStart(caretPosition);
						getTextField().setSelectionEnd(stopPosition);
					}
					return true;
				}
			}
		}
		model.clearSelection();
		return false;
	}

	public void setAllowAnyValue(boolean allowAnyValue) {
		this.allowAnyValue = allowAnyValue;
	}

	static class SelectorDocument extends PlainDocument {
		private boolean forceUpperCase = false;
		private int maxCharacters = 100;

		public void setMaximumCharacters(int maxCharacters) {
			this.maxCharacters = maxCharacters;
		}

		public void forceUpperCase(boolean forceUpperCase) {
			this.forceUpperCase = forceUpperCase;
		}

		public void insertString(int offset, String  str, AttributeSet attr) throws BadLocationException {
			if (str == null)
				return;

			if (forceUpperCase) {
				char[] upper = str.toCharArray();
				for (int i = 0; i < upper.length; i++)
					upper[i] = Character.toUpperCase(upper[i]);

				if((getLength() + upper.length) <= maxCharacters)
					super.insertString(offset, new String(upper), attr);
				return;
			}

			if((getLength() + str.length()) <= maxCharacters)
				super.insertString(offset, str, attr);
		}
	}

	class PopupListener extends MouseAdapter {
		public void mousePressed(MouseEvent e) {
			maybeShowPopup(e);
		}

		public void mouseReleased(MouseEvent e) {
			maybeShowPopup(e);
		}

		private void maybeShowPopup(MouseEvent e) {
			if (e.isPopupTrigger())
				jpm.show(e.getComponent(), e.getX(), e.getY());
		}
	}
}
