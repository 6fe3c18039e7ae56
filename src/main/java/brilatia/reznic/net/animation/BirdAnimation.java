/*
 * Flies a bird along a straight line by handing its position to a shared TweenManager, then draws
 * its looping frames wherever the tween has put it. start sets the point and creates the tween,
 * and the manager's own update moves current. draw only advances the frame clock with its own
 * delta and reads current, so the bird stands still unless the manager is updated too.
 */
package brilatia.reznic.net.animation;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenAccessor;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import utils.reznic.net.objects.Point;
import utils.reznic.net.utils.MathUtils;

/**
 * A bird flying in a straight line from a start to an end point (game coordinates, origin top
 * left) on a TweenManager, flapping through its animation frames. The manager is updated in
 * milliseconds, so durations here are milliseconds.
 */
public class BirdAnimation {

	/** Flight speed in pixels per millisecond (80 pixels a second). */
	private static final float SPEED = 0.08f;

	/** Where the bird is now; the tween moves it. */
	public Point current = new Point();

	private Animation animation;
	private float stateTime = 0;
	private boolean flipped = false;

	private static class PointAccessor implements TweenAccessor<Point> {
		@Override
		public int getValues(Point target, int tweenType, float[] returnValues) {
			returnValues[0] = target.x;
			returnValues[1] = target.y;
			return 2;
		}

		@Override
		public void setValues(Point target, int tweenType, float[] newValues) {
			target.setLocation(newValues[0], newValues[1]);
		}
	}

	static {
		// Registered once when the class loads. Every later tween on a Point then moves x and y
		// together through this accessor, whatever its tween type.
		Tween.registerAccessor(Point.class, new PointAccessor());
	}

	public BirdAnimation(Animation animation) {
		this.animation = animation;
	}

	/**
	 * Puts the bird at start and flies it to end at a steady speed. A bird flying left is drawn
	 * mirrored.
	 */
	public void start(Point start, Point end, TweenManager manager) {
		current.setLocation(start);
		flipped = end.x < start.x;
		// Distance divided by pixels per millisecond gives milliseconds: 400 pixels take 400 /
		// 0.08 = 5000 ms.
		float duration = start.distance(end) / SPEED;
		Tween.to(current, 0, duration).target(end.x, end.y).ease(Linear.INOUT).start(manager);
	}

	public void draw(SpriteBatch batch, float delta) {
		stateTime += delta;
		TextureRegion frame = animation.getKeyFrame(stateTime, true);
		int w = frame.getRegionWidth();
		int h = frame.getRegionHeight();
		float y = MathUtils.transY(current.y, h);
		if (flipped) {
			// A negative width mirrors the frame, and starting at x + w keeps it over the same
			// span as the unflipped draw.
			batch.draw(frame, current.x + w, y, -w, h);
		} else {
			batch.draw(frame, current.x, y, w, h);
		}
	}
}
