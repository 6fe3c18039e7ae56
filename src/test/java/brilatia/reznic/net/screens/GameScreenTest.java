/*
 * Checks which leaderboard a survival game's score goes to, using a score proxy that records the
 * mode argument; tearDown resets the statics that the test sets.
 */
package brilatia.reznic.net.screens;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import brilatia.reznic.net.GameTestSupport;
import brilatia.reznic.net.managers.EnemyManager;
import brilatia.reznic.net.utils.Const;

import org.junit.After;
import org.junit.Test;

import utils.reznic.net.libgdx.interfaces.AndroidReferences;
import utils.reznic.net.libgdx.interfaces.IScoreLoop;
import utils.reznic.net.libgdx.interfaces.IScoreLoop.SCORE_MODE;

public class GameScreenTest {

	@After
	public void tearDown() {
		GameScreen.gameMode = Const.GAME_MODE.NORMAL;
		GameScreen.wave = 0;
		EnemyManager.currentWave = 0;
		AndroidReferences.getInstance().scoreloop = null;
	}

	@Test
	public void survivalScoreGoesToTheLeaderboardOfTheStartLevel() {
		GameTestSupport.setUp();
		final List<SCORE_MODE> sent = new ArrayList<SCORE_MODE>();
		AndroidReferences.getInstance().scoreloop = GameTestSupport.proxy(IScoreLoop.class, (p, m, a) -> {
			// a[1] is the second argument of whichever interface method is called, taken as the
			// score mode.
			sent.add((SCORE_MODE) a[1]);
			return null;
		});
		GameScreen.gameMode = Const.GAME_MODE.SURVIVE;
		GameScreen.wave = 2;
		EnemyManager.currentWave = 9;

		new GameScreen().sendScore();
		// Start wave 2 gives SURVIVE3, and currentWave 9 plays no part.
		assertEquals(Arrays.asList(SCORE_MODE.SURVIVE3), sent);
	}
}
