/*
 * Keeps an ordered list of CodeValue entries under a name that is used only in toString. Entries
 * can be appended, bulk-added or inserted by index. None of these calls notifies listeners;
 * callers signal that through dataReady.
 */
package com.cms.common.data;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 A data model for building simple code value dependencies.
*/
public class CodeValueDataModel extends CmsDataModel{
   public CodeValueDataModel(){
      // An empty name makes toString return just CodeValueDataModel.
      this("");
   }

   public CodeValueDataModel(String name){
      values = new ArrayList();
      this.name = name;
   }

   public int getDataCount(){
      return values.size();
   }

   public void clearData(){
      values.clear();
   }

   public void addEntry(String code, String value){
      values.add(new CodeValue(code, value));
   }

   public void addEntry( CodeValue value ){
      values.add(value);
   }

   public void addEntries( List<CodeValue> list ){
      values.addAll(list);
   }

   public void insertEntryAt( int index, CodeValue value ){
      values.add(index, value);
   }

   public CodeValue getCodeValue(int index){
      // The list is raw, so entries are cast back to CodeValue. An index out of range throws
      // IndexOutOfBoundsException.
      return (CodeValue)values.get(index);
   }

   public String toString(){
      return name+"CodeValueDataModel";
   }

   private ArrayList values;

   private String name;
   
   static Logger logger = LogManager.getLogger(CodeValueDataModel.class);

}
