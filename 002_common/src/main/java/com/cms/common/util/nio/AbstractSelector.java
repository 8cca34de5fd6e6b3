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

  private static transient Logger logger = LogManager.getLogger(AbstractSelector.class);

  protected Selector selector = null;

  protected boolean isRunning = false;

  protected Thread thread = null;

  private int selectTimeout = 0;

  /**
   * Pending interest changes; also used as the lock guarding itself.
   */
  private LinkedList<SelectionKeyAction> pendingSelectionKeyAction = new LinkedList<SelectionKeyAction>();

  /** Last time select() was invoked */
  protected Date lastSelectTime = null;

  /**
   * Constructs a new AbstractSelector and creates a new selector via the
   * Selector.open() static factory method.
   */
  protected AbstractSelector() {
    super();
    try {
      this.selector = Selector.open();
    } catch (IOException e) {
      logger.error(e);
    }
  }

  /**
   * @return a set of registered channels.
   */
  protected Set<SelectionKey> keys() {
    return this.selector.keys();
  }

  /**
   * This method places this selector on its own thread and then monitors the
   * thread, restarting and/or interrupting it if necessary.
   * 
   * @param threadTitle
   */
  protected void start(final String threadTitle) {
    (new Thread(new Runnable() {
      public void run() {
        while (true) {
          if (thread == null || thread.isAlive() == false) {
            logger.debug("Spawn new thread - " + threadTitle);
            thread = new Thread(AbstractSelector.this, threadTitle);
            thread.start();
          }
          try {
            thread.join(60 * 1000L);
            if (thread.isAlive() && inSuspiciousThreadState(thread) && didSelect(60 * 1000L) == false) {
              // Thread is hung. Kill it.
              logger.error("Thread " + threadTitle + " is not in runnable state "
                  + "and has not invoked" + "select() for " + (60 * 1000L)
                  + " milliseconds. Interrupting the thread...");
              thread.interrupt();
            } else if (!thread.isAlive()) {
              logger.error("Thread " + threadTitle + "died. Restarting the thread");
            }
          } catch (InterruptedException e) {
            // Someone wants us to die
            logger.error("SelectorStarter - " + threadTitle + " is interrupted.", e);
            return;
          }
        }
      }
    }, "SelectorStarter - " + threadTitle)).start();
  }

  /**
   * Call Selector.select() and saves the current date in lastSelectTime.
   * 
   * @return the number of keys selected
   */
  protected int callSelect(long timeout) throws IOException {
    lastSelectTime = new Date();
    if (this.selector != null) {
      return this.selector.select(timeout);
    } else {
      throw new IllegalStateException("Selector is not initialized.");
    }
  }

  /**
   * Checks if select was invoked in the last period of time.
   * 
   * @param timeout
   * @return whether the select was invoked in the specified period of time
   */
  protected boolean didSelect(long timeout) {
    if (null != lastSelectTime) {
      return (new Date().getTime() - lastSelectTime.getTime()) < timeout;
    }
    return false;
  }

  /**
   * Returns true if the specified thread is waiting or blocked, i.e. in a
   * state where it may not be making progress.
   * 
   * @param thread
   * 
   * @return whether the thread is in a waiting or blocked state
   */
  protected boolean inSuspiciousThreadState(Thread thread) {
    Thread.State state = thread.getState();
    return state == Thread.State.TIMED_WAITING || state == Thread.State.WAITING
        || state == Thread.State.BLOCKED;
  }

  /**
   * Utility method for turning on and off selector interest ops.
   *
   * @param key
   * @param ops
   *            the interest ops to alter (Ex: SelectionKey.OP_READ)
   * @param state
   *            true to turn interest on, false to turn it off
   */
  protected static void interest(SelectionKey key, int ops, boolean state) {
    try {
      if (key == null || key.isValid() == false) {
        return;
      }
      if (state) {
        key.interestOps(key.interestOps() | ops);
      } else {
        key.interestOps(key.interestOps() & ~ops);
      }
    } catch (CancelledKeyException e) {
      // key was cancelled. Ignore. Socket may having been closed at
      // another point in time in another thread.
    }
  }

  /**
   * Method which is infinite looped waiting for i/o. This method will call the
   * processSelectionKey method for each selected key after waking up on a
   * Selector. This method implements the Runnable interface so that it may be
   * run by its own thread.
   */
  public void run() {
    this.isRunning = true;
    while (this.isRunning) {
      try {
        if (callSelect(selectTimeout) == 0) {
          noKeysReady();
        }
      } catch (IOException e) {
        logger.error("Issue happened when waiting for I/O", e);
        break;
      }

      Iterator<SelectionKey> selectedKeys = selector.selectedKeys().iterator();

      while (selectedKeys.hasNext()) {
        SelectionKey key = selectedKeys.next();

        if (logger.isDebugEnabled()) {
          logger.debug("isReadable = " + key.isReadable());
          logger.debug("isWritable = " + key.isWritable());
          logger.debug("isConnectable = " + key.isConnectable());
          logger.debug("isValid = " + key.isValid());
          logger.debug("--------------------");
        }

        selectedKeys.remove();

        if (key != null) {
          try {
            processSelectionKey(key);
          } catch (IOException e) {
            logger.warn(e);
            key.cancel();
          }
        } else {
          logger.warn("Selection key was null.  Skipping processing of key.");
        }
      }
      doPendingWork();
    }
  }

  protected void noKeysReady() {

  }

  public void setSelectTimeout(int selectTimeout) {
    this.selectTimeout = selectTimeout;
  }

  public void doPendingWork() {
    processPendingSelectionKeys();
  }

  /**
   * Method invoked when a key has been selected.
   */
  public abstract void processSelectionKey(SelectionKey key) throws IOException;

  /**
   * Queues a change of the interest ops of the supplied SelectionKey and wakes
   * up the selector so the change is applied. Other interest ops are retained.
   *
   * @param key
   *            SelectionKey to alter.
   * @param ops
   *            SelectionKey.OP_ACCEPT, SelectionKey.OP_CONNECT,
   *            SelectionKey.OP_READ, SelectionKey.OP_WRITE
   * @param turnOn
   *            to turn the interest for the supplied ops on or off.
   */
  public void assignInterest(SelectionKey key, int ops, boolean turnOn) {
    synchronized (pendingSelectionKeyAction) {
      pendingSelectionKeyAction.add(new SelectionKeyAction(key, ops, turnOn));
    }
    selector.wakeup();
  }

  /**
   * Iterates over pending selection key actions and executes them.
   */
  private void processPendingSelectionKeys() {
    synchronized (pendingSelectionKeyAction) {
      while (pendingSelectionKeyAction.size() > 0) {
        SelectionKeyAction ska = pendingSelectionKeyAction.removeFirst();
        ska.executeInterest();
        if (logger.isDebugEnabled()) {
          logger.debug("Processing selection key action: " + ska);
        }
      }
    }
  }

  /**
   * Returns true if valid key and if key is Readable.
   *
   * @param key
   * 
   * @return true if valid key and if key is Readable.
   */
  protected static boolean isReadable(SelectionKey key) {
    return key.isValid() && key.isReadable();
  }

  /**
   * Returns true if valid key and if key is Writable.
   *
   * @param key
   * 
   * @return true if valid key and if key is Writable.
   */
  protected static boolean isWritable(SelectionKey key) {
    return key.isValid() && key.isWritable();
  }

  /**
   * Returns true if valid key and if key is isConnectable.
   *
   * @param key
   * 
   * @return true if valid key and if key is isConnectable.
   */
  protected static boolean isConnectable(SelectionKey key) {
    return key.isValid() && key.isConnectable();
  }

  /**
   * Used to store actions done to a selection key at a future point in time.
   */
  protected static class SelectionKeyAction {

    /** Selection key to operate on */
    SelectionKey sk = null;

    /**
     * Turn ops on or off.
     */
    boolean turnOn;

    /**
     * Ops to alter: SelectionKey.OP_ACCEPT, SelectionKey.OP_CONNECT,
     * SelectionKey.OP_READ, SelectionKey.OP_WRITE
     */
    int ops;

    public SelectionKeyAction(SelectionKey sk, int ops, boolean turnOn) {
      super();
      this.sk = sk;
      this.ops = ops;
      this.turnOn = turnOn;
    }

    public void executeInterest() {
      interest(sk, ops, turnOn);
    }

    public String toString() {
      String op = null;
      if (ops == SelectionKey.OP_READ) {
        op = "READ";
      } else if (ops == SelectionKey.OP_WRITE) {
        op = "WRITE";
      } else {
        op = "UNKNOWN";
      }
      return getClass().getName() + "[action = " + op + ", turn on = " + turnOn + "]";
    }
  }
}
