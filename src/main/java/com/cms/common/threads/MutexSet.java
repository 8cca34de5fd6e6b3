package com.cms.common.threads;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Acquires a fixed group of mutexes in ascending getID order, so every set takes shared mutexes in
 * the same order.
 */
public class MutexSet {


    private static Comparator comparator = new Comparator() {
            public int compare(Object o1, Object o2) {
                Mutex m1=(Mutex)o1;
                Mutex m2=(Mutex)o2;
                return Integer.compare(m1.getID(), m2.getID());
            }
        };


    private Mutex mutexs[];

    public MutexSet(Mutex mutexs[])
    {
        // Copy..
        this.mutexs=new Mutex[mutexs.length];
        // The copy keeps later changes to the caller's array from affecting this set; the stable
        // sort that follows keeps equal IDs in their input order.
        System.arraycopy(mutexs,0,this.mutexs,0,mutexs.length);
        // Sort
        Arrays.sort(this.mutexs, comparator);
    }


    public void aquireAll() {
        for (int i=0; i<mutexs.length; i++)
            mutexs[i].acquire();
    }

    public void releaseAll() {
        for (int i=0; i<mutexs.length; i++)
            mutexs[i].release();
    }




}
