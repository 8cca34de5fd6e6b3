/*
 * A combo box model that presents the entries of a CodeValueDataModel. It can prepend one
 * synthetic first row, either an empty code value or an "-All-" entry, depending on the selection
 * type. setDataModel subscribes the model to a data model and reconciles the current selection,
 * and dataModelUpdated repeats that reconciliation whenever the data change. Selection and content
 * notifications are posted to the Swing event thread with invokeLater instead of being fired at
 * once. Until a data model is set, the model reports zero entries.
 */
package com.cms.common.ui.component;

import com.cms.common.data.CmsDataModel;
import com.cms.common.data.CmsDataModelWrapper;
import com.cms.common.data.CodeValue;
import com.cms.common.data.CodeValueDataModel;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;
import javax.swing.SwingUtilities;

public class CmsComboBoxModel
    extends AbstractListModel
    implements ComboBoxModel, CmsDataModelWrapper
{
    private Object selectedObject;
    private CodeValueDataModel model;

    /**
     * Shared instances returned at index 0 in ALL or EMPTY mode, and recognised by getIndexOf
     * through equals.
     */
    public static CodeValue ALL_CODE_VALUE = new CodeValue("", "-All-");
    public static CodeValue EMPTY_CODE_VALUE = new CodeValue("", "");
    private String name;
    /**
     * Holds NORMAL, EMPTY or ALL. The static constants below are set when the class loads, before
     * any instance exists, so the field starts as NORMAL (0).
     */
    private int selectionTypeAvailable = NORMAL;
    public static int NORMAL = 0;
    public static int EMPTY = 1;
    public static int ALL = 2;

    public String getName()
    {
        return name;
    }

    /**
     * Passing allowAll as true gives the "-All-" first row; false leaves the model in NORMAL mode
     * with no synthetic row.
     */
    public CmsComboBoxModel(String name, boolean allowAll)
    {
        this.name = name;
        if (allowAll) selectionTypeAvailable = ALL;
    }

    /**
     * Any value other than EMPTY or ALL resets the mode to NORMAL. No change event is fired here,
     * so listeners see the new row layout only on the next notification.
     */
    public void setSelectionAvailable(int availableType)
    {
        if (availableType == EMPTY)
        {
            selectionTypeAvailable = EMPTY;
        }
        else if (availableType == ALL)
        {
            selectionTypeAvailable = ALL;
        }
        else
        {
            selectionTypeAvailable = NORMAL;
        }
    }

    public String toString()
    {
        return name + "NewComboBoxModel";
    }

    /**
     * Only a CodeValueDataModel is accepted; anything else throws a RuntimeException. The previous
     * data model's listener is removed first, so only the new model can trigger dataModelUpdated.
     */
    public void setDataModel(CmsDataModel model)
    {
        if (model instanceof CodeValueDataModel)
        {
            if (this.model != null)
            {
                this.model.removeDataModelListener(this);
            }
            this.model = (CodeValueDataModel) model;
            this.model.addDataModelListener(this);

            // A selection that equals an element, or equals an element's text, is replaced by that
            // element; one that matches nothing is cleared. With no selection, row 0 is chosen:
            // the synthetic row in ALL or EMPTY mode, or null for an empty NORMAL list.
            if (getSelectedItem() != null)
            {
                boolean isPresent = false;
                for (int i = 0; i < getSize(); i++)
                {
                    if (getSelectedItem().equals(getElementAt(i)) ||
                        getSelectedItem().equals(getElementAt(i).toString()))
                    {
                        setSelectedItem(getElementAt(i));
                        isPresent = true;
                        break;
                    }
                }
                if (!isPresent)
                {
                    setSelectedItem(null);
                }

            }
            else
            {
                setSelectedItem(getElementAt(0));
            }

            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    // Notifies listeners later that the whole range changed. For an empty list the
                    // range becomes 0 to -1.
                    CmsComboBoxModel.this.fireContentsChanged(CmsComboBoxModel.this, 0,
                        CmsComboBoxModel.this.getSize() - 1);
                }
            });
        }
        else
        {
            throw new RuntimeException("Can't be bothered");
        }
    }

    //implements javax.swing.ComboBoxModel
    public Object getSelectedItem()
    {
        return selectedObject;
    }

    //implements javax.swing.ComboBoxModel
    public void setSelectedItem(Object anObject)
    {
        // Stores the object only when it differs by equals, treating null correctly on both sides.
        // The -1, -1 range is how a combo box model reports a change of selection.
        if ( (selectedObject != null && !selectedObject.equals(anObject)) ||
            selectedObject == null && anObject != null)
        {
            selectedObject = anObject;
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    CmsComboBoxModel.this.fireContentsChanged(CmsComboBoxModel.this, -1, -1);
                }
            });
        }
    }

    //implements javax.swing.ListModel
    public int getSize()
    {
        // In ALL or EMPTY mode one extra row is counted; for example, 5 data rows give a size of
        // 6.
        if (model == null) return 0;
        if (selectionTypeAvailable != NORMAL)
        {
            return model.getDataCount() + 1;
        }
        else

        {
            return model.getDataCount();
        }
    }

    //implements javax.swing.ListModel
    public Object getElementAt(int index)
    {
        if (model == null) return null;
        // In ALL or EMPTY mode, row 0 is the synthetic entry and every other row shifts down by
        // one; for example, index 3 returns data row 2. This branch does not check the index
        // range, unlike the NORMAL branch, which returns null for an index out of range.
        if (selectionTypeAvailable != NORMAL)
        {
            if (index == 0)
            {
                if (selectionTypeAvailable == EMPTY)
                {
                    return EMPTY_CODE_VALUE;
                }
                else
                {
                    return ALL_CODE_VALUE;
                }
            }
            else
            {
                return model.getCodeValue(index - 1);
            }
        }
        else if ( (index < 0) || (index >= getSize()))
        {
            return null;
        }
        else
        {
            return model.getCodeValue(index);
        }
    }

    /**
     * The inverse of getElementAt. Either synthetic value maps to 0 in ALL or EMPTY mode, and data
     * row i maps to i + 1. It returns -1 when no data model is set or nothing matches.
     */
    public int getIndexOf(Object obj)
    {
        if (model == null) return -1;
        if (selectionTypeAvailable != NORMAL)
        {
            if (EMPTY_CODE_VALUE.equals(obj) || ALL_CODE_VALUE.equals(obj))
            {
                return 0;
            }
            for (int i = 0; i < model.getDataCount(); i++)
            {
                if (model.getCodeValue(i).equals(obj))
                    return i + 1;
            }
            return -1;
        }
        else

        {
            for (int i = 0; i < getSize(); i++)
            {
                if (model.getCodeValue(i).equals(obj))
                    return i;
            }
        }
        return -1;
    }

    public void dataModelUpdated()
    {
        // The same reconciliation as in setDataModel, except that a selection matching nothing is
        // kept rather than cleared.
        if (getSelectedItem() != null)
        {
            for (int i = 0; i < getSize(); i++)
            {
                if (getSelectedItem().equals(getElementAt(i)) ||
                    getSelectedItem().equals(getElementAt(i).toString()))
                {
                    setSelectedItem(getElementAt(i));
                    break;
                }
            }
        }
        else
        {
            setSelectedItem(getElementAt(0));
        }

        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                // Posts a selection-style -1, -1 event rather than a full-range one.
                CmsComboBoxModel.this.fireContentsChanged(CmsComboBoxModel.this, -1, -1);
            }
        });

    }

}
