/*
 * Adds a source state and a target state to the base transition. The machine groups transitions by
 * source and, when one responds, moves to its target.
 */
package com.cms.common.fsm;

public class Transition extends BaseTransition {
    /**
     * Package-private and read directly when the machine stores this transition under its source
     * state.
     */
    State sourceState;
    State targetState;

    public Transition(State sourceState, Trigger trigger,
                      GuardCondition guardCondition, Action action,
                      State targetState) {
        super(trigger, guardCondition, action);
        this.sourceState = sourceState;
        this.targetState = targetState;
    }

    State getSourceState() {
        return sourceState;
    }

    State getTargetState() {
        return targetState;
    }
}
