/*
 * Drives AbstractOnlineActivity's connection attempt against local sockets, using a subclass that
 * records every callback in fields. Each test fills the static ConstantsAPI.IPS list with
 * host:port entries, calls tryToConnect and then pumps the main looper until the results arrive.
 * tearDown stops the NIO manager and clears IPS, because IPS is static and would otherwise carry
 * into the next test.
 */
package framework.reznic.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import framework.reznic.net.utils.ConstantsAPI;
import framework.reznic.net.utils.StringsFromResourceAPI;

import java.io.IOException;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.GameServer;

@RunWith(RobolectricTestRunner.class)
public class AbstractOnlineActivityTest {

	/**
	 * Records the alert type and its message, the connect flag and the last server message, and
	 * ignores the progress dialog.
	 */
	public static class OnlineActivity extends AbstractOnlineActivity {
		ConstantsAPI.DIALOG_TYPE alert;
		String alertMessage;
		boolean connected;
		byte[] message;

		@Override
		public void showProgressDialog(ConstantsAPI.PROGRESS_DIALOG_TYPE type) {
		}

		@Override
		public void showAlertDialog(ConstantsAPI.DIALOG_TYPE dialogType, String title, String message) {
			alert = dialogType;
			alertMessage = message;
		}

		@Override
		public void onServerMessage(byte[] protocol) {
			message = protocol;
		}

		@Override
		public void onConnect() {
			connected = true;
		}
	}

	/**
	 * JUnit makes a new test instance for each test, so every test gets a freshly created and
	 * resumed activity.
	 */
	private final OnlineActivity activity = Robolectric.buildActivity(OnlineActivity.class).setup().get();

	@After
	public void tearDown() {
		activity.getManagerNIO().onStop();
		ConstantsAPI.IPS = null;
	}

	/**
	 * Binds port 0 to get a free port from the system and then closes it, so nothing listens there
	 * and a connect to it is refused.
	 */
	private static int closedPort() throws IOException {
		ServerSocket socket = new ServerSocket(0);
		socket.close();
		return socket.getLocalPort();
	}

	@Test
	public void connectsToTheServerThatAnswersAndGetsItsMessage() throws Exception {
		GameServer server = new GameServer(0);
		server.start();
		try {
			// The first address is refused, so the later SERVER_PORT assertion shows that
			// tryToConnect moved on to the second entry and kept its port.
			ConstantsAPI.IPS = new String[] { "127.0.0.1:" + closedPort(), "127.0.0.1:" + server.getPort() };
			activity.tryToConnect();
			// Connecting and reading happen off the main thread, so the looper is pumped until the
			// welcome message arrives or about 20 s pass.
			Async.idleUntil(() -> activity.message != null);

			assertEquals(server.getPort(), ConstantsAPI.SERVER_PORT);
			assertTrue(activity.connected);
			assertTrue(new String(activity.message).startsWith("welcome /127.0.0.1:"));
			assertNull(activity.alert);
		} finally {
			server.close();
		}
	}

	@Test
	public void noServerGivesTheNoConnectionAlert() throws Exception {
		ConstantsAPI.IPS = new String[] { "127.0.0.1:" + closedPort() };
		activity.tryToConnect();
		// finishTasks waits out the background attempt and runs what it posted to the main thread,
		// so the alert is in place before it is checked.
		Async.finishTasks();

		assertEquals(ConstantsAPI.DIALOG_TYPE.UNABLE_TO_CONNECT, activity.alert);
		assertEquals(StringsFromResourceAPI.ALERT_MESSAGE_NO_INTERNET_CONNECTION, activity.alertMessage);
	}
}
