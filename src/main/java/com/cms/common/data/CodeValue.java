package com.cms.common.data;

import java.util.ArrayList;
import java.util.List;

/**
 A code and its description (value), with an optional list of child CodeValues.
 toString() gives the value, the text a user types or sees by default.
*/
public class CodeValue{
   /** View masks: how a code value is shown. */
   public static final int CODE = 0;
   public static final int VALUE = 1;
   public static final int CODE_VALUE = 2;
   public static final int VALUE_CODE = 3;

   /**
    * Children start as an empty list and are added through getChildren().
    */
   public CodeValue(String code, String value){
      this.code = code;
      this.value = value;
   }

   public String getCode(){
      return code;
   }

   public String getValue(){
      return value;
   }

   /**
    * Returns the live list, so changes made by the caller change this object.
    */
   public List<CodeValue> getChildren(){
      return children;
   }

   public int getChildCount(){
      return children.size();
   }

   public CodeValue getChild(int index){
      return children.get(index);
   }

   /**
    * Only code and value are compared; children are ignored. Two null codes or two null values
    * count as equal.
    */
   public boolean equals(Object o){
      if (!(o instanceof CodeValue))
         return false;
      CodeValue other = (CodeValue)o;
      return equal(code, other.code) && equal(value, other.value);
   }

   private static boolean equal(String a, String b){
      return a == null ? b == null : a.equals(b);
   }

   /**
    * A null part hashes as 0, which matches equal() treating two nulls as equal. For example,
    * (null, null) gives 0.
    */
   public int hashCode(){
      return (code == null ? 0 : code.hashCode()) * 31 + (value == null ? 0 : value.hashCode());
   }

   /**
    * May return null when the value is null.
    */
   public String toString(){
      return value;
   }

   private String code;

   private String value;

   private List<CodeValue> children = new ArrayList<CodeValue>();
}
