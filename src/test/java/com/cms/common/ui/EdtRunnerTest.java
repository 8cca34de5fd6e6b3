/*
 * Checks two ways of running code on the Swing event thread: the static invokeOnSwingThread, which
 * returns a value or passes on a failure, and subclasses of EDTRunner, whose action runs through
 * doAction.
 */
package com.cms.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.cms.common.ui.util.EDTRunner;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class EdtRunnerTest
{
	@Test
	public void invokeOnSwingThreadRunsOnTheEventThreadAndReturnsItsValue()
	{
		assertEquals(Boolean.TRUE, EdtRunner.invokeOnSwingThread(() -> SwingUtilities.isEventDispatchThread()));
	}

	@Test
	public void invokeOnSwingThreadPassesOnAFailureAsRuntimeException()
	{
		final IllegalStateException cause = new IllegalStateException("boom");
		try
		{
			EdtRunner.invokeOnSwingThread(() -> {
				throw cause;
			});
			fail("no exception");
		}
		catch (RuntimeException e)
		{
			// The original exception is expected two levels down the cause chain of the thrown
			// RuntimeException.
			assertSame(cause, e.getCause().getCause());
		}
	}

	@Test
	public void doActionRunsOnTheEventThreadBeforeReturning() throws Exception
	{
		final List<String> steps = new ArrayList<String>();
		// Called from the JUnit thread, so the action must run on the event thread and be finished
		// before doAction returns, as steps shows.
		new EDTRunner()
		{
			@Override
			public void action()
			{
				steps.add("off EDT caller: " + SwingUtilities.isEventDispatchThread());
			}
		}.doAction();
		SwingUtilities.invokeAndWait(() -> {
			// Already on the event thread, the action must run inline, so its step lands before
			// "after".
			new EDTRunner()
			{
				@Override
				public void action()
				{
					steps.add("on EDT caller: at once");
				}
			}.doAction();
			steps.add("after");
		});
		assertEquals("[off EDT caller: true, on EDT caller: at once, after]", steps.toString());
	}
}
