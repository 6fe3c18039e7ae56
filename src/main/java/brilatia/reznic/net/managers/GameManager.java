/*
 * Runs one game session. Each update advances enemies, then for every fighting tower that can
 * shoot it measures the distance to each live enemy, orders the enemies, and aims the tower at the
 * first one in range. Finally it advances bullets against the enemy list. It receives kill and
 * escape callbacks from the EnemyManager it creates, adding gold and score, growing survive-mode
 * waves, and counting lives down to game over. init clears the shared bullets, reinitialises
 * towers and enemies, and restores the wave size to 30.
 */
package brilatia.reznic.net.managers;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.atomic.AtomicInteger;

import brilatia.reznic.net.interfaces.IEnemyResponder;
import brilatia.reznic.net.objects.Enemy;
import brilatia.reznic.net.objects.Tower;
import brilatia.reznic.net.screens.GameScreen;
import brilatia.reznic.net.utils.Const;

import utils.reznic.net.Constants;
import utils.reznic.net.objects.Point;

public class GameManager implements IEnemyResponder {

	/**
	 * Static, so it is shared by every GameManager and init leaves it unchanged; addFightingTower
	 * spends it and onEnemyKill adds to it.
	 */
	public static int gold;
	public int score;
	
	/**
	 * Set only through setLifes; onEnemyEscaped counts it down.
	 */
	private AtomicInteger lifes = new AtomicInteger();
	
	private ComparatorX comparatorX = new ComparatorX(); 
	private ComparatorY comparatorY = new ComparatorY();

	/**
	 * Survive-mode threshold: while fewer enemies than this are listed, each kill generates
	 * another wave and raises the threshold by one.
	 */
	public int enemySurviveWaveSize = 30;
	
	private BulletsManager bulletsManager;
	
	public EnemyManager enemyManager;
	public TowerManager towerManager;
	
	private GameScreen gameScreen;
	
	
	public GameManager (GameScreen gameScreen) {
		// BulletsManager is a singleton, so init's clear empties bullets for every user of that
		// instance.
		bulletsManager = BulletsManager.getInstance();
		enemyManager = new EnemyManager(this);
		towerManager = new TowerManager(this);
		
		this.gameScreen = gameScreen;
	}
	
	public void init() {
		bulletsManager.clear();
		towerManager.init();
		enemyManager.init();
		enemySurviveWaveSize = 30;
	}
	
	public void update(float timeElapsed) {
		enemyManager.update(timeElapsed, this);
		
		// Rebuilt each frame from enemies not flagged dead; targeting below only considers this
		// list, while bullets get the full one.
		ArrayList<Enemy> enemies = new ArrayList<>();
		// а есть ли вообще враги на этой планиете
		for (Enemy en : enemyManager.getEnemies()) {
			if (!en.dead) {
				enemies.add(en);
			}
		}
		
		if (!enemies.isEmpty()) {
				for (Tower[] tArray : towerManager.fightingTowers) {
					for (Tower tower : tArray) {
					if (tower != null) {
						if (tower.canShot()) {
							Point towerCenter = tower.getCenter();
							for (Enemy enemy : enemies) {
								if (enemy.isAlive()) {
									// The distance is stored on the enemy and overwritten by each
									// tower in turn.
									enemy.distance = towerCenter.distance(enemy.getCenter());
								}
							}
							// Stays at (0,0) when no enemy is in range, which the check at 95
							// reads as no target.
							Point destPoint = new Point(); // стартовая точка ядра, откуда будем искать
							try {
								// Collections.sort is stable, so the second sort keeps the x order
								// among enemies that ComparatorY treats as equal.
								Collections.sort(enemies, comparatorX);
								Collections.sort(enemies, comparatorY);
							} catch (IllegalArgumentException e) {
								// the comparators are not always consistent; keep the current order
							}
							for (Enemy en : enemies) {
								// если центр тайла вражины в пределах башни то старт ядра из центра, иначе из края
								if (tower.canShot(en.x, en.y)) {
									// Enemies right of the tower are aimed at their centre; others
									// at their left edge, at centre height. For example, en.x=100
									// and tower.x=50 gives the centre.
									if (en.x > tower.x) {
										destPoint.setLocation(en.getCenter());
									} else {
										destPoint.setLocation(en.x, en.getCenter().y);
									}
									break;
								}
							}
							// Both coordinates must be non-zero for the tower to fire.
							if (destPoint.x != 0 && destPoint.y != 0) { // стреляем только если есть цель (чел) в радиусе
								tower.setDestPoint(destPoint);
								tower.startShot();
							}
						}
					}
				}
			}
		}
		
		bulletsManager.update(timeElapsed, enemyManager.getEnemies());
	}


