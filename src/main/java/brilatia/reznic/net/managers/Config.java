/*
 * Loads config/config.properties once from internal assets into a singleton and turns its entries
 * into game values. It gives per-wave enemy counts, enemy gold, life and speed, tower stats by
 * upgrade level, and survival-mode money. Several lookups read the static
 * EnemyManager.currentWave, so the wave must be set before they are called. If loading fails, the
 * properties stay empty and every lookup falls back to its default or null.
 */
package brilatia.reznic.net.managers;

import com.badlogic.gdx.Gdx;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.StringTokenizer;

import brilatia.reznic.net.objects.Enemy;
import brilatia.reznic.net.objects.Tower;
import brilatia.reznic.net.utils.Const;

import utils.reznic.net.Utils;

public class Config {
	/**
	 * Created when the class initialises, so Gdx.files must be ready the first time Config is
	 * touched.
	 */
	private static final Config instance = new Config();
	Properties prop = null;
	
	/**
	 * Construct config with property from assets/config/config.properties
	 */
	private Config() {
		prop = new Properties();
		try (InputStream in = Gdx.files.internal("config/config.properties").read()) {
			prop.load(in);
		} catch (IOException e) {
			Utils.LOG.e(getClass(), e, "Config()");
		}
	}

	public static Config getInstance() {
		return instance;
	}

	/**
	 * Parsing info about current wave
	 * 
	 * @return enemies count in current wave
	 * @throws IOException
	 */
	public int[] parseWaveInfo() throws IOException {

		// The key is "wave" plus the wave number, for example wave3. Its value lists
		// comma-separated counts in enemy type order.
		String res = prop.getProperty("wave" + EnemyManager.currentWave);

		if (res == null) {
			Utils.LOG.i(getClass(), "data nulll");
			return null;
		}

		StringTokenizer st = new StringTokenizer(res, ",");
		// Fewer tokens than TOTAL_ENEMY_TYPES leave trailing zeros, and more tokens would throw
		// ArrayIndexOutOfBoundsException. A token that does not parse uses the 0 passed as
		// fallback.
		int[] enemyCount = new int[Const.TOTAL_ENEMY_TYPES];
		int i = 0;
		while (st.hasMoreTokens()) {
			enemyCount[i++] = Utils.stringToInt(st.nextToken(), 0);
		}
		return enemyCount;
	}

	/**
	 * Parse enemy count in survival game mode
	 * 
	 * @param wave
	 *            index of wave need parse
	 * @return enemy count
	 * @throws IOException
	 */
	public int[] parseWaveSurvivalInfo(int wave) throws IOException {

		// Same format as parseWaveInfo, but the wave is passed in and the key looks like
		// wave.survival2.
		String res = prop.getProperty("wave.survival" + wave);

		if (res == null) {
			Utils.LOG.i(getClass(), "data nulll");
			return null;
		}

		StringTokenizer st = new StringTokenizer(res, ",");
		int[] enemyCount = new int[Const.TOTAL_ENEMY_TYPES];
		int i = 0;
		while (st.hasMoreTokens()) {
			enemyCount[i++] = Utils.stringToInt(st.nextToken(), 0);
		}
		return enemyCount;
	}

	/**
	 * Init enemy with property: life, speed and gold for kill
	 * 
	 * @param en
	 *            Enemy object that need initialize
	 * @param mode
	 *            mode of current game
	 */
	public void getEnemyInfo(Enemy en, Const.GAME_MODE mode) {
		// In normal mode the tier is the wave divided by 10, so wave 25 uses index 2 of each Const
		// table. In survival mode the wave number is the index itself, with a minimum of 1.
		int tier = EnemyManager.currentWave / 10;
		if (mode == Const.GAME_MODE.SURVIVE) {
			if (EnemyManager.currentWave > 0) {
				tier = EnemyManager.currentWave;
			} else {
				tier = 1;
			}
		}
		// Gold and life come from the tier tables, while movement speed is a fixed constant for
		// each type. Life points are reset to the new initial value and current speed to normal
		// speed.
		switch (en.getEnemyType()) {
		case STANDART:
			en.setGold(Const.STANDART_ENEMY_GOLD[tier]);
			en.setInitLifePoints(Const.STANDART_ENEMY_START_LIFE[tier]);
			en.setLifePoints(en.getInitLifePoints());
			en.setNormalMovementSpeed(Const.STANDART_ENEMY_START_MOVE_SPEED);
			en.setCurrentMovementSpeed(en.getNormalMovementSpeed());
			break;
		case FAST:
			en.setGold(Const.FAST_ENEMY_GOLD[tier]);
			en.setInitLifePoints(Const.FAST_ENEMY_START_LIFE[tier]);
			en.setLifePoints(en.getInitLifePoints());
			en.setNormalMovementSpeed(Const.FAST_ENEMY_MOVE_SPEED);
			en.setCurrentMovementSpeed(en.getNormalMovementSpeed());
			break;
		case SLOW:
			en.setGold(Const.SLOW_ENEMY_GOLD[tier]);
			en.setInitLifePoints(Const.SLOW_ENEMY_START_LIFE[tier]);
			en.setLifePoints(en.getInitLifePoints());
			en.setNormalMovementSpeed(Const.SLOW_ENEMY_MOVE_SPEED);
			en.setCurrentMovementSpeed(en.getNormalMovementSpeed());
			break;
		case HEAVY:
			en.setGold(Const.HEAVY_ENEMY_GOLD[tier]);
			en.setInitLifePoints(Const.HEAVY_ENEMY_START_LIFE[tier]);
			en.setLifePoints(en.getInitLifePoints());
			en.setNormalMovementSpeed(Const.HEAVY_ENEMY_START_MOVE_SPEED);
			en.setCurrentMovementSpeed(en.getNormalMovementSpeed());
			break;
		default:
			break;
		}

	}

