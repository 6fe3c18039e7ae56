/*
 * Wraps the shared analytics tracker: the constructor starts a session, records a "main" page view
 * and stores the device manufacturer and model in custom variable slot 0, and trackEvent and
 * onDestroy use that same tracker.
 */
package framework.reznic.net.manager;

import android.content.Context;
import android.os.Build;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class GoogleAnalyticsManager {

	public GoogleAnalyticsTracker tracker;
	public GoogleAnalyticsManager(String googleAnaliticsKey, Context context) {
		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.setDebug(true);
		tracker.startNewSession(googleAnaliticsKey, 10, context);
		tracker.trackPageView("main");
		String model = Build.MANUFACTURER + "-" + Build.MODEL;
		tracker.setCustomVar(0, "model", model);
	}

	public void trackEvent(String category, String event) {
		tracker.trackEvent(category, event, "", 0);
	}

	public void onDestroy() {
		tracker.stopSession();
	}
}
