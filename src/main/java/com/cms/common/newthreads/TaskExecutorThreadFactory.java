package com.cms.common.newthreads;

import java.util.concurrent.ThreadFactory;

/**
 * ThreadFactory that will name the threads generated in a given pool.  Does 
 * not define daemon treatment.
 */
public class TaskExecutorThreadFactory implements ThreadFactory {
	
	private ThreadGroup tg;
	private int counter;
	private String name;

	/**
	 * Create a thread factory for the TaskExecutorThreadPool
	 * 
	 * @param name is a descriptive name for the taskExecutor
	 * @param tg is the thread group this executor's threads should be in
	 */
	public TaskExecutorThreadFactory(String name, ThreadGroup tg) {
		this.tg = tg;
		counter = 0;
		this.name = name;
	}
	
	public Thread newThread(Runnable runnable) {
		// Names run "name: thread # 0", "name: thread # 1", and so on.
		Thread t = new Thread(tg, runnable, name+": thread # "+counter);
		counter++;
		return t;
	}	
}
