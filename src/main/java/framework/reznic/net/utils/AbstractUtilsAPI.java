/*
 * Collects static helpers for logging, random values, byte-array search and comparison, buffer
 * framing, bitmaps and string checks, plus instance methods that render received packets for logs.
 * debugReceiveData labels the first byte with getModuleType and the second with getActionType.
 * getActionType falls back to the subclass's getActionType2 for codes it does not list. The static
 * Random and the log builder are shared by all callers.
 */
package framework.reznic.net.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.UUID;

/**
 * Methods using more often and formating debugging 
 *
 */
public abstract class AbstractUtilsAPI {

	private static final Random rand = new Random(
			System.currentTimeMillis());
	public static String TAG = "reznic";
	/**
	 * prepareLog reuses this single builder and clears it on each call, under the class's lock,
	 * since several threads log.
	 */
	private static final StringBuilder buf = new StringBuilder();

	public static void logV(Class<?> clazz, String... text) {
		Log.v(TAG, prepareLog(clazz, text));
	}

	public static void logI(Class<?> clazz, String... text) {
		Log.i(TAG, prepareLog(clazz, text));
	}

	public static void logD(Class<?> clazz, String... text) {
		Log.d(TAG, prepareLog(clazz, text));
	}

	public static void logW(Class<?> clazz, String... text) {
		Log.w(TAG, prepareLog(clazz, text));
	}

	public static void logE(Class<?> clazz, String... text) {
		Log.e(TAG, prepareLog(clazz, text));
	}

	public static void logE(Class<?> clazz, Throwable e, String... text) {
		Log.e(TAG, prepareLog(clazz, text), e);
	}

	/**
	 * Output is the class's simple name, then "| ", then the texts joined with no separator:
	 * Foo.class with "a" and "b" gives "Foo| ab", and a null class gives just "ab".
	 */
	public static synchronized String prepareLog(Class<?> clazz, String... text) {
		buf.setLength(0);
		if (clazz != null) {
			buf.append(clazz.getSimpleName()).append("| ");
		}

		for (int i = 0; i < text.length; i++) {
			buf.append(text[i]);
		}
		return buf.toString();
	}

	/**
	 * The separator is a set of delimiter characters, not a whole string, and only the first two
	 * tokens are kept: "a=b=c" with "=" gives "a" and "b". Fewer than two tokens throws
	 * NoSuchElementException.
	 */
	public static final String[] parceKeyValueData(String data, String separator) {
		String[] res = new String[2];
		StringTokenizer token = new StringTokenizer(data, separator);
		res[0] = token.nextToken();
		res[1] = token.nextToken();
		return res;
	}

	/**
	 * Check value exist in array
	 * 
	 * @param data
	 * @param value
	 * @return if value exist in data return true else false, if data is
	 *         empty/null always return false
	 * 
	 */
	public static boolean search(byte[] data, byte value) {
		boolean res = false;
		if (data != null) {
			for (byte b : data) {
				if (value == b) {
					return true;
				}
			}
		}
		return res;
	}

	
	/**
	 * Draws random entries until one is not in notThisNames, so at least one name must be outside
	 * that list or the loop never ends; an empty names array makes nextInt throw.
	 */
	public static String getUniqueName(String[] names, ArrayList<String> notThisNames) {
		Random rand = new Random();
		while (true) {
			int index = rand.nextInt(names.length);
			String name = names[index];
			
			boolean exist = false;
			for (String nn : notThisNames) {
				if (nn.equals(name)) {
					exist = true;
				}
			}

			if (!exist) {
				return name;
			}
		}
	}
	
	public static int getRandon(int max) {
		// Returns 0 to max - 1; max must be positive or nextInt throws IllegalArgumentException.
		return rand.nextInt(max);
	}

	public static final int stringToInt(String data, int defaultValue) {
		int result = defaultValue;
		try {
			// No trimming is done: "42" gives 42, while " 42", "4.2" or null fall back to
			// defaultValue.
			result = Integer.parseInt(data);
		} catch (NumberFormatException ex) {
		}
		return result;
	}

