/*
 * Signs in without a dialog. authorizeCallback only logs, where the SDK's completes single
 * sign-on, and extendAccessTokenIfNeeded always returns false, where the SDK's can start a refresh
 * and return true.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the Facebook sign-in service: authorize signs in without a dialog and, as the
 * dialog would, hands the listener a session valid for one hour afterwards on the main thread. It
 * logs what it is asked.
 */
public class Facebook {

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	public interface ServiceListener {
	}

	private static final String TAG = "Facebook stand-in";
	private final String appId;
	private String accessToken;
	private long accessExpires;

	public Facebook(String appId) {
		this.appId = appId;
	}

	public void authorize(Activity activity, String[] permissions, final DialogListener listener) {
		Log.i(TAG, "authorize " + appId + " " + permissions.length + " permissions");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				accessToken = appId + "-" + System.currentTimeMillis();
				accessExpires = System.currentTimeMillis() + 3600 * 1000L;
				final Bundle values = new Bundle();
				values.putString("access_token", accessToken);
				listener.onComplete(values);
			}
		});
	}

	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "authorizeCallback " + requestCode + " " + resultCode);
	}

	public boolean extendAccessTokenIfNeeded(Context context, ServiceListener listener) {
		Log.i(TAG, "extendAccessTokenIfNeeded");
		return false;
	}

	public boolean isSessionValid() {
		return accessToken != null && System.currentTimeMillis() < accessExpires;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public long getAccessExpires() {
		return accessExpires;
	}
}
