package com.cms.common.newthreads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Manages a thread pool and the scheduling of tasks to be run. The
 * NewTaskRunner starts its own "big boss" thread in its constructor, which
 * keeps handing the submitted tasks to the thread pool until they are dead.
 */

public class NewTaskRunner implements Runnable,
    RejectedExecutionHandler,
    TaskExecutor {

/**
 * create your logger
 */
private static Logger logger = LogManager
    .getLogger(NewTaskRunner.class);

/** 
 * A ThreadPoolExecutor contains a ThreadPool and handles the queueing of 
 * PriorityTasks that need to be executed. 
 */
private ThreadPoolExecutor threadPool;

/** 
 * The TaskQueue is used to hold all the tasks that we want run. 
 */
private BlockingQueue taskQueue = new ArrayBlockingQueue(1000);

/**
 * Synchronized because submit() runs on caller threads while the boss thread removes and
 * re-appends entries.
 */
private List<PriorityTask> tasks;

/**
 * Constructor.
 * 
 * @param poolSize
 * @param poolName - used in diagnostics
 * @param tg - you can send in a thread group if you please
 */ 
	public NewTaskRunner(
      int poolSize,
      String poolName,
      ThreadGroup tg) {
    TaskExecutorThreadFactory tetf = new TaskExecutorThreadFactory(poolName, tg);
    // Core size equals maximum size, so the zero keep-alive never retires threads. When the
    // 1000-slot queue is full, execute() calls rejectedExecution below, which only logs.
    threadPool = new ThreadPoolExecutor
      (poolSize, // min pool size
       poolSize, // max pool size
       0L, // keep alive time
       TimeUnit.MILLISECONDS,
       taskQueue,
       tetf, // thread factory
       this);// event handler for rejections
    
    tasks = Collections.synchronizedList(new ArrayList<PriorityTask>(20));
    Thread t = new Thread(this, "NewTaskRunner - the Big Boss");
    // This thread's loop has no exit, so it runs for the life of the process.
    t.start();
	}
	
	/**
	 * The big boss thread.   Responsible for sending tasks to the thread 
	 * pool.
	 */
	public void run() {
		// Round robin: each pass takes the head, dispatches it if idle, and puts it back at the
		// tail unless it is dead. At one task per 10 ms pass, 20 tasks means each is looked at
		// about every 200 ms.
		while (true) {
			if (tasks.size() > 0) {
				PriorityTask task = null;
				task = tasks.remove(0);
				if (task != null) {
					// The executing flag is cleared by the task's runnable when it finishes, and
					// it keeps one task from being queued or run twice at once.
					if (!task.isExecuting() && !taskQueue.contains(task.getRunnable())) {
						task.setExecuting(true);						
						threadPool.execute(task.getRunnable());
					}
					// A task killed while running finishes its current run and is then dropped
					// here.
					if (!task.isDead()) {
						tasks.add(task);
					}
				}	    
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException ie) {
				// The interrupt is only printed; the loop carries on.
				ie.printStackTrace();
			}
		}
	}

	/**
	 * Add a new task to the list of tasks to run. 
	 *
	 * @param newTask is the new task to run
	 */
  public void submit(PriorityTask newTask) {
		tasks.add(newTask);
	}

	/**
	 * Not implemented, should not be used.
	 * @param task
	 * @return always false
	 */
  public boolean remove(PriorityTask task) {
    // Tasks leave the rotation only through kill().
    return false;
  }
	
	public void rejectedExecution(Runnable r, ThreadPoolExecutor tpe) {
		logger.error("A task was rejected:  " +
				"remainingCapacity = " + tpe.getQueue().remainingCapacity());
	}
}
