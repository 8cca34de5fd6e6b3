package com.cms.common.fsm;

/**
 * The guard condition on a transition describes when the transition should
 * be used. Once a Trigger is pulled, the Guard Condition is consulted (if
 * there is one) to determine if the State transition should proceed.
 */
public interface GuardCondition {
    /**
     * Called only after the transition's trigger has matched.
     */
    boolean isSatisfied();
}
