/*
 * Checked exception whose message names the state and the input for which no transition was found.
 */
package com.cms.common.fsm;

public class NoSuchTransitionException extends Exception {

    public NoSuchTransitionException(Object state, Object input) {
        super("No transition found for state=" + state + ", input=" + input);
    }
}