	/**
	 * Return unique id
	 */
	public static int getUUID() {
		SecureRandom srA;
		try {
			// Seeds the SHA1PRNG generator from a random UUID string, and falls back to a plain
			// Random if that algorithm is missing. Either way the result is a random value from 0
			// to Integer.MAX_VALUE - 1, so repeats are possible.
			srA = SecureRandom.getInstance("SHA1PRNG");
			srA.setSeed(UUID.randomUUID().toString().getBytes());
		} catch (NoSuchAlgorithmException ex) {
			ex.printStackTrace();
			Random r = new Random();
			return r.nextInt(Integer.MAX_VALUE);
		}
		return srA.nextInt(Integer.MAX_VALUE);
	}

	public static byte[] concatArray(byte[] array1, byte[] array2) {
		// Example: {1, 2} and {3} give {1, 2, 3}; neither array may be null.
		byte[] rez = new byte[array1.length + array2.length];
		System.arraycopy(array1, 0, rez, 0, array1.length);
		System.arraycopy(array2, 0, rez, array1.length, array2.length);
		return rez;
	}

	/**
	 * Vertically center text in an area
	 * 
	 * @param y
	 *            Y posittion
	 * @param height
	 *            Height view
	 * @param p
	 *            font
	 * @return result Position Y rendering text
	 */
	public static int getTextY(int y, int height, Paint p) {
		// setFlags replaces all of the paint's flags with anti-aliasing alone.
		p.setFlags(Paint.ANTI_ALIAS_FLAG);
		Paint.FontMetricsInt fm = p.getFontMetricsInt();
		int textSize = Math.abs(fm.ascent + fm.descent);
		// Example: y 0, height 100, ascent -20, descent 5 and leading 0 give textSize 15, so y = 0
		// + 15 + 85 / 2 = 57 with integer division.
		y = y + textSize + (height - textSize + fm.leading) / 2;
		return y;
	}

	/**
	 * 
	 * @param module
	 *            source module
	 * @return text represent type module
	 */
	public static String getModuleType(byte module) {
		String res = null;
		switch (module) {
		case ConstantsAPI.MODULE_CHAT:
			res = "CHAT";
			break;
		case ConstantsAPI.MODULE_GAME_RPS:
			res = "RPS";
			break;
		case ConstantsAPI.MODULE_DOMINO:
			res = "DOMINO";
			break;
		case ConstantsAPI.MODULE_MESSAGE:
			res = "MESSAGE";
			break;
		case ConstantsAPI.MODULE_CHAT_IN_ROOM:
			res = "CHAT_IN_ROOM";
			break;
		case ConstantsAPI.MODULE_YAHTZY:
			res = "YAHTZY";
			break;
		case ConstantsAPI.MODULE_ADMIN:
			res = "ADMIN";
			break;
		default:
			// Unknown codes print as their signed decimal value, such as "-3".
			res = module + "";
			break;
		}

		return res;
	}

	/**
	 * Subclasses name the action codes that getActionType does not list; getActionType returns
	 * their result as is.
	 */
	public abstract String getActionType2(byte action);
	
	public String getActionType(byte action) {
		String res = null;
		switch (action) {

		// === Room
		case ConstantsAPI.ACTION_ROOM_GET_ROOMS:
			res = "ROOM_GET_ROOMS";
			break;
		case ConstantsAPI.ACTION_ROOM_CREATE:
			res = "ROOM_CREATE";
			break;
		case ConstantsAPI.ACTION_ROOM_JOIN:
			res = "ROOM_JOIN";
			break;
		case ConstantsAPI.ACTION_ROOM_EXIT:
			res = "ROOM_EXIT";
			break;
		case ConstantsAPI.ACTION_ROOM_FULL:
			res = "ROOM_FULL";
			break;
		case ConstantsAPI.ACTION_USER_INFO:
			res = "USER_INFO";
			break;
		case ConstantsAPI.ACTION_GET_NAME:
			res = "ACTION_GET_NAME";
			break;
		case ConstantsAPI.ACTION_CHECK_USERNAME:
			res = "ACTION_CHECK_USERNAME";
			break;
			
		// === Game
		case ConstantsAPI.ACTION_GAME_START:
			res = "GAME_START";
			break;
		case ConstantsAPI.ACTION_GAME_RESTORE_STATE:
			res = "RESTORE_STATE";
			break;

		case ConstantsAPI.ACTION_GAME_GAMEOVER:
			res = "GAMEOVER";
			break;
		case ConstantsAPI.ACTION_GAME_WHO_MOVE:
			res = "GAME_WHO_MOVE";
			break;
		case ConstantsAPI.ACTION_GAME_PLAYER_JOIN_ROOM:
			res = "PLAYER_JOIN_ROOM";
			break;
		case ConstantsAPI.ACTION_GAME_PLAYER_EXIT_ROOM:
			res = "PLAYER_EXIT_ROOM";
			break;
		case ConstantsAPI.ACTION_ERROR:
			res = "ERROR";
			break;
			
		default:
			res = getActionType2(action);
		break;
		}
		return res;
	}

