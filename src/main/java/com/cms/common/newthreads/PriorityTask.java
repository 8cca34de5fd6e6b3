package com.cms.common.newthreads;

/**
 * A task run over and over by a TaskExecutor until it is killed. Subclasses
 * put their work in run(); the executors hand out getRunnable(), which runs
 * the task and marks it as no longer executing.
 */
public abstract class PriorityTask implements Runnable {

	private volatile boolean executing = false;

	private volatile boolean dead = false;

	/**
	 * There is one instance per task, so the runner's queue contains() check can find it.
	 */
	private final Runnable runnable = new Runnable() {
		public void run() {
			try {
				// A task killed after being queued skips its work when a thread picks it up.
				if (!dead) {
					PriorityTask.this.run();
				}
			} finally {
				// Cleared in finally, so a run that throws still lets the task be scheduled again.
				setExecuting(false);
			}
		}
	};

	/**
	 * @return the runnable the thread pool executes, the same on every call
	 */
	public Runnable getRunnable() {
		return runnable;
	}

	public boolean isExecuting() {
		return executing;
	}

	public void setExecuting(boolean executing) {
		this.executing = executing;
	}

	/**
	 * Stops the task from being run again.
	 */
	public void kill() {
		dead = true;
	}

	public boolean isDead() {
		return dead;
	}
}
