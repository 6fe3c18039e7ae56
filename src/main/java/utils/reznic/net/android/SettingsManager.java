/*
 * Gives the Android side a settings store by passing the context, preferences name and mode
 * straight to SettingsManagerAPI; PREFS_SOUND is the key of the sound flag.
 */
package utils.reznic.net.android;

import android.content.Context;

import framework.reznic.net.manager.SettingsManagerAPI;

/**
 * The game's settings: RestoreState and the stored values of SettingsManagerAPI, and the key of
 * the sound setting that the libGDX preferences share.
 */
public class SettingsManager extends SettingsManagerAPI {

	public static final String PREFS_SOUND = "PREFS_SOUND";

	public SettingsManager(Context context, String prefsName, int mode) {
		super(context, prefsName, mode);
	}
}
