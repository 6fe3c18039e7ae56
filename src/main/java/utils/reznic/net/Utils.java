/*
 * Routes log lines through the shared Logger and wraps a few number helpers. Each log line is the
 * simple class name, "| ", and the text pieces joined together. Until setAndroid(true), the lines
 * are printed to the console with a D/, I/, W/ or E/ prefix. After it, they go to android.util.Log
 * under TAG. The parse helpers return a default on failure, and the random helpers share one
 * Random.
 */
package utils.reznic.net;

import android.util.Log;

import java.util.Random;

import framework.reznic.net.utils.AbstractUtilsAPI;

/**
 * Logging and small helpers shared by the desktop and the Android starts. Logs go to the console
 * until setAndroid(true) sends them to android.util.Log; no Android class is touched before that.
 */
public class Utils {

	public static final String TAG = "reznic";
	/**
	 * Seeded once from the clock when the class loads. Every random helper draws from this one
	 * sequence.
	 */
	private static final Random rand = new Random(System.currentTimeMillis());

	public static final Logger LOG = new Logger();

	public static class Logger {
		/**
		 * Starts false, so the Log class is only used after setAndroid(true).
		 */
		private boolean android = false;

		public void setAndroid(boolean android) {
			this.android = android;
		}

		public void d(Class<?> clazz, String... text) {
			if (android) {
				Log.d(TAG, prepareLog(clazz, text));
			} else {
				System.out.println("D/" + prepareLog(clazz, text));
			}
		}

		public void i(Class<?> clazz, String... text) {
			if (android) {
				Log.i(TAG, prepareLog(clazz, text));
			} else {
				System.out.println("I/" + prepareLog(clazz, text));
			}
		}

		public void w(Class<?> clazz, String... text) {
			if (android) {
				Log.w(TAG, prepareLog(clazz, text));
			} else {
				System.out.println("W/" + prepareLog(clazz, text));
			}
		}

		public void e(Class<?> clazz, Throwable e, String... text) {
			if (android) {
				Log.e(TAG, prepareLog(clazz, text), e);
			} else {
				// Errors go to standard error, and the stack trace is printed only when a
				// Throwable is given.
				System.err.println("E/" + prepareLog(clazz, text));
				if (e != null) {
					e.printStackTrace();
				}
			}
		}
	}

	public static void logE(Class<?> clazz, Throwable e, String... text) {
		LOG.e(clazz, e, text);
	}

	private static String prepareLog(Class<?> clazz, String... text) {
		final StringBuilder buf = new StringBuilder();
		// A null class leaves out the "Name| " prefix, and only the text is written.
		if (clazz != null) {
			buf.append(clazz.getSimpleName()).append("| ");
		}
		for (String t : text) {
			buf.append(t);
		}
		return buf.toString();
	}

	public static boolean isBlank(String str) {
		return AbstractUtilsAPI.isBlank(str);
	}

	public static int stringToInt(String data, int defaultValue) {
		return AbstractUtilsAPI.stringToInt(data, defaultValue);
	}

	public static float stringtoFloat(String data, float defaultValue) {
		try {
			// A null or badly formed value gives defaultValue, because every exception is caught.
			// Spaces around a number are trimmed first.
			return Float.parseFloat(data.trim());
		} catch (Exception e) {
			return defaultValue;
		}
	}

	/**
	 * A random int from 0 to max - 1; 0 when max is not positive.
	 */
	public static int getRandomInt(int max) {
		// For example, getRandomInt(4000) gives 0 to 3999, and getRandomInt(0) or a negative max
		// gives 0 without calling Random.
		return max > 0 ? rand.nextInt(max) : 0;
	}

	/**
	 * A random float from 0 up to max.
	 */
	public static float getRandomFloat(int max) {
		// nextFloat is below 1, so the result is below max, and a max of 0 always gives 0.
		return rand.nextFloat() * max;
	}

	/**
	 * How many percent value is of total: getPercent(240, 480) gives 50.
	 */
	public static float getPercent(float value, float total) {
		// A total of 0 gives Infinity or NaN from the float division, not an exception.
		return value * 100f / total;
	}

	/**
	 * The given percent of value: getValueFromPercent(50, 65) gives 32.5.
	 */
	public static float getValueFromPercent(float percent, float value) {
		return value * percent / 100f;
	}
}
