/*
 * Keeps the towers placed on a square grid, turns screen points into grid cells, and decides
 * placement and upgrades from taps. A cell takes a tower only when it is free and is either on the
 * bottom row or has a tower below it, so columns fill from the bottom up. The same rule picks the
 * cells that drawFithtingTowerPosition highlights. upgradeTower holds the tower whose upgrade
 * button is shown and is shared between onTouchDownPressed and drawTowerUpgrade.
 */
package brilatia.reznic.net.managers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.TextBounds;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.Arrays;

import brilatia.reznic.net.objects.Tower;
import brilatia.reznic.net.utils.Const;

import utils.reznic.net.objects.Point;
import utils.reznic.net.utils.MathUtils;

/**
 * The towers on the 5 x 5 grid over the water: fightingTowers[col][row], row 4 at the bottom. A
 * tower stands on the bottom row or right above another tower. A tapped tower shows its upgrade
 * button over itself; tapping it again upgrades it when the gold covers its updatePrice.
 */
public class TowerManager {

	public Tower[][] fightingTowers = new Tower[Const.FIGTH_TOWER_CELL_WH][Const.FIGTH_TOWER_CELL_WH];

	private GameManager gameManager;
	/**
	 * Null when no upgrade button is shown.
	 */
	private Tower upgradeTower = null;

	public TowerManager(GameManager gameManager) {
		this.gameManager = gameManager;
	}

	public void init() {
		for (Tower[] column : fightingTowers) {
			Arrays.fill(column, null);
		}
		upgradeTower = null;
	}

	/**
	 * The cell (col, row) under a screen point, or (-1, -1) outside the grid.
	 */
	public Point getTowerFightingPosition(int x, int y) {
		// Checked before dividing because integer division rounds toward zero. Without it, a point
		// one pixel left of the grid would land in column 0.
		if (x < Const.FIGHTING_TOWER_X || y < Const.FIGHTING_TOWER_Y) {
			return new Point(-1, -1);
		}
		// For example, a point 2 * TOWER_WH + 5 pixels right of FIGHTING_TOWER_X falls in column
		// 2.
		int col = (x - Const.FIGHTING_TOWER_X) / Const.TOWER_WH;
		int row = (y - Const.FIGHTING_TOWER_Y) / Const.TOWER_WH;
		if (col >= Const.FIGTH_TOWER_CELL_WH || row >= Const.FIGTH_TOWER_CELL_WH) {
			return new Point(-1, -1);
		}
		return new Point(col, row);
	}

	private boolean canPlace(int col, int row) {
		// The bottom-row test comes first, so row + 1 is only read inside the grid. In an empty
		// column only the bottom cell qualifies; once it holds a tower, the cell above it
		// qualifies too.
		return fightingTowers[col][row] == null
				&& (row == Const.FIGTH_TOWER_CELL_WH - 1 || fightingTowers[col][row + 1] != null);
	}

	/**
	 * Puts the tower into the free cell under the point when that cell is on the bottom row or
	 * right above a tower, and moves it there.
	 */
	public boolean addFightingTower(Tower tower, int x, int y) {
		Point cell = getTowerFightingPosition(x, y);
		if (cell.x < 0 || !canPlace(cell.x, cell.y)) {
			return false;
		}
		fightingTowers[cell.x][cell.y] = tower;
		// Snaps the tower to its cell's top left corner and cell size, whatever point inside the
		// cell was tapped.
		tower.x = Const.FIGHTING_TOWER_X + cell.x * Const.TOWER_WH;
		tower.y = Const.FIGHTING_TOWER_Y + cell.y * Const.TOWER_WH;
		tower.width = Const.TOWER_WH;
		tower.height = Const.TOWER_WH;
		return true;
	}

	public int getSize() {
		int size = 0;
		for (Tower[] column : fightingTowers) {
			for (Tower tower : column) {
				if (tower != null) {
					size++;
				}
			}
		}
		return size;
	}