	/*
	 * Prepar data for logging
	 */
	public String debugReceiveData(byte[] data) {
		if (data != null && data.length > 0) {
			StringBuilder buf = new StringBuilder();

			// Only indexes 0 to 4 get brackets: 0 as a module name, 1 as an action name, and 2 to
			// 4 as signed numbers, so {1, 2, 3, 4, 5, ...} gives two bracketed names, then
			// "[3][4][5]", then the text of the rest.
			for (int i = 0; i < 5; i++) {
				if (i < data.length) {
					switch (i) {
					case 0:
						buf.append("[").append(getModuleType(data[i]))
								.append("]");
						break;
					case 1:
						buf.append("[").append(getActionType(data[i]))
								.append("]");
						break;

					default:
						buf.append("[").append(data[i]).append("]");
						break;
					}

				}
			}
			// Bytes from index 5 on are decoded with the platform default charset; exactly five
			// bytes appends an empty string, and shorter data adds nothing.
			if (data.length >= 5) {
				byte[] newData = new byte[data.length - 5];
				System.arraycopy(data, 5, newData, 0, newData.length);
				buf.append(new String(newData));
			}
			return buf.toString();
		}
		return "";

	}

	public String debugReceiveData(ByteBuffer buffer, int startByte) {
		byte[] data = new byte[0];
		try {
			// Moves the caller's buffer position and reads up to its limit, so the buffer is left
			// fully consumed. A start at or past the limit, or a rejected start such as -1, leaves
			// the array empty and the result is "".
			if (startByte < buffer.limit()) {
				buffer.position(startByte);
				data = new byte[buffer.remaining()];
				buffer.get(data);
			}
		} catch (Exception e) {
		e.printStackTrace();
	}
	return debugReceiveData(data);

	}

	public String debugReceiveData(ByteBuffer buffer) {
		return debugReceiveData(buffer, 0);
	}

	public static ByteBuffer toByteBuffer(byte[] data) {
		// wrap shares the array, so later writes to data show through the buffer.
		return ByteBuffer.wrap(data);
	}

	public static ByteBuffer toByteBuffer(String data) {
		return toByteBuffer(data.getBytes());
	}
	

	/**
	 * Add startBar and closebar for data
	 * 
	 * @param buf
	 *            Data buffer
	 * @return result new buffer = startBar + buf + endBar.
	 */
	public static ByteBuffer addEndBar(ByteBuffer buf) {
		ByteBuffer res = null;
		if (buf.capacity() > 0) {
			// clear resets position to 0 and limit to capacity, so the whole backing content is
			// copied whatever the caller's position and limit were, and afterwards buf's position
			// sits at its limit.
			buf.clear();
			// The extra 10 bytes must hold DATA_START and DATA_FINISH together, or put overflows.
			res = ByteBuffer.allocate(buf.capacity() + 10);
			res.put(ConstantsAPI.DATA_START);
			res.put(buf);
			res.put(ConstantsAPI.DATA_FINISH);

			// flip sets the limit to the bytes written, so readers see the start marker, the data
			// and the end marker; an input with zero capacity returns null instead.
			res.flip();
		}
		return res;
	}
	
	/**
	 * 
	 * @param data
	 *            check source
	 * @param pattern
	 *            pattern
	 * @param start
	 *            if pattern checked from start or from end
	 */
	public static boolean dataEquals(byte[] data, byte[] pattern, boolean start) {
		// Start mode compares pattern bytes with the head of data, and end mode compares them with
		// the tail. Both return false when data is shorter than the pattern. Null or empty data
		// gives false.
		boolean res = false;
		if (data != null && data.length > 0) {

			if (start) {
				for (int i = 0; i < pattern.length; i++) {
					if (i >= data.length || pattern[i] != data[i]) {
						return res;
					}
				}
				return true;

			} else if (data.length >= pattern.length) {
				// si walks the pattern while i walks the last pattern.length bytes of data: data
				// {1, 2, 3} with pattern {2, 3} compares 2 and 3 and returns true.
				int si = 0;
				for (int i = data.length - pattern.length; i < data.length; i++) {
					if (i >= data.length || pattern[si] != data[i]) {
						return res;
					}
					si++;
				}
				return true;
			}
		}
		return res;
	}

