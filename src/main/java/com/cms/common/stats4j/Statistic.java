/*
 * Keeps named counters and stopwatches in a process-wide tree. getStatistic looks a name up in a
 * static map and, on a miss, builds it, which in turn builds each dotted prefix as its parent.
 * Each node counts event quantities, measures time since its last reset and accumulates stopwatch
 * time. The enabled flag is copied from the parent at creation and pushed down by setEnabled.
 * getFullStats walks the tree depth first and prints only nodes that have seen events.
 */
package com.cms.common.stats4j;

import java.util.Iterator;
import java.util.LinkedHashMap;

public class Statistic {

    // The statistic factory is built into the Statistic class itself.
    //------------------------------------------------------------------------------------------------------------
    private final static Statistic ROOT= new Statistic();
    /**
     * Insertion-ordered registry from full name to instance; the empty name maps to the root.
     */
    private final static LinkedHashMap nameMap= new LinkedHashMap();
    static
    {
        nameMap.put("",ROOT);
    }

    /**
     * The class lock is held here, and the constructor's recursive parent lookup re-enters it; for
     * "test.foo.bar" the parents "test" and "test.foo" are registered before "test.foo.bar"
     * itself.
     */
    public synchronized static Statistic getStatistic(String fullName)
    {
        Statistic ret = (Statistic)nameMap.get(fullName);
        if (ret==null)
        {
            ret=new Statistic(fullName);
            nameMap.put(fullName,ret);
        }
        return ret;
    }

    public synchronized static Statistic getRootStatistic()
    {
        return ROOT;
    }


    public static Statistic getStatistic(Class parent)
    {
        return getStatistic(parent.getName());
    }
    public static Statistic getStatistic(Class parent, String simpleName)
    {
        return getStatistic(parent.getName()+"."+simpleName);
    }
    

    // Hierarchy of statistics
    //---------------------------------------
    private LinkedHashMap children = new LinkedHashMap(4);
    private Statistic parent;
    private String fullName;
    private String partialName;

    /**
     * Applies recursively, so disabling a node silences its whole subtree; children created later
     * copy the parent's flag.
     */
    public synchronized void setEnabled(boolean b)
    {
        enabled=b;

        // Do the same to all children
        Iterator i = children.values().iterator();
        while (i.hasNext())
        {
            ((Statistic)i.next()).setEnabled(b);
        }
    }

    public String getFullStats()
    {
        StringBuffer sb = new StringBuffer();
        this.appendStatInfoRecursive(sb,0);
        return sb.toString();
    }

    /**
     * Indents by tree depth; nodes with a zero total print nothing, but their children are still
     * visited.
     */
    private void appendStatInfoRecursive(StringBuffer sb, int indent)
    {
        // Details
        if (total>0 )
        {
            for (int i=0; i<indent; i++) sb.append(' ');
            sb.append(this.getDetails()).append('\n');
        }

        // Recurse....
        Iterator ci = children.values().iterator();
        while (ci.hasNext())
        {
            Statistic c = (Statistic)ci.next();
            c.appendStatInfoRecursive(sb,indent+1);
        }
    }


    //------------------- Real Statistic stuff -----------------------------
    private long lastResetTime = System.currentTimeMillis();
    private long firstEvent = Long.MIN_VALUE;
    private long lastEvent = Long.MIN_VALUE;
    private long total=0;

    private boolean stopwatchOn = false;
    private long stopwatchLastStart = 0;
    private long stopWatchTotal = 0;

    private boolean enabled = true;

