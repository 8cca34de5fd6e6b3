/*
 * Holds a trigger, an optional guard and an optional action shared by state-changing and internal
 * transitions. A transition responds only to the identical trigger object, and only when the guard
 * is absent or satisfied.
 */
package com.cms.common.fsm;

class BaseTransition {
    private Trigger trigger;
    private GuardCondition guardCondition;
    private Action action;

    public BaseTransition(Trigger trigger, GuardCondition guardCondition,
                          Action action) {
        this.trigger = trigger;
        this.guardCondition = guardCondition;
        this.action = action;
    }

    public boolean isReadyToRespond(Trigger trigger) {
        return (this.trigger == trigger)
            && (guardCondition == null || guardCondition.isSatisfied());
    }

    public void doAction() {
        if (action != null) {
            action.doAction();
        }
    }
}
