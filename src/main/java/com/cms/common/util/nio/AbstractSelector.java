package com.cms.common.util.nio;

import java.io.IOException;
import java.nio.channels.CancelledKeyException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This class is essentially an implementation of a Reactor pattern. It wraps
 * the Java nio Selector class and provides several methods for registering
 * interest in a channel with a selector. Also provided are methods for
 * starting a selector in its own thread and monitoring that thread, as well as
 * several utility methods for making working with the selector easier.
 */
public abstract class AbstractSelector implements Runnable {

	/**********************************************************************
	 * Constants
	 **********************************************************************/
	
	private static transient Logger logger = LogManager.getLogger(AbstractSelector.class);
	
	/**********************************************************************
	 * Variables
	 **********************************************************************/
	
	/** The Selector */
	protected Selector selector = null;

	/**
	 * Set by run(). Clearing it ends the select loop after the current pass.
	 */
	protected boolean isRunning = false;

	/**
	 * The selector thread currently supervised by the starter thread from start().
	 */
	protected Thread thread = null;

	/**
	 * 0 makes select block until a key is ready or wakeup() is called.
	 */
	private int selectTimeout = 0;
	
	/** Interest changes waiting to be applied by the selector thread. */
	private LinkedList<SelectionKeyAction> pendingSelectionKeyAction = null;
	
	/** The last time select was called. */
	protected Date lastSelectTime = null;
	
	/**********************************************************************
	 * Constructors
	 **********************************************************************/
	
	/**
	 * Open the selector.
	 */
	protected AbstractSelector() {
		
		pendingSelectionKeyAction = new LinkedList<>();

		try {
			
			selector = Selector.open();
			
		} catch (IOException e) {
			
			// On failure selector stays null, and callSelect then throws IllegalStateException.
			logger.error(e);
		}

	}

	/**********************************************************************
	 * Protected Methods
	 **********************************************************************/
	
	protected Set<SelectionKey> keys() {
		
		return selector.keys();
	}
	
