/*
 * Draws one shop slot and gives out the dragged copy of its tower. updateData must run after the
 * slot's x, y, width and height are set, because it centres the tower and places the bullet icon
 * from them. A press is recorded by onDownPressed and given back by onUpPressed. A copy made by
 * getShopTower has inShop false, so it ignores presses and draws only its tower. font must be set
 * before a shop slot is drawn, because the price text uses it.
 */
package brilatia.reznic.net.objects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.TextBounds;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import brilatia.reznic.net.managers.TextureManager;
import brilatia.reznic.net.utils.Const;

import utils.reznic.net.libgdx.objects.GameObject;
import utils.reznic.net.libgdx.textures.TextureParams;
import utils.reznic.net.utils.MathUtils;

/**
 * A slot of the tower shop (x, y, width, height, game coordinates): the tower for sale in the
 * middle, its bullet in the top left corner and its price on a plaque at the bottom; a locked
 * tower is drawn dark under a lock. A press on the slot starts a drag, and getShopTower gives the
 * copy that is dragged, which draws only its tower.
 */
public class ShopTower extends GameObject {

	/**
	 * The tower on sale. Its type, lock and price decide what the slot shows.
	 */
	public Tower tower;
	/**
	 * Set by the caller. getShopTower passes it on to the copy.
	 */
	public BitmapFont font;
	/** The bullet icon of the slot. */
	public GameObject shopBullet = new GameObject();

	/**
	 * false for a dragged copy. In that case onDownPressed always reports false and draw shows
	 * only the tower.
	 */
	private boolean inShop;
	/**
	 * Remembers, between the down and the up event, whether the press began on the slot.
	 */
	private boolean pressed = false;

	/**
	 * @param inShop true for a slot of the shop, false for a dragged copy
	 */
	public ShopTower(Const.TOWER_TYPE type, boolean inShop) {
		this.inShop = inShop;
		tower = new Tower(type);
	}

	/**
	 * Lays the slot out after its position and size are set.
	 */
	public void updateData() {
		tower.x = x + (width - tower.width) / 2f;
		tower.y = y + (height - tower.height) / 2f;
		// The textures for the tower's current level are loaded here, so they are ready before the
		// first draw.
		tower.updateGraphics();

		TextureParams bullet;
		switch (tower.type) {
			case FAST: bullet = TextureManager.shopBulletFast; break;
			case SLOW: bullet = TextureManager.shopBulletSlow; break;
			case HEAVY: bullet = TextureManager.shopBulletHeavy; break;
			default: bullet = TextureManager.shopBulletStandard; break;
		}
		shopBullet.textureRegion = bullet.texReg;
		shopBullet.width = bullet.width;
		shopBullet.height = bullet.height;
		// The bullet icon sits on the slot's top left corner.
		shopBullet.x = x;
		shopBullet.y = y;
	}

	/**
	 * A new tower of the same type where this slot's tower stands, to be dragged.
	 */
	public ShopTower getShopTower() {
		ShopTower copy = new ShopTower(tower.type, false);
		copy.font = font;
		// The copy starts exactly where the slot's tower stands, so the drag seems to lift it out
		// of the slot.
		copy.tower.x = tower.x;
		copy.tower.y = tower.y;
		copy.tower.width = tower.width;
		copy.tower.height = tower.height;
		copy.tower.updateGraphics();
		return copy;
	}

	public boolean onDownPressed(int px, int py) {
		pressed = inShop && contains(px, py);
		return pressed;
	}

	/**
	 * True when the press that ends here began on this slot.
	 */
	public boolean onUpPressed(int px, int py) {
		boolean wasPressed = pressed;
		// The flag is cleared on every release, so the next release does not count the same press
		// again.
		pressed = false;
		return wasPressed;
	}

	@Override
	public void draw(SpriteBatch batch) {
		if (!inShop) {
			tower.draw(batch);
			return;
		}
		batch.draw(TextureManager.shop.texReg, x, MathUtils.transY(y, height), width, height);
		shopBullet.draw(batch);

		if (tower.locked) {
			// The old colour is copied before it is changed, so it can be restored after the
			// darkened draw.
			Color old = batch.getColor().cpy();
			// The tower is drawn at 40 percent brightness, and alpha is kept.
			batch.setColor(old.r * 0.4f, old.g * 0.4f, old.b * 0.4f, old.a);
			tower.draw(batch);
			batch.setColor(old);
			TextureParams lock = TextureManager.towerLock;
			batch.draw(lock.texReg, x + (width - lock.width) / 2f, MathUtils.transY(y + (height - lock.height) / 2f, lock.height), lock.width, lock.height);
		} else {
			tower.draw(batch);
		}

		// The price plaque sits on the bottom edge, a third of it below the slot.
		int plaqueW = TextureManager.shopMoneyBg.width;
		int plaqueH = TextureManager.shopMoneyBg.height;
		float plaqueX = x + (width - plaqueW) / 2f;
		// With a slot 100 high and a plaque 30 high, the plaque covers 80 to 110 below the slot's
		// top, which leaves 10 of its height hanging outside the slot.
		float plaqueY = y + height - plaqueH * 2 / 3f;
		TextureManager.shopMoneyBg.texture.draw(batch, plaqueX, MathUtils.transY(plaqueY, plaqueH), plaqueW, plaqueH);
		String price = String.valueOf(tower.getPrice());
		TextBounds tb = font.getBounds(price);
		// The price is centred on the plaque in both directions, measured with the font's own
		// bounds.
		font.draw(batch, price, plaqueX + (plaqueW - tb.width) / 2f, MathUtils.transY(plaqueY + (plaqueH - tb.height) / 2f));
	}
}
