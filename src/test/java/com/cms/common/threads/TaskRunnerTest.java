/*
 * Exercises the task runner. A blocking first task holds the single runner while more tasks queue,
 * so their order comes from the scheduler under test. Tasks may repeat, a runner waiting on a
 * mutex runs other queued tasks until notified, and interrupting or removing runners stops their
 * threads. Each case ends by interrupting its runner and removing its runners.
 */
package com.cms.common.threads;

import static org.junit.Assert.*;

import com.cms.common.Version;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class TaskRunnerTest {

	/**
	 * Gives a fixed nice value and no enqueue or waiting time, so order depends only on the nice
	 * value and the scheduler.
	 */
	static abstract class TestTask extends OneTimeTask {
		int nice;

		TestTask(int nice) {
			this.nice = nice;
		}

		public int getNiceValue() {
			return nice;
		}

		public void setEnqueueTime() {
		}

		public long getWaitingTime() {
			return -1;
		}
	}

	static void stop(TaskRunner tr, int runners) {
		tr.interrupt();
		tr.removeRunners(runners);
	}

	/** Tasks queued behind a busy runner come out in the scheduler's order. */
	static List<Integer> runOrder(Scheduler scheduler) throws Exception {
		TaskRunner tr = new TaskRunner(1, "order", null, scheduler);
		final CountDownLatch started = new CountDownLatch(1), release = new CountDownLatch(1), done = new CountDownLatch(3);
		final List<Integer> order = Collections.synchronizedList(new ArrayList<Integer>());
		tr.enqueue(new TestTask(0) {
			public void run() {
				started.countDown();
				try {
					release.await();
				} catch (InterruptedException e) {
				}
			}
		});
		// Waiting until the first task is running ensures the next three are queued rather than
		// started before release.
		assertTrue(started.await(2, TimeUnit.SECONDS));
		for (int nice : new int[] {5, -5, 0}) {
			tr.enqueue(new TestTask(nice) {
				public void run() {
					order.add(nice);
					done.countDown();
				}
			});
		}
		release.countDown();
		assertTrue(done.await(2, TimeUnit.SECONDS));
		stop(tr, 1);
		return order;
	}

	@Test
	public void runsTasksInSchedulerOrderAndRepeatsThem() throws Exception {
		// FIFO keeps submission order 5, -5, 0; the priority scheduler runs the lowest nice value
		// first, giving -5, 0, 5.
		assertEquals(java.util.Arrays.asList(5, -5, 0), runOrder(new FifoScheduler()));
		assertEquals(java.util.Arrays.asList(-5, 0, 5), runOrder(new PriorityScheduler()));

		TaskRunner tr = new TaskRunner(2, "repeat");
		final CountDownLatch runs = new CountDownLatch(3);
		tr.enqueue(new TestTask(0) {
			public void run() {
				runs.countDown();
			}

			// Returns 5 while the latch still counts and -1 once the third run has brought it to
			// zero, which ends the repetition.
			public long repeatPeriod() {
				return runs.getCount() > 0 ? 5 : -1;
			}
		});
		assertTrue(runs.await(2, TimeUnit.SECONDS));
		stop(tr, 2);
	}

	@Test
	public void waitingRunnerRunsOtherTasksUntilNotified() throws Exception {
		TaskRunner tr = new TaskRunner(1, "mutex");
		final Mutex mutex = new ReentrantLockMutex(false);
		final CountDownLatch done = new CountDownLatch(1);
		final boolean[] ownerAfterWait = new boolean[1];
		tr.enqueue(new TestTask(0) {
			public void run() {
				mutex.acquire();
				// The single runner must run the second task while this one waits, or the notify
				// never comes. After waking, this task must own the mutex again.
				TaskRunner.wait(mutex);
				ownerAfterWait[0] = mutex.isCurrentThreadOwner();
				mutex.release();
				done.countDown();
			}
		});
		tr.enqueue(new TestTask(0) {
			public void run() {
				mutex.acquire();
				TaskRunner.notify(mutex);
				mutex.release();
			}
		});
		assertTrue(done.await(2, TimeUnit.SECONDS));
		assertTrue(ownerAfterWait[0]);
		stop(tr, 1);

		// After release, the test thread does not own the mutex, so wait must throw
		// IllegalMonitorStateException.
		try {
			TaskRunner.wait(mutex);
			fail("waited on a mutex it does not own");
		} catch (IllegalMonitorStateException expected) {
		}
	}

	@Test
	public void interruptStopsTheTaskRunnerThread() throws Exception {
		TaskRunner tr = new TaskRunner(1, "interrupted");
		Thread.sleep(100);
		tr.interrupt();
		// The runner thread is found by its name and must end within 2 seconds of the interrupt.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getName().equals("TaskRunner interrupted")) {
				t.join(2000);
				assertFalse(t.isAlive());
			}
		}
		tr.removeRunners(1);
	}

	@Test
	public void tasksRunOnTheRunnersLeftAfterRemoveRunners() throws Exception {
		TaskRunner tr = new TaskRunner(3, "removed");
		Thread.sleep(100);
		// Removing two of three runners leaves one, which must still run both tasks.
		tr.removeRunners(2);
		final CountDownLatch done = new CountDownLatch(2);
		for (int i = 0; i < 2; i++) {
			tr.enqueue(new TestTask(0) {
				public void run() {
					done.countDown();
				}
			});
		}
		assertTrue(done.await(2, TimeUnit.SECONDS));
		stop(tr, 1);
	}

	@Test
	public void mutexSetTakesAllAndOwnershipIsChecked() {
		ReentrantLockMutex a = new ReentrantLockMutex(true), b = new ReentrantLockMutex(true);
		MutexSet set = new MutexSet(new Mutex[] {a, b});
		set.aquireAll();
		// assumeOwner passes while aquireAll holds both mutexes, and after releaseAll it throws
		// with the message Thread not owner.
		a.assumeOwner();
		assertTrue(b.isCurrentThreadOwner());
		set.releaseAll();
		assertFalse(a.isLocked() || b.isLocked());
		try {
			a.assumeOwner();
			fail("no MutexAssumptionException");
		} catch (MutexAssumptionException e) {
			assertEquals("Thread not owner", e.getMessage());
		}
	}

	@Test
	public void versionIsReadFromTodaysVmVersions() {
		assertTrue(Version.is14());
		Throwable cause = new Exception();
		assertSame(cause, new MutexAssumptionException("x", cause).getCause());
	}
}