	/**
	 * Starts the AbstractSelector.
	 * @param threadName The name of the thread.
	 */
	protected void start(final String threadName) {
		
		// Supervisor thread. It spawns the selector thread and checks it once a minute. A thread
		// that is alive, waiting or blocked, and has not called select within 60 s is interrupted.
		// A dead thread is replaced.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
	
				while (true) {
					if (thread == null || !thread.isAlive()) {
						logger.debug("Spawn new thread - " + threadName);
						// The new thread runs this same object, so it reuses the selector and the
						// pending queue, and run() sets isRunning again.
						thread = new Thread(AbstractSelector.this, threadName);
						thread.start();
					}
					try {
						// join returns early when the thread dies, so a dead thread is replaced at
						// once instead of after the full minute.
						thread.join(60000L);
						if (thread.isAlive() && inSuspiciousThreadState(thread) && !didSelect(60000L)) {
							logger.error("Thread " + threadName + " is not in runnable state and has not invoked" + "select() for " + 60000L + " milliseconds. Interrupting the thread...");
							thread.interrupt();
						} else if (!thread.isAlive()) {
							// The replacement is spawned at the top of the next loop pass.
							logger.error("Thread " + threadName + "died. Restarting the thread");
						}
					} catch (InterruptedException e) {
						logger.error("SelectorStarter - " + threadName + " is interrupted.", e);
						// Interrupting the supervisor is the only way out of this loop. The
						// selector thread it watched keeps running.
						return;
					}
				}
				
			}
			
		}, "SelectorStarter - " + threadName).start();
		
	}
	
	/**
	 * Select within a timeout.
	 * @param timeout The timeout to use when selecting.
	 */
	protected int callSelect(long timeout) throws IOException {
		// Stamped before select blocks, so it marks when the last select started, not when it
		// returned.
		lastSelectTime = new Date();
		if (selector != null) {
			return selector.select(timeout);
		}
		throw new IllegalStateException("Selector is not initialized.");
	}

	/**
	 * Has the selector select within a timeout from the last select?
	 * @param timeout The timeout to use when checking the last select.
	 * @return Has there been a select within the time specified?
	 */
	protected boolean didSelect(long timeout) {
		if (lastSelectTime != null) {
			// Example: last select 70000 ms ago with timeout 60000 gives false. It is also false
			// if select was never called.
			return ((new Date().getTime() - lastSelectTime.getTime()) < timeout);
		} else {
			return false;
		}
	}

	/**
	 * Is the thread in blocked or wait state?
	 * 
	 * @param thread The thread to check.
	 * @return Is the thread in blocked or wait state?
	 */
	protected boolean inSuspiciousThreadState(Thread thread) {
		// RUNNABLE, NEW and TERMINATED are not treated as suspicious.
		return thread.getState() == Thread.State.TIMED_WAITING || thread.getState() == Thread.State.WAITING
				|| thread.getState() == Thread.State.BLOCKED;
	}

	/**
	 * Change interest for input or ouput.
	 */
	protected static void interest(SelectionKey key, int action, boolean value) {
		try {
			// Null or invalid keys are skipped. The catch covers a key cancelled between the check
			// and the update.
			if (key != null && key.isValid()) {
				// Example: interest OP_READ|OP_WRITE (5), clearing OP_WRITE (4), leaves 1. Setting
				// a bit already set changes nothing.
				key.interestOps(value ? key.interestOps() | action : key.interestOps() & ~action);
			}
		} catch (CancelledKeyException e) {
			// Key was cancelled in the meantime; nothing to change.
		}
	}
	
	/**********************************************************************
	 * Public Methods
	 **********************************************************************/

	/** 
	 * The main selector loop.
	 */
	@Override
	public void run() {
		
		isRunning = true;
		
		while (isRunning) {
			
			int num = 0;
			try {
				// A wakeup() also returns 0 here, so noKeysReady runs both on timeouts and on
				// queued interest changes.
				num = callSelect(selectTimeout);
				if (num == 0) {
					noKeysReady();
				}
				
			} catch (IOException e) {
				
				logger.error("Issue happened when waiting for I/O", e);
				
				// An I/O error from select ends run(). When started through start(), the
				// supervisor then spawns a replacement thread.
				break;
			}
			
			for (Iterator<SelectionKey> keyIter = selector.selectedKeys().iterator(); keyIter.hasNext();) {
				
				SelectionKey key = keyIter.next();
				
				if(logger.isDebugEnabled()){
					logger.debug("isReadable = " + key.isReadable());
					logger.debug("isWritable = " + key.isWritable());
					logger.debug("isConnectable = " + key.isConnectable());
					logger.debug("isValid = " + key.isValid());
					logger.debug("--------------------");
				}
				
				// Removed before processing, because the selector never clears its selected set
				// itself and the key would be handled again on the next pass.
				keyIter.remove();
				try {
					if (key != null) {
						processSelectionKey(key);
					} else {
						logger.warn("Selection key was null.  Skipping processing of key.");
					}
				} catch (IOException ioe) {
					logger.warn(ioe);
					// Only the key is cancelled; its channel is left open. Runtime exceptions from
					// processSelectionKey are not caught and end run().
					key.cancel();
				}
			}
			
			// Interest changes are applied on this thread after the ready keys are handled, so the
			// next select already uses them.
			doPendingWork();
			
		}
		
	}

	/**
	 * Hook for a select that returned no ready keys. Does nothing by default.
	 */
	protected void noKeysReady() {
	}

	/**
	 * Set the select timeout.
	 * @param selectTimeout The select timeout in milliseconds.
	 */
	public void setSelectTimeout(int selectTimeout) {
		this.selectTimeout = selectTimeout;
	}

	/**
	 * An override that does not call this leaves interest changes queued by assignInterest
	 * unapplied.
	 */
	public void doPendingWork() {
		processPendingSelectionKeys();
	}

	/**
	 * Process a selectable key.
	 * @param key The key to process.
	 */
	public abstract void processSelectionKey(SelectionKey key)
			throws IOException;

	/**
	 * Queue a change of READ, WRITE or CONNECTION interest for the key
	 * and wake up the selector so the change gets applied.
	 * 
	 * @param key The key to add interest for.
	 * @param action The action to perform.
	 * @param turnOn Should the action be turned on in the key?
	 */
	public void assignInterest(SelectionKey key, int action, boolean turnOn) {
		// May be called from any thread. The queue is only touched under its own lock.
		synchronized(pendingSelectionKeyAction) {
			pendingSelectionKeyAction.add(new SelectionKeyAction(key, action, turnOn));
		}
		// Makes a blocked select return so the loop reaches doPendingWork. If the selector is not
		// selecting, the next select returns at once.
		selector.wakeup();
	}

    /**
	 * To change a socket's interest ops, we just set them in the selectionKey
	 * and then the next call to select() will read the interest.
	 */
	private void processPendingSelectionKeys() {
	
		synchronized(pendingSelectionKeyAction) {
			// Applied in the order queued. The lock is held throughout, so concurrent
			// assignInterest callers wait until the queue is drained.
			while(pendingSelectionKeyAction.size() > 0){
				SelectionKeyAction skAction = pendingSelectionKeyAction.removeFirst();
				skAction.executeInterest();
				if(logger.isDebugEnabled()){
					logger.debug("Processing selection key action: " + skAction);
				}
			}
		}
	
	}

	/**
	 * isValid is checked first because ready-set queries on a cancelled key throw
	 * CancelledKeyException.
	 */
	protected static boolean isReadable(SelectionKey key) {
		return key.isValid() && key.isReadable();
	}

	protected static boolean isWritable(SelectionKey key) {
		return key.isValid() && key.isWritable();
	}

	protected static boolean isConnectable(SelectionKey key) {
		return key.isValid() && key.isConnectable();
	}
	
	
	
	/**********************************************************************
	 * Static Objects
	 **********************************************************************/
	
	protected static class SelectionKeyAction {
		
		SelectionKey sk = null;
		int ops;
		boolean turnOn;
		
		public SelectionKeyAction(SelectionKey sk, int ops, boolean turnOn){
			this.sk = sk;
			this.ops = ops;
			this.turnOn = turnOn;
		}
		
		public void executeInterest(){
			interest(sk, ops, turnOn);
		}
		
		public String toString(){
			String operation = null;
			// Combined operations, such as OP_READ|OP_WRITE, and OP_CONNECT print as UNKNOWN.
			if(ops == SelectionKey.OP_READ){
				operation = "READ";
			}else if(ops == SelectionKey.OP_WRITE){
				operation = "WRITE";
			}else{
				operation = "UNKNOWN";
			}
			return this.getClass().getName() + "[action = " + operation + ", turn on = " + turnOn + "]";
		}
	}

}
