package com.heyzap.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Heyzap check-in service: it logs the check-in it is asked for.
 */
public class HeyzapLib {

	public static void checkin(Context context, String message) {
		Log.i("Heyzap stand-in", "checkin " + message);
	}
}
