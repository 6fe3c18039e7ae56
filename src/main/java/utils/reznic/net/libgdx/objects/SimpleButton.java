/*
 * The pressed flag is the only state that links the two touch calls, and draw reads it each frame
 * to choose the region. The text is centred from sizes measured once in setText.
 */
package utils.reznic.net.libgdx.objects;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.TextBounds;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import utils.reznic.net.utils.MathUtils;

/**
 * A button with a normal and a pressed look (a null pressed look keeps the normal one) and an
 * optional text drawn in its centre. A press inside it calls onDownPressed, and its release
 * inside it calls onClicked.
 */
public class SimpleButton extends GameObject {

	public interface IClickListeren {
		void onDownPressed(SimpleButton button);

		void onClicked(SimpleButton button);
	}

	private TextureRegion normal;
	private TextureRegion pressedRegion;
	private boolean pressed = false;
	private IClickListeren listener;
	private String text;
	private BitmapFont font;
	private float textWidth, textHeight;

	public SimpleButton(TextureRegion normal, TextureRegion pressed) {
		this.normal = normal;
		this.pressedRegion = pressed;
		this.textureRegion = normal;
	}

	public void setClickListener(IClickListeren listener) {
		this.listener = listener;
	}

	/**
	 * Sizes are measured only here, so the text is recentred only by calling setText again.
	 */
	public void setText(String text, BitmapFont font) {
		this.text = text;
		this.font = font;
		final TextBounds tb = font.getBounds(text);
		textWidth = tb.width;
		textHeight = tb.height;
	}

	public boolean onDownPressed(float px, float py) {
		if (!contains(px, py)) {
			return false;
		}
		pressed = true;
		if (listener != null) {
			listener.onDownPressed(this);
		}
		return true;
	}

	public boolean onUpPressed(float px, float py) {
		// The flag is cleared before any check, so a release anywhere ends the press, and a
		// release without an earlier press inside never clicks.
		final boolean wasPressed = pressed;
		pressed = false;
		if (!wasPressed || !contains(px, py)) {
			return false;
		}
		if (listener != null) {
			listener.onClicked(this);
		}
		return true;
	}

	@Override
	public void draw(SpriteBatch batch) {
		// Picked at draw time, so the look always follows the flag.
		textureRegion = pressed && pressedRegion != null ? pressedRegion : normal;
		super.draw(batch);
		if (text != null) {
			// Centred with the stored bounds: a 100-wide button at x 0 with 40-wide text draws it
			// at x 30.
			font.draw(batch, text, x + (width - textWidth) / 2, MathUtils.transY(y + (height - textHeight) / 2));
		}
	}
}
