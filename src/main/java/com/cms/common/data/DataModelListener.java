package com.cms.common.data;

import java.util.EventListener;

/**
 This is a listener that can be used to determine when a data model has changed.
*/
public interface DataModelListener extends EventListener{
   /**
    * Carries no arguments, so listeners must query the model for what changed.
    */
   public void dataModelUpdated();
}
