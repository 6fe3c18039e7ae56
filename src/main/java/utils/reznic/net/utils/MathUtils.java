/*
 * Both flips read Params.SCREEN_H on every call, so a later change to it takes effect at once.
 */
package utils.reznic.net.utils;

/**
 * Game coordinates have their origin at the top left, as touches come; libGDX draws from the
 * bottom left. These turn one into the other.
 */
public class MathUtils {

	public static float transY(float y) {
		return Params.SCREEN_H - y;
	}

	/**
	 * The bottom edge, in drawing coordinates, of something height high whose top is at y.
	 */
	public static float transY(float y, float height) {
		// Subtracting the height turns a top edge into a bottom one: with SCREEN_H 480, y 0 and
		// height 40 give 440.
		return Params.SCREEN_H - y - height;
	}

	public static boolean containsScreen(float x, float y) {
		return Params.SCREEN_RECT.contains(x, y);
	}
}
