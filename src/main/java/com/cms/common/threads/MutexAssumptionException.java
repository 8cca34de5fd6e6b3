/*
 * Runtime exception for a thread that is assumed to own a mutex it does not hold. The message is
 * kept in its own field and returned by getMessage, which gives "" when no message was passed.
 */
package com.cms.common.threads;

import com.cms.common.Version;

public class MutexAssumptionException extends RuntimeException {

    String message = "";


    public MutexAssumptionException()
    {   
        super();
        fillInStackTrace();
    }

    public MutexAssumptionException(Throwable cause)
    {   
        super();
        fillInStackTrace();
        // The cause is attached through a reflective initCause call only when Version.is14() is
        // true; any exception from that call is swallowed, leaving no cause.
        if (Version.is14())
        {
            try {
                getClass().getMethod("initCause",new Class[]{Throwable.class})
                        .invoke(this,new Object[]{cause});
            } catch (Exception e) {}
        }
    }

    public MutexAssumptionException(String message)
    {   
        super();
        this.message=message;
        fillInStackTrace();
    }

    public MutexAssumptionException(String message, Throwable cause)
    {   
        super();
        this.message=message;
        fillInStackTrace();
        if (Version.is14())
        {
            try {
                getClass().getMethod("initCause",new Class[]{Throwable.class})
                        .invoke(this,new Object[]{cause});
            } catch (Exception e) {}
        }
    }


    public String getMessage() {
        return message;
    }




    
}
