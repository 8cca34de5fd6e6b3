package com.cms.common.threads;

/**
 * A lock that can report and check which thread owns it.
 */
public interface Mutex {
    
    public void acquire();
    public boolean acquire(long timeout) throws InterruptedException;
    public void release();

    /**
     * Does current thread own the mutex
     * @return true if current thread owns mutex
     */
    public boolean isCurrentThreadOwner();

    /**
     * Will throw exception if thread doesnt own mutex..
     */
    public void assumeOwner();

    /**
     * Used to order and sort the mutexes to avoid deadlocks
     */
    public int getID();

    
}
