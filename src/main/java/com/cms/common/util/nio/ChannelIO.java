package com.cms.common.util.nio;

import java.io.IOException;
import java.nio.channels.SocketChannel;

/**
 * One client connection of a SocketSelector. SocketSelector.disconnect
 * queues it and the selector thread closes it.
 */
public class ChannelIO {

	/**
	 * A second disconnect has no effect, since closing an already closed channel does nothing.
	 */
	protected SocketChannel socketChannel;

	public ChannelIO(SocketChannel socketChannel) {
		this.socketChannel = socketChannel;
	}

	/**
	 * Closes the client channel, which also cancels its selection keys.
	 */
	public void disconnect() throws IOException {
		socketChannel.close();
	}
}
