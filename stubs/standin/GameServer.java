package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

/**
 * Stand-in for the game server behind framework.reznic.net.online.ManagerNIO (a game's own server,
 * not part of this project). Listens on 127.0.0.1, sends each new connection one framed message
 * ({sta}welcome <client address>{end}) and answers each framed message it gets with one framed
 * message carrying the same content. Run: java standin.GameServer [port] (default 7779).
 */
public class GameServer implements Runnable {

	private static final byte[] START = "{sta}".getBytes();
	private static final byte[] FINISH = "{end}".getBytes();

	private final ServerSocket server;

	public GameServer(int port) throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
	}

	public static void main(String[] args) throws IOException {
		GameServer gameServer = new GameServer(args.length > 0 ? Integer.parseInt(args[0]) : 7779);
		System.out.println("GameServer listening on 127.0.0.1:" + gameServer.getPort());
		gameServer.run();
	}

	public int getPort() {
		return server.getLocalPort();
	}

	/** serves on a background thread */
	public void start() {
		Thread thread = new Thread(this, "GameServer");
		thread.setDaemon(true);
		thread.start();
	}

	public void close() throws IOException {
		server.close();
	}

	@Override
	public void run() {
		while (!server.isClosed()) {
			try {
				final Socket client = server.accept();
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						serve(client);
					}
				}, "GameServer client");
				thread.setDaemon(true);
				thread.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void serve(Socket client) {
		try {
			OutputStream out = client.getOutputStream();
			send(out, ("welcome " + client.getRemoteSocketAddress()).getBytes());
			InputStream in = client.getInputStream();
			ByteArrayOutputStream pending = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int count;
			while ((count = in.read(buf)) != -1) {
				pending.write(buf, 0, count);
				byte[] data = pending.toByteArray();
				int from = 0;
				int start;
				int end;
				while ((start = find(data, START, from)) >= 0 && (end = find(data, FINISH, start + START.length)) >= 0) {
					send(out, Arrays.copyOfRange(data, start + START.length, end));
					from = end + FINISH.length;
				}
				pending.reset();
				pending.write(data, from, data.length - from);
			}
		} catch (IOException e) {
			System.out.println("GameServer: " + client.getRemoteSocketAddress() + " " + e);
		} finally {
			try {
				client.close();
			} catch (IOException e) {
				System.out.println("GameServer: close " + e);
			}
		}
	}

	private static void send(OutputStream out, byte[] message) throws IOException {
		ByteArrayOutputStream framed = new ByteArrayOutputStream();
		framed.write(START);
		framed.write(message);
		framed.write(FINISH);
		out.write(framed.toByteArray());
		out.flush();
	}

	private static int find(byte[] data, byte[] pattern, int from) {
		for (int i = from; i <= data.length - pattern.length; i++) {
			if (Arrays.equals(Arrays.copyOfRange(data, i, i + pattern.length), pattern)) {
				return i;
			}
		}
		return -1;
	}
}
