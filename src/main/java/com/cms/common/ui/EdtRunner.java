/*
 * Runs a RunnableWithReturn on the Swing event dispatch thread and returns its result, blocking
 * until it finishes; when already on that thread, it calls run directly.
 */
package com.cms.common.ui;

import com.cms.common.threads.RunnableWithReturn;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

public class EdtRunner {

    public static Object invokeOnSwingThread(final RunnableWithReturn runnableWithReturn) {
        if (SwingUtilities.isEventDispatchThread()) {
            return runnableWithReturn.run();
        }

        // A one-element array carries the result out of the anonymous Runnable, which can capture
        // only final locals.
        final Object[] objectRef = new Object[1];

        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    objectRef[0] = runnableWithReturn.run();
                }
            });
            return objectRef[0];
        } catch (InterruptedException e) {
            throw new RuntimeException("SwingThread interrupted", e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException("InvokeAndWait called from Swing thread", e);
        }
    }
}
