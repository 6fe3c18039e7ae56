/*
 * Posts text to the user's Facebook feed, and starts authorization first when there is no valid
 * session. postOnWall runs on the UI thread; without a session it stores the message in postQueue
 * and starts authorization. On success, that callback saves the token and expiry through
 * SettingsManagerAPI, creates the async runner and calls postOnWall again with the queued message.
 * A finished request clears postQueue.
 */
package framework.reznic.net.manager;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

import framework.reznic.net.utils.UtilsAPI;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Date;

public class FacebookManager {

	public Facebook facebook = null;
	/**
	 * Assigned only in the authorization success callback, so posting relies on that callback
	 * having run in this instance.
	 */
	private AsyncFacebookRunner mAsyncRunner;
	private final Activity activity;

	private String postQueue = null;

	public FacebookManager(Activity activity, String appID) {
		this.activity = activity;
		this.facebook = new Facebook(appID);
	}

	private void autohrize() {
		// Requests the publish_stream, read_stream and offline_access permissions; only the
		// success callback changes state, and the other three only log.
		facebook.authorize(activity, new String[] { "publish_stream", "read_stream",
				"offline_access"  }, new Facebook.DialogListener() {

			public void onComplete(Bundle values) {
				UtilsAPI.logI(FacebookManager.class, "onComplete ");
				SettingsManagerAPI.setFacebookAccesToken(activity, facebook.getAccessToken());
				SettingsManagerAPI.setFacebookAccesExpires(activity, facebook.getAccessExpires());
				UtilsAPI.logI(FacebookManager.class, "facebook.getAccessToken() " + (facebook.getAccessToken() != null ? "set" : "null"));
				UtilsAPI.logI(FacebookManager.class, "facebook.getAccessExpires() " + new Date(facebook.getAccessExpires()));

				mAsyncRunner = new AsyncFacebookRunner(facebook);

				// Sends the message that postOnWall queued while the session was invalid; if the
				// session is still not valid, postOnWall queues it and starts authorization again.
				if (postQueue != null) {
					postOnWall(postQueue);
				}
			}

			public void onFacebookError(FacebookError e) {
				UtilsAPI.logI(getClass(), "onFacebookError " + e.getLocalizedMessage());
			}

			public void onError(DialogError e) {
				UtilsAPI.logI(getClass(), "onError " + e.getLocalizedMessage());
			}

			@Override
			public void onCancel() {
				UtilsAPI.logI(getClass(), "onCancel");
			}
		});

	}

	public void onResume() {
		// Passing null means no listener is told the outcome of the token extension.
		facebook.extendAccessTokenIfNeeded(activity, null);
	}

	public void postOnWall(final String message) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!facebook.isSessionValid()) {
					postQueue = message;
					autohrize();
				}

				UtilsAPI.logI(FacebookManager.class, "facebook.getAccessToken() " + (facebook.getAccessToken() != null ? "set" : "null"));
				UtilsAPI.logI(FacebookManager.class, "facebook.getAccessExpires() " + new Date(facebook.getAccessExpires()));

				// Checked again after authorization has been started; when the session is still
				// invalid nothing is sent here, and the queued message waits for the authorization
				// callback.
				if (facebook.isSessionValid()) {
					try {
						Bundle params = new Bundle();
						params.putString("access_token", facebook.getAccessToken());
						params.putString("message", message);

						mAsyncRunner.request("me/feed", params, "POST", new SampleUploadListener(), null);

						// Cleared once the request is handed to the runner; an exception before
						// this line is only logged and leaves postQueue unchanged.
						postQueue = null;
					} catch (Exception e) {
						UtilsAPI.logE(getClass(), e, " postOnWall");
					}
				}
			}
		});

	}

	/**
	 * Receives the outcome of the feed post; each failure callback only logs, and success clears
	 * postQueue.
	 */
	public class SampleUploadListener implements AsyncFacebookRunner.RequestListener {

		@Override
		public void onMalformedURLException(MalformedURLException e, Object state) {
			UtilsAPI.logI(getClass(), "onMalformedURLException");
		}

		@Override
		public void onIOException(IOException e, Object state) {
			UtilsAPI.logI(getClass(), "onIOException");
		}

		@Override
		public void onFileNotFoundException(FileNotFoundException e, Object state) {
			UtilsAPI.logI(getClass(), "onFileNotFoundException");
		}

		@Override
		public void onFacebookError(FacebookError e, Object state) {
			UtilsAPI.logI(getClass(), "onFacebookError");
		}

		@Override
		public void onComplete(String response, Object state) {
			UtilsAPI.logI(getClass(), "onComplete");
			postQueue = null;
		}
	}

}
