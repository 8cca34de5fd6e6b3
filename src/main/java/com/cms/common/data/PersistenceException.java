/*
 * Checked exception declared by the IPersistable load and commit operations; it carries no
 * message.
 */
package com.cms.common.data;

public class PersistenceException extends Exception{
   public PersistenceException(){
   }
}
