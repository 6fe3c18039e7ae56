/*
 * Draws the gold counter in three layers: the plaque, then the coin over its left end, then the
 * amount as text. Each layer lies on top of the one before. The caller sets the public plaque
 * fields and the coin's x and y before drawing. updateGoldAmount only changes the string that the
 * next draw writes.
 */
package brilatia.reznic.net.objects;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import brilatia.reznic.net.managers.TextureManager;

import utils.reznic.net.libgdx.objects.GameObject;
import utils.reznic.net.libgdx.textures.TextureParams;
import utils.reznic.net.utils.MathUtils;

/**
 * The gold counter: a coin (x, y, width, height) over the left end of a plaque (moneyBkg...),
 * with the amount written on the plaque right of the coin. Game coordinates, origin top left;
 * the caller lays it out.
 */
public class GoldAmount extends GameObject {

	public float moneyBkgX, moneyBkgY;
	/**
	 * The plaque's size in game units. The caller sets it, separately from the coin's width and
	 * height, which come from the coin texture.
	 */
	public int moneyBkgWidht, moneyBkgHeight;

	private NinePatch moneyBkg;
	private String amount = "0";

	public GoldAmount(NinePatch moneyBkg, TextureParams coin) {
		this.moneyBkg = moneyBkg;
		this.textureRegion = coin.texReg;
		this.width = coin.width;
		this.height = coin.height;
	}

	public void updateGoldAmount(int gold) {
		// The number is turned into text once here, so draw does not format it on every frame.
		amount = String.valueOf(gold);
	}

	@Override
	public void draw(SpriteBatch batch) {
		moneyBkg.draw(batch, moneyBkgX, MathUtils.transY(moneyBkgY, moneyBkgHeight), moneyBkgWidht, moneyBkgHeight);
		super.draw(batch);
		BitmapFont font = TextureManager.font;
		// Written after the coin, centred in the height of the plaque.
		float textY = moneyBkgY + (moneyBkgHeight - font.getCapHeight()) / 2f;
		// The text starts a quarter of a coin width to the right of the coin's right edge. For
		// example, x 10 and width 40 put it at 60.
		font.draw(batch, amount, x + width + width / 4f, MathUtils.transY(textY));
	}
}
