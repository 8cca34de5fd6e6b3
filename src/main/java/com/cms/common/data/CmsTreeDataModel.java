package com.cms.common.data;

import java.util.ArrayList;
import java.util.List;

/**
 DataModel used by tree lists.
 The data is stored in three levels. The data is stored as CodeValues with child lists
 where child list for
   top level is the second level
   and the second level is the third level
*/
public class CmsTreeDataModel extends CmsDataModel{
   public CmsTreeDataModel(){
      data = new ArrayList<CodeValue>();
   }

   /**
    * The name prefixes toString; the no-argument constructor leaves it null, giving
    * "nullTreeDataModel".
    */
   public CmsTreeDataModel(String name){
      data = new ArrayList<CodeValue>();
      this.name = name;
   }

   public void addEntry(CodeValue entry){
      data.add(entry);
   }

   /**
    * The index must be between 0 and the size, otherwise IndexOutOfBoundsException.
    */
   public void addEntry(int index, CodeValue entry) {
      data.add(index, entry);
   }

   public int getDataCount(){
      return data.size();
   }

   public CodeValue getData(int index){
      return data.get(index);
   }

   public int getChildrenCount(int index){
      return getData(index).getChildCount();
   }

   /**
    * Only the top level is searched; returns the first code match, or null.
    */
   public CodeValue getData(String aCode) {
      for (CodeValue cv : data) {
         if (cv.getCode().equals(aCode))
            return cv;
      }
      return null;
   }

   /**
    * Returns a new list of every top-level entry's children in order; changing it does not change
    * the model.
    */
   public List<CodeValue> getFirstLevelChildren() {
      List<CodeValue> returnList = new ArrayList<CodeValue>();
      for (CodeValue cv: data) {
         returnList.addAll(cv.getChildren());
      }
      return returnList;
   }

   public void clearData(){
      data.clear();
   }

   public String toString(){
      return name+"TreeDataModel";
   }

   private List<CodeValue> data;

   private String name;
}
