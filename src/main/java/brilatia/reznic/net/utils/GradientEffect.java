/*
 * Paints the whole screen as steps horizontal bands. Each band is one white texel stretched across
 * the screen and tinted by the batch colour. The tint moves in even steps from the first colour to
 * the second. dispose frees the texel, and the next draw builds it again.
 */
package brilatia.reznic.net.utils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import utils.reznic.net.utils.Params;

/**
 * A full-screen colour gradient (the loading screen's background), drawn as a number of bands of
 * one white pixel tinted from the first colour to the second. Colours are RGB ints, 0xRRGGBB.
 * The texture is made on the first draw, so the effect can be built without a GL context.
 */
public class GradientEffect {

	public enum GRADIENT_DIRECTION {
		TOP_BOTTOM
	}

	private final Color from;
	private final Color to;
	private final int steps;
	private Texture pixel;

	public GradientEffect(int colorFrom, int colorTo, GRADIENT_DIRECTION direction, int steps) {
		this.from = rgb(colorFrom);
		this.to = rgb(colorTo);
		this.steps = steps;
	}

	private static Color rgb(int c) {
		// Each byte is scaled to 0 to 1. For example, 0x336699 gives 0.2, 0.4 and 0.6, and alpha
		// is always 1.
		return new Color(((c >> 16) & 0xff) / 255f, ((c >> 8) & 0xff) / 255f, (c & 0xff) / 255f, 1f);
	}

	/**
	 * The batch must already be begun; its colour is put back afterwards.
	 */
	public void draw(SpriteBatch batch) {
		if (pixel == null) {
			Pixmap p = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
			p.setColor(Color.WHITE);
			p.fill();
			pixel = new Texture(p);
			p.dispose();
		}
		Color old = batch.getColor().cpy();
		// The bands split the screen height evenly. With a height of 480 and 4 steps, each band is
		// 120 high.
		float bandH = Params.SCREEN_H / (float) steps;
		for (int i = 0; i < steps; i++) {
			// Band 0 is the top one (the first colour), the last band the bottom (the second).
			float t = steps == 1 ? 0 : i / (float) (steps - 1);
			batch.setColor(from.r + (to.r - from.r) * t, from.g + (to.g - from.g) * t, from.b + (to.b - from.b) * t, 1f);
			// Band i covers from the top down. Each band is drawn one unit taller so that rounding
			// leaves no gap between neighbours.
			batch.draw(pixel, 0, Params.SCREEN_H - (i + 1) * bandH, Params.SCREEN_W, bandH + 1);
		}
		batch.setColor(old);
	}

	public void dispose() {
		if (pixel != null) {
			pixel.dispose();
			pixel = null;
		}
	}
}