	/**
	 * Init tower with property: attack speed, attack damage, price, upgrade
	 * price
	 * 
	 * @param tower
	 *            Tower object that need initialize
	 */
	public void parseTowerInfo(Tower tower) {
		String towerUpgrade = null;
		switch (tower.type) {
		case STANDART:
			// Builds a key prefix of the type's upgrade constant, the level and a dot. Each option
			// name is then appended to look up one stat.
			towerUpgrade = Const.STANDART_TOWER_UPGRADE + tower.getUpgradeLevel() + ".";
			break;
		case SLOW:
			towerUpgrade = Const.FROZEN_TOWER_UPGRADE + tower.getUpgradeLevel() + ".";
			break;
		case FAST:
			towerUpgrade = Const.FAST_TOWER_UPGRADE + tower.getUpgradeLevel() + ".";
			break;
		case HEAVY:
			towerUpgrade = Const.HEAVY_TOWER_UPGRADE + tower.getUpgradeLevel() + ".";
			break;
		default:
			break;
		}


		tower.setAoeDamageFactor(Utils.stringToInt(
				prop.getProperty(towerUpgrade + Const.TOWER_OPTION_AREA_DAMAGE),
				0));
		tower.setAreaOfEffect(Utils.stringtoFloat(
				prop.getProperty(towerUpgrade + Const.TOWER_OPTION_TARGET_NR),
				0));
		// Attack speed falls back to 100 when missing, and every other stat falls back to 0.
		tower.setAtackSpeedFactor(Utils.stringToInt(
				prop.getProperty(towerUpgrade + Const.TOWER_OPTION_SPEED),
				100));
		tower.setAtackRangeFactor(Utils.stringToInt(
				prop.getProperty(towerUpgrade + Const.TOWER_OPTION_AREA_RANGE),
				0));
		tower.setInstantKillChance(Utils.stringToInt(
				prop.getProperty(towerUpgrade
						+ Const.TOWER_OPTION_INSTANT_KILL), 0));
		tower.setMaximalDamage(Utils.stringToInt(
				prop.getProperty(towerUpgrade + Const.TOWER_OPTION_MAX_DAMAGE),
				0));
		tower.setMinimalDamage(Utils.stringToInt(
				prop.getProperty(towerUpgrade + Const.TOWER_OPTION_MIN_DAMAGE),
				0));
		tower.setPrice(Utils.stringToInt(
				prop.getProperty(towerUpgrade + Const.TOWER_OPTION_PRICE), 0));
		tower.setSlowFactor(Utils.stringToInt(
				prop.getProperty(towerUpgrade + Const.TOWER_OPTION_SLOW_FACTOR),
				0));
		tower.setSlowTime(Utils.stringToInt(
				prop.getProperty(towerUpgrade + Const.TOWER_OPTION_SLOW_TIME),
				0));
		
		// Swaps the level number in the prefix for the next level, so level 1 becomes 2, to read
		// the price of the next upgrade into updatePrice.
		towerUpgrade = towerUpgrade.replace(String.valueOf(tower.getUpgradeLevel()), String.valueOf(tower.getUpgradeLevel() + 1));
		tower.updatePrice = Utils.stringToInt(
				prop.getProperty(towerUpgrade + Const.TOWER_OPTION_PRICE), 0);

	}

	/**
	 * Return money for wave in survival mode
	 */
	public int getMoneyForModeSurvival(int level) {
		// A missing key yields "5000". 10000 is used only when the stored value does not parse.
		return Utils.stringToInt(
				prop.getProperty("ms.money.wave" + level, "5000"),10000);
	}

}
