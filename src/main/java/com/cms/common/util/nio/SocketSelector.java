/*
 * Adds deferred disconnection to the selector loop. Any thread may queue a channel with
 * disconnect, which wakes the inherited selector. The queue is drained on the next doPendingWork
 * call, after the base class's own pending work.
 */
package com.cms.common.util.nio;

import java.io.IOException;
import java.util.LinkedList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public abstract class SocketSelector extends AbstractSelector {

    private static transient Logger logger = LogManager.getLogger(SocketSelector.class);

    private LinkedList<ChannelIO> pendingDisconnect = new LinkedList<ChannelIO>();

    @Override
    public void doPendingWork() {
        super.doPendingWork();
        processPendingDisconnectChannels();
    }

    public void disconnect(ChannelIO client) {
        synchronized (this.pendingDisconnect) {
            this.pendingDisconnect.add(client);
        }
        this.selector.wakeup();
    }

    private void processPendingDisconnectChannels() {
        synchronized (this.pendingDisconnect) {
            // The whole queue is drained under the lock, so concurrent callers of disconnect block
            // until it is empty; an IOException from one channel is printed and the rest still
            // disconnect.
            while (this.pendingDisconnect.size() > 0) {
                try {
                    this.pendingDisconnect.removeFirst().disconnect();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
