/*
 * Tests for the non-blocking socket selector, its SSL variant and the SSL stream reader, all over
 * loopback sockets on ephemeral ports. EchoSelector registers a server channel with the inherited
 * selector, accepts clients with a ChannelIO attachment and echoes each read, until a client sends
 * "bye" and is disconnected. The selector runs on its own thread; shutdown clears isRunning and
 * wakes the selector so the loop can see the flag. The echo test sets 2 s read timeouts on its
 * clients, so a missing reply fails the test instead of hanging it.
 */
package com.cms.common.util.nio;

import static org.junit.Assert.*;

import com.cms.common.connection.SSLStreamReader;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;

import org.junit.Test;

public class SocketSelectorTest {

	/** Echoes what a client sends and disconnects it when it sends "bye". */
	static class EchoSelector extends SocketSelector {
		final ServerSocketChannel server = ServerSocketChannel.open();

		EchoSelector() throws IOException {
			// Port 0 asks the system for a free port, which the test later reads back from the
			// socket. Non-blocking mode must be set before the channel can be registered with a
			// selector.
			server.socket().bind(new InetSocketAddress("127.0.0.1", 0));
			server.configureBlocking(false);
			server.register(selector, SelectionKey.OP_ACCEPT);
		}

		public void processSelectionKey(SelectionKey key) throws IOException {
			if (key.isAcceptable()) {
				SocketChannel client = server.accept();
				client.configureBlocking(false);
				// The ChannelIO attachment is what disconnect receives later.
				client.register(selector, SelectionKey.OP_READ, new ChannelIO(client));
			} else if (isReadable(key)) {
				SocketChannel client = (SocketChannel) key.channel();
				// One read of up to 64 bytes is treated as a whole message, so "bye" must arrive
				// in a single read to match.
				ByteBuffer buffer = ByteBuffer.allocate(64);
				client.read(buffer);
				// flip sets the limit to the number of bytes read, so the comparison and the echo
				// cover only received data.
				buffer.flip();
				if (new String(buffer.array(), 0, buffer.limit(), "US-ASCII").equals("bye")) {
					disconnect((ChannelIO) key.attachment());
				} else {
					client.write(buffer);
				}
			}
		}
	}

	/**
	 * Returns null when the server has closed the connection, which read signals with -1.
	 */
	static String send(Socket socket, String text) throws IOException {
		socket.getOutputStream().write(text.getBytes("US-ASCII"));
		byte[] reply = new byte[64];
		int n = socket.getInputStream().read(reply);
		return n < 0 ? null : new String(reply, 0, n, "US-ASCII");
	}

	@Test
	public void selectorServesClientsAndDisconnectsThroughChannelIO() throws Exception {
		EchoSelector echo = new EchoSelector();
		Thread thread = new Thread(echo, "echo selector");
		thread.start();
		int port = echo.server.socket().getLocalPort();
		Socket first = new Socket("127.0.0.1", port), second = new Socket("127.0.0.1", port);
		try {
			first.setSoTimeout(2000);
			second.setSoTimeout(2000);
			assertEquals("one", send(first, "one"));
			assertEquals("two", send(second, "two"));
			// After "bye" the server disconnects, so the reply read hits end of stream; second
			// stays connected and is still echoed.
			assertNull(send(first, "bye"));
			assertEquals("three", send(second, "three"));
		} finally {
			first.close();
			second.close();
			echo.isRunning = false;
			// wakeup makes a select that is blocked waiting return, so the run loop can notice
			// that isRunning is false.
			echo.selector.wakeup();
			thread.join(2000);
			echo.server.close();
			echo.selector.close();
		}
		assertFalse(thread.isAlive());
	}

	@Test
	public void sslSelectorContextHandshakesWithItsKeyStores() throws Exception {
		SSLSocketSelector ssl = new SSLSocketSelector() {
			public void processSelectionKey(SelectionKey key) {
			}
		};
		// Only sslContext is used, so the selector is closed at once.
		ssl.selector.close();
		final SSLServerSocket server = (SSLServerSocket) ssl.sslContext.getServerSocketFactory()
				.createServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		ExecutorService accepter = Executors.newSingleThreadExecutor();
		try {
			// The server side handshakes on another thread because both handshakes must run at the
			// same time; get rethrows any server-side failure.
			Future<Object> accepted = accepter.submit(new Callable<Object>() {
				public Object call() throws IOException {
					SSLSocket socket = (SSLSocket) server.accept();
					socket.startHandshake();
					socket.close();
					return null;
				}
			});
			SSLSocket client = (SSLSocket) ssl.sslContext.getSocketFactory().createSocket("127.0.0.1", server.getLocalPort());
			client.setSoTimeout(2000);
			// Succeeding with the same context on both ends means the context holds a key the
			// server can present and, acting as a client, trusts that key.
			client.startHandshake();
			client.close();
			accepted.get();
		} finally {
			server.close();
			accepter.shutdown();
		}
	}

	@Test
	public void streamReaderAvailablePeeksBufferedBytes() throws Exception {
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		Socket client = new Socket("127.0.0.1", server.getLocalPort());
		Socket accepted = server.accept();
		try {
			// The reader wraps a plain socket; available is polled for up to about 2 s until the 3
			// bytes land, and then one read leaves 2.
			InputStream in = new SSLStreamReader(accepted);
			assertEquals(0, in.available());
			client.getOutputStream().write("abc".getBytes("US-ASCII"));
			for (int i = 0; i < 200 && in.available() == 0; i++) {
				Thread.sleep(10);
			}
			assertEquals(3, in.available());
			assertEquals('a', in.read());
			assertEquals(2, in.available());
		} finally {
			accepted.close();
			client.close();
			server.close();
		}
	}

	@Test
	public void streamReaderReadWaitsForLateDataAndAvailableReportsReset() throws Exception {
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		final Socket client = new Socket("127.0.0.1", server.getLocalPort());
		Socket accepted = server.accept();
		try {
			InputStream in = new SSLStreamReader(accepted);
			assertEquals(0, in.available());
			new Thread() {
				public void run() {
					try {
						Thread.sleep(200);
						client.getOutputStream().write('x');
					} catch (Exception e) {
					}
				}
			}.start();
			// read blocks until the byte written 200 ms later arrives.
			assertEquals('x', in.read());
			// Linger on with 0 makes close reset the connection instead of closing it normally;
			// available must then throw IOException within about 2 s.
			client.setSoLinger(true, 0);
			client.close();
			try {
				for (int i = 0; i < 200; i++) {
					in.available();
					Thread.sleep(10);
				}
				fail("reset connection not reported");
			} catch (IOException expected) {
			}
		} finally {
			accepted.close();
			client.close();
			server.close();
		}
	}
}
