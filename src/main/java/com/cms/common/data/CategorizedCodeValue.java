package com.cms.common.data;

/**
 The difference between this and a CodeValue is that this stores a category for the code value.
 This is to support applications where we have a set of codevalues grouped into categories.
*/
public class CategorizedCodeValue extends CodeValue{
   /**
    * The category is stored as given, null included, and cannot be changed after construction.
    */
   public CategorizedCodeValue(String category,String code,String value){
      super(code,value);
      setCategory(category);
   }

   private void setCategory(String category){
      this.category = category;
   }

   public String getCategory(){
      return category;
   }

   private String category;
}
