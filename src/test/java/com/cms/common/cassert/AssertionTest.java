/*
 * Checks that the Assertion checks throw AssertionException with these exact messages when
 * violated and pass quietly otherwise. It also checks that a false fact does not throw while
 * ASSERTIONS is off, and that a fact built by makeFact throws only from test().
 */
package com.cms.common.cassert;

import static org.junit.Assert.*;

import org.junit.Test;

public class AssertionTest {

	static void assertFails(Runnable r, String message) {
		try {
			r.run();
			// Reached only when r did not throw.
			fail(message);
		} catch (AssertionException e) {
			assertEquals(message, e.getMessage());
		}
	}

	@Test
	public void assertionsThrowOnlyWhenViolated() {
		Assertion.fact(true, "ok");
		Assertion.implies(false, false);
		Assertion.implies(true, true, "ok");
		Assertion.iff(false, false);
		assertFails(() -> Assertion.fact(false, "1==2"), "Fact was false: 1==2");
		assertFails(() -> Assertion.implies(true, false), "Implies falied");
		assertFails(() -> Assertion.iff(true, false), "Iff failed (a,b)=(true,false)");
		Assertion.ASSERTIONS = false;
		try {
			Assertion.fact(false);
		} finally {
			// Restored in finally so the static switch never leaves assertions off for later
			// tests.
			Assertion.ASSERTIONS = true;
		}
	}

	@Test
	public void madeFactsTestTheirState() {
		Assertion.makeFact(true, getClass(), "disk ok").test();
		Assertion fact = Assertion.makeFact(false, getClass(), "disk full");
		assertFails(fact::test, "Fact was false: disk full - " + getClass().getName() + " FALSE");
	}
}