    private Statistic(String fullName)
    {
        this.fullName = fullName;
        // Puts the parent statistics into the name map
        int lastDot = fullName.lastIndexOf('.');
        if (lastDot<0)
        {
            partialName = this.fullName;
            parent=ROOT;
        }
        else
        {
            // The substring keeps the leading dot, so for "test.foo.bar" the key in the parent is
            // ".bar", while a dotless name like "test" keeps its full name.
            partialName = fullName.substring(lastDot);
            parent=getStatistic(fullName.substring(0,lastDot));
        }
        // Locks the parent while adding to its children map and copying its enabled flag, matching
        // the lock setEnabled holds while iterating.
        synchronized (parent)
        {
            parent.children.put(partialName,this);
            this.enabled= parent.enabled;
        }
    }
    // Used only by Root constructor
    private Statistic()
    {
        fullName="";
    }

    private long now;

    
    public synchronized void event(long qty)
    {
        if (!enabled) return;
        now=System.currentTimeMillis();
        total+=qty;
        if (firstEvent==Long.MIN_VALUE)
            firstEvent=now;
        lastEvent=now;
    }

    // STOPWATCH TIMER STUFF
    //-------------------------------------------------------------------------

    public synchronized void stopwatchOn()
    {
        if (stopwatchOn)
            throw new IllegalStateException("Stopwatch already on");
        // The on flag is set even when disabled, so on/off pairing is still checked; only the
        // start time is skipped.
        stopwatchOn=true;

        if (!enabled) return;
        stopwatchLastStart = System.currentTimeMillis();
    }

    public synchronized void stopwatchOff()
    {
        if (!stopwatchOn)
            throw new IllegalStateException("Stopwatch already off");
        if (enabled)
            stopWatchTotal=getStopWatchTime(); // Note, this recomputes each time...
        stopwatchOn=false;
    }

    public synchronized long getStopWatchTime()
    {
        if (stopwatchOn)
            return (stopWatchTotal+(System.currentTimeMillis()- stopwatchLastStart));
        else
            return stopWatchTotal;
    }

    public synchronized void reset()
    {
        lastResetTime = System.currentTimeMillis();
        firstEvent = Long.MIN_VALUE;
        lastEvent = Long.MIN_VALUE;
        total=0;

        stopWatchTotal=0;
        // A running stopwatch then counts only from the reset; the on flag and the children are
        // left untouched.
        stopwatchLastStart = lastResetTime;
    }

    public synchronized long getEventRate()
    {
        long elapsed = System.currentTimeMillis()-lastResetTime;
        // Returns -1 instead of dividing by zero when called in the same millisecond as the reset.
        if (elapsed==0) return -1;
        // Events per second since the reset: a total of 500 over 2000 ms gives 250.
        return (total*1000)/elapsed;
    }


    public synchronized String getDetails()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("STAT [").append(this.fullName).append(']');
        sb.append(enabled?" (on) ":" (off) ");
        sb.append(": ");
        sb.append("total=").append(total).append(", ");
        sb.append("birth=").append(lastResetTime).append(", ");
        sb.append("firstEvent=").append(firstEvent-lastResetTime).append(", ");
        sb.append("lastEvent=").append(lastEvent-lastResetTime).append(", ");
        sb.append("rate=").append(this.getEventRate()).append(", ");
        sb.append("age= ").append(System.currentTimeMillis()-lastResetTime).append(", ");
        sb.append("stopwatch=").append(this.getStopWatchTime());
        return sb.toString();

    }

    //-------------------------------------------------------------------------
    public static void main(String[] args)
    {
        // Demo that wraps a single event in a stopwatch on/off pair half a million times, with
        // rare short sleeps, printing details every 1000 iterations.
        Statistic s = Statistic.getStatistic("test.foo.bar");
        for (int i=0; i<500000; i++)
        {
            try {if (Math.random()>0.99) Thread.sleep(0,1); } catch (InterruptedException e) { e.printStackTrace();	 }
            s.stopwatchOn();
            try {if (Math.random()>0.99) Thread.sleep(0,1); } catch (InterruptedException e) { e.printStackTrace();	 }
            s.event(1);
            s.stopwatchOff();
            if ((i%1000)==0)
                System.out.println(s.getDetails());
        }
        System.out.println(s.getDetails());

    }
}
