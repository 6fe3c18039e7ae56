/*
 * Gives tests two ways to wait for background work under Robolectric, where the main looper runs
 * posted work only when it is idled.
 */
package framework.reznic.net;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Test helper: lets background work finish and runs what it posted to the UI thread. */
public final class Async {

	/** waits for the AsyncTasks started so far (they run one after another), then runs their onPostExecute */
	public static void finishTasks() throws InterruptedException {
		// SERIAL_EXECUTOR runs its tasks one at a time in order, so this latch opens only after
		// every AsyncTask queued earlier has finished.
		CountDownLatch latch = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(latch::countDown);
		// On timeout, await returns false without throwing, and the caller's assertions fail
		// instead.
		latch.await(20, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** runs posted UI work until done or 20 s pass */
	public static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// 2000 rounds of 10 ms limit the wait to about 20 s, and the method returns quietly if
		// done never becomes true.
		for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