	public boolean addFightingTower(Tower tower, int screenX, int screenY) {
		boolean added;
		// The && short-circuits, so the tower is not placed without enough gold, and gold is only
		// deducted once the TowerManager accepts the placement.
		if (gold >= tower.getPrice() && towerManager.addFightingTower(tower, screenX, screenY)) {
			decGold(tower.getPrice());
			added = true;
		} else {
			added = false;
		}
		
		return added;
	}
	
	/**
	 * Enemies are drawn last, so they appear over bullets and towers.
	 */
	public void draw(SpriteBatch batch) {
		towerManager.draw(batch);
		bulletsManager.draw(batch);
		enemyManager.draw(batch);
	}

	@Override
	public void onEnemyKill(Enemy enemy) {
		GameManager.gold += enemy.getGold();
		score += enemy.getGold();
		enemy.setGold(-1);
		checkAndAddNewEnemy();
	}
	
	public void checkAndAddNewEnemy() {
		// Example: threshold 30 with 29 listed enemies raises it to 31 and generates a new wave.
		if (GameScreen.gameMode == Const.GAME_MODE.SURVIVE && enemyManager.getEnemies().size() < enemySurviveWaveSize) {
			enemySurviveWaveSize += 1;
			enemyManager.generateWaveEnemies();
		}
	}

	@Override
	public void onEnemyEscaped(Enemy enemy) {
		SoundManager.playSound(SoundManager.SOUNDS.FISH_DEAD);
		WaterManager.killFish();
		// Game over fires when the count reaches zero or below; starting from 3, the third escape
		// triggers it.
		if (lifes.decrementAndGet() <= 0) {
			gameScreen.changeGameState(Constants.GAME_STATE.GAME_OVER);
		}
	}

	public int getLifes() {
		return lifes.get();
	}

	public void setLifes(int lifes) {
		this.lifes.set(lifes);
	}

	public void decGold(int value) {
		GameManager.gold -= value;
	}
	
	/**
	 * Orders enemies by ascending x.
	 */
	public static class ComparatorX implements Comparator<Enemy> {
	   @Override
	   public int compare(Enemy o1, Enemy o2) {  
		   int result = 0;
	       if (o1.x < o2.x) result = -1;
		   else if (o1.x == o2.x) result = 0;
		   else if (o1.x > o2.x) result = 1;  
	       return result;
	   }  
	};

	/**
	 * Only enemies moving in the same direction are ordered. For DOWN, larger y comes first; for
	 * UP, smaller y comes first; every other case compares equal. Example: two DOWN enemies with
	 * y=100 and y=200 give compare=1, so the one at 200 sorts first.
	 */
	public static class ComparatorY implements Comparator<Enemy> {
	   @Override
	   public int compare(Enemy o1, Enemy o2) {
		   int result = 1;
	       if (o1.getMoveDirection() == o2.getMoveDirection()) {
	    	   if (o1.getMoveDirection() == Const.DIRECTION.DOWN) {
	    		   if (o1.y < o2.y) return result;
	    		   if (o1.y == o2.y) return 0;
	    		   if (o1.y > o2.y) return -1;
	    	   } else if (o1.getMoveDirection() == Const.DIRECTION.UP) {
	    		   if (o1.y > o2.y) return result;
	    		   if (o1.y == o2.y) return 0;
	    		   if (o1.y < o2.y) return -1;
	    	   }
	    	   return 0;
	       }
	       return 0;
	   }
	};
}
