/*
 * Builds one water line with three fishes and checks that each killFish call marks one more fish
 * as dying, and that update removes dying ones.
 */
package brilatia.reznic.net.managers;

import static org.junit.Assert.assertEquals;

import brilatia.reznic.net.utils.Const.DIRECTION;

import org.junit.Test;

import utils.reznic.net.libgdx.textures.TextureParams;

public class WaterManagerTest {

	private static int livingFishes() {
		int n = 0;
		for (WaterManager.Fish f : WaterManager.fishes) {
			if (!f.dying) {
				n++;
			}
		}
		return n;
	}

	@Test
	public void eachLostLifeKillsOneFish() {
		WaterManager water = new WaterManager(null);
		water.addWaterLine(DIRECTION.LEFT, 400, new TextureParams(null, 64, 32), true);
		// Three fishes with two killed leaves one that is not dying.
		water.reAddFishes(3);

		WaterManager.killFish();
		WaterManager.killFish();
		assertEquals(1, livingFishes());

		// A killed fish is taken away once its death frames have played.
		water.update(2f);
		assertEquals(1, WaterManager.fishes.size());
		water.dispose();
	}
}