	/**
	 * A touch on the tower whose upgrade button shows upgrades it if the gold covers the price; a
	 * touch on another tower shows its button (none at the last level). False when no tower was
	 * touched.
	 */
	public boolean onTouchDownPressed(int x, int y) {
		Point cell = getTowerFightingPosition(x, y);
		if (cell.x < 0 || fightingTowers[cell.x][cell.y] == null) {
			return false;
		}
		Tower tower = fightingTowers[cell.x][cell.y];
		// This is a second tap on the tower that shows the button. The gold is taken and the
		// button hidden only when the upgrade goes through; otherwise the tap changes nothing.
		if (tower == upgradeTower) {
			if (tower.canUpgrade(GameManager.gold)) {
				gameManager.decGold(tower.updatePrice);
				tower.upgrade();
				SoundManager.playSound(SoundManager.SOUNDS.UPGRADE_SUCCESS);
				upgradeTower = null;
			}
		} else {
			SoundManager.playSound(SoundManager.SOUNDS.UPGRADE_PRESS);
			// A tower at the last level gets no button, and tapping it also hides any button shown
			// on another tower.
			upgradeTower = tower.getUpgradeLevel() < Tower.MAX_LEVEL ? tower : null;
		}
		return true;
	}

	public void cancelDrawUpgrade() {
		upgradeTower = null;
	}

	public void draw(SpriteBatch batch) {
		for (Tower[] column : fightingTowers) {
			for (Tower tower : column) {
				if (tower != null) {
					tower.draw(batch);
				}
			}
		}
	}

	/**
	 * The place animation over every cell a tower may be dropped on.
	 */
	public void drawFithtingTowerPosition(SpriteBatch batch) {
		int w = TextureManager.towerPosion.width;
		int h = TextureManager.towerPosion.height;
		for (int col = 0; col < Const.FIGTH_TOWER_CELL_WH; col++) {
			for (int row = 0; row < Const.FIGTH_TOWER_CELL_WH; row++) {
				if (canPlace(col, row)) {
					// Centred in the cell: a frame 16 pixels narrower than TOWER_WH sits 8 pixels
					// in.
					float cx = Const.FIGHTING_TOWER_X + col * Const.TOWER_WH + (Const.TOWER_WH - w) / 2f;
					float cy = Const.FIGHTING_TOWER_Y + row * Const.TOWER_WH + (Const.TOWER_WH - h) / 2f;
					batch.draw(TextureManager.towerPosion.anim.getKeyFrame(), cx, MathUtils.transY(cy, h), w, h);
				}
			}
		}
	}

	/**
	 * The upgrade button over the tapped tower with its price above it, grey while the gold
	 * does not cover it.
	 */
	public void drawTowerUpgrade(SpriteBatch batch) {
		if (upgradeTower == null) {
			return;
		}
		int w = TextureManager.shopUpdateAnim.width;
		int h = TextureManager.shopUpdateAnim.height;
		float bx = upgradeTower.x + (upgradeTower.width - w) / 2f;
		float by = upgradeTower.y + (upgradeTower.height - h) / 2f;
		batch.draw(TextureManager.shopUpdateAnim.anim.getKeyFrame(), bx, MathUtils.transY(by, h), w, h);

		BitmapFont font = TextureManager.fontSmall;
		String price = String.valueOf(upgradeTower.updatePrice);
		TextBounds tb = font.getBounds(price);
		// The price is grey when the gold is below it. The font is shared, so its colour goes back
		// to white after the price is drawn.
		font.setColor(GameManager.gold >= upgradeTower.updatePrice ? Color.WHITE : Color.GRAY);
		font.draw(batch, price, upgradeTower.x + (upgradeTower.width - tb.width) / 2f,
				MathUtils.transY(upgradeTower.y) + tb.height);
		font.setColor(Color.WHITE);
	}
}
