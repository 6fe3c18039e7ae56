/*
 * Reads and writes app settings in one SharedPreferences file: restore state, sound, rated flag,
 * last click time and Facebook token data. Instance methods use the prefs opened by the
 * constructor, while the static Facebook methods reopen the file by the current PREFS_NAME in
 * private mode. Every write uses commit.
 */
package framework.reznic.net.manager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import framework.reznic.net.utils.ConstantsAPI;

/**
 * Manager applications settings 
 *
 */
public abstract class SettingsManagerAPI {
	
	/**
	 * Each constructor call overwrites this, which moves the file that the static Facebook methods
	 * open; the key constants below were built from the initial value when the class loaded and do
	 * not change with it.
	 */
	public static String PREFS_NAME = "reznicfrefs";
	private static final String PREFS_RESTORED = PREFS_NAME + "PREFS_RESTORED";
	private static final String PREFS_RATED = PREFS_NAME + "PREFS_RATED";
	private static final String PREFS_SOUND = PREFS_NAME + "PREFS_SOUND";
	private static final String PREFS_CLICK_TIME = PREFS_NAME + "PREFS_CLICK_TIME";
	
	
	private static final String PREFS_FB_ACCES_TOKEN = PREFS_NAME + "FB_ACCES_TOKEN";
	private static final String PREFS_FB_ACCES_EXPIRES = PREFS_NAME + "FB_ACCES_EXPIRES";

	protected SharedPreferences prefs;
	
	public SettingsManagerAPI(Context context, String prefsName, int mode) {
		PREFS_NAME = prefsName;
		if (prefs == null)
			prefs = context.getSharedPreferences(PREFS_NAME, mode);
	}
	
	public static enum RestoreState {
		NONE(0), MENU(1), GAME_VIEW(2), GAME_VIEW_ONLINE(3), BANNER_VIEW(4);
		private final int inValue;

		private RestoreState(int value) {
			inValue = value;
		}

		public int getValue() {
			return inValue;
		}

		/**
		 * Maps stored ints back to states; any value outside 0 to 4, such as 7, yields NONE.
		 */
		public static RestoreState getInstance(int value) {
			RestoreState result = NONE;
			switch (value) {
			case 0:
				result = NONE;
				break;
			case 1:
				result = MENU;
				break;
			case 2:
				result = GAME_VIEW;
				break;
			case 3:
				result = GAME_VIEW_ONLINE;
				break;
			case 4:
				result = BANNER_VIEW;
				break;
			}
			return result;
		}

	}
	public synchronized void setRestoredState(RestoreState value) {
		prefs.edit().putInt(PREFS_RESTORED, value.getValue()).commit();
	}

	public RestoreState getRestoredState() {
		// With no stored value the default 0 gives NONE.
		return RestoreState.getInstance(prefs.getInt(PREFS_RESTORED, 0));
	}
	
	public boolean getSound() {
		// Sound defaults to on when it has never been set.
		return prefs.getBoolean(PREFS_SOUND, true);
	}

	public synchronized void setSound(boolean value) {
		prefs.edit().putBoolean(PREFS_SOUND, value).commit();
	}
	
	public boolean isRated() {
		return prefs.getBoolean(PREFS_RATED, false);
	}

	public synchronized void setRated(boolean value) {
		prefs.edit().putBoolean(PREFS_RATED, value).commit();
	}
	
	public void saveClickTime(long time) {
		prefs.edit().putLong(PREFS_CLICK_TIME, time).commit();
	}
	
	public boolean canShowAds() {
		// With no stored click the default is the current time, so delta is about zero, below a
		// positive ConstantsAPI.MINUTE, and the result is false; a click saved exactly one MINUTE
		// ago gives delta equal to MINUTE and returns true.
		long time = prefs.getLong(PREFS_CLICK_TIME, System.currentTimeMillis());
		long delta = System.currentTimeMillis() - time;
		
		return delta >= ConstantsAPI.MINUTE;
	}
	
	public static void setFacebookAccesToken(Activity activity, String value) {
		SharedPreferences prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		prefs.edit().putString(PREFS_FB_ACCES_TOKEN, value).commit();
	}
	
	public static String getFacebookAccesToken (Activity activity) {
		SharedPreferences prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		
		// Returns null when no token has been saved; the expiry getter likewise defaults to 0.
		return prefs.getString(PREFS_FB_ACCES_TOKEN, null);
	}
	
	public static void setFacebookAccesExpires(Activity activity, long value) {
		SharedPreferences prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		
		prefs.edit().putLong(PREFS_FB_ACCES_EXPIRES, value).commit();
	}
	
	public static long getFacebookAccesExpires(Activity activity) {
		SharedPreferences prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		
		return prefs.getLong(PREFS_FB_ACCES_EXPIRES, 0);
	}
	
}
