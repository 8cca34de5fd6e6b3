package com.cms.common.ui.component;

import com.cms.common.data.CmsDataModel;
import com.cms.common.data.CmsDataModelWrapper;
import com.cms.common.data.CmsTreeDataModel;
import com.cms.common.data.CodeValue;
import com.cms.common.data.DataState;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This class is registered as a listener with the ChainedComboBox. Whenever
 * the item in the first ChainedComboBox changes, this model will determine
 * the items in the set associated with that item as, use those in order to
 * populate the next ChainedComboBox in the set.
 * This class is also used on single ChainedComboBoxes to set the data model
 * on the initial root.
 */
@SuppressWarnings({ "unchecked","rawtypes"})
public class ChainedComboBoxModel extends AbstractListModel implements ComboBoxModel, CmsDataModelWrapper, ItemListener {
  
  static Logger logger = LogManager.getLogger(ChainedComboBoxModel.class);
  private Object selectedObject;
  private CmsTreeDataModel model;
  private String name;
  private CodeValue rootCodeValue;
  // ROOT and EMPTY_CODE_VALUE are compared by identity (==) throughout, so only these exact
  // instances act as the root marker or the inserted empty entry.
  public static CodeValue ROOT = new CodeValue("","");
  private static CodeValue EMPTY_CODE_VALUE = new CodeValue("","");
  private Object pendingSelection=null;
  private boolean hasEmptyItem = false;
  
  // With rootFirstItems the list shows the model's top-level data. Otherwise rootCodeValue stays
  // null and the list is empty until an upstream selection supplies a parent CodeValue.
  public ChainedComboBoxModel(String name, boolean rootFirstItems) {
  
    this.name = name;
    if (rootFirstItems)
      rootCodeValue=ROOT;
  }
  
  public ChainedComboBoxModel(String name, boolean rootFirstItems, boolean hasEmptyItem) {
      this(name, rootFirstItems);
      this.hasEmptyItem = hasEmptyItem;
  }
  
  public String toString() {
    return name+"NewComboBoxModel";
  }
  
  public void setDataModel(CmsDataModel inModel) {
    
    if(inModel instanceof CmsTreeDataModel) {
      if (model!=null) model.removeDataModelListener(this);
      model = (CmsTreeDataModel)inModel;
      // If we have an empty item and the first item in the model is not an empty item, add it.
      if (hasEmptyItem && (model != null) && (model.getDataCount() > 0) && (model.getData(0) != EMPTY_CODE_VALUE))
        model.addEntry(0, EMPTY_CODE_VALUE);
      // The listener is attached only after the empty entry is inserted. The insert changes the
      // shared tree model itself, so every wrapper of it sees the extra row.
      model.addDataModelListener(this);
    }
    else
      logger.warn("Attempt to set the data model of a "
          +"ChainedComboBoxModel to something other"
          + "than a CmsTreeDataModel "
          + "("+inModel+")");
      
    // Re-apply a selection that arrived before the data, now that the model may contain it.
    if (pendingSelection!=null)
      setSelectedItem(pendingSelection);
    else
      setSelectedItem(selectedObject);
    
    // TODO: what if model has not been populated?
    fireContentsChanged(this,0, getSize() - 1);
  }
  
  public Object getSelectedItem() {
    
    //returns null if the component is empty
    return selectedObject;
  }
  
  // Only a changed value is processed. A match stores the list's own element instead of the
  // argument. A miss against a loaded model clears the selection. A miss with no model, or with an
  // uninitialized one, parks the value in pendingSelection.
  public void setSelectedItem(Object inObject) {
    
    if ((selectedObject!=null && 
          !selectedObject.equals(inObject)) || 
          (selectedObject == null && inObject != null)) {


        boolean isPresent=false;
        for (int i=0; i<getSize(); i++) {
      
          if (getElementAt(i).equals(inObject)){
          
            selectedObject=getElementAt(i);
            isPresent=true;
            pendingSelection = null;
            fireContentsChanged(this, -1, -1);
            break;
          }     
        }
        if (!isPresent){
          // without a model, or while the model is uninitialized, keep the selection pending
          if (model !=null && model.getState() != DataState.STATE_UNINITIALIZED) {
            
            selectedObject=null;
            // Retrying the pending value keeps it pending for later data updates; any other
            // missing value drops it.
            if (inObject != pendingSelection) pendingSelection = null;
            
          } else {
            
            pendingSelection = inObject;
          }
          fireContentsChanged(this, -1, -1);
        }
    }
  }
  
  public int getSize() {
    
    // Zero until both a root level and a model are set. A child level lists the children of
    // rootCodeValue.
    if (rootCodeValue == null || model == null)
      return 0;
    
    if(rootCodeValue==ROOT)
      return model.getDataCount();
    else
      return rootCodeValue.getChildCount();
  }
  
  public Object getElementAt(int inIndex) {

    if (rootCodeValue == null)
      return null;
    
    if(inIndex>=0 && inIndex<getSize())
        if (rootCodeValue == ROOT)
          return model.getData(inIndex);
        else
          return rootCodeValue.getChild(inIndex);
    else
      return null;
  } 
  
  public int getIndexOf(Object inObject) {

    if (rootCodeValue == null)
      return -1;
    
    if(rootCodeValue==ROOT) {
      for (int i=0;i<model.getDataCount(); i++) 
        if (model.getData(i).equals(inObject)) return i;
    }  else {
      for (int i=0;i<rootCodeValue.getChildCount(); i++) 
        if (rootCodeValue.getChild(i).equals(inObject)) return i;
    }
    return -1;
  }
  
  // Reloaded data may no longer start with the shared empty entry, so it is inserted again before
  // the pending selection is retried.
  public void dataModelUpdated() {

    if (hasEmptyItem && (model != null) && (model.getDataCount() > 0) && (model.getData(0) != EMPTY_CODE_VALUE))
      model.addEntry(0, EMPTY_CODE_VALUE);
    if (pendingSelection!=null)
      setSelectedItem(pendingSelection);
    else
      setSelectedItem(selectedObject);
    
    fireContentsChanged(this,-1, -1);
  }
  
  // A CodeValue selected upstream becomes this level's root, so its children replace the list. The
  // old selection is dropped before any pending one is tried.
  public void itemStateChanged(ItemEvent ie) {
    if(ie.getStateChange()==ItemEvent.SELECTED && 
        ie.getItem() instanceof com.cms.common.data.CodeValue) {
      selectedObject=null;
      rootCodeValue=(CodeValue)ie.getItem();
      fireContentsChanged(this, -1, -1);
      if (pendingSelection!=null) 
        setSelectedItem(pendingSelection);
      else
        setSelectedItem(selectedObject);
    }
  }
  
  // Fires no event and leaves any pending selection in place.
  public void clearSelection() { 
    selectedObject=null;
  }
}
