package com.cms.common.newthreads;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * ScheduledTaskRunner.java
 * 
 * wraps the Executors in Java, you get tasks scheduled, not on thread 
 * preservation.
 */
public class ScheduledTaskRunner implements TaskExecutor {

	private static Logger logger = LogManager.getLogger(ScheduledTaskRunner.class);

	private ScheduledExecutorService executor;

	/**
	 * Milliseconds between the end of one run and the start of the next.
	 */
	private static final int DELAY_BETWEEN_RUNS = 10;

	private Map<Runnable, ScheduledFuture> futureMap = 
		new HashMap<Runnable, ScheduledFuture>();
	
	/**
	 * sets up a scheduled task runner with a certain number of threads.
	 * @throws IllegalArgumentException in case you get poolSize < 0
	 */
	public ScheduledTaskRunner(int poolSize, String name, ThreadGroup tg) {
		// A negative poolSize makes Executors throw IllegalArgumentException.
		executor = Executors.newScheduledThreadPool(poolSize, 
				new TaskExecutorThreadFactory(name, tg));
	}
	
	/**
	 * submits a runnable for repeated execution at fixed delay.  
	 * Deals with exceptions gracefully by not letting the exceptions 
	 * stop the repeated execution of the task.
	 * 
	 * @param task the task you wish to run.
	 */
	public synchronized void submit(final PriorityTask task) {
		Runnable command = new Runnable() {
			public void run() {
				// An exception escaping run() would stop all later runs of a fixed-delay task, so
				// Exceptions are logged and swallowed. Errors still escape.
				try {
					task.run();
				} catch (Exception e) {
					logger.warn("ScheduledTaskRunner.submit exception.", 
							e);
				}
			}
		};
		// An initial delay of 0 starts the first run at once.
		ScheduledFuture sf = executor.scheduleWithFixedDelay(
				command, 0,
				DELAY_BETWEEN_RUNS, TimeUnit.MILLISECONDS);
		// Keyed by task. Submitting the same task again replaces the stored future, and the
		// earlier schedule keeps running.
		futureMap.put(task, sf);
	}
	
	public synchronized boolean remove(PriorityTask task) {
		ScheduledFuture sf = futureMap.get(task);
		// False for a task never submitted or already cancelled. Passing true may interrupt a run
		// in progress.
		return sf != null && sf.cancel(true);
	}
	
}
