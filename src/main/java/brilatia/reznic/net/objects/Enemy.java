/*
 * Moves an enemy one step per update in its current direction at its current speed, takes hits
 * from bullets, and slows for a while after surviving one. A kill sets dead; after that only
 * deadTime grows. The enemy keeps counting as alive, and keeps drawing its shrinking spin, until
 * DEAD_TIME has passed. Stats arrive through the setters or from JSON. updateGraphics must run
 * before size-dependent checks or drawing, since width, height and textures come from it.
 */
package brilatia.reznic.net.objects;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import brilatia.reznic.net.managers.TextureManager;
import brilatia.reznic.net.textures.EnemyTextures;
import brilatia.reznic.net.utils.Const;

import org.json.JSONException;
import org.json.JSONObject;

import utils.reznic.net.libgdx.objects.GameObject;
import utils.reznic.net.objects.Point;
import utils.reznic.net.utils.MathUtils;

/**
 * A piece of food walking to the water. Speeds are pixels per second. Once dead it spins away for
 * DEAD_TIME seconds and then no longer counts as alive; it escapes when it has passed the left
 * edge of the screen.
 */
public class Enemy extends GameObject {

	public static final float DEAD_TIME = 0.36f;

	public boolean dead = false;
	public float distance;

	private Const.ENEMY_TYPE enemyType;
	private int lifePoints;
	private int initLifePoints;
	private int gold;
	/**
	 * update uses currentMovementSpeed. It drops below normalMovementSpeed while a slow lasts and
	 * returns to it when the slow ends.
	 */
	private int normalMovementSpeed;
	private int currentMovementSpeed;
	private Const.DIRECTION moveDirection = Const.DIRECTION.LEFT;
	/** milliseconds of slow left */
	private float slowLeft;
	private float deadTime;
	private EnemyTextures textures;

	public Enemy(Const.ENEMY_TYPE type) {
		enemyType = type;
	}

	/**
	 * Keys mirror writeToJSON. textures, width and height are not restored, so updateGraphics must
	 * follow.
	 */
	public Enemy(JSONObject obj) throws JSONException {
		enemyType = Const.ENEMY_TYPE.getEnemyTypeByInt(obj.getInt("type"));
		x = (float) obj.getDouble("x");
		y = (float) obj.getDouble("y");
		lifePoints = obj.getInt("life");
		initLifePoints = obj.getInt("initLife");
		gold = obj.getInt("gold");
		normalMovementSpeed = obj.getInt("speed");
		currentMovementSpeed = obj.getInt("curSpeed");
		slowLeft = (float) obj.getDouble("slow");
		moveDirection = Const.DIRECTION.getDirectionByInt(obj.getInt("dir"));
		dead = obj.getBoolean("dead");
		deadTime = (float) obj.getDouble("deadTime");
	}

