/*
 * Checks the placement rules and upgrade payment on the grid that GameTestSupport lays out; cx and
 * cy map a column and a row to a point 5 pixels inside that cell.
 */
package brilatia.reznic.net.managers;

import static brilatia.reznic.net.utils.Const.FIGHTING_TOWER_X;
import static brilatia.reznic.net.utils.Const.FIGHTING_TOWER_Y;
import static brilatia.reznic.net.utils.Const.TOWER_WH;

import brilatia.reznic.net.GameTestSupport;
import brilatia.reznic.net.objects.Tower;
import brilatia.reznic.net.utils.Const;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class TowerManagerTest {

	private GameManager gm;

	@Before
	public void setUp() {
		GameTestSupport.setUp();
		gm = new GameManager(null);
		gm.init();
	}

	/** screen point inside cell (col, row) */
	private static int cx(int col) {
		// Column 0 gives 65 + 5 = 70, and column 2 gives 65 + 130 + 5 = 200.
		return FIGHTING_TOWER_X + col * TOWER_WH + 5;
	}

	private static int cy(int row) {
		// Row 0 starts at 109, so row 4 gives 109 + 260 + 5 = 374.
		return FIGHTING_TOWER_Y + row * TOWER_WH + 5;
	}

	@Test
	public void testPlacement() {
		TowerManager tm = gm.towerManager;
		GameManager.gold = 40;
		// not in the air, not outside the grid
		Assert.assertFalse(gm.addFightingTower(new Tower(Const.TOWER_TYPE.STANDART), cx(0), cy(3)));
		Assert.assertFalse(gm.addFightingTower(new Tower(Const.TOWER_TYPE.STANDART), cx(5), cy(4)));
		Assert.assertEquals(40, GameManager.gold);

		Tower bottom = new Tower(Const.TOWER_TYPE.STANDART);
		Assert.assertTrue(gm.addFightingTower(bottom, cx(0), cy(4)));
		// A standard tower cost 20 here: 40 before, 20 after.
		Assert.assertEquals(20, GameManager.gold);
		Assert.assertSame(bottom, tm.fightingTowers[0][4]);
		// The tower snaps to the cell's top edge, 109 + 4 * 65 = 369, not to the touch point 374.
		Assert.assertEquals(FIGHTING_TOWER_Y + 4 * TOWER_WH, bottom.y, 0);

		// the cell is taken; right above it is free
		Assert.assertFalse(tm.addFightingTower(new Tower(Const.TOWER_TYPE.FAST), cx(0), cy(4)));
		Assert.assertTrue(tm.addFightingTower(new Tower(Const.TOWER_TYPE.FAST), cx(0), cy(3)));
		// too little gold for a third
		GameManager.gold = 10;
		// 10 is less than the 20 a standard tower cost above, so the third is refused and the
		// count stays 2.
		Assert.assertFalse(gm.addFightingTower(new Tower(Const.TOWER_TYPE.STANDART), cx(1), cy(4)));
		Assert.assertEquals(2, tm.getSize());
	}

	@Test
	public void testUpgradePaysPrice() {
		TowerManager tm = gm.towerManager;
		Tower tower = new Tower(Const.TOWER_TYPE.STANDART);
		tm.addFightingTower(tower, cx(2), cy(4));
		int price = tower.updatePrice;
		GameManager.gold = price - 1;

		// A tap on an empty cell is not handled.
		Assert.assertFalse(tm.onTouchDownPressed(cx(3), cy(4)));
		// first tap shows the button, the second presses it: too little gold
		Assert.assertTrue(tm.onTouchDownPressed(cx(2), cy(4)));
		Assert.assertTrue(tm.onTouchDownPressed(cx(2), cy(4)));
		Assert.assertEquals(1, tower.getUpgradeLevel());
		// Gold is untouched when the price is not met.
		Assert.assertEquals(price - 1, GameManager.gold);

		GameManager.gold = price + 5;
		int damage = tower.getMinimalDamage();
		tm.onTouchDownPressed(cx(2), cy(4));
		Assert.assertEquals(2, tower.getUpgradeLevel());
		// price + 5 minus price leaves 5, so the upgrade charged exactly the updatePrice read
		// before it.
		Assert.assertEquals(5, GameManager.gold);
		Assert.assertTrue(tower.getMinimalDamage() > damage);
		// getPrice must then equal the updatePrice read before the upgrade.
		Assert.assertEquals(price, tower.getPrice());
	}
}
