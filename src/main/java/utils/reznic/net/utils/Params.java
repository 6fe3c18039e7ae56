/*
 * SCREEN_RECT copies the starting sizes, so changing SCREEN_W or SCREEN_H alone leaves it as it
 * was.
 */
package utils.reznic.net.utils;

import com.badlogic.gdx.math.Rectangle;

/**
 * The screen size, set on each resize.
 */
public class Params {
	public static int SCREEN_W = 800;
	public static int SCREEN_H = 480;
	public static Rectangle SCREEN_RECT = new Rectangle(0, 0, SCREEN_W, SCREEN_H);
}
