/*
 * Draws a tutorial arrow that slides back and forth along its direction. Each frame,
 * draw(SpriteBatch, float) takes the current frame from the shared right-arrow animation in
 * TextureManager, rotates it to face the direction, offsets it and advances a running counter.
 * setParam supplies the size used for the y flip, and startAnim starts the animation held in
 * param.
 */
package brilatia.reznic.net.animation;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import brilatia.reznic.net.managers.TextureManager;
import brilatia.reznic.net.utils.Const;

import utils.reznic.net.libgdx.objects.GameObject;
import utils.reznic.net.libgdx.textures.TextureAnimParams;
import utils.reznic.net.utils.MathUtils;

public class TutorialArrowAnim extends GameObject {

	private TextureAnimParams<Sprite> param;
	private Const.DIRECTION direction;
	/**
	 * Running distance counter that grows with frame time and drives the back-and-forth offset.
	 */
	private float index = 0;

	public TutorialArrowAnim(TextureAnimParams<Sprite> param) {
		setParam(param, Const.DIRECTION.RIGHT);
	}

	// Drawing needs a frame delta; use draw(SpriteBatch, float) instead
	@Override
	public void draw(SpriteBatch batch) {
		throw new NullPointerException("fac");
	}

	public void draw(SpriteBatch batch, float delta) {
		Sprite sp = TextureManager.tutorialArrowRight.anim.getKeyFrame();
		// The arrow moves back and forth over 10 pixels along its direction
		if (direction == Const.DIRECTION.RIGHT) {
			sp.setRotation(90);
			// An even count of whole tens means moving forward and an odd count means moving back:
			// index 7 gives an offset of 7, and index 13 gives 10 - 3 = 7 on the way back.
			if ((int)index / 10 % 2 == 0){ 
				sp.setPosition(x + index % 10, MathUtils.transY(y, height));
			} else {
				sp.setPosition(x + 10 - index % 10, MathUtils.transY(y, height));
			}
			
		} else if (direction == Const.DIRECTION.DOWN) {
			sp.setRotation(0);
			if ((int)index / 10 % 2 == 0){ 
				sp.setPosition(x, MathUtils.transY(y + index % 10, height));
			} else {
				sp.setPosition(x, MathUtils.transY(y + 10 - index % 10, height));
			}
		}
		// Grows 15 units per second, so one 10-pixel sweep in one direction takes about two thirds
		// of a second.
		index += 15 * delta;
		sp.draw(batch);

	}

	public void setDirection(Const.DIRECTION direction) {
		this.direction = direction;
	}

	/**
	 * Copies the size from param, and draw passes height to transY.
	 */
	public void setParam(TextureAnimParams<Sprite> param, Const.DIRECTION dir) {
		this.param = param;
		this.direction = dir;
		this.width = param.width;
		this.height = param.height;
	}

	public void startAnim() {
		param.anim.start();
	}

}