	public JSONObject writeToJSON() throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("type", enemyType.typeId);
		obj.put("x", x);
		obj.put("y", y);
		obj.put("life", lifePoints);
		obj.put("initLife", initLifePoints);
		obj.put("gold", gold);
		obj.put("speed", normalMovementSpeed);
		obj.put("curSpeed", currentMovementSpeed);
		obj.put("slow", slowLeft);
		obj.put("dir", moveDirection.getValue());
		obj.put("dead", dead);
		obj.put("deadTime", deadTime);
		return obj;
	}

	/**
	 * Where a step of delta seconds in the current direction would take it, without moving it.
	 */
	public Point moveVirtual(float delta) {
		return moveVirtual(delta, moveDirection);
	}

	/**
	 * Game y grows downward, so UP subtracts. Any direction other than the three named moves
	 * right.
	 */
	public Point moveVirtual(float delta, Const.DIRECTION direction) {
		float step = currentMovementSpeed * delta;
		Point p = new Point();
		switch (direction) {
			case UP: p.setLocation(x, y - step); break;
			case DOWN: p.setLocation(x, y + step); break;
			case LEFT: p.setLocation(x - step, y); break;
			default: p.setLocation(x + step, y); break;
		}
		return p;
	}

	public void update(float delta) {
		if (dead) {
			deadTime += delta;
			return;
		}
		if (slowLeft > 0) {
			// slowLeft is in milliseconds and delta in seconds: 500 ms left and a delta of 0.2
			// leave 300.
			slowLeft -= delta * 1000;
			if (slowLeft <= 0) {
				currentMovementSpeed = normalMovementSpeed;
			}
		}
		float step = currentMovementSpeed * delta;
		switch (moveDirection) {
			case UP: y -= step; break;
			case DOWN: y += step; break;
			case LEFT: x -= step; break;
			default: x += step; break;
		}
	}

	/**
	 * Takes the damage; slowFactor percent of its speed is taken away for slowTime ms while it
	 * lives.
	 */
	public void hit(int damage, int slowFactor, int slowTime) {
		// Hits on a dead enemy are ignored, so its life stops changing once it is dead.
		if (dead) {
			return;
		}
		lifePoints -= damage;
		if (lifePoints <= 0) {
			dead = true;
		} else if (slowFactor > 0 && slowTime > 0) {
			slow(slowFactor, slowTime);
		}
	}

	public void slow(int factor, int time) {
		// Integer arithmetic: speed 50 slowed by 30 becomes 50 * 70 / 100 = 35, and a factor of
		// 100 stops the enemy.
		currentMovementSpeed = normalMovementSpeed * (100 - factor) / 100;
		slowLeft = time;
	}

	public boolean isAlive() {
		// A dead enemy still counts as alive while its death spin lasts, which is why hit checks
		// also test dead.
		return !isEscaped() && !(dead && deadTime >= DEAD_TIME);
	}

	public boolean isEscaped() {
		// Escaped once its right edge has passed x 0.
		return x + width < 0;
	}

	public void updateGraphics() {
		updateGraphics(enemyType);
	}

	public void updateGraphics(Const.ENEMY_TYPE type) {
		switch (type) {
			case FAST: textures = TextureManager.enemyFast; break;
			case SLOW: textures = TextureManager.enemySlow; break;
			case HEAVY: textures = TextureManager.enemyHeavy; break;
			default: textures = TextureManager.enemyStandart; break;
		}
		// Size comes from the textures, so isEscaped and drawing depend on this having run.
		width = textures.width;
		height = textures.height;
	}

	/**
	 * Alive it is drawn whole, in a bubble while slowed; dead it spins and shrinks.
	 */
	@Override
	public void draw(SpriteBatch batch) {
		if (dead) {
			// The frame is chosen by elapsed death time, one frame per frameDuration.
			Sprite sp = textures.deadAnim.getKeyFrame((int) (deadTime / textures.deadAnim.frameDuration));
			sp.setBounds(x, MathUtils.transY(y, height), width, height);
			sp.setOrigin(width / 2f, height / 2f);
			// Shrinks linearly from full size to nothing: at deadTime 0.18 the scale is 1 - 0.18 /
			// 0.36 = 0.5. The max keeps the scale from going negative.
			sp.setScale(Math.max(0, 1 - deadTime / DEAD_TIME));
			sp.draw(batch);
			return;
		}
		batch.draw(textures.texReg, x, MathUtils.transY(y, height), width, height);
		if (slowLeft > 0) {
			TextureRegion b = textures.boobleAnim.getKeyFrame();
			int bw = Const.ENEMY_BOOBLE_INIT_W;
			int bh = Const.ENEMY_BOOBLE_INIT_H;
			// The bubble has a fixed size and is centred on the enemy.
			batch.draw(b, x + (width - bw) / 2f, MathUtils.transY(y + (height - bh) / 2f, bh), bw, bh);
		}
	}

	public String toStringShort() {
		return enemyType + " x:" + x + " y:" + y + " " + moveDirection + " life:" + lifePoints;
	}

	public Const.ENEMY_TYPE getEnemyType() {
		return enemyType;
	}

	public void setLifePoints(int lifePoints) {
		this.lifePoints = lifePoints;
	}

	public int getInitLifePoints() {
		return initLifePoints;
	}

	public void setInitLifePoints(int initLifePoints) {
		this.initLifePoints = initLifePoints;
	}

	public int getGold() {
		return gold;
	}

	public void setGold(int gold) {
		this.gold = gold;
	}

	public int getNormalMovementSpeed() {
		return normalMovementSpeed;
	}

	public void setNormalMovementSpeed(int normalMovementSpeed) {
		this.normalMovementSpeed = normalMovementSpeed;
	}

	public void setCurrentMovementSpeed(int currentMovementSpeed) {
		this.currentMovementSpeed = currentMovementSpeed;
	}

	public Const.DIRECTION getMoveDirection() {
		return moveDirection;
	}

	public void setMoveDirection(Const.DIRECTION moveDirection) {
		this.moveDirection = moveDirection;
	}
}
