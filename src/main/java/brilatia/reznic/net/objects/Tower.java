/*
 * Holds one tower's type, upgrade level and stats, saves it to JSON and loads it back, and decides
 * when and where it fires. The stats are filled in by Config.parseTowerInfo when the tower is
 * built and again when it is upgraded. The game loop checks canShot for a target, then calls
 * setDestPoint and startShot. startShot records the shot time and hands a new Bullet to
 * BulletsManager. draw works out from that shot time and the clock whether to show the shot, a
 * blink or the standing frame. Up or down is chosen from the last target.
 */
package brilatia.reznic.net.objects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import brilatia.reznic.net.managers.BulletsManager;
import brilatia.reznic.net.managers.Config;
import brilatia.reznic.net.managers.SoundManager;
import brilatia.reznic.net.managers.TextureManager;
import brilatia.reznic.net.textures.TowerTextures;
import brilatia.reznic.net.utils.Const;

import org.json.JSONException;
import org.json.JSONObject;

import utils.reznic.net.Utils;
import utils.reznic.net.libgdx.objects.GameObject;
import utils.reznic.net.objects.Point;
import utils.reznic.net.utils.MathUtils;

/**
 * A Burpling. Its stats come from the config for its type and level (1 to 4): the attack speed in
 * percent of one shot per Const.STANDRT_ATTACK_SPEED ms (200 shoots twice as often), the range
 * in percent of Const.TOWER_WH, damage, instant-kill chance in percent, slow in percent of speed
 * for slowTime ms, and aoeDamageFactor percent of the damage dealt to others within areaOfEffect
 * tower cells.
 */
public class Tower extends GameObject {

	public static final int MAX_LEVEL = 4;

	public Const.TOWER_TYPE type;
	public boolean locked = false;
	public int offsetX, offsetY;
	/**
	 * The gold needed for the next level. canUpgrade compares the player's gold against it.
	 */
	public int updatePrice;

	/**
	 * Goes from 1 to MAX_LEVEL. It picks both the config stats and the texture list entry at
	 * upgradeLevel - 1.
	 */
	private int upgradeLevel = 1;
	private int price;
	private int aoeDamageFactor;
	private float areaOfEffect;
	private int atackSpeedFactor;
	private int atackRangeFactor;
	private int instantKillChance;
	private int maximalDamage;
	private int minimalDamage;
	private int slowFactor;
	private int slowTime;

	/**
	 * Because this starts at 0, a new tower can shoot at once, and draw does not show any shot
	 * frames for it.
	 */
	private long lastShot = 0;
	/**
	 * setLocation copies the coordinates into this one Point, so later changes to the caller's
	 * Point do not move the target.
	 */
	private final Point destPoint = new Point();
	private Const.TOWER_POSITION position = Const.TOWER_POSITION.DOWN;
	/**
	 * Each tower gets a random phase within the 4 s blink cycle, so towers do not all blink at the
	 * same time.
	 */
	private final long blinkOffset = Utils.getRandomInt(4000);
	private TowerTextures textures;

	public Tower(Const.TOWER_TYPE type) {
		this.type = type;
		width = Const.TOWER_WH;
		height = Const.TOWER_WH;
		// Width and height are set before the stats are read, so they do not depend on
		// parseTowerInfo.
		Config.getInstance().parseTowerInfo(this);
	}

	public Tower(JSONObject obj) throws JSONException {
		// The type, level and position are read back under the same keys that writeToJSON writes.
		type = Const.TOWER_TYPE.getFromString(obj.getString("type"));
		upgradeLevel = obj.getInt("level");
		x = (float) obj.getDouble("x");
		y = (float) obj.getDouble("y");
		// The stats are read for the saved level, so a loaded tower has the stats of its upgrades.
		Config.getInstance().parseTowerInfo(this);
	}

