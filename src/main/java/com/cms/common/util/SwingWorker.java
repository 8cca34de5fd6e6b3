package com.cms.common.util;

import javax.swing.SwingUtilities;

/**
 * Does time-consuming work for the GUI on its own thread: construct() runs
 * on a new thread, then finished() runs on the event dispatching thread.
 */
public abstract class SwingWorker {

	/**
	 * Volatile so the value set on the worker thread is seen by finished() and get() on other
	 * threads.
	 */
	private volatile Object value;

	/**
	 * One thread per instance, so start() can only be called once; Thread.start() throws on a
	 * second call.
	 */
	private final Thread thread = new Thread(new Runnable() {
		public void run() {
			value = construct();
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					finished();
				}
			});
		}
	}, "SwingWorker");

	/**
	 * Computes the value returned by get(); runs on the worker thread.
	 */
	public abstract Object construct();

	/**
	 * Called on the event dispatching thread once construct() has returned.
	 */
	public void finished() {
	}

	/**
	 * Waits for construct() to return.
	 * @return the value construct() returned, or null if interrupted
	 */
	public Object get() {
		try {
			// Blocks the caller; on the event dispatching thread this freezes the GUI until
			// construct() returns.
			thread.join();
		} catch (InterruptedException e) {
			// Restores the interrupt flag so the caller can still see it.
			Thread.currentThread().interrupt();
			return null;
		}
		return value;
	}

	/**
	 * Starts the worker thread.
	 */
	public void start() {
		thread.start();
	}
}
