/*
 * Unchecked exception thrown by the Assertion checks when a stated condition fails.
 */
package com.cms.common.cassert;

public class AssertionException extends RuntimeException{
    public AssertionException(String message){
        super(message);
    }
    public AssertionException(){
    }
}
