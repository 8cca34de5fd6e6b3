/*
 * A text field for choosing one CodeValue from a CmsSelectorModel, either by typing with prefix
 * completion or through a modal dialog that lists the model's rows in a table. Typed text passes
 * through SelectorDocument, which can upper-case input and cap its length. Key releases, focus
 * loss and the getters call match, which checks the text against the current selection and then
 * against each row's rendering. The model holds the selected CodeValue, and setValue stores it
 * there and renders it in the current view format. Listeners registered with addSelectionListener
 * are told of changes through fireSelectionChanged.
 */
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
import java.util.EventListener;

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
	/**
	 * Time of the last accepted Ctrl+Space, used to ignore repeats that arrive within 100 ms.
	 */
	private long timeOfLastEvent = 0;

	private String title;

	private ButtonBar buttonBar;
	private CmsButton btnOk;
	private CmsButton btnCancel;

	private SelectorDocument selectorDocument;

	private JPopupMenu jpm;

	/**
	 * When true, text that matches no row is kept: on focus loss it becomes a new CodeValue whose
	 * code and value are both the text, and tableChanged does not clear it.
	 */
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

	/**
	 * The order matters: selectorDocument must exist before forceUpperCase uses it, and init needs
	 * the model to build the table. Listening to the model lets tableChanged re-resolve the shown
	 * text whenever the rows change.
	 */
	public CmsSelector(String title, CmsSelectorModel model, int view) {
		this.title = title;
		this.model = model;
		model.addTableModelListener(this);
		this.view = view;

		selectorDocument = new SelectorDocument();

		forceUpperCase(true);

		super.getTextField().setDocument(selectorDocument);

		init();

	}

	/**
	 * The old model is unhooked so its events stop reaching tableChanged. The new model must not
	 * be null, and the current text is not re-matched against it here.
	 */
	public void setModel(CmsSelectorModel model) {
		if (this.model != null)
			this.model.removeTableModelListener(this);

		this.model = model;
		this.model.addTableModelListener(this);
		this.table.setModel(this.model);
	}

	public void forceUpperCase(boolean upper) {
		selectorDocument.forceUpperCase(upper);
	}

	public void setMaximumCharacters(int maximum) {
		selectorDocument.setMaximumCharacters(maximum);
	}

	public void addSelectionListener(SelectorSelectionListener listener) {
		listenerList.add(SelectorSelectionListener.class, listener);
	}

	public void removeSelectionListener(SelectorSelectionListener listener) {
		listenerList.remove(SelectorSelectionListener.class, listener);
	}

	/**
	 * After the rows change, the first row whose toString equals the shown text, or that equals
	 * the kept selection, is selected again and re-rendered. If no row qualifies and free values
	 * are not allowed, setValue(null) empties both the selection and the text.
	 */
	public void tableChanged(TableModelEvent e) {
		for (int i = 0; i < model.getSize(); i++) {
			if (this.getText().equals(model.getElementAt(i).toString())
					|| (model.getSelectedCodeValue() != null && model.getSelectedCodeValue().equals(
					model.getElementAt(i)))) {
				setValue((CodeValue) model.getElementAt(i));
				return;
			}
		}
		if (allowAnyValue == false)
			setValue(null);
	}

	public CmsSelectorModel getModel() {
		return model;
	}

	/**
	 * Each listener receives the model's selection at the time of the call, which may be null.
	 */
	public void fireSelectionChanged() {
		EventListener listeners[] = listenerList.getListeners(SelectorSelectionListener.class);
		SelectorSelectionEvent event = new SelectorSelectionEvent(this, model.getSelectedCodeValue());
		for (int i = 0; i < listeners.length; i++) {
			((SelectorSelectionListener) listeners[i]).selectionChanged(event);
		}
	}

	/**
	 * match(false) runs first, so a call can complete the typed text and change the selection as a
	 * side effect. The result is "" when nothing matches.
	 */
	public String getCode() {
		match(false);
		if (model.getSelectedCodeValue() != null) {
			return model.getSelectedCodeValue().getCode();
		} else {
			return "";
		}

	}

	public String getValue() {
		match(false);
		if (model.getSelectedCodeValue() != null) {
			return model.getSelectedCodeValue().getValue();
		} else {
			return "";
		}

	}

	/**
	 * Listeners are notified even if nothing was selected before.
	 */
	public void clearCode() {
		model.clearSelection();
		setText("");
		setCode("");
		fireSelectionChanged();
	}

	/**
	 * If a row's code equals the argument exactly, that row is selected. Otherwise the raw code is
	 * shown as text with no selection. Both paths notify listeners, and the call does nothing if
	 * getCode already returns the same code.
	 */
	public void setCode(String code) {
		if (this.getCode() != null && this.getCode().equals(code))
			return;
		for (int i = 0; i < model.getSize(); i++) {
			if (model.getCode(i).equals(code)) {
				setValue((CodeValue) model.getElementAt(i));
				fireSelectionChanged();
				return;
			}
		}
		setText(code);
		model.clearSelection();
		fireSelectionChanged();

	}

	/**
	 * Listeners are not notified here. Example: code "A1", value "ALPHA" in VALUE_CODE view
	 * renders "ALPHA[A1]". An unknown view leaves the text as it was. The text goes through
	 * SelectorDocument, so its upper-case and length rules apply to rendered values too.
	 */
	public void setValue(CodeValue codeValue) {
		model.setSelectedCodeValue(codeValue);
		if (codeValue == null) {
			setText("");
		} else if (view == CodeValue.VALUE) {
			setText(codeValue.getValue());
		} else if (view == CodeValue.CODE) {
			setText(codeValue.getCode());
		} else if (view == CodeValue.VALUE_CODE) {
			setText(codeValue.getValue() + "[" + codeValue.getCode() + "]");
		} else if (view == CodeValue.CODE_VALUE) {
			setText(codeValue.getCode() + "[" + codeValue.getValue() + "]");
		}
	}

	/**
	 * The current selection is re-rendered in the new format.
	 */
	public void setViewMask(int mask) {
		this.view = mask;
		setValue(model.getSelectedCodeValue());
	}

	/**
	 * initPopup attaches to promptButton, and initActions builds the button bar that
	 * actionPerformed later puts in the dialog. The prompt listener is this object, so prompting
	 * opens the dialog.
	 */
	private void init() {
		initPopup();
		initActions();
		initTable();

		getTextField().addKeyListener(this);
		addPromptListener(this);

		getTextField().addFocusListener(new FocusListener() {
			// The selection at focus gain, compared on focus loss to decide whether listeners need
			// to hear of a change.
			private CodeValue lastSelection;

			public void focusGained(FocusEvent e) {
				lastSelection = model.getSelectedCodeValue();
				getTextField().selectAll();

			}

			// Unmatched text either becomes a free-form value or is cleared. Listeners fire only
			// if the selection now differs (by equals) from the one at focus gain; two nulls count
			// as no change.
			public void focusLost(FocusEvent e) {
				if (match(false) == false) {
					if (allowAnyValue) {
						model.setSelectedCodeValue(new CodeValue(getText(), getText()));
					} else {
						setText("");
						model.clearSelection();
					}
				}
				if (lastSelection != null && lastSelection.equals(model.getSelectedCodeValue())
						|| lastSelection == null && model.getSelectedCodeValue() == null)
					return;
				fireSelectionChanged();

			}
		});

	}

	private void initTable() {
		table = new CmsTable(model);

		// Column 0 shows the code and column 1 the value, as CmsSelectorModel defines them.
		TableColumnModel columnModel = table.getColumnModel();
		columnModel.getColumn(0).setMinWidth(150);
		columnModel.getColumn(1).setMinWidth(300);
		table.setPreferredScrollableViewportSize(new Dimension(460, 200));

	}

	/**
	 * The View menu is shown from promptButton through PopupListener. The radio item that matches
	 * the initial view starts checked, and choosing an item calls setViewMask.
	 */
	private void initPopup() {
		jpm = new JPopupMenu();

		JMenu menu = new JMenu("View");

		JRadioButtonMenuItem codeItem = new JRadioButtonMenuItem("Code");
		JRadioButtonMenuItem valueItem = new JRadioButtonMenuItem("Value");
		JRadioButtonMenuItem valueCodeItem = new JRadioButtonMenuItem("Value [Code]");
		JRadioButtonMenuItem codeValueItem = new JRadioButtonMenuItem("Code [Value]");
		ButtonGroup grp = new ButtonGroup();
		grp.add(codeItem);
		grp.add(valueItem);
		grp.add(valueCodeItem);
		grp.add(codeValueItem);
		if (view == CodeValue.CODE) {
			codeItem.setSelected(true);
		} else if (view == CodeValue.VALUE) {
			valueItem.setSelected(true);
		} else if (view == CodeValue.VALUE_CODE) {
			valueCodeItem.setSelected(true);
		} else if (view == CodeValue.CODE_VALUE) {
			codeValueItem.setSelected(true);
		}

		codeItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setViewMask(CodeValue.CODE);
			}
		});
		valueItem.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				setViewMask(CodeValue.VALUE);
			}
		});
		valueCodeItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setViewMask(CodeValue.VALUE_CODE);
			}
		});
		codeValueItem.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				setViewMask(CodeValue.CODE_VALUE);
			}
		});

		menu.add(codeItem);
		menu.add(valueItem);
		menu.add(valueCodeItem);
		menu.add(codeValueItem);

		jpm.add(menu);

		promptButton.addMouseListener(new PopupListener());

	}

	/**
	 * The dialog is built on the first call and reused afterwards. Because it is modal,
	 * setVisible(true) blocks until the OK or Cancel handler hides it.
	 */
	public void actionPerformed(ActionEvent e) {
		if (jd == null) {
			jd = new CmsDialog();
			CmsScrollPane sp = new CmsScrollPane(table);
			DialogPanel panel = new DialogPanel();

			panel.setContentArea(sp);
			panel.setButtonBar(buttonBar);

			jd.getContentPane().add(panel);
			jd.setTitle(title);
			jd.setModal(true);
			jd.getContentPane().add(panel);
			jd.pack();
			jd.addWindowListener(new WindowAdapter() {

				// Closing the window is routed through Cancel, so it hides the dialog without
				// changing the selection.
				public void windowClosing(WindowEvent e) {
					btnCancel.doClick();
				}
			});

			jd.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
		}
		jd.pack();
		// The dialog is centred on the enclosing root pane if there is one; otherwise it keeps its
		// default position.
		Container parent = SwingUtilities.getAncestorOfClass(JRootPane.class, this);
		if (parent != null) {
			jd.setLocationRelativeTo(parent);
		}
		jd.setVisible(true);
	}

	/**
	 * OK hides the dialog first. Then, only if a table row is selected, that row's CodeValue is
	 * selected, shown and announced. Cancel just hides the dialog.
	 */
	private void initActions() {
		buttonBar = new ButtonBar(1);

		btnOk = new CmsButton("OK");
		btnCancel = new CmsButton("Cancel");

		btnOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				jd.setVisible(false);
				if (table.getSelectedRow() == -1) {

					return;
				}

				model.setSelectedCodeValue(model.getCodeValue(table.getSelectedRow()));

				setValue(model.getSelectedCodeValue());

				fireSelectionChanged();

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

	/**
	 * This runs on release, after the document has already taken the keystroke, so the text
	 * reflects the key.
	 */
	synchronized public void keyReleased(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_SHIFT) {
			return;
		}
		if (e.getKeyCode() == KeyEvent.VK_DOWN) {
			// Nothing moves when there is no selection (-1) or at the edge. Example: with 5 rows
			// and index 4 selected, Down stays at 4.
			if (model.getSelectedIndex() == -1 || model.getSelectedIndex() == model.getSize() - 1) {
				// Nothing
			} else {
				model.setSelectedIndex(model.getSelectedIndex() + 1);
				setValue(model.getSelectedCodeValue());
			}
			getTextField().selectAll();
			return;
		}

		if (e.getKeyCode() == KeyEvent.VK_UP) {
			if (model.getSelectedIndex() == -1 || model.getSelectedIndex() == 0) {
				// Nothing
			} else {
				model.setSelectedIndex(model.getSelectedIndex() - 1);
				setValue(model.getSelectedCodeValue());
			}
			getTextField().selectAll();
			return;
		}
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			// Consuming Enter when the text matches no row keeps other handlers from acting on it.
			if (match(false) == false) {
				e.consume();
			}
			return;
		}
		// Key codes from VK_0 through VK_Z, which include the digits and letters. Editing drops
		// the selection so the next match resolves the text again.
		if (e.getKeyCode() >= KeyEvent.VK_0 && e.getKeyCode() <= KeyEvent.VK_Z) {
			model.clearSelection();
			return;

		}
		if (e.getKeyCode() == KeyEvent.VK_SPACE && e.isControlDown()) {

			// Only accepted presses update the timestamp. Example: accepted at 1000 ms, a press at
			// 1050 is ignored and one at 1100 is accepted.
			if (e.getWhen() - timeOfLastEvent < 100) {
				return;
			}
			timeOfLastEvent = e.getWhen();
			match(true);
			return;

		}

	}

	/**
	 * Returns true when the text already equals the selection's rendering. Otherwise it picks the
	 * first row whose rendering starts with the text, renders it, and selects the completed tail
	 * from the caret to the end, so further typing replaces it. Example: CODE view, rows "AB1" and
	 * "AB2", text "AB" with caret at 2 gives "AB1" with characters 2 to 3 selected. With suggest
	 * true, empty text is a prefix of every rendering, so the first row is chosen. If nothing
	 * matches, the selection is cleared and false is returned.
	 */
	private boolean match(boolean suggest) {
		String t = getText();

		if (!suggest && t.equals("")) {
			model.clearSelection();
			return false;
		}

		// The current selection is checked first, so it is kept even when an earlier row shares
		// the same prefix.
		if (model.getSelectedCodeValue() != null) {
			if (view == CodeValue.CODE) {
				if (model.getSelectedCodeValue().getCode().equals(t))
					return true;
			} else if (view == CodeValue.VALUE) {
				if (model.getSelectedCodeValue().getValue().equals(t))
					return true;
			} else if (view == CodeValue.VALUE_CODE) {
				if ((model.getSelectedCodeValue().getValue() + "[" + model.getSelectedCodeValue().getCode() + "]")
						.equals(t))
					return true;
			} else if (view == CodeValue.CODE_VALUE) {
				if ((model.getSelectedCodeValue().getCode() + "[" + model.getSelectedCodeValue().getValue() + "]")
						.equals(t))
					return true;
			}
		}

		int hashCode = t.hashCode();

		for (int i = 0; i < model.getSize(); i++) {

			CodeValue codeValue = (CodeValue) model.getElementAt(i);

			if (view == CodeValue.VALUE) {
				if (codeValue.getValue().startsWith(t)) {
					int caretPos = getTextField().getCaretPosition();
					int end = codeValue.getValue().length();
					if (getText().hashCode() == hashCode) {
						setValue(codeValue);
						getTextField().setSelectionStart(caretPos);
						getTextField().setSelectionEnd(end);
						return true;
					}
					return true;
				}
			} else if (view == CodeValue.CODE) {
				if (codeValue.getCode().startsWith(t)) {
					int caretPos = getTextField().getCaretPosition();
					int end = codeValue.getCode().length();
					if (getText().hashCode() == hashCode) {
						setValue(codeValue);
						getTextField().setSelectionStart(caretPos);
						getTextField().setSelectionEnd(end);
						return true;
					}
					return true;
				}

			} else if (view == CodeValue.VALUE_CODE) {
				if ((codeValue.getValue() + "[" + codeValue.getCode() + "]").startsWith(t)) {
					int caretPos = getTextField().getCaretPosition();
					int end = (codeValue.getValue() + "[" + codeValue.getCode() + "]").length();
					if (getText().hashCode() == hashCode) {
						setValue(codeValue);
						getTextField().setSelectionStart(caretPos);
						getTextField().setSelectionEnd(end);
						return true;
					}
					return true;
				}
			} else if (view == CodeValue.CODE_VALUE) {
				if ((codeValue.getCode() + "[" + codeValue.getValue() + "]").startsWith(t)) {
					int caretPos = getTextField().getCaretPosition();
					int end = (codeValue.getCode() + "[" + codeValue.getValue() + "]").length();
					if (getText().hashCode() == hashCode) {
						setValue(codeValue);
						getTextField().setSelectionStart(caretPos);
						getTextField().setSelectionEnd(end);
						return true;
					}
					return true;
				}
			}

		}

		model.clearSelection();
		return false;
	}

	public void keyPressed(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {

	}

	class PopupListener extends MouseAdapter {
		public void mousePressed(MouseEvent e) {
			maybeShowPopup(e);
		}

		public void mouseReleased(MouseEvent e) {
			maybeShowPopup(e);
		}

		/**
		 * Both press and release are checked because platforms differ on which of the two is the
		 * popup trigger.
		 */
		private void maybeShowPopup(MouseEvent e) {
			if (e.isPopupTrigger()) {
				jpm.show(e.getComponent(), e.getX(), e.getY());
			}
		}
	}

	/**
	 * Filters inserts: it can upper-case them and has a default cap of 100 characters. An insert
	 * that would pass the cap is dropped whole, not truncated. Example: with 98 characters
	 * present, pasting 5 inserts nothing. Null inserts are ignored.
	 */
	static class SelectorDocument extends PlainDocument {
		private boolean forceUpperCase = false;
		private int maxCharacters = 100;

		public void setMaximumCharacters(int max) {
			this.maxCharacters = max;
		}

		public void forceUpperCase(boolean force) {
			this.forceUpperCase = force;
		}

		public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
			if (str == null) {
				return;
			} else if (forceUpperCase) {
				char[] upper = str.toCharArray();
				for (int i = 0; i < upper.length; i++) {
					upper[i] = Character.toUpperCase(upper[i]);
				}

				if (getLength() + upper.length <= maxCharacters) {
					super.insertString(offs, new String(upper), a);
				}
			} else {
				if (getLength() + str.length() <= maxCharacters) {
					super.insertString(offs, str, a);
				}
			}
		}
	}

	/**
	 * Changes how unmatched text is treated on focus loss and in tableChanged.
	 */
	public void setAllowAnyValue(boolean allowAnyValue) {
		this.allowAnyValue = allowAnyValue;

	}

}
