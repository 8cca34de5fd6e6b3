package com.cms.common.fsm;

/**
 * An action associated with a transition or state.
 */
public interface Action {
    /**
     * Takes no arguments and returns nothing, so any state it touches lives in the implementing
     * object.
     */
    void doAction();
}
