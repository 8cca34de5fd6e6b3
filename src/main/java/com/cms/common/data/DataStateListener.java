package com.cms.common.data;

/**
 A listener for changes in the data state.
*/
public interface DataStateListener{
   /**
    * Receives the new state as a plain int.
    */
   public void dataStateChanged(int state);
}
