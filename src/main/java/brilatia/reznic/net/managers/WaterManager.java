/*
 * Scrolls a set of water strips and moves the fishes shown between them, one fish per life. Strips
 * keep the order they were added in, and callers of draw pick index ranges so other things can be
 * drawn between strips. The fishes are drawn with the first strip marked for fishes. fishes is a
 * static list shared by all instances, and both the instance methods and killFish work on it.
 */
package brilatia.reznic.net.managers;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;
import java.util.Iterator;

import brilatia.reznic.net.utils.Const.DIRECTION;

import utils.reznic.net.Utils;
import utils.reznic.net.libgdx.objects.GameObject;
import utils.reznic.net.libgdx.textures.TextureAnimParams;
import utils.reznic.net.libgdx.textures.TextureParams;
import utils.reznic.net.utils.MathUtils;
import utils.reznic.net.utils.Params;

/**
 * The water under the towers: lines of the water texture, each sliding left or right and tiled
 * across the screen, and the fishes, one for each life left. Fishes swim in the lines added with
 * fishes on, and are drawn after the first of those lines. killFish is static because a life is
 * lost where no manager is at hand; it does nothing while there are no fishes.
 */
public class WaterManager {

	/** A fish killed stays this long, rising, while its death frames play. */
	private static final float DEAD_TIME = 1.2f;

	static ArrayList<Fish> fishes = new ArrayList<Fish>();

	private TextureRegion water;
	private ArrayList<WaterLine> lines = new ArrayList<WaterLine>();

	private static class WaterLine {
		DIRECTION direction;
		int y;
		TextureParams params;
		boolean withFishes;
		/**
		 * Horizontal shift of the tiling, kept in [0, width) by update.
		 */
		float offset = 0;
	}

	static class Fish extends GameObject {
		DIRECTION direction;
		float speed;
		boolean dying = false;
		float deadTime = 0;
	}

	public WaterManager(TextureRegion water) {
		this.water = water;
	}

	/**
	 * @param y the line's top in game coordinates (origin top left)
	 * @param withFishes fishes swim in this line
	 */
	public void addWaterLine(DIRECTION direction, int y, TextureParams params, boolean withFishes) {
		WaterLine line = new WaterLine();
		line.direction = direction;
		line.y = y;
		line.params = params;
		line.withFishes = withFishes;
		// Each strip starts at a random shift within one tile.
		line.offset = Utils.getRandomInt(params.width);
		lines.add(line);
	}

	/**
	 * Takes away the fishes and puts count new ones in the fish lines, spread over them in turn.
	 */
	public void reAddFishes(int count) {
		fishes.clear();
		ArrayList<WaterLine> fishLines = new ArrayList<WaterLine>();
		for (WaterLine l : lines) {
			if (l.withFishes) {
				fishLines.add(l);
			}
		}
		for (int i = 0; i < count; i++) {
			Fish f = new Fish();
			f.y = fishLines.isEmpty() ? 0 : fishLines.get(i % fishLines.size()).y;
			f.x = Utils.getRandomInt(Params.SCREEN_W);
			f.direction = Utils.getRandomInt(2) == 0 ? DIRECTION.LEFT : DIRECTION.RIGHT;
			f.speed = Params.SCREEN_W / 40f + Utils.getRandomInt(Params.SCREEN_W / 40);
			fishes.add(f);
		}
	}

	/**
	 * A life is lost: the first living fish dies.
	 */
	public static void killFish() {
		// Fish already dying are skipped, so each call marks one more fish.
		for (Fish f : fishes) {
			if (!f.dying) {
				f.dying = true;
				return;
			}
		}
	}

	public void update(float delta) {
		for (WaterLine l : lines) {
			float w = l.params.width;
			// Moves an eighth of a tile width per unit of delta, to the right or to the left.
			l.offset += (l.direction == DIRECTION.RIGHT ? 1 : -1) * w / 8f * delta;
			// Java's % keeps the sign, so adding w folds negative shifts back into range: w 100
			// and offset -30 give -30 + 100 = 70.
			l.offset = ((l.offset % w) + w) % w;
		}
		Iterator<Fish> it = fishes.iterator();
		while (it.hasNext()) {
			Fish f = it.next();
			if (f.dying) {
				// A dying fish floats upward at half its speed and leaves the list once DEAD_TIME
				// has passed. The iterator removes it without breaking the loop.
				f.deadTime += delta;
				f.y -= f.speed / 2 * delta;
				if (f.deadTime >= DEAD_TIME) {
					it.remove();
				}
				continue;
			}
			// Turns back at the screen edges.
			if (f.direction == DIRECTION.RIGHT) {
				f.x += f.speed * delta;
				// The width tested here is the one drawFishes last set.
				if (f.x + f.width >= Params.SCREEN_W) {
					f.direction = DIRECTION.LEFT;
				}
			} else {
				f.x -= f.speed * delta;
				if (f.x <= 0) {
					f.direction = DIRECTION.RIGHT;
				}
			}
		}
	}

	/**
	 * Draws the lines from index from up to, not including, to, and the fishes after the first
	 * fish line among them.
	 */
	public void draw(SpriteBatch batch, int from, int to) {
		for (int i = from; i < to && i < lines.size(); i++) {
			drawLine(batch, lines.get(i));
			// Fishes are drawn right after that strip, so strips later in the range cover them.
			if (i == firstFishLine()) {
				drawFishes(batch);
			}
		}
	}

	/**
	 * The lines from index from up to, not including, to, without fishes.
	 */
	public void drawOnlyWater(SpriteBatch batch, int from, int to) {
		for (int i = from; i < to && i < lines.size(); i++) {
			drawLine(batch, lines.get(i));
		}
	}

	private int firstFishLine() {
		for (int i = 0; i < lines.size(); i++) {
			if (lines.get(i).withFishes) {
				return i;
			}
		}
		return -1;
	}

	private void drawLine(SpriteBatch batch, WaterLine l) {
		int w = l.params.width;
		int h = l.params.height;
		float y = MathUtils.transY(l.y, h);
		// Starting one tile left of the offset covers the left edge: w 100 and offset 70 give
		// tiles at -30, 70, 170 and onward until SCREEN_W.
		for (float x = l.offset - w; x < Params.SCREEN_W; x += w) {
			batch.draw(water, x, y, w, h);
		}
	}

	private void drawFishes(SpriteBatch batch) {
		for (Fish f : fishes) {
			TextureAnimParams<Sprite> anim;
			Sprite frame;
			if (f.dying) {
				anim = TextureManager.deadFishAnim;
				// This is the index of the last death frame, and the frame index below is held
				// there for the rest of DEAD_TIME. For example, 0.5 / 0.125 gives 4 frames, so the
				// index stops at 3.
				int last = (int) (anim.anim.animationDuration / anim.anim.frameDuration) - 1;
				frame = anim.anim.getKeyFrame(Math.min(last, (int) (f.deadTime / anim.anim.frameDuration)));
			} else {
				anim = f.direction == DIRECTION.RIGHT ? TextureManager.fishAnimRight : TextureManager.fishAnimLeft;
				frame = anim.anim.getKeyFrame();
			}
			// The left-swimming frames are flipped already; their width is stored negative.
			f.width = Math.abs(anim.width);
			f.height = anim.height;
			batch.draw(frame, f.x, MathUtils.transY(f.y, f.height), f.width, f.height);
		}
	}

	/**
	 * Takes away the fishes; the lines stay.
	 */
	public void clear() {
		fishes.clear();
	}

	public void dispose() {
		fishes.clear();
		lines.clear();
	}
}
