/*
 * A named event that calls every registered listener, in the order they were added, each time it
 * fires.
 */
package com.cms.common.fsm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Orchestrates the changes in FSMs.
 */
public class Trigger {
    private String name;
    List triggerListeners;

    public Trigger() {
        this.triggerListeners = new ArrayList(1);
        // Fallback name for triggers created without one.
        name = "<trigger>";
    }

    public Trigger(String name) {
        this.triggerListeners = new ArrayList(1);
        this.name = name;
    }

    public void addTriggerListener(TriggerListener listener) {
        triggerListeners.add(listener);
    }

    /**
     * Listeners run synchronously on the caller's thread, so fire() returns only after every
     * listener has finished.
     */
    public void fire() {
        Iterator iter = triggerListeners.iterator();
        while (iter.hasNext()) {
            TriggerListener listener = (TriggerListener) iter.next();
            listener.triggerFired(this);
        }
    }
}
