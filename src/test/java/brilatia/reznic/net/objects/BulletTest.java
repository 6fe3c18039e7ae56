/*
 * Runs full GameManager updates so that a tower shoots a standing enemy whose life equals one
 * minimum hit. The kill must pay gold and score once, and leave no enemy or bullet behind.
 */
package brilatia.reznic.net.objects;

import static brilatia.reznic.net.utils.Const.FIGHTING_TOWER_BOTTOM_Y;
import static brilatia.reznic.net.utils.Const.FIGHTING_TOWER_X;

import brilatia.reznic.net.GameTestSupport;
import brilatia.reznic.net.managers.BulletsManager;
import brilatia.reznic.net.managers.GameManager;
import brilatia.reznic.net.utils.Const;

import org.junit.Assert;
import org.junit.Test;

public class BulletTest {

	@Test
	public void testKillPaysGoldAndScoreOnce() {
		GameTestSupport.setUp();
		GameManager gm = new GameManager(null);
		gm.init();
		gm.setLifes(20);
		GameManager.gold = 0;
		Tower tower = new Tower(Const.TOWER_TYPE.STANDART);
		gm.towerManager.addFightingTower(tower, FIGHTING_TOWER_X + 1, FIGHTING_TOWER_BOTTOM_Y - 1);

		// a standing enemy in range that one hit kills
		Enemy en = new Enemy(Const.ENEMY_TYPE.STANDART);
		en.updateGraphics();
		en.setLifePoints(tower.getMinimalDamage());
		en.setGold(3);
		// Two tower widths to the right, close enough to be in range.
		en.x = tower.x + 2 * tower.width;
		en.y = FIGHTING_TOWER_BOTTOM_Y - en.height;
		gm.enemyManager.addEnemy(en);
		gm.enemyManager.active = true;

		// One 0.02 s update is enough for the tower to fire.
		gm.update(0.02f);
		Assert.assertEquals(1, BulletsManager.getInstance().getBullets().size());
		// 60 more steps, 1.2 s, give the bullet time to land; a second payment would show as gold
		// above 3.
		for (int i = 0; i < 60; i++) {
			gm.update(0.02f);
		}
		Assert.assertTrue(en.dead);
		Assert.assertEquals(3, GameManager.gold);
		Assert.assertEquals(3, gm.score);
		Assert.assertTrue(gm.enemyManager.getEnemies().isEmpty());
		Assert.assertTrue(BulletsManager.getInstance().getBullets().isEmpty());
	}
}
