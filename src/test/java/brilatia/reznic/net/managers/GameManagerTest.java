/*
 * Two tests. One sets the fighting-tower grid constants and checks that getTowerFightingPosition
 * maps screen points to cell indices, or to (-1,-1) off the grid. The other builds enemies of four
 * types, all moving down at one x, and runs both comparators in sequence, logging the list before
 * and after without asserting its order.
 */
package brilatia.reznic.net.managers;

import java.util.ArrayList;
import java.util.Collections;

import brilatia.reznic.net.objects.Enemy;
import brilatia.reznic.net.utils.Const;

import org.junit.Assert;
import org.junit.Test;

import utils.reznic.net.Utils;
import utils.reznic.net.objects.Point;
import utils.reznic.net.utils.Params;

public class GameManagerTest {
	
	@Test
    public void testGetTowerFightingPosition() {
        Const.TOWER_WH = 65;
    	Const.FIGHTING_TOWER_X = 0;
    	Const.FIGHTING_TOWER_BOTTOM_Y = 480;
    	
    	// Top of the grid is 480 - 65*5 = 155, so five 65-pixel rows span y 155 to 480.
    	Const.FIGHTING_TOWER_Y = Const.FIGHTING_TOWER_BOTTOM_Y - Const.TOWER_WH * 5;
    	
        System.out.println("getTowerFightingPosition at " + Const.FIGHTING_TOWER_Y);
        
        // A null screen is enough here because only the towerManager lookup is used and no
        // game-over path runs.
        GameManager instance = new GameManager(null);
        
        // y=1 lies above the grid top of 155, so both points are off the grid.
        Assert.assertEquals(new Point(-1, -1), instance.towerManager.getTowerFightingPosition(1, 1));
        Assert.assertEquals(new Point(-1, -1), instance.towerManager.getTowerFightingPosition(66, 1));
        
        // x=-1 is left of the origin and y=154 is one pixel above the top.
        Assert.assertEquals(new Point(-1, -1), instance.towerManager.getTowerFightingPosition(-1, Const.FIGHTING_TOWER_Y - 1));

        Assert.assertEquals(new Point(-1, -1), instance.towerManager.getTowerFightingPosition(325, 900));

        Assert.assertEquals(new Point(-1, -1), instance.towerManager.getTowerFightingPosition(900, 900));
        
        // первая клетка
        Assert.assertEquals(new Point(0, 0), instance.towerManager.getTowerFightingPosition(
        		Const.FIGHTING_TOWER_X + 1, 
        		Const.FIGHTING_TOWER_Y	));
        
        // вторая клетка
        Assert.assertEquals(new Point(1, 1), instance.towerManager.getTowerFightingPosition(
        		Const.FIGHTING_TOWER_X + Const.TOWER_WH + 1, 
        		Const.FIGHTING_TOWER_Y + Const.TOWER_WH + 1));

        // 5я клетка
        Assert.assertEquals(new Point(4, 4), instance.towerManager.getTowerFightingPosition(
        		Const.FIGHTING_TOWER_X + Const.TOWER_WH * 4, 
        		Const.FIGHTING_TOWER_Y + Const.TOWER_WH * 4));
    }
	
	@Test
    public void testSortEnemies() {
		
		EnemyManager.currentWave = 6;
    	ArrayList<Enemy> enemies = new ArrayList<>();

    	int totalEnemies = 0;
		for (int i = 0; i < 4; i++) { // попытка засунуть на экран сразу всех врагов
			// Enemy counts per type, 3+2+4+3 = 12 in all; index i creates type i+1.
			int[] waveDesc = new int[] {3, 2, 4, 3};
			
			totalEnemies = waveDesc[i];
			if (totalEnemies > 0) {
				for (int j = 0; j < totalEnemies; j++) {
					Enemy en = new Enemy(Const.ENEMY_TYPE.getEnemyTypeByInt(i + 1));
					en.height = 70;
					// Every enemy shares one x, so ComparatorX leaves them tied and the final
					// order comes from ComparatorY on random y values, larger y first for DOWN.
					en.x = Params.SCREEN_W / 2;
					en.setMoveDirection(Const.DIRECTION.DOWN);
					en.y = Utils.getRandomInt(480);
		    		
					synchronized (enemies) {
						enemies.add(en);
					}
				}
			}
		}
        
    	Utils.LOG.d(this.getClass(), "enemies ready ##################");
    	for (Enemy en : enemies) {
    		Utils.LOG.d(this.getClass(), "Enemy: " + en.toStringShort() );
    	}
    	Utils.LOG.d(this.getClass(), "Sort Colectiion by X ###############");
    	Collections.sort(enemies, new GameManager.ComparatorX());
    	Utils.LOG.d(this.getClass(), "Sort Colectiion by Y ###############");
        // Unlike GameManager.update, this sort is not wrapped in a catch, so an
        // IllegalArgumentException would fail the test.
        Collections.sort(enemies, new GameManager.ComparatorY());
    	
    	Utils.LOG.d(this.getClass(), "Collection Sorted");
    	for (Enemy en : enemies) {
    		Utils.LOG.d(this.getClass(), "Enemy: " + en.toStringShort() );
    	}
    }
}
