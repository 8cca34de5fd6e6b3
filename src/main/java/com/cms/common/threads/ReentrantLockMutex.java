package com.cms.common.threads;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Adapts ReentrantLock to the Mutex interface; one thread may acquire it repeatedly and must
 * release once per acquire.
 */
public class ReentrantLockMutex extends ReentrantLock implements Mutex {


    public ReentrantLockMutex(boolean fair)
    {
        super(fair);
    }

    public void acquire() {
        lock();
    }

    public boolean acquire(long timeout) throws InterruptedException {
        // Waits up to the timeout in milliseconds and returns false if another thread still holds
        // the lock.
        return this.tryLock(timeout,TimeUnit.MILLISECONDS);
    }

    public void assumeOwner() {
        if (!isCurrentThreadOwner())
            throw new MutexAssumptionException("Thread not owner");
    }

    public int getID() {
        return 0;  // This implementation is no-good for multiple mutex orders...
    }

    public boolean isCurrentThreadOwner() {
        return isHeldByCurrentThread();
    }

    public void release() {
        unlock();
    }

}
