/*
 * Holds the enemies of the current wave, spawns them from Config, steers them around the fighting
 * towers and reports kills and escapes to the responder. startWave increases the static wave
 * counter and then generates that wave's enemies. update steers each enemy, updates it and then
 * purges dead ones. waveComplete tells the caller when the list has emptied. currentWave is shared
 * with Config, which reads it to pick counts and stat tiers.
 */
package brilatia.reznic.net.managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

import brilatia.reznic.net.interfaces.IEnemyResponder;
import brilatia.reznic.net.objects.Enemy;
import brilatia.reznic.net.objects.Tower;
import brilatia.reznic.net.screens.GameScreen;
import brilatia.reznic.net.utils.Const;

import utils.reznic.net.Utils;
import utils.reznic.net.objects.Point;

public class EnemyManager {

	/**
	 * Static, so it outlives any one manager. Config reads it directly.
	 */
	public static int currentWave = 0;
	/**
	 * Copy-on-write, so clearEnemy can remove entries while iterating the same list.
	 */
	private CopyOnWriteArrayList<Enemy> enemies = new CopyOnWriteArrayList<Enemy>();
	public boolean active = true;
	private IEnemyResponder responder;

	public EnemyManager(IEnemyResponder responder) {
		this.responder = responder;
	}

	/**
	 * Deactivates and empties the list but leaves currentWave unchanged.
	 */
	public void init() {
		active = false;
		enemies.clear();
	}

	public void addEnemy(Enemy e) {
		enemies.add(e);
	}

	public int getLastTowerX(GameManager gm) {
		int res = 0;
		// Checks column 4 of rows 4 down to 0. The first tower found gives its right edge,
		// FIGHTING_TOWER_X + (i + 1) * TOWER_WH, so row 2 gives X + 3 * WH. With no tower it
		// returns 0.
		for (int i = 4; i >= 0; i--) {
			if (gm.towerManager.fightingTowers[i][4] != null) {
				res = (Const.FIGHTING_TOWER_X + (i + 1) * Const.TOWER_WH);
				break;
			}
		}
		return res;
	}

	public void update(float timeElapsed, GameManager gm) {
		if (active) {
			int lastTowerX = getLastTowerX(gm);
			for (Enemy enemy : enemies) {

				// Only enemies at or left of that edge are steered. The rest keep their direction,
				// but every enemy is still updated.
				if (enemy.x <= lastTowerX) {
					int enW = enemy.width;
					int enH = enemy.height;
					switch (enemy.getMoveDirection()) {
					case UP:
						diretctionUp(timeElapsed, gm, enemy, enW, enH);
						break;
					case DOWN:
						directionDown(timeElapsed, gm, enemy, enW, enH);
						break;
					case LEFT:
						directionLeft(timeElapsed, gm, enemy, enW, enH);
						break;
					default:
						break;
					}
				}
				enemy.update(timeElapsed);
			}
		}
		clearEnemy();
	}

	private void directionLeft(float timeElapsed, GameManager gm, Enemy enemy,
			int enW, int enH) {
		// Probes one step ahead. If a tower blocks, the enemy turns up. Otherwise it turns down
		// when down is free and would stay above the bottom line, so enemies hug the bottom.
		Point enm = enemy.moveVirtual(timeElapsed);
		boolean move = intersectFigthTower(gm.towerManager.fightingTowers,
				enm.x, enm.y, enW, enH);
		if (move) {
			enemy.setMoveDirection(Const.DIRECTION.UP);
		} else {

			Point env = enemy.moveVirtual(timeElapsed, Const.DIRECTION.DOWN);
			move = !intersectFigthTower(gm.towerManager.fightingTowers, env.x,
					env.y, enW, enH);
			if (move) {
				if ((env.y + enH) < Const.FIGHTING_TOWER_BOTTOM_Y) {
					enemy.setMoveDirection(Const.DIRECTION.DOWN);
				}
			}
		}
	}

	private void directionDown(float timeElapsed, GameManager gm, Enemy enemy,
			int enW, int enH) {
		// Turns left when moving down would hit a tower. Past the bottom line, the enemy is
		// clamped onto it and turns left.
		Point env = enemy.moveVirtual(timeElapsed, Const.DIRECTION.DOWN);
		boolean intersect = intersectFigthTower(gm.towerManager.fightingTowers,
				env.x, env.y, enW, enH);
		if (intersect) {
			enemy.setMoveDirection(Const.DIRECTION.LEFT);
		} else {
			if ((enemy.y + enH) > Const.FIGHTING_TOWER_BOTTOM_Y) {
				enemy.y = Const.FIGHTING_TOWER_BOTTOM_Y - enH;
				enemy.setMoveDirection(Const.DIRECTION.LEFT);
			}
		}

	}

