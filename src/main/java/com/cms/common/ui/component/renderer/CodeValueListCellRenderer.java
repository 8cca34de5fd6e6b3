package com.cms.common.ui.component.renderer;

import com.cms.common.data.CodeValue;
import com.cms.common.ui.CmsUIDefaults;
import com.cms.common.ui.component.CmsLabel;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * CodeValueListCellRenderer provides a renderer delegate for CodeValues contained within JList.
 * Based on the view setting, it will display just the code, just the value, the code
 * followed by the value in brackets, or the value followed by the code in brackets.
 *
 */
public class CodeValueListCellRenderer extends CmsLabel implements ListCellRenderer {
	private int view;

	/**
	 * Creates a CodeValueListCellRenderer with the specified view setting.
	 * @param view int setting repesenting the code value view setting
	 */
	public CodeValueListCellRenderer(int view) {
		super();
		// noFocusBorder is static and shared by all instances. It is created only by the first
		// constructor call.
		if (noFocusBorder == null) {
			noFocusBorder = new EmptyBorder(1, 1, 1, 1);
		}
		setOpaque(true);
		setBorder(noFocusBorder);
		this.view = view;
	}

	
	/**
	 * @param view The view to set.
	 */
	public void setView(int view) {
		this.view = view;
	}

	
	/**
	 * @return Returns the view.
	 */
	public int getView() {
		return view;
	}
	
	/*
	 * (non-Javadoc)
	 * @see javax.swing.ListCellRenderer#getListCellRendererComponent(javax.swing.JList,
	 * java.lang.Object, int, boolean, boolean)
	 */
	public Component getListCellRendererComponent(
		JList list,
		Object value,
		int index,
		boolean isSelected,
		boolean cellHasFocus) {
		this.setComponentOrientation(list.getComponentOrientation());
		// Opaque is set on every call so the selection background is always painted.
		setOpaque(true);
		if (isSelected) {
			setBackground(CmsUIDefaults.getListSelectionBgColour());
			setForeground(CmsUIDefaults.getListSelectionFgColour());
		} else {
			setBackground(CmsUIDefaults.getListNonSelectionBgColour());						   
			setForeground(CmsUIDefaults.getListNonSelectionFgColour());
		}

		// Icon values are shown as the icon with no text.
		if (value instanceof Icon) {
			setIcon((Icon) value);
			setText("");
		}
		else if (value instanceof CodeValue) {
			// The renderer is reused for every cell, so an icon from an earlier cell must be
			// cleared.
			setIcon(null);
			// For code "A" and value "Apple", CODE_VALUE shows "A [Apple]" and VALUE_CODE shows
			// "Apple [A]". Any unrecognised view shows "Mask Error".
			if(view == CodeValue.CODE)
				setText(((CodeValue)value).getCode());
			else if(view == CodeValue.VALUE)
				setText(((CodeValue)value).getValue());
			else if(view == CodeValue.VALUE_CODE)
				setText(((CodeValue) value).getValue() + " [" + ((CodeValue)value).getCode() +"]" );
			else if(view == CodeValue.CODE_VALUE)
				setText(((CodeValue) value).getCode() + " [" + ((CodeValue)value).getValue() + "]");
			else setText("Mask Error");
		}
		else {
			setIcon(null);
			// Null shows as an empty string. Any other object is shown with its toString().
			setText( (value == null) ? "" : value.toString());
		}
		setEnabled(list.isEnabled());
		setFont(list.getFont());
		// The focus border comes from the look and feel. All other cells use the shared empty
		// border.
		setBorder(
			(cellHasFocus)
				? UIManager.getBorder("List.focusCellHighlightBorder")
			: noFocusBorder);

		return this;
	}
	
	protected static Border noFocusBorder;
}
