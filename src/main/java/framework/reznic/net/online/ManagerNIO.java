/*
 * Opens a SocketChannel to the game server on a thread named ManagerNIO and reads from it until
 * the server closes the connection or onStop is called. Incoming bytes are added to a pending
 * buffer. dispatch cuts every complete framed message out of that buffer and posts each one to the
 * activity's UI thread. An incomplete frame waits in the buffer for the next read. onStop sets
 * stopped and closes the channel, which also ends the blocking read.
 */
package framework.reznic.net.online;

import framework.reznic.net.AbstractOnlineActivity;
import framework.reznic.net.utils.ConstantsAPI;
import framework.reznic.net.utils.UtilsAPI;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.util.Arrays;

/**
 * Connection to the game server at ConstantsAPI.SERVER_IP:SERVER_PORT. Connects and reads on its
 * own thread; onConnect and each framed message (DATA_START ... DATA_FINISH, without the markers)
 * reach the activity on its UI thread.
 */
public class ManagerNIO {

	private static final int BUFFER_SIZE = 4096;

	private final AbstractOnlineActivity activity;
	/**
	 * volatile because connect's thread writes the channel and onStop may close it from another
	 * thread.
	 */
	private volatile SocketChannel channel;
	/**
	 * Once set, it stops the read loop and suppresses the error log for the IOException that
	 * closing the channel causes.
	 */
	private volatile boolean stopped;

	public ManagerNIO(AbstractOnlineActivity activity) {
		this.activity = activity;
	}

	public void connect() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					channel = SocketChannel.open();
					channel.socket().connect(
							new InetSocketAddress(ConstantsAPI.SERVER_IP, ConstantsAPI.SERVER_PORT),
							ConstantsAPI.SERVER_TIMEOUT);
					UtilsAPI.logI(ManagerNIO.class, "connected ", ConstantsAPI.SERVER_IP);
					// onConnect is posted before reading starts, so it reaches the UI thread
					// before any message does.
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							activity.onConnect();
						}
					});
					// read blocks this thread until the connection ends. The finally block then
					// closes the channel.
					read();
				} catch (IOException e) {
					if (!stopped) {
						UtilsAPI.logE(ManagerNIO.class, e, "connect");
					}
				} finally {
					// Closing a SocketChannel that is already closed has no effect, so this may
					// safely follow an onStop.
					close();
				}
			}
		}, "ManagerNIO").start();
	}

	private void read() throws IOException {
		ByteBuffer buf = ByteBuffer.allocate(BUFFER_SIZE);
		// Holds bytes received but not yet part of a complete message. They carry over to the next
		// read.
		byte[] pending = new byte[0];
		int count;
		while (!stopped && (count = channel.read(buf)) != -1) {
			byte[] data = new byte[count];
			buf.flip();
			// Only the bytes actually read are copied out. The buffer is then cleared so the next
			// read can fill all of it.
			buf.get(data);
			buf.clear();
			pending = dispatch(UtilsAPI.concatArray(pending, data));
		}
		UtilsAPI.logI(ManagerNIO.class, "connection closed");
	}

	/** hands every whole message to the activity, returns the bytes left */
	private byte[] dispatch(byte[] pending) {
		int start;
		int end;
		// A FINISH marker is searched for only after the START marker has ended. For example,
		// START a FINISH START b gives out a and leaves START b pending.
		while ((start = UtilsAPI.indexOf(pending, ConstantsAPI.DATA_START)) >= 0
				&& (end = UtilsAPI.indexOf(pending, ConstantsAPI.DATA_FINISH,
						start + ConstantsAPI.DATA_START.length)) >= 0) {
			// Each message gets its own array, so the runnable posted for it keeps its bytes after
			// pending is replaced.
			final byte[] message = Arrays.copyOfRange(pending, start + ConstantsAPI.DATA_START.length, end);
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					activity.onServerMessage(message);
				}
			});
			// Everything up to the end of the FINISH marker is dropped, including any bytes that
			// came before START.
			pending = Arrays.copyOfRange(pending, end + ConstantsAPI.DATA_FINISH.length, pending.length);
		}
		return pending;
	}

	/** closes the connection */
	public void onStop() {
		// The flag is set before closing, so the reading thread's IOException is treated as a
		// normal stop.
		stopped = true;
		close();
	}

	private void close() {
		if (channel != null) {
			try {
				channel.close();
			} catch (IOException e) {
				UtilsAPI.logE(ManagerNIO.class, e, "onStop");
			}
		}
	}
}
