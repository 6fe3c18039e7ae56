/*
 * Holds an object's position, size and region, and gives it drawing, hit testing and a centre, all
 * in top-left screen coordinates.
 */
package utils.reznic.net.libgdx.objects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import utils.reznic.net.objects.Point;
import utils.reznic.net.utils.MathUtils;

/**
 * Something on the screen. x and y are its top left corner with the origin at the top left of the
 * screen, as touches come; draw turns them into libGDX's bottom-left coordinates.
 */
public class GameObject {
	public float x, y;
	public int width, height;
	public TextureRegion textureRegion;

	public void draw(SpriteBatch batch) {
		batch.draw(textureRegion, x, MathUtils.transY(y, height), width, height);
	}

	public boolean contains(float px, float py) {
		return px >= x && px <= x + width && py >= y && py <= y + height;
	}

	public Point getCenter() {
		// width / 2 divides whole numbers first, so width 5 at x 0 gives a centre x of 2.
		return new Point((int) (x + width / 2), (int) (y + height / 2));
	}
}
