/*
 * Logs each call and sends nothing, where the SDK's tracker queues hits for dispatch, and setDebug
 * is ignored.
 */
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Google Analytics tracker (an analytics service): it logs what it is asked.
 */
public class GoogleAnalyticsTracker {

	private static final String TAG = "Analytics stand-in";
	private static final GoogleAnalyticsTracker instance = new GoogleAnalyticsTracker();

	public static GoogleAnalyticsTracker getInstance() {
		return instance;
	}

	public void setDebug(boolean debug) {
	}

	public void startNewSession(String accountId, int dispatchPeriod, Context context) {
		Log.i(TAG, "startNewSession " + accountId + " every " + dispatchPeriod + " s");
	}

	public void trackPageView(String page) {
		Log.i(TAG, "trackPageView " + page);
	}

	public boolean setCustomVar(int index, String name, String value) {
		Log.i(TAG, "setCustomVar " + index + " " + name + "=" + value);
		return true;
	}

	public void trackEvent(String category, String action, String label, int value) {
		Log.i(TAG, "trackEvent " + category + " " + action);
	}

	public void stopSession() {
		Log.i(TAG, "stopSession");
	}
}
