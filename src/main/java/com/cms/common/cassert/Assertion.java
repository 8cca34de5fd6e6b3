package com.cms.common.cassert;

import com.cms.common.exception.MethodNotImplementedException;

/**
 Assertion Class that supports testing.
 These objects represent a single assertion. An asserrtion can be tested.
*/
public abstract class Assertion{
   /**
    * The private constructor means only classes nested in this file can subclass, so makeFact is
    * the way to get an instance.
    */
   private Assertion(){
   }

   public abstract void test() throws AssertionException;
   public abstract boolean state();
   /**
    @return The String representation of the assertion
    That is, a string describing the assertion
   */
   public abstract String toString();

   /** Make an assertion that a given fact is true
    @param fact The state of the fact: t==fact, f==!fact
    @param assertionMaker The maker of this assertion.
    @param description A description of the assertion
   */
   public static Assertion makeFact(final boolean fact, final Class assertionMaker, final String description){
      // The fact and description are captured at creation, so state() never changes afterwards.
      return new Assertion(){
         public boolean state(){
            return fact;
         }

         public void test() throws AssertionException{
            fact(fact, toString());
         }

         public String toString(){
            // For example "x>0 - com.cms.Foo TRUE"; the name comes from assertionMaker, so a null
            // maker throws here.
            return description+" - "+assertionMaker.getName()+(state()?" TRUE":" FALSE");
         }
      };
   }

   public static Assertion makeIff(boolean iff, Class assertionMaker, String description){
      throw new MethodNotImplementedException("Assertion","makeIff");
   }

   /**
    * This is a public mutable switch; setting it false turns every fact, implies and iff check
    * into a no-op.
    */
   public static boolean ASSERTIONS = true;

   /** State a fact*/
   public static void fact(boolean condition){
      if ((Assertion.ASSERTIONS)&&(!condition)){
         throw new AssertionException("Fact was false.");
      }
   }

   /** State a fact with a message explaining fact.*/
   public static void fact(boolean condition,String message){
      if( (Assertion.ASSERTIONS) && (!condition) )
         throw new AssertionException("Fact was false: "+message);
   }

   public static void implies(boolean antecedent,boolean consequent){
      // Fails only when the antecedent is true and the consequent false; a false antecedent always
      // passes.
      if ((Assertion.ASSERTIONS)&&(antecedent&(!consequent))){
         throw new AssertionException("Implies falied");
      }
   }
   public static void implies(boolean antecedent, boolean consequent, String message){
      if ((Assertion.ASSERTIONS)&&(antecedent&(!consequent))){
         throw new AssertionException("Implies falied: "+message);
      }
   }
   public static void iff(boolean a, boolean b){
      if ((Assertion.ASSERTIONS)&&(a!=b)){
         throw new AssertionException("Iff failed (a,b)=("+a+","+b+")");
      }
   }
   public static void iff(boolean a, boolean b, String message){
      if ((Assertion.ASSERTIONS)&&(a!=b)){
         throw new AssertionException("Iff failed (a,b)=("+a+","+b+")"+message);
      }
   }


   /**
    * The second fact throws and is printed; the third implies throws because 1!=2 while 1==2 is
    * false.
    */
   public static void main(String[] args){
      try{
         fact(true,"1==1");
         fact(false,"1==2");
      }catch(Exception e){
         e.printStackTrace();
      }

      int a = 1, b = 2;
      try{
         implies(a>b, 2*a>b,"a>b, 2*a>b");
         implies(b>a, 2*b>a,"b>a, 2*b>a");
         implies(a!=b, a==b, "a!=b, a==b");
      }catch(Exception e){
         e.printStackTrace();
      }
   }
}
