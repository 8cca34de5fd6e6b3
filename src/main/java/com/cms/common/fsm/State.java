/*
 * A named state with ordered lists of entry actions, exit actions and internal transitions.
 * Entering or exiting runs the matching action list in the order the actions were added, and the
 * machine in this package scans the internal transitions through a package-level iterator.
 */
package com.cms.common.fsm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class State {
    private String name;
    private List entryActions;
    private List exitActions;
    private List internalTransitions;

    public State(String name) {
        this.entryActions = new ArrayList(1);
        this.exitActions = new ArrayList(1);
        this.internalTransitions = new ArrayList(1);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void addEntryAction(Action action) {
        entryActions.add(action);
    }

    public void enter() {
        doActions(entryActions);
    }

    public void exit() {
        doActions(exitActions);
    }

    /**
     * If an action throws, the actions after it in the list do not run.
     */
    private void doActions(List actions) {
        Iterator iter = actions.iterator();
        while (iter.hasNext()) {
            Action action = (Action) iter.next();
            action.doAction();
        }
    }

    public void addExitAction(Action action) {
        exitActions.add(action);
    }

    public void addInternalTransition(InternalTransition internalTransition) {
        internalTransitions.add(internalTransition);
    }

    /**
     * Returns an iterator over the live list, so adding an internal transition while iterating
     * makes the iterator fail.
     */
    Iterator getInternalTransitions() {
        return internalTransitions.iterator();
    }

    /**
     * Only builds a one-element list and never touches a State.
     */
    public static void main(String[] args) {
        List l = new ArrayList(0);
        l.add("test");
    }
}
