package com.cms.common.data;

public interface IPersistable{
   // Persistence operations used to communicate data between views and data models.
   public void loadData() throws PersistenceException;
   /**
    * Both load and commit report failure through the checked PersistenceException.
    */
   public void commitData() throws PersistenceException;

   public boolean isDataDirty();
   public boolean isDataLoaded();
}
