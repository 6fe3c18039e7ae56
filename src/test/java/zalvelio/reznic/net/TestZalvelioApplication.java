/*
 * Wraps ZalvelioApplication's start-up so that ACRA can be set up again in every test and its
 * crash handler does not carry over into the next one.
 */
package zalvelio.reznic.net;

import java.lang.reflect.Method;

import org.acra.ACRA;
import org.robolectric.TestLifecycleApplication;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric builds this in place of ZalvelioApplication for every test (its "Test" name prefix).
 * ACRA 4.4.0 keeps its set-up in statics and refuses a second ACRA.init in one JVM, so they are
 * cleared first; its crash handler is taken out again after the test.
 */
public class TestZalvelioApplication extends ZalvelioApplication implements TestLifecycleApplication {

	/**
	 * The default handler as it was before super.onCreate lets ACRA replace it.
	 */
	private Thread.UncaughtExceptionHandler handlerBefore;

	@Override
	public void onCreate() {
		for (String field : new String[] { "mApplication", "mReportsCrashes", "errorReporterSingleton", "mPrefListener", "configProxy" }) {
			ReflectionHelpers.setStaticField(ACRA.class, field, null);
		}
		// Saved before super.onCreate so that afterTest can put the earlier handler back.
		handlerBefore = Thread.getDefaultUncaughtExceptionHandler();
		super.onCreate();
	}

	/**
	 * beforeTest and prepareTest are required by TestLifecycleApplication and have no work to do
	 * here.
	 */
	@Override
	public void beforeTest(Method method) {
	}

	@Override
	public void prepareTest(Object test) {
	}

	@Override
	public void afterTest(Method method) {
		Thread.setDefaultUncaughtExceptionHandler(handlerBefore);
	}
}
