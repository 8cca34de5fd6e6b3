package com.cms.common.ui.component.renderer;

import com.cms.common.ui.BigDecimalDocument;
import com.cms.common.ui.CmsUIDefaults;
import com.cms.common.ui.component.CmsTableCellRenderer;

import java.awt.Component;
import java.math.BigDecimal;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * BigDecimalTableCellRenderer is extended from CmsTableCellRenderer to provide for displaying BigDecimal values in a plain text JTable cell.
 *  Values are formatted according to the formatting mask specified in the BigDecimalDocument passed.
 * <p/>
 * showEditorBorder - Specifies whether the cell should show a field type border.
 * <p/>
 * displayZeroValues - Specifies if 0.00 values should display, or just an empty string
 * <pre>
 * _________________________________________
 * |                                       |
 * |        2,435.67                       |
 * |_______________________________________|
 * <br/>
 */
public class BigDecimalTableCellRenderer extends CmsTableCellRenderer {
    //~ Instance fields ============================================================================================

    private BigDecimalDocument formattingDocument;
    private boolean displayZeroValues;
    private boolean showEditorBorder;

//~ Constructors ===============================================================================================

    /**
     * Constructor specifying a formatting document and value for display zero values setting.
     *
     * @param formattingDocument BigDecimalDocument specifying the formatting of the display value.
     * @param displayZeroValues  boolean ssetting of display 0 or empty string for zero values.
     */
    public BigDecimalTableCellRenderer(BigDecimalDocument formattingDocument, boolean displayZeroValues) {
        // Numbers are right-aligned.
        super(SwingConstants.RIGHT);
        // A null document falls back to a default one, so formattingDocument is non-null after
        // construction.
        if (formattingDocument == null)
            this.formattingDocument = new BigDecimalDocument(7, 2, false, true);
        else
            this.formattingDocument = formattingDocument;
        this.displayZeroValues = displayZeroValues;

        setVerticalAlignment(SwingConstants.CENTER);
    }

    /**
     * Constructor specifying formatting document value display zero values setting, and whether the cell should show an editor border.
     *
     * @param formattingDocument BigDecimalDocument specifying the formatting of the display value.
     * @param displayZeroValues  boolean ssetting of display 0 or empty string for zero values.
     * @param showEditorBorder   boolean setting dictating if the cell should be framed with an editor styled border.
     */
    public BigDecimalTableCellRenderer(BigDecimalDocument formattingDocument, boolean displayZeroValues, boolean showEditorBorder) {
        this(formattingDocument, displayZeroValues);
        // The other constructors leave showEditorBorder false.
        this.showEditorBorder = showEditorBorder;
    }

    /**
     * Constructor specifying a simple formatting document that defaults to display 0 values and without an editor border.
     *
     * @param formattingDocument BigDecimalDocument specifying the formatting for the display value.
     */
    public BigDecimalTableCellRenderer(BigDecimalDocument formattingDocument) {
        // Zero values are displayed by default.
        this(formattingDocument, true);
    }

    //~ Methods ====================================================================================================

    /* (non-Javadoc)
     * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Font, border and value are set after the superclass call, so these choices override
        // whatever it set.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        //as we will be inheriting, and is also used by several others, i am setting default font from table.
        setFont(table.getFont());

        // The focus border takes precedence. The editor-style border is used only for editable
        // cells when showEditorBorder is true.
        if (hasFocus) {
            setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
        } else if (table.isCellEditable(row, column) && showEditorBorder) {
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
        // Null is shown as an empty string. Any other value is formatted from its toString() form.
        if (value != null)
            super.setValue(formattingDocument.formatValue(value.toString()));
        else
            super.setValue("");
    }

    /* (non-Javadoc)
     * @see javax.swing.JLabel#getText()
     */
    public String getText() {
        // Zero values are hidden when the text is read for display, not when it is stored.
        if (displayZeroValues)
            return super.getText();
        else {
            String val = super.getText();
            try {
                // compareTo ignores scale, so "0.00", "0" and "-0.00" are all hidden, whereas
                // equals would treat them as different. Text that does not parse, such as
                // "2,435.67" with a grouping separator or "", is shown unchanged.
                BigDecimal bd = new BigDecimal(val);
                if (bd.compareTo(BigDecimal.ZERO) != 0)
                    return val;
                else
                    return "";
            } catch (NumberFormatException ex) {
                return val;
            }
        }
    }

    /**
     * @param formattingDocument BigDecimalDocument specifying the formatting of the display value.
     */
    public void setFormattingDocument(BigDecimalDocument formattingDocument) {
        // The value must not be null, because setValue dereferences it for every non-null cell
        // value.
        this.formattingDocument = formattingDocument;
    }
}
