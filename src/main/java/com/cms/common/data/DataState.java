/*
 * Holds an int data state, starting at STATE_UNINITIALIZED, and passes each new value to the
 * registered DataStateListeners whenever setState changes it.
 */
package com.cms.common.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 Object used to handle the state of the data.
*/
public class DataState{
   public void fireStateChanged(){
      // Iterating over a copy lets listeners add or remove themselves while being notified.
      Iterator iter = new ArrayList(stateListeners).iterator();
      while (iter.hasNext()){
         DataStateListener e = (DataStateListener) iter.next();
         e.dataStateChanged(state);
      }
   }

   public void addDataStateListener(DataStateListener listener){
      stateListeners.add(listener);
   }

   public void removeDataStateListener(DataStateListener listener){
      stateListeners.remove(listener);
   }

   public void setState(int newState){
      // Setting the same value does nothing, so listeners hear only real transitions.
      if( state == newState )
         return;
      state = newState;
      fireStateChanged();
   }

   public int getState(){
      return state;
   }

   private transient Set stateListeners = Collections.synchronizedSet(new HashSet());

   public final static int STATE_UNINITIALIZED = 1;
   public final static int STATE_INITIALIZING = 2;
   public final static int STATE_INITIALIZED = 3;

   int state = STATE_UNINITIALIZED;
}
