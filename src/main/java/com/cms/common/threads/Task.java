/*
 * Schedulable runnable exposing a name, a repeat period, a nice value, enqueue and wait timing,
 * and a kill method that takes the negative signal codes.
 */
package com.cms.common.threads;

public interface Task extends Runnable {


    public static final int SIG_KILL      =-1;
    public static final int SIG_TERMINATE =-2;
    public static final int SIG_HOLD      =-3;


    public String getName();

    public void kill(int sigNum);

    public long repeatPeriod();


    public int getNiceValue();

    // Waiting time stuff...
    public void setEnqueueTime();
    public long getWaitingTime();

}