	public JSONObject writeToJSON() throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("type", type.getName());
		obj.put("level", upgradeLevel);
		obj.put("x", x);
		obj.put("y", y);
		return obj;
	}

	/**
	 * The attack interval has passed since the last shot.
	 */
	public boolean canShot() {
		return System.currentTimeMillis() - lastShot >= getAttackInterval();
	}

	private long getAttackInterval() {
		// A factor of 100 gives exactly STANDRT_ATTACK_SPEED ms and 200 gives half of it. The
		// factor must be set above zero before this is called.
		return Const.STANDRT_ATTACK_SPEED * 100L / atackSpeedFactor;
	}

	private float getRange() {
		// With a factor of 150 and a TOWER_WH of 64, the range is 96.
		return atackRangeFactor * Const.TOWER_WH / 100f;
	}

	/**
	 * The point is within the tower's range of its centre.
	 */
	public boolean canShot(float px, float py) {
		// The point is cut to whole units before measuring, so fractions of a unit are dropped.
		return getCenter().distance(new Point((int) px, (int) py)) <= getRange();
	}

	public void setDestPoint(Point p) {
		destPoint.setLocation(p);
		// A target with a smaller y than the tower's centre lies above it in game coordinates, so
		// the tower turns up.
		position = p.y < getCenter().y ? Const.TOWER_POSITION.UP : Const.TOWER_POSITION.DOWN;
	}

	public Point getDestPoint() {
		return destPoint;
	}

	/**
	 * Fires a bullet at the point set by setDestPoint.
	 */
	public void startShot() {
		// The time is recorded before anything else, so both canShot and the shot frames in draw
		// start from this moment.
		lastShot = System.currentTimeMillis();
		Bullet bullet = new Bullet(this);
		bullet.updateGraphics();
		BulletsManager.getInstance().addBullet(bullet);
		switch (type) {
			case FAST: SoundManager.playSound(SoundManager.SOUNDS.BURP_FAST); break;
			case SLOW: SoundManager.playSound(SoundManager.SOUNDS.BURP_SLOW); break;
			case HEAVY: SoundManager.playSound(SoundManager.SOUNDS.BURP_HEAVY); break;
			default: SoundManager.playSound(SoundManager.SOUNDS.BURP_STAND); break;
		}
	}

	public boolean canUpgrade(int gold) {
		// Both conditions must hold. A tower at MAX_LEVEL cannot be upgraded whatever the gold.
		return upgradeLevel < MAX_LEVEL && gold >= updatePrice;
	}

	/**
	 * Goes one level up with the stats of the new level; draw takes the new level's textures.
	 */
	public void upgrade() {
		upgradeLevel++;
		Config.getInstance().parseTowerInfo(this);
		// Clearing textures makes the next draw load the set for the new level.
		textures = null;
	}

	public boolean intersects(int ox, int oy, int ow, int oh) {
		// The bounds are exclusive, so rectangles that only share an edge do not count as
		// intersecting.
		return ox < x + width && ox + ow > x && oy < y + height && oy + oh > y;
	}

	public void updateGraphics() {
		switch (type) {
			// Levels start at 1 but the lists start at 0, so level 1 takes entry 0.
			case FAST: textures = TextureManager.towerFast.get(upgradeLevel - 1); break;
			case SLOW: textures = TextureManager.towerSlow.get(upgradeLevel - 1); break;
			case HEAVY: textures = TextureManager.towerHeavy.get(upgradeLevel - 1); break;
			default: textures = TextureManager.towerStandart.get(upgradeLevel - 1); break;
		}
	}

	/**
	 * Shows the shot for four frames after a shot, blinks for 0.2 s every 4 s, and otherwise
	 * stands; looking up when the last target was above it.
	 */
	@Override
	public void draw(SpriteBatch batch) {
		if (textures == null) {
			updateGraphics();
		}
		boolean up = position == Const.TOWER_POSITION.UP;
		long now = System.currentTimeMillis();
		// Each shot frame lasts 33 ms, so frames 0 to 3 cover about the first 132 ms after a shot.
		int shotFrame = (int) ((now - lastShot) / 33);
		TextureRegion reg;
		if (shotFrame < 4) {
			reg = (up ? textures.upShot : textures.downShot).getKeyFrame(shotFrame);
		} else if ((now + blinkOffset) % 4000 < 200) {
			// During the 200 ms blink the two frames switch every 100 ms.
			reg = (up ? textures.upMorganie : textures.downMorganie).getKeyFrame((int) ((now / 100) % 2));
		} else {
			reg = up ? textures.upStay : textures.downStay;
		}
		int wh = Const.TOWER_IMAGE_WH;
		// The image is TOWER_IMAGE_WH square and centred in the tower's cell, which may be a
		// different size.
		batch.draw(reg, x + (width - wh) / 2f, MathUtils.transY(y + (height - wh) / 2f, wh), wh, wh);
	}

	public int getUpgradeLevel() {
		return upgradeLevel;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public int getAoeDamageFactor() {
		return aoeDamageFactor;
	}

	public void setAoeDamageFactor(int aoeDamageFactor) {
		this.aoeDamageFactor = aoeDamageFactor;
	}

	public float getAreaOfEffect() {
		return areaOfEffect;
	}

	public void setAreaOfEffect(float areaOfEffect) {
		this.areaOfEffect = areaOfEffect;
	}

	public void setAtackSpeedFactor(int atackSpeedFactor) {
		this.atackSpeedFactor = atackSpeedFactor;
	}

	public void setAtackRangeFactor(int atackRangeFactor) {
		this.atackRangeFactor = atackRangeFactor;
	}

	public int getInstantKillChance() {
		return instantKillChance;
	}

	public void setInstantKillChance(int instantKillChance) {
		this.instantKillChance = instantKillChance;
	}

	public int getMaximalDamage() {
		return maximalDamage;
	}

	public void setMaximalDamage(int maximalDamage) {
		this.maximalDamage = maximalDamage;
	}

	public int getMinimalDamage() {
		return minimalDamage;
	}

	public void setMinimalDamage(int minimalDamage) {
		this.minimalDamage = minimalDamage;
	}

	public int getSlowFactor() {
		return slowFactor;
	}

	public void setSlowFactor(int slowFactor) {
		this.slowFactor = slowFactor;
	}

	public int getSlowTime() {
		return slowTime;
	}

	public void setSlowTime(int slowTime) {
		this.slowTime = slowTime;
	}
}
