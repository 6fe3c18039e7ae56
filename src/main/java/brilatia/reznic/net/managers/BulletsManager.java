/*
 * Keeps one shared list of bullets, moving them against the enemies on update and drawing them in
 * the order they were added.
 */
package brilatia.reznic.net.managers;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import brilatia.reznic.net.objects.Bullet;
import brilatia.reznic.net.objects.Enemy;

/**
 * The bullets in flight or booming; one for the whole game.
 */
public class BulletsManager {

	private static final BulletsManager instance = new BulletsManager();

	/**
	 * Copy-on-write lets update remove finished bullets in the middle of its loop. The loop walks
	 * a snapshot, so bullets added during it are first moved on the next update.
	 */
	private CopyOnWriteArrayList<Bullet> bullets = new CopyOnWriteArrayList<Bullet>();

	private BulletsManager() {
	}

	public static BulletsManager getInstance() {
		return instance;
	}

	public void addBullet(Bullet bullet) {
		bullets.add(bullet);
	}

	/**
	 * Moves every bullet, lets those that arrive hit the enemies, and drops those whose boom is
	 * over.
	 */
	public void update(float timeElapsed, List<Enemy> enemies) {
		for (Bullet bullet : bullets) {
			bullet.update(timeElapsed, enemies);
			if (bullet.isFinished()) {
				bullets.remove(bullet);
			}
		}
	}

	public void draw(SpriteBatch batch) {
		for (Bullet bullet : bullets) {
			bullet.draw(batch);
		}
	}

	public void clear() {
		bullets.clear();
	}

	/**
	 * Returns the live list itself, not a copy.
	 */
	public CopyOnWriteArrayList<Bullet> getBullets() {
		return bullets;
	}
}
