/*
 * Round-trips a game through Settings.saveGame and Settings.readGame with map-backed preferences.
 * Gold, score, lives, wave, two stacked towers, an enemy and a bullet in flight are set. The
 * static state is then reset, and a fresh GameScreen must get all of it back.
 */
package brilatia.reznic.net.android;

import static brilatia.reznic.net.utils.Const.FIGHTING_TOWER_BOTTOM_Y;
import static brilatia.reznic.net.utils.Const.FIGHTING_TOWER_X;
import static brilatia.reznic.net.utils.Const.TOWER_WH;

import brilatia.reznic.net.GameTestSupport;
import brilatia.reznic.net.managers.BulletsManager;
import brilatia.reznic.net.managers.EnemyManager;
import brilatia.reznic.net.managers.GameManager;
import brilatia.reznic.net.objects.Enemy;
import brilatia.reznic.net.objects.Tower;
import brilatia.reznic.net.screens.GameScreen;
import brilatia.reznic.net.utils.Const;

import org.junit.Assert;
import org.junit.Test;

import utils.reznic.net.objects.Point;

public class SettingsTest {

	@Test
	public void testSaveAndRestoreGame() throws Exception {
		GameTestSupport.setUp();
		// The preferences live in a static map shared by every test, so it is emptied before
		// saving.
		GameTestSupport.PREFS.clear();
		GameScreen.gameMode = Const.GAME_MODE.NORMAL;
		GameScreen screen = new GameScreen();
		GameManager gm = screen.getGameManager();
		gm.init();
		GameManager.gold = 55;
		gm.score = 12;
		gm.setLifes(17);
		EnemyManager.currentWave = 3;

		Tower bottom = new Tower(Const.TOWER_TYPE.STANDART);
		// One tower width right of the grid's left edge and one pixel above the bottom line, which
		// is cell (1, 4), checked after the restore.
		gm.towerManager.addFightingTower(bottom, FIGHTING_TOWER_X + TOWER_WH, FIGHTING_TOWER_BOTTOM_Y - 1);
		// One upgrade takes it to level 2, and its damage is compared after the restore.
		bottom.upgrade();
		// stands on the first: restored only once the first is back
		gm.towerManager.addFightingTower(new Tower(Const.TOWER_TYPE.FAST), (int) bottom.x, (int) bottom.y - 1);
		Enemy en = new Enemy(Const.ENEMY_TYPE.SLOW);
		en.setLifePoints(33);
		en.setGold(6);
		en.x = 300;
		en.y = 200;
		en.setMoveDirection(Const.DIRECTION.UP);
		gm.enemyManager.addEnemy(en);
		bottom.setDestPoint(new Point(300, 200));
		// A shot is started so that one bullet exists when the game is saved, and the bullet count
		// assertion needs it restored.
		bottom.startShot();

		Settings.saveGame(screen);
		Assert.assertTrue(Settings.isGameData(Const.GAME_MODE.NORMAL));

		// Gold, wave and bullets are static, so they are reset before readGame, or the asserts
		// would pass without any restore.
		BulletsManager.getInstance().clear();
		GameManager.gold = 0;
		EnemyManager.currentWave = 0;
		GameScreen restored = new GameScreen();
		GameManager rgm = restored.getGameManager();
		rgm.init();
		Settings.readGame(restored);

		Assert.assertEquals(55, GameManager.gold);
		Assert.assertEquals(12, rgm.score);
		Assert.assertEquals(17, rgm.getLifes());
		Assert.assertEquals(3, EnemyManager.currentWave);
		Tower[][] grid = rgm.towerManager.fightingTowers;
		Assert.assertEquals(2, rgm.towerManager.getSize());
		Assert.assertEquals(Const.TOWER_TYPE.STANDART, grid[1][4].type);
		Assert.assertEquals(2, grid[1][4].getUpgradeLevel());
		Assert.assertEquals(bottom.getMinimalDamage(), grid[1][4].getMinimalDamage());
		Assert.assertEquals(Const.TOWER_TYPE.FAST, grid[1][3].type);
		Assert.assertTrue(rgm.enemyManager.active);
		Enemy ren = rgm.enemyManager.getEnemies().get(0);
		Assert.assertEquals(en.toStringShort(), ren.toStringShort());
		Assert.assertEquals(6, ren.getGold());
		Assert.assertEquals(1, BulletsManager.getInstance().getBullets().size());
	}
}
