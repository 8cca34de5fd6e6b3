/*
 * Drives the state machine with triggers whose listener is the machine and records entry, exit and
 * transition actions in a shared log, so each assertion checks both which actions ran and in what
 * order.
 */
package com.cms.common.fsm;

import static org.junit.Assert.*;

import org.junit.Test;

public class FSMTest {

	final StringBuilder log = new StringBuilder();
	final FSM fsm = new FSM();
	final Trigger data = new Trigger("data");
	final State idle = new State("idle"), busy = new State("busy");

	/**
	 * Each action appends its word and a space, which is why the expected logs end with a space.
	 */
	Action note(final String s) {
		return () -> log.append(s).append(' ');
	}

	@Test
	public void triggerMovesTheMachineRunningActionsInOrder() {
		data.addTriggerListener(fsm);
		idle.addEntryAction(note("enter-idle"));
		idle.addExitAction(note("exit-idle"));
		busy.addEntryAction(note("enter-busy"));
		fsm.addTransition(new Transition(idle, data, null, note("go"), busy));
		fsm.transitionToInitialState(idle);
		data.fire();
		// A trigger the machine does not listen to changes nothing, and the second data fire finds
		// no transition out of busy, so the log stops at enter-busy.
		new Trigger("other").fire();
		data.fire();
		assertEquals("enter-idle exit-idle go enter-busy ", log.toString());
	}

	@Test
	public void guardsHoldTransitionsWhileInternalTransitionsAct() {
		data.addTriggerListener(fsm);
		final int[] count = { 0 };
		busy.addInternalTransition(new InternalTransition(data, null, () -> count[0]++));
		busy.addExitAction(note("exit-busy"));
		fsm.addTransition(new Transition(busy, data, () -> count[0] >= 2, note("done"), idle));
		fsm.transitionToInitialState(busy);
		// First fire: the internal transition makes count 1 and the guard fails, so nothing is
		// logged. The second fire makes it 2, so the transition runs exit-busy and then its
		// action. The third fire, now in idle, leaves count at 2.
		data.fire();
		assertEquals("", log.toString());
		data.fire();
		assertEquals("exit-busy done ", log.toString());
		data.fire();
		assertEquals(2, count[0]);
	}

	@Test(expected = IllegalStateException.class)
	public void initialStateIsEnteredOnlyOnce() {
		fsm.transitionToInitialState(idle);
		fsm.transitionToInitialState(busy);
	}
}