	private void diretctionUp(float timeElapsed, GameManager gm, Enemy enemy,
			int enW, int enH) {
		// Keeps climbing until a step left is free, then resumes moving left.
		Point enm = enemy.moveVirtual(timeElapsed, Const.DIRECTION.LEFT);
		boolean move = intersectFigthTower(gm.towerManager.fightingTowers,
				enm.x, enm.y, enW, enH);
		if (!move) {
			enemy.setMoveDirection(Const.DIRECTION.LEFT);
		}
	}

	private boolean intersectFigthTower(final Tower[][] ft, int x, int y,
			int w, int h) {
		for (final Tower[] element : ft) {
			for (Tower t : element) {
				if (t != null) {
					if (t.intersects(x, y, w, h)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	private void clearEnemy() {

		// Enemies that are not alive are removed, and escaped ones are reported before removal.
		// Living enemies flagged dead with gold not equal to -1 are reported as kills.
		for (final Enemy en : enemies) {
			if (!en.isAlive()) {
				if (en.isEscaped()) {
					responder.onEnemyEscaped(en);
				}
				enemies.remove(en);
			} else {
				if (en.dead && en.getGold() != -1) {
					responder.onEnemyKill(en);
				}
			}
		}
	}

	public boolean waveComplete() {
		boolean complete = true;
		// While active, an empty list switches the manager to inactive and counts as complete.
		// When inactive it always reports complete.
		if (active) {
			if (enemies.isEmpty()) {
				active = false;
			} else {
				complete = false;
			}
		}
		return complete;
	}

	public void generateWaveEnemies() {
		try {
			int[] enemyTypes;
			if (GameScreen.gameMode == Const.GAME_MODE.NORMAL) {
				enemyTypes = Config.getInstance().parseWaveInfo();
			} else {
				enemyTypes = Config.getInstance().parseWaveSurvivalInfo(
						currentWave);
			}
			if (enemyTypes != null) {
				int totalEnemies;
				Enemy en;
				// Index i holds the count for enemy type i + 1.
				for (int i = 0; i < enemyTypes.length; i++) {
					totalEnemies = enemyTypes[i];
					if (totalEnemies > 0) {
						for (int j = 0; j < totalEnemies; j++) {
							en = new Enemy(
									Const.ENEMY_TYPE.getEnemyTypeByInt(i + 1));
							Config.getInstance().getEnemyInfo(en,
									GameScreen.gameMode);
							// Stats and graphics are set before positioning, because the spawn
							// position uses the enemy's width and height.
							en.updateGraphics(en.getEnemyType());
							// Spawns past the right edge of the screen, spread over width times
							// count pixels, and just above the bottom line with a small random
							// lift.
							en.x = Gdx.graphics.getWidth() + Utils
									.getRandomInt(en.width * totalEnemies);
							en.y = Const.FIGHTING_TOWER_BOTTOM_Y
									- en.height - Utils.getRandomInt(5);
							synchronized (enemies) {
								enemies.add(en);
							}
						}
					}
				}
				// Logs the first four type counts.
				Utils.LOG.d(getClass(), "STAN " + enemyTypes[0]);
				Utils.LOG.d(getClass(), "FAST " + enemyTypes[1]);
				Utils.LOG.d(getClass(), "SLOW " + enemyTypes[2]);
				Utils.LOG.d(getClass(), "HEAV " + enemyTypes[3]);
			} else {
				Utils.LOG.d(getClass(), "enemyTypes == null");
			}
		} catch (IOException e) {
			Utils.LOG.e(getClass(), e, "IOException ");
		}
	}

	public CopyOnWriteArrayList<Enemy> getEnemies() {
		return enemies;
	}

	public void startWave() {
		// Only starts when inactive. The counter rises before generation, so the first wave after
		// 0 is wave 1, which is what Config reads.
		if (!active) {
			active = true;
			incWaveCount();
			generateWaveEnemies();
			Utils.LOG.d(getClass(), "start Wave: " + currentWave);
		}

	}

	public void incWaveCount() {
		currentWave++;
	}

	void draw(SpriteBatch batch) {
		for (Enemy enemy : enemies) {
			enemy.draw(batch);
		}
	}

}
