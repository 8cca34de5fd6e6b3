/*
 * Base for data models that keep an int state in a DataState and notify two kinds of listeners.
 * DataStateListeners hear about state changes and are forwarded to the DataState.
 * DataModelListeners live in an EventListenerList and are called by fireDataChanged, which
 * dataReady triggers. Subclasses supply the data count and clearing.
 */
package com.cms.common.data;

import java.util.EventListener;

import javax.swing.event.EventListenerList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public abstract class CmsDataModel{
   static Logger logger = LogManager.getLogger(CmsDataModel.class);

   public int getState(){
      return state.getState();
   }

   /**
    * DataState fires its listeners only when the value actually changes.
    */
   public void setState(int newState){
      state.setState(newState);
   }

   public void addDataStateListener(DataStateListener listener){
      state.addDataStateListener(listener);
   }

   public void removeDataStateListener(DataStateListener listener){
      state.removeDataStateListener(listener);
   }

   public abstract int getDataCount();

   // Used to clear the data model to remove all user data that has been saved.
   public abstract void clearData();

   /** Notifies the data model listeners that the data is ready.*/
   public void dataReady(){
      fireDataChanged();
   }

   public void addDataModelListener(DataModelListener listener){
      listeners.add(DataModelListener.class, listener);
   }

   public void removeDataModelListener(DataModelListener listener){
      listeners.remove(DataModelListener.class, listener);
   }

   private DataState state = new DataState();

   public void fireDataChanged(){
      // getListeners returns a new array, so a listener may add or remove itself during the loop.
      EventListener[] listen = listeners.getListeners(DataModelListener.class);
      for(int j = 0; j<listen.length; j++){
         ((DataModelListener)listen[j]).dataModelUpdated();
      }
   }

   protected transient EventListenerList listeners = new EventListenerList();

}
