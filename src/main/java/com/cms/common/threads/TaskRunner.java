/*
 * Runs queued tasks on a pool of runner threads. A dispatcher thread pops an idle Runner from a
 * stack, takes the next task from the Scheduler (blocking until one exists) and hands the task to
 * that runner. Each Runner thread waits on its own lock for a pending task and runs it. It then
 * re-enqueues the task at once, re-enqueues it after a Timer delay, or drops it from the running
 * list, depending on repeatPeriod, and pushes itself back onto the idle stack. The Scheduler is
 * also the monitor for the queue, and where both locks are needed the running-list lock is taken
 * inside it.
 */
package com.cms.common.threads;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Stack;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class TaskRunner {
    /**
     * Delays re-enqueueing of tasks with a positive repeat period, on one timer thread shared by
     * all runners of this instance.
     */
    private Timer timer = new Timer();

    static Logger logger = LogManager.getLogger(TaskRunner.class);

    /**
     * Idle runners, and the monitor for waiting on one; a Runner is pushed here when created and
     * again after each task it finishes.
     */
    private Stack runners = new Stack();

    private Thread[] runnerThreads;

    private Thread mainRunnerThread;

    private String name;

    private Scheduler tasks;

    /**
     * Tasks taken from the scheduler and not yet re-enqueued or finished; getNextTask adds them,
     * while enqueue or a negative repeat period removes them.
     */
    private ArrayList runningTasks = new ArrayList();

    private ThreadGroup tg = null;

    /**
     * Set to the Runner when its thread starts, so the static wait can find the runner working on
     * the calling thread; on other threads it stays unset.
     */
    private static ThreadLocal runnerList = new ThreadLocal();

    /**
     * Maps each Mutex to the set of wait tokens still blocked on it, shared across all instances.
     */
    private static HashMap mutexToLock = new HashMap();

    public TaskRunner(int noRunners, String name, ThreadGroup tg) {
        this(noRunners, name, tg, new FifoScheduler());
    }

    public TaskRunner(int noRunners, String name, Scheduler tasks) { this(noRunners, name, null, tasks); }

    public TaskRunner(int noRunners, String name) { this(noRunners, name, new FifoScheduler()); }

    /**
     * Fills in an array with the names of all runner threads in the TR.
     *
     * @return
     */
    public String[] getCopyOfThreadNames() {
        String[] thrNames = new String[this.runnerThreads.length];

        for (int i = 0; i < thrNames.length; ++i) {
            thrNames[i] = this.runnerThreads[i].getName();
        }

        return thrNames;
    }


    /**
     * With noRunners 0 the dispatcher blocks in getFreeRunnerForTask until interrupted.
     */
    public TaskRunner(int noRunners, String name, ThreadGroup tg, Scheduler tasks) {
        this.tg = tg;
        this.tasks = tasks;
        this.runnerThreads = new Thread[noRunners];
        this.name = name;

        for (int i = 0; i < noRunners; ++i) {
            String tName = "(TR) " + name + " #" + i;

            // Create runner
            Runner rn = new Runner();

            rn.setName("Runner for TR[" + name + "]");

            Thread thr = null;

            if (tg != null) {
                thr = new Thread(tg, rn, tName);
            } else {
                thr = new Thread(rn, tName);
            }

            runners.push(rn);

            // Start runner thread
            runnerThreads[i] = thr;
            thr.start();
        }

        // Both early returns in runOneTaskOnNextAvailableRunner set the interrupt flag again,
        // because catching InterruptedException cleared it; this loop then sees the flag and ends.
        this.mainRunnerThread = new Thread(new Runnable() {
            public void run() {
                while (!TaskRunner.this.mainRunnerThread.isInterrupted()) {
                    runOneTaskOnNextAvailableRunner();
                }
            }
        }, "TaskRunner " + name);

        mainRunnerThread.start();
    }

    /**
     * Stops only the dispatcher; runner threads keep waiting for pending tasks.
     */
    public void interrupt() { this.mainRunnerThread.interrupt(); }

    /**
     * Schedules and runs a task on the next availabale runner. This method will block until a free runner is available.
     */
    private void runOneTaskOnNextAvailableRunner() {
        Runner runner = null;

        Task task = null;

        // The runner is taken before the task, so no task leaves the queue while no runner is free
        // for it.
        runner = getFreeRunnerForTask();

        if (runner == null) {
            Thread.currentThread().interrupt();
            return;
        }

        task = getNextTask(-1);

        // Interrupted while waiting for a task: the runner goes back to the idle stack so it is
        // not lost.
        if (task == null) {
            synchronized (runners) {
                runners.push(runner);
                runners.notifyAll();
            }
            Thread.currentThread().interrupt();
            return;
        }

        // Start task on runner
        runOneTask(task, runner);
    }

    private void runOneTask(Task task, Runner runner) {
        synchronized (tasks) {
            if (TaskRunner.logger.isDebugEnabled()) {
                logger.debug("TaskRunner.runOneTask: " + task.getName() + " on " + runner.getName());
            }

            // A false result means the runner's thread has exited; the task goes back to the
            // queue, and enqueue also drops it from the running list.
            if (!runner.executeOnce(task)) {
                enqueue(task);
            }
            tasks.notifyAll();
        }
    }

    /**
     * Returns the next taks. if a tak is returned it has already been "poped" from the list.
     *
     * @return
     */
    Task getNextTask(long maxDelay) {
        // A negative maxDelay waits without limit; otherwise it waits once and returns null
        // whenever the queue was empty on entry. For example, getNextTask(100) returns null even
        // if a task arrives at 50 ms, and the caller retries. An interrupt also returns null.
        Task ret;
        synchronized (tasks) {
            while (tasks.getTaskCount() == 0) {
                try {
                    if (maxDelay < 0) {
                        tasks.wait();
                    } else {
                        tasks.wait(maxDelay);
                        return null;
                    }
                } catch (InterruptedException e) {
                    return null;
                }
            }

            // Recording the task as running in the same locked step that removes it keeps
            // getAllTasks from missing it.
            synchronized (runningTasks) {
                ret = tasks.getNextTask();
                runningTasks.add(ret);
            }
        }

        return ret;
    }

    /**
     * Returns a free runner for an task. Runners are in the Runner stack
     *
     * @return
     */
    Runner getFreeRunnerForTask() {
        Runner ret;
        synchronized (runners) {
            while (runners.isEmpty()) {
                try {
                    runners.wait();
                } catch (InterruptedException e) {
                    return null;
                }
            }

            ret = (Runner) runners.pop();
        }
        return ret;
    }

    /**
     * Serves new tasks, repeats and tasks refused by a stopped runner alike, and wakes the
     * dispatcher in getNextTask; removing a task that is not in the running list has no effect.
     */
    public void enqueue(Task worker) {
        synchronized (tasks) {
            synchronized (runningTasks) {
                this.tasks.sheduleTask(worker);

                runningTasks.remove(worker);
            }

            tasks.notifyAll();
        }
    }

    public Scheduler getScheduler() { return this.tasks; }

    /**
     * Returns the live list, which other threads change under its own lock; after cleanUp, a list
     * returned earlier is no longer updated.
     */
    public ArrayList getRunningTasks() { return this.runningTasks; }

    /**
     * Lists running tasks first, then queued ones in scheduler index order; holding both locks
     * makes the two parts agree.
     */
    public ArrayList getAllTasks() {
        synchronized (tasks) {
            synchronized (runningTasks) {
                ArrayList al = new ArrayList(runningTasks);

                for (int i = 0; i < tasks.getTaskCount(); ++i) {
                    al.add(tasks.getTaskAt(i));
                }

                return al;
            }
        }
    }

    public int jobsInQueue() { return tasks.getTaskCount(); }

    public void cleanUp() {
        synchronized (tasks) {
            synchronized (runningTasks) {
                // The list is replaced, not cleared, so lists handed out before keep their
                // contents.
                runningTasks = new ArrayList();
            }
        }
    }

    /**
     * Blocks the current Thread (It's a runner. see: TaskRunner.Runner) until mutex is notified. After the thread is
     * unblocked it will try to acquire the lock again and continue execution.
     *
     * @param mutex
     */
    public static void wait(Mutex mutex) {
        // Only the mutex owner may wait, and only on a runner thread, where runnerList is set.
        if (!mutex.isCurrentThreadOwner()) {
            throw new IllegalMonitorStateException();
        }

        Runner runner = (Runner) runnerList.get();

        if (runner == null) { throw new Error("Illegal use"); }

        // Each call adds its own fresh token; notify clears the whole set, so a waiter knows it
        // was notified once its token is gone.
        HashSet lock = (HashSet) mutexToLock.get(mutex);

        if (lock == null) {
            lock = new HashSet();
            mutexToLock.put(mutex, lock);
        }

        boolean notified = false;

        Object lockObj = new Object();

        synchronized (lock) {
            lock.add(lockObj);
        }

        // Released before polling so that a notifying thread can acquire the mutex.
        mutex.release();

        while (true) {
            synchronized (lock) {
                notified = !lock.contains(lockObj);
            }

            if (notified) {
                mutex.acquire();
                return;
            }

            // Rather than idling, the waiting runner runs queued tasks itself, polling about every
            // 100 ms; these tasks are tracked and re-enqueued as usual.
            Task t = runner.taskRunner.getNextTask(100);

            if (t != null) {
                runner.runTask(t);
            }
        }
    }

    /**
     * Notifies all threads waiting (lock) on this mutex.
     *
     * @param mutex
     * @throws IllegalMonitorStateException
     */
    public static void notify(Mutex mutex) throws IllegalMonitorStateException {
        // Wakes every waiter on the mutex at once; a mutex nobody waited on has no set. A waiter
        // resumes only at its next poll, and only once it can reacquire the mutex.
        if (!mutex.isCurrentThreadOwner()) {
            throw new IllegalMonitorStateException();
        }

        HashSet lock = (HashSet) mutexToLock.get(mutex);

        if (lock == null) {
            return;
        }

        synchronized (lock) {
            lock.clear();
        }
    }

    /**
     * New slots are filled from the end backwards: with 2 threads and n=3 the array grows to 5,
     * and slots 4, 3 and 2 get threads named #4, #3 and #2. Each new runner is pushed as idle for
     * immediate use.
     */
    public void addRunners(int n) {
        // First we grow the array that holds runner threads
        Thread[] newRunnerThreads = new Thread[runnerThreads.length + n];

        System.arraycopy(runnerThreads, 0, newRunnerThreads, 0, runnerThreads.length);
        runnerThreads = newRunnerThreads;

        Thread thr = null;

        for (int i = 0; i < n; ++i) {
            String tName = "(TR) " + name + " #" + (runnerThreads.length - 1 - i);

            // Create runner
            Runner rn = new Runner();

            rn.setName("Runner for TR[" + name + "]");

            if (tg != null) {
                thr = new Thread(tg, rn, tName);
            } else {
                thr = new Thread(rn, tName);
            }

            runners.push(rn);

            // Start runner thread
            runnerThreads[runnerThreads.length - 1 - i] = thr;
            thr.start();
        }
    }

    /**
     * Interrupts the last n threads and shrinks the array; n larger than the pool does nothing. A
     * runner waiting for work marks itself stopped and exits, and a busy one checks the flag after
     * its task.
     */
    public void removeRunners(int n) {
        if (n > runnerThreads.length) {
            return;
        }

        // i counts down from n, so the indexes run from length-n up to length-1.
        for (int i = n; i > 0; --i) {
            if (TaskRunner.logger.isDebugEnabled()) {
                logger.debug("CMSDEBUG - We used to call Thread.stop(), but it's been deprecated, " + "we can request an interrupt though.");
            }

            runnerThreads[runnerThreads.length - i].interrupt();

            runnerThreads[runnerThreads.length - i] = null;
        }

        Thread[] newRunnerThreads = new Thread[runnerThreads.length - n];

        System.arraycopy(runnerThreads, 0, newRunnerThreads, 0, runnerThreads.length - n);
        runnerThreads = newRunnerThreads;
    }

    /**
     * Runs one handed-over task at a time on its own thread; executeOnce sets pendingTask under
     * lock, and run clears it after the task.
     */
    public class Runner implements Runnable {
        private TaskRunner taskRunner;

        private Object lock = new Object();

        Task pendingTask;

        private String name;

        private boolean stopped;

        public Runner() {
            this.taskRunner = TaskRunner.this;
        }

        public String getName() { return this.name; }

        public void setName(String name) { this.name = name; }

        /**
         * @return false when the runner's thread has stopped and will not run the task
         */
        public boolean executeOnce(Task task) {
            // A runner whose thread has exited can still be popped from the idle stack; false lets
            // runOneTask requeue the task.
            synchronized (lock) {
                synchronized (taskRunner.tasks) {
                    if (stopped) {
                        return false;
                    }
                    this.pendingTask = task;
                    lock.notifyAll();
                    return true;
                }
            }
        }

        @Override
		public void run() {
            // Lets the static wait find this runner from its own thread.
            runnerList.set(this);

            while (!Thread.currentThread().isInterrupted()) {
                synchronized (lock) {
                    // Loops so that a wakeup with no task handed over waits again.
                    while (pendingTask == null) {
                        try {
                            lock.wait();
                        } catch (InterruptedException ex) {
                            // A task handed over just before the interrupt gets SIG_TERMINATE
                            // instead of running; stopped makes any later executeOnce return
                            // false.
                            if (pendingTask != null) {
                                pendingTask.kill(Task.SIG_TERMINATE);
                            }

                            stopped = true;
                            return;
                        }
                    }
                }

                // Runs outside the lock, so the task's work does not hold the runner's monitor.
                runTask(pendingTask);

                // Cleared before the runner rejoins the stack, so its next wait blocks until
                // executeOnce gives it a new task.
                pendingTask = null;
                // An interrupted runner does not rejoin the idle stack.
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                synchronized (taskRunner.runners) {
                    taskRunner.runners.push(this);
                    taskRunner.runners.notifyAll();
                }
            }
        }

        /**
         * Helper method that runs a task and reenqueues it when it is done.
         *
         * @param task
         */
        private void runTask(final Task task) {
            try {
                task.run();

                // A repeat period of 0 re-enqueues at once, and 500 re-enqueues after 500 ms via
                // the timer while the task stays in the running list; a negative period ends the
                // task.
                long repeat = task.repeatPeriod();

                if (repeat == 0) {
                    taskRunner.enqueue(task);
                } else if (repeat > 0) {
                    taskRunner.timer.schedule(new TimerTask() {
						@Override
                        public void run() {
                            taskRunner.enqueue(task);
                        }
                    }, repeat);
                } else {
                    synchronized (taskRunner.runningTasks) {
                        taskRunner.runningTasks.remove(task);
                    }
                }
            } catch (Throwable t) {
                new Error("Error running task " + pendingTask.getName(), t);
                t.printStackTrace();
            }
        }
    }
}
