package com.cms.common.fsm;

/**
 * Listens to Trigger firings.
 */
public interface TriggerListener {
    /**
     * Receives the firing Trigger, so a listener on several triggers can tell them apart.
     */
    void triggerFired(Trigger trigger);
}
