/*
 * Checks the two task executors: a submitted priority task is run again and again until it is
 * killed or removed, even after a run throws. A runner never runs one task twice at once, and
 * submissions from several threads are all kept. Executors are built on a daemon thread so their
 * threads cannot keep the JVM alive, and the helpers poll or sleep with time limits instead of
 * joining.
 */
package com.cms.common.newthreads;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class TaskExecutorTest {

	/**
	 * Counts its runs and throws on the first one, so reaching three runs shows that a failing run
	 * does not stop repetition.
	 */
	static class CountingTask extends PriorityTask {
		final AtomicInteger runs = new AtomicInteger();

		public void run() {
			if (runs.incrementAndGet() == 1) {
				throw new IllegalStateException("first run fails");
			}
		}
	}

	/**
	 * The executors have no shutdown and their threads inherit the creating
	 * thread's daemon flag, so they are created and fed from a daemon thread.
	 */
	static <T> T onDaemonThread(Callable<T> callable) throws Exception {
		FutureTask<T> future = new FutureTask<T>(callable);
		Thread t = new Thread(future);
		t.setDaemon(true);
		t.start();
		return future.get();
	}

	/**
	 * Polls every 10 ms for about 2 seconds at most, then asserts, so a slow machine fails with an
	 * assertion rather than hanging.
	 */
	static void awaitRuns(CountingTask task, int runs) throws InterruptedException {
		for (int i = 0; i < 200 && task.runs.get() < runs; i++) {
			Thread.sleep(10);
		}
		assertTrue(task.runs.get() >= runs);
	}

	/**
	 * The first sleep lets a run already under way finish; the count must then stay still for 100
	 * ms.
	 */
	static void assertNoMoreRuns(CountingTask task) throws InterruptedException {
		Thread.sleep(50);
		int runs = task.runs.get();
		Thread.sleep(100);
		assertEquals(runs, task.runs.get());
	}

	@Test
	public void priorityTasksRepeatUntilKilledOrRemoved() throws Exception {
		final CountingTask killed = new CountingTask();
		onDaemonThread(new Callable<Object>() {
			public Object call() {
				new NewTaskRunner(2, "new", null).submit(killed);
				return null;
			}
		});
		awaitRuns(killed, 3);
		killed.kill();
		assertNoMoreRuns(killed);

		final CountingTask removed = new CountingTask();
		final TaskExecutor scheduled = onDaemonThread(new Callable<TaskExecutor>() {
			public TaskExecutor call() {
				TaskExecutor executor = new ScheduledTaskRunner(1, "scheduled", null);
				executor.submit(removed);
				return executor;
			}
		});
		awaitRuns(removed, 3);
		// Removing a task that was never submitted returns false; removing the submitted one
		// returns true and stops its repetition.
		assertFalse(scheduled.remove(new CountingTask()));
		assertTrue(scheduled.remove(removed));
		assertNoMoreRuns(removed);
	}

	@Test
	public void newTaskRunnerStartsARunOnlyAfterTheLastOneEnded() throws Exception {
		final AtomicInteger running = new AtomicInteger(), most = new AtomicInteger();
		final PriorityTask slow = new PriorityTask() {
			public void run() {
				// most keeps the highest number of overlapping runs, which must stay 1 over the
				// 200 ms even though the runner has three threads.
				most.accumulateAndGet(running.incrementAndGet(), Math::max);
				try {
					Thread.sleep(30);
				} catch (InterruptedException e) {
				}
				running.decrementAndGet();
			}
		};
		onDaemonThread(new Callable<Object>() {
			public Object call() {
				new NewTaskRunner(3, "slow", null).submit(slow);
				return null;
			}
		});
		Thread.sleep(200);
		slow.kill();
		assertEquals(1, most.get());
	}

	@Test
	public void newTaskRunnerKeepsTasksSubmittedFromManyThreads() throws Exception {
		final NewTaskRunner runner = onDaemonThread(() -> new NewTaskRunner(1, "many", null));
		final PriorityTask task = new PriorityTask() {
			public void run() {
			}
		};
		Thread[] submitters = new Thread[4];
		for (int i = 0; i < submitters.length; i++) {
			submitters[i] = new Thread(() -> {
				for (int j = 0; j < 200000; j++) {
					runner.submit(task);
				}
			});
			submitters[i].start();
		}
		for (Thread submitter : submitters) {
			submitter.join();
		}
		// The private tasks list is read by reflection, since the count of queued entries is not
		// otherwise visible.
		Field tasks = NewTaskRunner.class.getDeclaredField("tasks");
		tasks.setAccessible(true);
		// the boss thread may hold one of them between taking it and putting it back
		assertTrue(((List<?>) tasks.get(runner)).size() >= 4 * 200000 - 1);
		task.kill();
	}
}
