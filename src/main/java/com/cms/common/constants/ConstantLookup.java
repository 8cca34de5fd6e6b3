package com.cms.common.constants;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 Used to turn constant numbers into text.
*/
public class ConstantLookup {


   /**
    Utility method.
   */
   private static String getConstantName(Class c, String prefix, Evaluator evaluator ){
      // A null prefix becomes "", which every field name starts with.
      if(prefix==null) prefix="";
      // getFields returns public fields, inherited ones included, in no fixed order, so with
      // duplicate values the returned name is not predictable.
      Field[] fields = c.getFields();
      int modifiers;
      for(int i=0;i<fields.length;i++){
         modifiers = fields[i].getModifiers();
         // A field whose check throws is printed and skipped, and the search goes on.
         try{
            // The static test comes before the evaluator, whose get(null) calls need a static
            // field.
            if( (modifiers& Modifier.FINAL) == Modifier.FINAL &&
                (modifiers& Modifier.PUBLIC) == Modifier.PUBLIC &&
                (modifiers& Modifier.STATIC) == Modifier.STATIC &&
                evaluator.isValue(fields[i]) &&
                fields[i].getName().startsWith(prefix)){
               return fields[i].getName();
            }
         }catch(Exception e){e.printStackTrace();}
      }
      // Null means no field matched.
      return null;
   }

   /**
    Returns the name of a public static final field whose value matches the provided int value. Will not match
    _DESCRIPTION constants.
    @param value The int to lookup.
    @param c The class to search in.
    @param prefix Any required prefix, if not needed just pass in "".
   */
   public static String getConstantName( final int value, Class c, String prefix ){
      return getConstantName( c, prefix, new Evaluator(){
         public boolean isValue(Field f) throws IllegalAccessException{
            // The exact primitive type name is required, so an int value never matches a long,
            // Integer or String constant; this is what keeps _DESCRIPTION strings out.
            return f.getType().getName().equals("int") && f.getInt(null) == value;
         }
      });
   }

   /**
    Returns the name of a public static final field whose value matches the provided byte value. Will not match
    _DESCRIPTION constants.
    @param value The byte to lookup.
    @param c The class to search in.
    @param prefix Any required prefix, if not needed just pass in "".
   */
   public static String getConstantName( final byte value, Class c, String prefix ){
      return getConstantName( c, prefix, new Evaluator(){
         public boolean isValue(Field f) throws IllegalAccessException{
            // Only fields declared as byte can match.
            return f.getType().getName().equals("byte") && f.getByte(null) == value;
         }
      });
   }

   /**
    Returns the name of a public static final field whose value matches the provided long value. Will not match
    _DESCRIPTION constants.
    @param value The long to lookup.
    @param c The class to search in.
    @param prefix Any required prefix, if not needed just pass in "".
   */
   public static String getConstantName( final long value, Class c, String prefix ){
      return getConstantName( c, prefix, new Evaluator(){
         public boolean isValue(Field f) throws IllegalAccessException{
            // Only fields declared as long can match.
            return f.getType().getName().equals("long") && f.getLong(null) == value;
         }
      });
   }

   /**
    Returns the name of a public static final field whose value matches the provided char value. Will not match
    _DESCRIPTION constants.
    @param value The char to lookup.
    @param c The class to search in.
    @param prefix Any required prefix, if not needed just pass in "".
   */
   public static String getConstantName( final char value, Class c, String prefix ){
      return getConstantName( c, prefix, new Evaluator(){
         public boolean isValue(Field f) throws IllegalAccessException{
            // Only fields declared as char can match.
            return f.getType().getName().equals("char") && f.getChar(null) == value;
         }
      });
   }

   /**
    Returns the name of a public static final field whose value matches the provided Object value.
    @param value The value to lookup. If value is null this method assumes that the constant has a null value.
    Evaluation is done via the equals method.
    @param c The class to search in.
    @param prefix Any required prefix, if not needed just pass in "".
   */
   public static String getConstantName( final Object value, Class c, String prefix ){
      // There is no type filter here: Field.get boxes primitives, so an Integer 3 matches an int
      // constant 3, and _DESCRIPTION strings can match too.
      return getConstantName( c, prefix, new Evaluator(){
         public boolean isValue(Field f) throws IllegalAccessException {
            Object o = f.get(null);
            // A null constant matches only a null value; a non-null constant is compared with the
            // constant's equals.
            if( o == null )
               return value == null;
            return o.equals(value);
         }
      });
   }


   /**
    Get description of constant.
    Returns description of constant named constantName + _DESCRIPTION if the _DESCRIPTION constant exists in class c
    Descriptions should have the same name as the constant plus the _DESCRIPTION suffix. So if we have:
    <pre>
    public static final int MY_NEATO_CONSTANT = 1;

    public static final String MY_NEATO_CONSTANT_DESCRIPTION = "This is neato."
    </pre>

    Then: getDescription("MY_NEATO_CONSTANT", ourconstantfields.class) will return
    "This is neato."
   */
   public static String getDescription( String constantName, Class c ){
      // For constantName "MY_NEATO_CONSTANT" this looks for a field named
      // "MY_NEATO_CONSTANT_DESCRIPTION".
      Field[] fields = c.getFields();
      for(int i=0;i<fields.length;i++){
         try{
            // Accepts fields whose declared type can hold a String; other names ending in the
            // suffix are skipped.
            if( fields[i].getType().isInstance("") && fields[i].getName().endsWith(DESCRIPTION_SUFFIX) ){
               if( fields[i].getName().equals(constantName+DESCRIPTION_SUFFIX) ){
                  // For a static field the argument to get is ignored.
                  return (String)fields[i].get(c);
               }
            }
         }catch(Exception e){e.printStackTrace();}
      }
      // Null when no matching description field exists.
      return null;
   }

   /** Used to test if a field has the value we're looking for. */
   private static interface Evaluator{
      public boolean isValue( Field f ) throws IllegalAccessException;
   }
   
   /** Use this as a suffix to define description of constants */
   public final static String DESCRIPTION_SUFFIX="_DESCRIPTION";

}
