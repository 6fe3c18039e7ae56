/*
 * Drives EnemyManager.update in fixed time steps on a GameManager built without a screen. One test
 * checks that an enemy walking left climbs a tower stack and lands beyond it. Another checks that
 * an escape costs a life and pays no gold, and a third that configured waves never shrink and end
 * after the last.
 */
package brilatia.reznic.net.managers;

import static brilatia.reznic.net.utils.Const.FIGHTING_TOWER_BOTTOM_Y;
import static brilatia.reznic.net.utils.Const.FIGHTING_TOWER_X;
import static brilatia.reznic.net.utils.Const.FIGHTING_TOWER_Y;
import static brilatia.reznic.net.utils.Const.TOWER_WH;

import brilatia.reznic.net.GameTestSupport;
import brilatia.reznic.net.objects.Enemy;
import brilatia.reznic.net.objects.Tower;
import brilatia.reznic.net.utils.Const;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class EnemyManagerTest {

	private GameManager gm;

	@Before
	public void setUp() {
		GameTestSupport.setUp();
		gm = new GameManager(null);
		gm.init();
		gm.setLifes(20);
	}

	private Enemy walker(float x) {
		Enemy en = new Enemy(Const.ENEMY_TYPE.STANDART);
		en.updateGraphics();
		en.setNormalMovementSpeed(50);
		en.setCurrentMovementSpeed(50);
		en.x = x;
		en.y = FIGHTING_TOWER_BOTTOM_Y - en.height;
		return en;
	}

	@Test
	public void testEnemyClimbsOverTowerStack() {
		// two towers stacked in column 2
		Tower bottom = new Tower(Const.TOWER_TYPE.STANDART);
		// 2.5 tower widths in puts the point in the middle of column 2, and one pixel above the
		// bottom line puts it in row 4.
		gm.towerManager.addFightingTower(bottom, (int) (FIGHTING_TOWER_X + 2.5 * TOWER_WH), FIGHTING_TOWER_BOTTOM_Y - 1);
		// One pixel above the first tower's top lands in row 3 of the same column.
		gm.towerManager.addFightingTower(new Tower(Const.TOWER_TYPE.STANDART), (int) bottom.x + 1, (int) bottom.y - 1);
		Enemy en = walker(bottom.x + TOWER_WH + 20);
		gm.enemyManager.addEnemy(en);
		gm.enemyManager.active = true;

		float top = en.y;
		// At most 400 steps of 0.05 s, 20 s in all, ending once the enemy's right edge is 10
		// pixels left of the stack; top keeps the smallest y reached.
		for (int i = 0; i < 400 && en.x + en.width > bottom.x - 10; i++) {
			gm.enemyManager.update(0.05f, gm);
			top = Math.min(top, en.y);
		}
		// it went over the stack (top at row 3) and came back down on the left of it
		Assert.assertTrue(top + en.height <= FIGHTING_TOWER_Y + 3 * TOWER_WH);
		Assert.assertTrue(en.x + en.width <= bottom.x - 10);
		// Exact equality: the enemy must stand on the bottom line again.
		Assert.assertEquals(FIGHTING_TOWER_BOTTOM_Y - en.height, en.y, 0);
		Assert.assertEquals(Const.DIRECTION.LEFT, en.getMoveDirection());
	}

	@Test
	public void testEscapeCostsLife() {
		GameManager.gold = 7;
		Enemy en = walker(-38);
		en.setGold(5);
		gm.enemyManager.addEnemy(en);
		gm.enemyManager.active = true;

		// still partly on the screen
		gm.enemyManager.update(0.01f, gm);
		Assert.assertEquals(20, gm.getLifes());
		gm.enemyManager.update(0.1f, gm);

		Assert.assertEquals(19, gm.getLifes());
		// Gold must stay 7, because an escape does not pay the enemy's 5 gold.
		Assert.assertEquals(7, GameManager.gold);
		Assert.assertTrue(gm.enemyManager.getEnemies().isEmpty());
	}

	@Test
	public void testWavesFromConfig() throws Exception {
		EnemyManager.currentWave = 0;
		gm.enemyManager.startWave();
		Assert.assertEquals(1, EnemyManager.currentWave);
		Assert.assertEquals(4, gm.enemyManager.getEnemies().size());
		Enemy first = gm.enemyManager.getEnemies().get(0);
		Assert.assertEquals(Const.STANDART_ENEMY_GOLD[0], first.getGold());
		Assert.assertTrue(first.x >= 800);

		int before = 0;
		// The total enemy count must never drop from one configured wave to the next.
		for (int wave = 1; wave <= Const.TOTAL_WAVES; wave++) {
			EnemyManager.currentWave = wave;
			int total = 0;
			for (int count : Config.getInstance().parseWaveInfo()) {
				total += count;
			}
			Assert.assertTrue("wave " + wave, total >= before);
			before = total;
		}
		EnemyManager.currentWave = Const.TOTAL_WAVES + 1;
		// One past the last wave there is no wave info at all.
		Assert.assertNull(Config.getInstance().parseWaveInfo());
	}
}
