/*
 * Tests whether the java.vm.version system property, parsed as a float, is at least 1.4.
 */
package com.cms.common;

import com.cms.common.util.NumberPreParser;

public final class Version{

   private Version(){
   }

   public static boolean is14(){
      return Float.parseFloat(NumberPreParser.parseDecimal(System.getProperties().getProperty("java.vm.version")))>=1.4f;
   }

}
