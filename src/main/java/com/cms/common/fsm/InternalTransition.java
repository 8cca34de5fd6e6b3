package com.cms.common.fsm;

/**
 * An internal transition represents an action that occurs when a certain
 * event occurs while the FSM is in a certain state. For example, when in
 * Started state, remaining in that state and incrementing a counter when
 * a certain internal trigger fires.
 */
public class InternalTransition extends BaseTransition {
    /**
     * Has no source or target state. It is attached to one State through addInternalTransition.
     */
    public InternalTransition(Trigger trigger, GuardCondition guardCondition,
                              Action action) {
        super(trigger, guardCondition, action);
    }
}
