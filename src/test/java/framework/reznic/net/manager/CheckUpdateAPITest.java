/*
 * Checks CheckUpdateAPI against a JDK HttpServer on loopback that answers every request with a
 * fixed version string. A served version higher than the one passed to check counts as an update,
 * and an equal one does not.
 */
package framework.reznic.net.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import framework.reznic.net.Async;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CheckUpdateAPITest {

	/**
	 * Set by versionUrl, which each test calls once, and stopped in tearDown.
	 */
	private HttpServer server;

	/** a local server answering the given version */
	private String versionUrl(final String version) throws IOException {
		// Port 0 picks a free port, and a backlog of 0 means the system default.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// The root context matches every path, so it answers the /version request too.
		server.createContext("/", exchange -> {
			byte[] body = version.getBytes();
			// Passing the exact body length makes the response fixed-length rather than chunked.
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/version";
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	@Test
	public void higherVersionIsAnUpdate() throws Exception {
		CheckUpdateAPI checkUpdate = new CheckUpdateAPI(versionUrl("8"));
		checkUpdate.check(7);
		Async.finishTasks();
		assertTrue(checkUpdate.isUpdate());
	}

	@Test
	public void sameVersionIsNoUpdate() throws Exception {
		CheckUpdateAPI checkUpdate = new CheckUpdateAPI(versionUrl("7"));
		checkUpdate.check(7);
		Async.finishTasks();
		assertFalse(checkUpdate.isUpdate());
	}
}
