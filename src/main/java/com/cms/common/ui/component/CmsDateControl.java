/*
 * A panel that holds one MaskedDatePicker and relays the picker's "date" property changes to
 * DateSelectionListeners registered on the panel. It also records whether the date changed since
 * the last setValue. getValue reads the picker directly, and pressing Enter makes the picker
 * commit or revert the typed text. Key listeners added to the panel are forwarded to the picker.
 */
package com.cms.common.ui.component;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Date entry panel wrapping a MaskedDatePicker. A null value or the
 * 1 January of year 1 placeholder date is shown as an empty date.
 */
public class CmsDateControl
    extends JPanel
    implements CmsId
{
    //~Static Members --------------------------------------------------------------------
    private static Logger logger = LogManager.getLogger(CmsDateControl.class);

    //~Instance Members ------------------------------------------------------------------

    private MaskedDatePicker datePicker;

    /**
     * Identifier held for the CmsId interface.
     */
    private String id;
    Border border = new EmptyBorder(0, 0, 0, 0);
    BorderLayout layout = new BorderLayout();
    /**
     * In GregorianCalendar, month 0 is January and the time fields start at zero. The value is
     * compared with equals, so only that exact instant counts as the placeholder.
     */
    private static Date NULL_DATE = new GregorianCalendar(1, 0, 1).getTime();

    /**
     * Set by every date change the picker reports and cleared by setValue.
     */
    private boolean isDirty = false;

    public CmsDateControl()
    {
        init();
    }

    public void setShowNoneButton(boolean showButton)
    {
        datePicker.setShowNoneButton(showButton);
    }

    private void init()
    {
        // The picker is created before the listeners and the layout, because setSynthLnF looks
        // inside its child components.
        datePicker = new MaskedDatePicker();
        datePicker.setKeepTime(false);
        datePicker.addPropertyChangeListener("date",
            new PropertyChangeListener()
        {

            public void propertyChange(PropertyChangeEvent evt)
            {
                fireDateSelectionChanged();
            }
        });

        datePicker.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                if (e.getKeyCode() == KeyEvent.VK_ENTER)
                {
                    datePicker.commitOrRevert();
                }
            }
        });

        //Add the stuff in
        setBorder(border);
        setLayout(layout);
        add(datePicker, BorderLayout.NORTH);
        setSynthLnF();
    }

    /**
     * When the picker reports the new date through its "date" property, fireDateSelectionChanged
     * sets the dirty flag first. Clearing it afterwards stops values set from code from counting
     * as user edits. On a veto, the date and the dirty flag are left as they were and a warning is
     * logged.
     */
    public void setValue(Date value)
    {
        try
        {
            if (value == null || value.equals(NULL_DATE))
            {
                datePicker.setDate(null);
            }
            else
            {
                datePicker.setDate(value);
            }
            isDirty = false;
        }
        catch (PropertyVetoException e)
        {
            logger.warn("Property veto exception setting datepicker value to " + value, e);
        }
    }

    public Date getValue()
    {
        return datePicker.getDate();
    }

    //We add listeners to this, not the objects inside the datepicker
    public void addDateSelectionListener(DateSelectionListener l)
    {
        // Listeners are kept in the panel's own listenerList, keyed by
        // DateSelectionListener.class.
        listenerList.add(DateSelectionListener.class, l);
    }

    public void removeDateSelectionListener(DateSelectionListener l)
    {
        listenerList.remove(DateSelectionListener.class, l);
    }

    protected void fireDateSelectionChanged()
    {
        isDirty = true;
        Object[] listeners = listenerList.getListenerList();
        // listenerList stores class and listener pairs side by side, so the loop steps back two at
        // a time and notifies the most recently added listener first. Each listener receives the
        // picker's current date.
        for (int i = listeners.length - 2; i >= 0; i -= 2)
        {
            if (listeners[i] == DateSelectionListener.class)
            {
                ( (DateSelectionListener) listeners[i + 1]).dateSelectionChanged(
                    getValue());
            }
        }
    }

    public boolean isDirty()
    {
        return isDirty;
    }

    //Implements CmsId

    public void setId(String id)
    {
        this.id = id;
    }

    public String getId()
    {
        return this.id;
    }

    /**
     * Passes the state on to the picker and also makes its text field editable or read-only.
     */
    public void setEnabled(boolean f)
    {
        super.setEnabled(f);
        datePicker.setEnabled(f);
        datePicker.setFieldEditable(f);
    }

    private void setSynthLnF()
    {
        // Takes child 0 as the text field and child 1 as the button. Each is named so
        // look-and-feel lookups can find it, and a child of another type is skipped. The button
        // icon comes from the UIManager key "CmsDateControl.ButtonIcon".
        if (datePicker.getComponentCount() > 0)
        {
            Component cmp = datePicker.getComponent(0);
            if (cmp instanceof JFormattedTextField)
            {
                ((JFormattedTextField)cmp).setName("CmsDateControl.TextField");
            }
        }
        
        if (datePicker.getComponentCount() > 1)
        {
            Component cmp = datePicker.getComponent(1);
            if (cmp instanceof JButton)
            {
                JButton button = (JButton)cmp;
                button.setName("CmsDateControl.Button");
                button.setIcon((ImageIcon)UIManager.get("CmsDateControl.ButtonIcon"));
            }
        }
    }

    /**
     * The listener goes to the picker, not the panel, so key events come from the picker, as the
     * Enter handler in init does.
     */
    public synchronized void addKeyListener(KeyListener l)
    {
        datePicker.addKeyListener(l);
    }
}
