package com.cms.common.ui.component;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Button paired with a separate arrow button that opens a popup. Both are kept in step so they
 * look like one control.
 */
public abstract class DropDownButton extends JButton implements ChangeListener, PopupMenuListener, ActionListener,
		PropertyChangeListener {

	private final JButton arrowButton = new JButton(new ArrowIcon(ArrowIcon.SOUTH));
	private boolean popupVisible = false;

	public final static int LEFT_ALIGN_POPUP = 0;
	public final static int CENTER_ALIGN_POPUP = 1;
	public final static int RIGHT_ALIGN_POPUP = 2;
	private int alignPopup = CENTER_ALIGN_POPUP;

	public DropDownButton(Action action) {
		super(action);
		init();
	}

	public DropDownButton() {
		super();
		init();
	}

	public void init() {
		getModel().addChangeListener(this);
		arrowButton.getModel().addChangeListener(this);
		arrowButton.addActionListener(this);
		// The arrow button mirrors the main button's enabled state.
		addPropertyChangeListener("enabled", this);
	}

	/**
	 * Synchronize the enabled state of the buttons when main button is enabled
	 */
	public void propertyChange(PropertyChangeEvent e) {
		arrowButton.setEnabled(isEnabled());
	}

	/**
	 * Allow to give a custom alignment for the popup
	 * 
	 * @param align
	 *            LEFT_ALIGN_POPUP, CENTER_ALIGN_POPUP, RIGHT_ALIGN_POPUP
	 */
	public void setAlignPopup(int align) {
		this.alignPopup = align;
	}

	/**
	 * Get popup alignement
	 * 
	 * @return the alignement
	 */
	public int getAlignPopup() {
		return alignPopup;
	}

	/** Act like one single button **/
	public void stateChanged(ChangeEvent e) {
		// While the popup is showing, the main button stays in rollover and the arrow stays
		// selected. Otherwise each button mirrors the other's rollover.
		if (e.getSource() == getModel()) {
			if (popupVisible && !getModel().isRollover())
				getModel().setRollover(true);
			else {
				arrowButton.getModel().setRollover(getModel().isRollover());
				arrowButton.setSelected(getModel().isArmed() && getModel().isPressed());
			}
		} else {
			if (popupVisible && !arrowButton.getModel().isSelected())
				arrowButton.getModel().setSelected(true);
			else
				getModel().setRollover(arrowButton.getModel().isRollover());
		}
	}

	/** Show the popup menu **/
	public void actionPerformed(ActionEvent e) {
		JPopupMenu pop = getPopupMenu();
		// A listener is added on every show and removed when the popup hides, so listeners do not
		// pile up.
		pop.addPopupMenuListener(this);
		// A negative y of the popup height opens the popup above the button.
		int x = 0, y = -(int) pop.getPreferredSize().getHeight();
		int popupWidth = (int) pop.getPreferredSize().getWidth();
		switch (getAlignPopup()) {
		case LEFT_ALIGN_POPUP:
			// LEFT places the popup's right edge on the button's left edge. CENTER lines the left
			// edges up. RIGHT starts the popup at the button's right edge.
			x = -popupWidth;
			break;
		case CENTER_ALIGN_POPUP:
			x = 0;
			break;
		case RIGHT_ALIGN_POPUP:
			x = getWidth();
			break;
		}
		pop.show(this, x, y);
	}

	/** Start acting like a pushed button **/
	public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
		popupVisible = true;
		getModel().setRollover(true);
		arrowButton.getModel().setSelected(true);
	}

	/** Stop acting like a pushed button **/
	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
		popupVisible = false;
		getModel().setRollover(false);
		arrowButton.getModel().setSelected(false);
		((JPopupMenu) e.getSource()).removePopupMenuListener(this);
	}

	/**
	 * Only clears the flag. Resetting the rollover and selection is left to
	 * popupMenuWillBecomeInvisible.
	 */
	public void popupMenuCanceled(PopupMenuEvent e) {
		popupVisible = false;
	}

	/**
	 * Allow to display the popup
	 */
	protected abstract JPopupMenu getPopupMenu();

	/**
	 * Fetches the arrow button component
	 * 
	 * @return the arrow button
	 */
	public JButton getArrowButton() {
		return arrowButton;
	}

	/**
	 * Public helper method to seamlessely add to a toolbar
	 * 
	 * @param toolbar
	 *            where the buttons should be added
	 */
	public JButton addToToolBar(JToolBar toolbar) {
		// Adds both buttons next to each other. Only this main button is returned.
		toolbar.add(this);
		toolbar.add(arrowButton);
		return this;
	}

}
