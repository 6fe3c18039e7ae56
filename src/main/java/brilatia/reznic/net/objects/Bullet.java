/*
 * Carries a tower's shot from firing to impact. The tower's stats are copied in when the bullet is
 * made, and update moves it toward the aim point and applies all damage once on arrival. It then
 * counts boom time until isFinished. writeToJSON and the JSON constructor store and restore the
 * same fields, whether the bullet is in flight or booming.
 */
package brilatia.reznic.net.objects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.List;

import brilatia.reznic.net.managers.TextureManager;
import brilatia.reznic.net.textures.BulletTextures;
import brilatia.reznic.net.utils.Const;

import org.json.JSONException;
import org.json.JSONObject;

import utils.reznic.net.Utils;
import utils.reznic.net.objects.Point;
import utils.reznic.net.utils.MathUtils;

/**
 * A burp flying from its tower's centre to the point the tower aimed at, at Const.BULLET_SPEED
 * pixels a second. There it hits the living enemy under that point with the tower's damage (or
 * Const.BIG_DAMAGE by the instant-kill chance) and slow, hurts the others around the point with
 * the area damage, and shows its boom for BOOM_TIME seconds. x and y are its centre.
 */
public class Bullet {

	public static final float BOOM_TIME = 0.132f;

	public Const.TOWER_TYPE type;
	public float x, y;

	private float destX, destY;
	private int minimalDamage;
	private int maximalDamage;
	private int instantKillChance;
	private int slowFactor;
	private int slowTime;
	private int aoeDamageFactor;
	private float areaOfEffect;
	private boolean boom = false;
	private float boomTime;
	private BulletTextures textures;

	/**
	 * Stats are taken at fire time, so a later tower upgrade does not change a bullet already
	 * flying.
	 */
	public Bullet(Tower tower) {
		type = tower.type;
		Point c = tower.getCenter();
		x = c.x;
		y = c.y;
		destX = tower.getDestPoint().x;
		destY = tower.getDestPoint().y;
		minimalDamage = tower.getMinimalDamage();
		maximalDamage = tower.getMaximalDamage();
		instantKillChance = tower.getInstantKillChance();
		slowFactor = tower.getSlowFactor();
		slowTime = tower.getSlowTime();
		aoeDamageFactor = tower.getAoeDamageFactor();
		areaOfEffect = tower.getAreaOfEffect();
	}

	/**
	 * textures is not restored here, so updateGraphics must run before this bullet is drawn.
	 */
	public Bullet(JSONObject obj) throws JSONException {
		type = Const.TOWER_TYPE.getFromString(obj.getString("type"));
		x = (float) obj.getDouble("x");
		y = (float) obj.getDouble("y");
		destX = (float) obj.getDouble("destX");
		destY = (float) obj.getDouble("destY");
		minimalDamage = obj.getInt("mindmg");
		maximalDamage = obj.getInt("maxdmg");
		instantKillChance = obj.getInt("instantkill");
		slowFactor = obj.getInt("slowfactor");
		slowTime = obj.getInt("slowtime");
		aoeDamageFactor = obj.getInt("areadmg");
		areaOfEffect = (float) obj.getDouble("area");
		boom = obj.getBoolean("boom");
		boomTime = (float) obj.getDouble("boomTime");
	}

	public JSONObject writeToJSON() throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("type", type.getName());
		obj.put("x", x);
		obj.put("y", y);
		obj.put("destX", destX);
		obj.put("destY", destY);
		obj.put("mindmg", minimalDamage);
		obj.put("maxdmg", maximalDamage);
		obj.put("instantkill", instantKillChance);
		obj.put("slowfactor", slowFactor);
		obj.put("slowtime", slowTime);
		obj.put("areadmg", aoeDamageFactor);
		obj.put("area", areaOfEffect);
		obj.put("boom", boom);
		obj.put("boomTime", boomTime);
		return obj;
	}

	public void update(float delta, List<Enemy> enemies) {
		if (boom) {
			boomTime += delta;
			return;
		}
		float dx = destX - x;
		float dy = destY - y;
		float dist = (float) Math.sqrt(dx * dx + dy * dy);
		float step = Const.BULLET_SPEED * delta;
		// The bullet arrives when a step would reach or pass the target. With a non-negative delta
		// this also covers dist 0, so the division below never sees zero.
		if (step >= dist) {
			x = destX;
			y = destY;
			hit(enemies);
			// Set after hit, so the damage is applied exactly once.
			boom = true;
		} else {
			x += dx / dist * step;
			y += dy / dist * step;
		}
	}

	private void hit(List<Enemy> enemies) {
		// Drawn once and used both for the direct hit and, scaled down, for the area hits.
		int damage = minimalDamage + Utils.getRandomInt(maximalDamage - minimalDamage + 1);
		Enemy target = null;
		for (Enemy en : enemies) {
			// Only the first living enemy in list order that contains the aim point takes the
			// direct hit.
			if (!en.dead && en.isAlive() && en.contains(destX, destY)) {
				target = en;
				break;
			}
		}
		if (target != null) {
			// instantKillChance is compared with getRandomInt(100) as a percentage.
			int d = Utils.getRandomInt(100) < instantKillChance ? Const.BIG_DAMAGE : damage;
			target.hit(d, slowFactor, slowTime);
		}
		if (aoeDamageFactor > 0) {
			// areaOfEffect is in tower cells: 1.5 with a 64 pixel TOWER_WH gives a 96 pixel
			// radius.
			float radius = areaOfEffect * Const.TOWER_WH;
			Point p = new Point((int) destX, (int) destY);
			for (Enemy en : enemies) {
				// The direct target is left out so it is not hit twice, and area hits never slow.
				if (en != target && !en.dead && en.isAlive() && en.getCenter().distance(p) <= radius) {
					// Integer percentage: damage 15 at factor 40 gives 600 / 100 = 6.
					en.hit(damage * aoeDamageFactor / 100, 0, 0);
				}
			}
		}
	}

	/**
	 * Its boom is over: the manager drops it.
	 */
	public boolean isFinished() {
		return boom && boomTime >= BOOM_TIME;
	}

	public void updateGraphics() {
		switch (type) {
			case FAST: textures = TextureManager.bulletFast; break;
			case SLOW: textures = TextureManager.bulletSlow; break;
			case HEAVY: textures = TextureManager.bulletHeavy; break;
			default: textures = TextureManager.bulletStandart; break;
		}
	}

	public void draw(SpriteBatch batch) {
		if (boom) {
			int w = textures.boomWidth;
			int h = textures.boomHeight;
			// The boom frame follows elapsed boom time, one frame per frameDuration.
			batch.draw(textures.boom.getKeyFrame((int) (boomTime / textures.boom.frameDuration)),
					x - w / 2f, MathUtils.transY(y - h / 2f, h), w, h);
		} else {
			int w = textures.width;
			int h = textures.height;
			batch.draw(textures.bullet.getKeyFrame(), x - w / 2f, MathUtils.transY(y - h / 2f, h), w, h);
		}
	}
}
