package com.cms.common.fsm;

import com.cms.common.util.CollectionMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Each trigger first runs every ready internal transition of the current state, then takes at most
 * one transition out of it.
 */
public class FSM implements TriggerListener {
    // Manages the current state of the FSM
    private State currentState;

    // Guards against entering the initial state more than once
    private boolean transToInitState = false;

    // A map of state transitions based on the source state:
    // sourceState -> transition
    private CollectionMap stateTransitions = new CollectionMap(new
        CollectionMap.CollectionMaker() {
        public Collection newCollection() {
            return new ArrayList();
        }
    });

    public void addTransition(Transition transition) {
        // A source state may own several transitions; they are kept in insertion order and the
        // first ready one wins.
        stateTransitions.put(transition.sourceState, transition);
    }

    /**
     * Transitions the FSM to the initial state. This executes all the initial
     * states actions.
     */
    public void transitionToInitialState(State initialState) {
        // A second call throws even when given the same state, so the initial entry actions run
        // only once.
        if (!transToInitState) {
            transToInitState = true;
            currentState = initialState;
            currentState.enter();
        } else {
            throw new IllegalStateException("FSM already entered initial "+
                                            "state");
        }
    }

    /**
     * Implements the TriggerListener interface method.
     */
    public void triggerFired(Trigger trigger) {
        // Before the initial state is entered there are no internal transitions to run.
        Iterator internalTransitions = currentState != null ?
            currentState.getInternalTransitions() : new ArrayList().iterator();

        while (internalTransitions.hasNext()) {
            InternalTransition internalTransition =
                (InternalTransition) internalTransitions.next();

            // Internal transitions leave the state unchanged, so all ready ones run and the scan
            // is not cut short.
            if (internalTransition.isReadyToRespond(trigger)) {
                internalTransition.doAction();
            }
        }

        // Now try transitions out of the current state
        Iterator newStateTransitions = stateTransitions.get(currentState);

        while (newStateTransitions.hasNext()) {
            Transition transition = (Transition)newStateTransitions.next();

            if (transition.isReadyToRespond(trigger)) {
                // Checks to see if this is the initial entry where the
                // current state is null
                if (currentState != null) {
                    currentState.exit();
                }

                // The order is exit, switch, action, enter, so the transition's action runs with
                // currentState already set to the target.
                currentState = transition.getTargetState();
                transition.doAction();
                currentState.enter();

                // Return here, we don't want to transition out of a State to
                // more than one other State
                return;
            }
        }
    }
}
