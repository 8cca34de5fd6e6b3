package com.cms.common.data;

/**
 We have a number of models where we wrap existing data models and that existing data model is required to be set
 from the outside.
*/
public interface CmsDataModelWrapper extends DataModelListener{
   
   /**
    * Implementers are DataModelListeners themselves, so they can be registered on the wrapped
    * model.
    */
   public void setDataModel( CmsDataModel dataModel );

}
