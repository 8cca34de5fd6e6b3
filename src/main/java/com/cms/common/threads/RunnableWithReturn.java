/*
 * Task body that, unlike Runnable, hands back a result object.
 */
package com.cms.common.threads;

public interface RunnableWithReturn {

    public Object run();
    
}
