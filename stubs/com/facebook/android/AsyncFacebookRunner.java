/*
 * Answers each request at once on the calling thread, where the SDK's runner sends it over HTTP on
 * a background thread.
 */
package com.facebook.android;

import android.os.Bundle;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * Stand-in for the Facebook request runner: a request is logged and completes at once with the
 * path and message it was given.
 */
public class AsyncFacebookRunner {

	public interface RequestListener {
		void onComplete(String response, Object state);

		void onIOException(IOException e, Object state);

		void onFileNotFoundException(FileNotFoundException e, Object state);

		void onMalformedURLException(MalformedURLException e, Object state);

		void onFacebookError(FacebookError e, Object state);
	}

	private final Facebook facebook;

	public AsyncFacebookRunner(Facebook facebook) {
		this.facebook = facebook;
	}

	public void request(String graphPath, Bundle parameters, String httpMethod, RequestListener listener, Object state) {
		if (!facebook.isSessionValid()) {
			listener.onFacebookError(new FacebookError("no session"), state);
			return;
		}
		Log.i("Facebook stand-in", httpMethod + " " + graphPath + " message=" + parameters.getString("message"));
		listener.onComplete("{\"path\":\"" + graphPath + "\"}", state);
	}
}