	public static Bitmap readBitmapFromSDBitmap(String url) {
		Log.d("app", "read image from path: " + url);
		// decodeFile returns null when the file is missing or cannot be decoded, and that null
		// passes through to the caller.
		if (url == null) {
			return null;
		}
		return BitmapFactory.decodeFile(url);
	}

	public static byte[] readBitmapFromSD(String url) {
		Bitmap bitmap = readBitmapFromSDBitmap(url);
		byte[] array = null;
		if (bitmap == null) {
			return null;
		} else {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// The returned bytes are a fresh JPEG encoding at quality 100, not a copy of the file
			// on disk.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			array = bos.toByteArray();
		}
		return array;
	}
	
	public static Bitmap scaleBitmap(Bitmap src, float ratio) {
		// Only shrinks: a ratio of 1 or more returns the same src object, while 0.5 turns 200 by
		// 100 into a filtered 100 by 50 copy.
		if (ratio >= 1f) {
			return src;
		}
		Matrix m = new Matrix();
		m.setScale(ratio, ratio);
		return Bitmap.createBitmap(src, 0, 0, src.getWidth(),
				src.getHeight(), m, true);
	}
	
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return str != null && str.length() > 0;
	}

	public static boolean isBlank(String str) {
		int strLen;
		if (str == null || (strLen = str.length()) == 0) {
			return true;
		}
		// Any character that fails Character.isWhitespace ends the scan: "  " is blank and " a "
		// is not.
		for (int i = 0; i < strLen; i++) {
			if ((Character.isWhitespace(str.charAt(i)) == false)) {
				return false;
			}
		}
		return true;
	}

	public static boolean isNotBlank(String str) {
		int strLen;
		if (str == null || (strLen = str.length()) == 0) {
			return false;
		}
		for (int i = 0; i < strLen; i++) {
			if ((Character.isWhitespace(str.charAt(i)) == false)) {
				return true;
			}
		}
		return false;
	}
	
	public static int indexOf(byte[] data, byte[] pattern) {
		return indexOf(data, pattern, 0);
	}

	// Knuth-Morris-Pratt search of pattern in data starting at from
	public static int indexOf(byte[] data, byte[] pattern, int from) {
		// Returns -1 for null or empty data, for a start at or past the end, or when fewer bytes
		// remain than the pattern length.
		if (data == null || data.length == 0 || from >= data.length
				|| data.length - from < pattern.length) {
			return -1;
		}

		int[] failure = computeFailure(pattern);

		int j = 0;
		for (int i = from; i < data.length; i++) {
			// On a mismatch, j falls back through the failure table instead of restarting. For
			// example, pattern "aab" has failure {0, 1, 0}; in data "aaab" the third 'a' drops j
			// from 2 to 1 and rematches, then 'b' completes the match at i 3, so the method
			// returns 3 - 3 + 1 = 1.
			while (j > 0 && pattern[j] != data[i]) {
				j = failure[j - 1];
			}
			if (pattern[j] == data[i]) {
				j++;
			}
			if (j == pattern.length) {
				return i - pattern.length + 1;
			}
		}
		return -1;
	}
	
	public static boolean indexOfStart(byte[] data, byte[] pattern) {
		// True exactly when the pattern begins data; when it does not, the search may still scan
		// all of data before returning false.
		return indexOf(data, pattern) == 0;
	}

	/**
	 * failure[i] is the length of the longest proper prefix of pattern[0..i] that is also its
	 * suffix; indexOf uses it to resume after a mismatch.
	 */
	private static int[] computeFailure(byte[] pattern) {
		int[] failure = new int[pattern.length];

		int j = 0;
		for (int i = 1; i < pattern.length; i++) {
			while (j > 0 && pattern[j] != pattern[i]) {
				j = failure[j - 1];
			}
			if (pattern[j] == pattern[i]) {
				j++;
			}
			failure[i] = j;
		}

		return failure;
	}


}
