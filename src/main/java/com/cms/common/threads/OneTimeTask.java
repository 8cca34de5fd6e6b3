package com.cms.common.threads;

/**
 * Base for tasks that run once: the repeat period is -1, the nice value is 0 and kill signals are
 * ignored.
 */
public abstract class OneTimeTask implements Task {

    public String getName()
    {
        return "OneTimeTask: "+toString();
    }

    public void kill(int i)
    {
        // Ignored
    }

    public long repeatPeriod()
    {
        return -1;
    }

    public int getNiceValue()
    {
        return 0; // default for one time tasks
    }

}
