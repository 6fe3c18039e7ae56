/*
 * Tries a TCP connection to every "ip:port" entry on the AsyncTask's background thread and keeps
 * the connection time of each one that succeeds. The results are sorted by that time.
 * onPostExecute then gives Response first the fastest server, or null, and then the whole list.
 * The constructor starts the task itself, so each instance measures once.
 */
package framework.reznic.net.online;

import android.os.AsyncTask;

import framework.reznic.net.utils.ConstantsAPI;
import framework.reznic.net.utils.UtilsAPI;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Measures each server ("ip:port") by the time a connection to it takes, off the UI thread, and
 * answers on the UI thread: onFinish with the fastest one (null when none answers or there is no
 * list), onFinish2 with all that answered, fastest first.
 */
public class HttpManager extends AsyncTask<String, Void, ArrayList<HttpManager.IpPort>> {

	public interface Response {
		void onFinish(IpPort server);

		void onFinish2(ArrayList<IpPort> arrayList);
	}

	/**
	 * A server that answered, with the time in ms that its connection took.
	 */
	public static class IpPort {
		private final String ip;
		private final int port;
		private final long ping;

		public IpPort(String ip, int port, long ping) {
			this.ip = ip;
			this.port = port;
			this.ping = ping;
		}

		public String getIp() {
			return ip;
		}

		public int getPort() {
			return port;
		}

		/** connection time in ms */
		public long getPing() {
			return ping;
		}
	}

	private final Response response;

	/** starts measuring at once */
	public HttpManager(String[] ips, Response response) {
		this.response = response;
		// AsyncTask.execute may run only once per instance, and the platform expects it on the UI
		// thread, so a new HttpManager is needed for each measurement.
		execute(ips);
	}

	@Override
	protected ArrayList<IpPort> doInBackground(String... ips) {
		ArrayList<IpPort> res = new ArrayList<IpPort>();
		if (ips == null) {
			return res;
		}
		for (String ipPort : ips) {
			Socket socket = new Socket();
			try {
				// parts[0] is taken as the host and parts[1] as the port.
				String[] parts = UtilsAPI.parceKeyValueData(ipPort, ":");
				int port = Integer.parseInt(parts[1]);
				// Only the connect call is timed. Reading the port and creating the socket happen
				// before the clock starts.
				long time = System.currentTimeMillis();
				socket.connect(new InetSocketAddress(parts[0], port), ConstantsAPI.SERVER_TIMEOUT);
				res.add(new IpPort(parts[0], port, System.currentTimeMillis() - time));
			} catch (Exception e) {
				UtilsAPI.logW(HttpManager.class, "no answer from ", ipPort, " ", e.toString());
			} finally {
				try {
					// Each socket is closed straight after its measurement. No connection stays
					// open.
					socket.close();
				} catch (IOException e) {
					UtilsAPI.logE(HttpManager.class, e, "close");
				}
			}
		}
		Collections.sort(res, new Comparator<IpPort>() {
			@Override
			public int compare(IpPort a, IpPort b) {
				// Sorted by ping, smallest first, so index 0 is the fastest server.
				return Long.compare(a.ping, b.ping);
			}
		});
		return res;
	}

	@Override
	protected void onPostExecute(ArrayList<IpPort> result) {
		// An empty result becomes null for onFinish, and onFinish2 still receives the empty list.
		response.onFinish(result.isEmpty() ? null : result.get(0));
		response.onFinish2(result);
	}
}
