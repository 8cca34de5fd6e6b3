package com.cms.common.newthreads;

/**
 * TaskExecutor.java
 * 
 * an interface to the classes that run tasks.   Classes like 
 * NewTaskRunner and ScheduledTaskRunner implement these methods.
 */
public interface TaskExecutor {
	
	/**
	 * Add a new task to the list of tasks to run.
	 * 
	 * @param newTask
	 *            is the new task to run
	 */
	public void submit(PriorityTask newTask);

	/**
	 * 
	 * @param task
	 *            is the task to remove
	 * @return true if the task was removed, false if not present
	 */
	public boolean remove(PriorityTask task);
	
}
