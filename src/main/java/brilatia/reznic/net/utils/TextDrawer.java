/*
 * Draws a background first and then the text on it, both sized from the wrapped height of the
 * text. Nothing is kept between calls.
 */
package brilatia.reznic.net.utils;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.TextBounds;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Draws text wrapped to a width on a nine-patch background (tutorial bubbles, the free-version
 * notice).
 */
public class TextDrawer {

	private TextDrawer() {
	}

	/**
	 * x and y are the top left of the text in drawing coordinates (origin bottom left), as
	 * BitmapFont draws. The background reaches padding beyond the text on every side. Returns the
	 * bounds of the wrapped text itself.
	 */
	public static TextBounds drawTextWithBg(String text, NinePatch bg, BitmapFont font, SpriteBatch batch, int x, int y, int wrapWidth, int padding) {
		float textH = font.getWrappedBounds(text, wrapWidth).height;
		// The background's bottom is the text's bottom minus padding. With y 300, text 40 high and
		// padding 10, the background spans 250 to 350.
		bg.draw(batch, x - padding, y - textH - padding, wrapWidth + padding * 2, textH + padding * 2);
		// The font hands back its own bounds object, which the next call reuses, so it is copied.
		return new TextBounds(font.drawWrapped(batch, text, x, y, wrapWidth));
	}
}
