package brilatia.reznic.net.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import brilatia.reznic.net.GameTestSupport;
import brilatia.reznic.net.managers.PauseStateManager.PAUSE_COMMAND;
import brilatia.reznic.net.screens.GameScreen;

import org.junit.Test;

import utils.reznic.net.libgdx.textures.TextureParams;

public class PauseStateManagerTest {

	@Test
	public void restartSlidesThePanelOutThenRunsOnce() {
		GameTestSupport.setUp();
		TextureManager.pauseBkg = new TextureParams(null, 120, 480);
		TextureManager.pausePlay = TextureManager.pausePlayPressed = new TextureParams(null, 60, 40);
		TextureManager.pauseRestart = TextureManager.pauseRestartPressed = new TextureParams(null, 60, 40);
		TextureManager.pauseMenu = TextureManager.pauseMenuPressed = new TextureParams(null, 60, 40);
		TextureManager.pauseSoundOn = TextureManager.pauseSoundOff = new TextureParams(null, 40, 40);
		TextureManager.pauseMusicOn = TextureManager.pauseMusicOff = new TextureParams(null, 40, 40);
		final List<PAUSE_COMMAND> run = new ArrayList<PAUSE_COMMAND>();
		GameScreen screen = new GameScreen() {
			@Override
			public void executePauseCoomand(PAUSE_COMMAND command) {
				run.add(command);
			}
		};
		PauseStateManager pause = new PauseStateManager(screen);
		pause.init();
		PauseStateManager.soundEnabled = false;
		pause.initPauseMenu();
		pause.update(1f);
		assertEquals(PauseStateManager.STATE.SHOWING, pause.state);

		float x = pause.pauseRestart.x + 1;
		float y = pause.pauseRestart.y + 1;
		pause.pauseRestart.onDownPressed(x, y);
		pause.pauseRestart.onUpPressed(x, y);
		assertTrue(run.isEmpty());

		pause.update(1f);
		pause.update(1f);
		assertEquals(Arrays.asList(PAUSE_COMMAND.RESTART), run);
	}
}
