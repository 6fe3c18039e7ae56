/*
 * Moves one menu food up the screen and animates its death. The caller sets x and y, calls
 * initFoodOptions before each trip, then calls update and draw every frame and tests taps against
 * bounds. Setting dead stops the upward movement and starts the death frames. gone is set either
 * when the death animation has run out or when the food leaves the top, and draw skips the food
 * once gone is set.
 */
package brilatia.reznic.net.objects;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

import brilatia.reznic.net.managers.TextureManager;
import brilatia.reznic.net.textures.EnemyTextures;
import brilatia.reznic.net.utils.Const;

import utils.reznic.net.Utils;
import utils.reznic.net.utils.Params;

/**
 * A piece of food in its bubble floating up the menu. Tapped (dead), it spins through its death
 * frames and is then gone; it is gone too once it has floated off the top. x and y are its bottom
 * left corner in drawing coordinates (origin bottom left), so it starts below the screen.
 */
public class MenuFood {

	/** The bubble is drawn this much larger than the food, centred on it. */
	private static final float BUBBLE_SCALE = 1.4f;

	public float x, y;
	public int width, height;
	public boolean dead = false;
	public boolean gone = false;
	/**
	 * Chosen by initFoodOptions. It is null until that call, so update and draw must come after
	 * it.
	 */
	public EnemyTextures foodTexture;

	private Const.ENEMY_TYPE type;
	/** Pixels per second upwards. */
	private float speed;
	/**
	 * Seconds since the food was marked dead. Its value picks the death frame and ends the
	 * animation.
	 */
	private float deadTime;

	/**
	 * @param type the food's enemy type id, 1 to 4
	 */
	public MenuFood(int type) {
		// Only the type is stored here. The textures and size are left to initFoodOptions, which
		// can be called again later.
		this.type = Const.ENEMY_TYPE.getEnemyTypeByInt(type);
	}

	/**
	 * Takes its textures and size (the menu's enemy textures) and a new upward speed; called
	 * before each trip up the screen.
	 */
	public void initFoodOptions() {
		switch (type) {
			case FAST: foodTexture = TextureManager.enemyFast; break;
			case SLOW: foodTexture = TextureManager.enemySlow; break;
			case HEAVY: foodTexture = TextureManager.enemyHeavy; break;
			default: foodTexture = TextureManager.enemyStandart; break;
		}
		width = foodTexture.width;
		height = foodTexture.height;
		// The speed is one twelfth of the screen height plus up to one twelfth more at random.
		// With a screen 480 high this gives 40 to just under 80 pixels per second, so a trip up
		// takes about 6 to 12 seconds.
		speed = Params.SCREEN_H / 12f + Utils.getRandomFloat(Params.SCREEN_H / 12);
		// The death timer is reset, so a food that is used again starts its death frames from the
		// first one.
		deadTime = 0;
	}

	public void update(float delta) {
		if (dead) {
			deadTime += delta;
			// gone is set once the whole death animation has played.
			if (deadTime >= foodTexture.deadAnim.animationDuration) {
				gone = true;
			}
		} else {
			y += speed * delta;
			// The test is on the bottom edge, so the food is only gone after it has fully passed
			// the top.
			if (y > Params.SCREEN_H) {
				gone = true;
			}
		}
	}

	/**
	 * The bubble's rectangle in drawing coordinates: what a tap must hit.
	 */
	public Rectangle bounds() {
		float bw = width * BUBBLE_SCALE;
		float bh = height * BUBBLE_SCALE;
		// The bubble grows around the food's centre. A food 50 wide gives a bubble 70 wide that
		// starts 10 to the left of x.
		return new Rectangle(x - (bw - width) / 2, y - (bh - height) / 2, bw, bh);
	}

	public void draw(SpriteBatch batch) {
		if (gone) {
			return;
		}
		if (dead) {
			// The frame is the elapsed time divided by the frame length. After 0.25 s with frames
			// of 0.1 s, this gives frame 2.
			Sprite sp = foodTexture.deadAnim.getKeyFrame((int) (deadTime / foodTexture.deadAnim.frameDuration));
			sp.setBounds(x, y, width, height);
			// The origin is set to the centre, so any rotation or scale on the sprite turns around
			// the middle of the food.
			sp.setOrigin(width / 2f, height / 2f);
			sp.draw(batch);
		} else {
			batch.draw(foodTexture.texReg, x, y, width, height);
			Rectangle b = bounds();
			// The bubble is drawn after the food, so it covers it.
			batch.draw(foodTexture.boobleAnim.getKeyFrame(), b.x, b.y, b.width, b.height);
		}
	}
}
