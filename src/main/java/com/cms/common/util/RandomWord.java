package com.cms.common.util;

import java.util.Random;

/** Random word for test mostly. */
public class RandomWord{
    /**
     * One shared generator serves every call.
     */
    private static Random rand = new Random();
    
    private RandomWord(){  
    }
    
    /**
     * Returns the next random word.
     * 
     * @param maxLength
     *            length of word required
     * @param trueRandom
     *            true mixes lower and upper case letters, false gives
     *            lower case letters only.
     * @return random word
     */
    public static String next(int maxLength, boolean trueRandom){
        // maxLength is the exact length returned: zero gives an empty string, and a negative value
        // throws NegativeArraySizeException.
        char[] chars = new char[maxLength];
        if (trueRandom){
            for (int i = 0; i < maxLength; i++){
                // Each character picks its case on its own coin flip, so the mix of cases is
                // random, not alternating.
                if (rand.nextBoolean()){
                   chars[i] = getLower();
                } else {
                   chars[i] = getUpper();
                }
            }
        } else {
            for (int i = 0; i < maxLength; i++){
                chars[i] = getLower();
            }
        }
        return new String(chars);
    }
    
    private static char getLower(){
        // Only the 26 unaccented letters 'a' to 'z'.
        return (char) ('a' + rand.nextInt(26));
    }
    
    private static char getUpper(){
        return (char) ('A' + rand.nextInt(26));
    }
    
    /** Testing */
    public static void main(String[] args){
        for (int i = 0; i < 100; i++){
        System.out.println(RandomWord.next(20, false));}
    }
}
