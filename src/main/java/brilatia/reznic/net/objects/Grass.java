/*
 * Draws one tuft of grass with a frame index that only this tuft owns. The index moves forward one
 * frame for each update call, not with elapsed time. Because of this, tufts given different start
 * indices through setIndex sway out of step while sharing one Anim.
 */
package brilatia.reznic.net.objects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import brilatia.reznic.net.managers.TextureManager;

import utils.reznic.net.libgdx.textures.TextureAnimParams;
import utils.reznic.net.objects.PointF;

/**
 * One tuft of swaying grass on the menu. Every tuft shares one Anim, so each keeps its own frame
 * index and steps it on update. p is its bottom left corner in drawing coordinates (origin
 * bottom left).
 */
public class Grass {

	/** Its own copy of the size; the Anim inside is shared. */
	public TextureAnimParams<TextureRegion> grassAnimation;
	private PointF p = new PointF(0, 0);
	/**
	 * The current frame. It stays below the size of TextureManager.grass because update wraps it.
	 */
	private int index = 0;

	public Grass(TextureAnimParams<TextureRegion> grassAnimation) {
		this.grassAnimation = grassAnimation;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setP(PointF p) {
		this.p = p;
	}

	/**
	 * One step of the sway: the next frame, back to the first after the last.
	 */
	public void update() {
		// With three entries in TextureManager.grass, successive calls give 1, 2, 0, 1, and so on.
		index++;
		if (index >= TextureManager.grass.size()) {
			index = 0;
		}
	}

	public void draw(SpriteBatch batch) {
		// The frame is picked by this tuft's own index rather than by a shared clock.
		batch.draw(grassAnimation.anim.getKeyFrame(index), p.x, p.y, grassAnimation.width, grassAnimation.height);
	}
}
