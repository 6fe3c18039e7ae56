/*
 * The screen's executePauseCoomand only records commands, and the pause textures have sizes but no
 * texture. A chosen command must run once, and only after the panel slides out.
 */
package brilatia.reznic.net.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import brilatia.reznic.net.GameTestSupport;
import brilatia.reznic.net.managers.PauseStateManager.PAUSE_COMMAND;
import brilatia.reznic.net.screens.GameScreen;

import org.junit.Before;
import org.junit.Test;

import utils.reznic.net.libgdx.textures.TextureParams;

public class PauseStateManagerTest {

	private final List<PAUSE_COMMAND> run = new ArrayList<PAUSE_COMMAND>();
	private PauseStateManager pause;

	@Before
	public void setUp() {
		GameTestSupport.setUp();
		// TextureParams with a null texture and just sizes are enough for the layout without GL.
		TextureManager.pauseBkg = new TextureParams(null, 120, 480);
		TextureManager.pausePlay = TextureManager.pausePlayPressed = new TextureParams(null, 60, 40);
		TextureManager.pauseRestart = TextureManager.pauseRestartPressed = new TextureParams(null, 60, 40);
		TextureManager.pauseMenu = TextureManager.pauseMenuPressed = new TextureParams(null, 60, 40);
		TextureManager.pauseSoundOn = TextureManager.pauseSoundOff = new TextureParams(null, 40, 40);
		TextureManager.pauseMusicOn = TextureManager.pauseMusicOff = new TextureParams(null, 40, 40);
		GameScreen screen = new GameScreen() {
			@Override
			public void executePauseCoomand(PAUSE_COMMAND command) {
				run.add(command);
			}
		};
		pause = new PauseStateManager(screen);
		pause.init();
	}

	@Test
	public void restartSlidesThePanelOutThenRunsOnce() {
		PauseStateManager.soundEnabled = false;
		pause.initPauseMenu();
		pause.update(1f);
		assertEquals(PauseStateManager.STATE.SHOWING, pause.state);

		float x = pause.pauseRestart.x + 1;
		float y = pause.pauseRestart.y + 1;
		// A press and a release 1 pixel inside the restart button, a full click by SimpleButton's
		// rules.
		pause.pauseRestart.onDownPressed(x, y);
		pause.pauseRestart.onUpPressed(x, y);
		// The command must not run on the click itself.
		assertTrue(run.isEmpty());

		pause.update(1f);
		// Two more seconds of updates, after which RESTART must appear once, not once per update.
		pause.update(1f);
		assertEquals(Arrays.asList(PAUSE_COMMAND.RESTART), run);
	}

	@Test
	public void backSlidesThePanelOutThenResumes() {
		pause.initPauseMenu();
		pause.update(1f);
		// Setting MOVE_LEFT directly skips the buttons; one update later RESUME must have run.
		pause.state = PauseStateManager.STATE.MOVE_LEFT;
		pause.update(1f);
		assertEquals(Arrays.asList(PAUSE_COMMAND.RESUME), run);
	}
}
