package com.cms.common.ui.component.renderer;

import com.cms.common.ui.CmsUIDefaults;
import com.cms.common.ui.DoubleDocument;
import com.cms.common.ui.component.CmsTableCellRenderer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * DoubleDocumentTableCellRenderer is extended from CmsTableCellRenderer to provide for displaying Double values in a plain text JTable cell.
 * <p/>
 * Values are formatted according to the formatting mask specified in the DoubleDocument passed.
 * <p/>
 * showEditorBorder - Specifies whether the cell should show a field type border.
 * <p/>
 * displayZeroValues - Specifies if 0.00 values should display, or just an empty string
 * <pre>
 * _________________________________________
 * |        2,435.67                       |
 * |_______________________________________|
 * <br/>
 */
public class DoubleDocumentTableCellRenderer extends CmsTableCellRenderer {

	private DoubleDocument formattingDocument;
	private boolean displayZeroValues;
	private boolean showEditorBorder;

	/**
	 * Construct a new DoubleDocumentTableCellRenderer using the specified formatting document and zero value display setting.
	 */
	public DoubleDocumentTableCellRenderer(DoubleDocument formattingDocument, boolean displayZeroValues) {
		super(SwingConstants.RIGHT);
		// A null document is replaced with DoubleDocument(7,2).
		if(formattingDocument == null)
			this.formattingDocument = new DoubleDocument(7,2);
		else this.formattingDocument = formattingDocument;
		this.displayZeroValues = displayZeroValues;

		setVerticalAlignment(SwingConstants.CENTER);
	}
	
	/**
	 * Construct a new DoubleDocumentTableCellRenderer using the specified formatting document, zero value display setting and editor border setting.
	 */
	public DoubleDocumentTableCellRenderer(DoubleDocument formattingDocument, boolean displayZeroValues, boolean showEditorBorder) {
		this(formattingDocument, displayZeroValues);
		this.showEditorBorder = showEditorBorder;
	}
	
	/**
	 * Construct a new DoubleDocumentTableCellRenderer using the specified formatting document, displaying zero values.
	 */
	public DoubleDocumentTableCellRenderer(DoubleDocument formattingDocument) {
		this(formattingDocument,true);
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// The superclass sets the colors and value first. The font and border set below override
		// what it chose.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		
		//as we will be inheriting, and is also used by several others, i am setting default font from table.
		setFont(table.getFont());

		// Border precedence: the focus highlight first, then the editor border only for editable
		// cells when showEditorBorder is set, otherwise no border.
		if(hasFocus){
			setBorder( UIManager.getBorder("Table.focusCellHighlightBorder"));
		} else if(table.isCellEditable(row,column) && showEditorBorder){
			setBorder(CmsUIDefaults.getLabelBorder());
		} else {
			setBorder(noFocusBorder);
		}

		setValue(value);

		return this;
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.DefaultTableCellRenderer#setValue(java.lang.Object)
	 */
	public void setValue(Object value) {
		// null shows as an empty cell. Any other value is formatted from its toString.
		if(value!=null)
			super.setValue(formattingDocument.formatValue(value.toString()));
		else super.setValue("");
	}

	/* (non-Javadoc)
	 * @see javax.swing.JLabel#getText()
	 */
	public String getText(){
		// Zero hiding happens when the text is read. Only text that parses as a double equal to
		// zero is blanked, such as "0.00" or "-0.00" (-0.0 == 0.0). Text that does not parse, such
		// as "2,435.67", is returned unchanged.
		if(displayZeroValues) return super.getText();
		else {
			String val = super.getText();
			try {
				double d = Double.parseDouble(val);
				if(d != 0.0) return val;
				else return "";
			} catch (NumberFormatException ex){
				return val;
			}
		}		
	}
	
}
