/*
 * Drives a sliding panel through HIDDEN, MOVE_RIGHT, SHOWING and MOVE_LEFT and turns its clicks
 * into commands for GameScreen. init must run before anything else, because layout and draw read
 * the buttons it builds. The init methods start a slide in, and update, called each frame, moves
 * x, advances the state and lays the buttons out again at the new x. A slide-out command waits in
 * closingCommand until the panel is fully hidden.
 */
package brilatia.reznic.net.managers;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import brilatia.reznic.net.android.Settings;
import brilatia.reznic.net.screens.GameScreen;

import utils.reznic.net.libgdx.objects.SimpleButton;
import utils.reznic.net.libgdx.objects.SimpleButton.IClickListeren;
import utils.reznic.net.libgdx.textures.TextureParams;
import utils.reznic.net.utils.MathUtils;
import utils.reznic.net.utils.Params;

/**
 * The panel of the pause, game-over and free-expired screens. It slides in from the left edge;
 * Resume, Restart and Menu (and Back, as Resume) slide it out again and then hand their command to
 * GameScreen.executePauseCoomand, while Sound and Music switch at once (the button shows the
 * current setting) and hand theirs on straight away. Buttons are made in init, once the game's
 * textures are loaded.
 */
public class PauseStateManager {

	public enum STATE {
		HIDDEN, MOVE_RIGHT, SHOWING, MOVE_LEFT
	}

	public enum PAUSE_COMMAND {
		RESUME, RESTART, MENU, SOUND_ON, SOUND_OFF, MUSIC_ON, MUSIC_OFF
	}

	/** Sounds play only while this is on; screens set it from the stored setting. */
	public static boolean soundEnabled = false;

	/** Seconds the panel takes to slide in or out. */
	private static final float SLIDE_TIME = 0.3f;

	public STATE state = STATE.HIDDEN;
	/** The panel's left edge: -maxLimitX when hidden, 0 when shown. */
	public float x;
	/** The panel's right edge when shown (its width). */
	public int maxLimitX;
	/**
	 * Off for game over and free-expired: Play is then not drawn, though layout still keeps its
	 * place.
	 */
	public boolean drawPlayBtn = true;

	public SimpleButton pausePlay, pauseRestart, pauseMenu, pauseSound, pauseMusic;
	private SimpleButton soundOn, soundOff, musicOn, musicOff;

	private boolean musicEnabled;
	/** The command run once the panel has slid out. */
	private PAUSE_COMMAND closingCommand;
	private GameScreen gameScreen;

	public PauseStateManager(GameScreen gameScreen) {
		this.gameScreen = gameScreen;
	}

	public void init() {
		maxLimitX = TextureManager.pauseBkg.width;
		x = -maxLimitX;
		state = STATE.HIDDEN;
		soundEnabled = Settings.isSound();
		musicEnabled = Settings.isMusic();

		pausePlay = button(TextureManager.pausePlay, TextureManager.pausePlayPressed, PAUSE_COMMAND.RESUME);
		pauseRestart = button(TextureManager.pauseRestart, TextureManager.pauseRestartPressed, PAUSE_COMMAND.RESTART);
		pauseMenu = button(TextureManager.pauseMenu, TextureManager.pauseMenuPressed, PAUSE_COMMAND.MENU);

		// This overrides onClicked, so the null command is never used, and the subclass keeps only
		// the press sound.
		IClickListeren sound = new Listener(null) {
			@Override
			public void onClicked(SimpleButton button) {
				soundEnabled = !soundEnabled;
				showSettings();
				gameScreen.executePauseCoomand(soundEnabled ? PAUSE_COMMAND.SOUND_ON : PAUSE_COMMAND.SOUND_OFF);
			}
		};
		// Each pair swaps images when pressed, so a press shows the setting the click will switch
		// to.
		soundOn = button(TextureManager.pauseSoundOn, TextureManager.pauseSoundOff, sound);
		soundOff = button(TextureManager.pauseSoundOff, TextureManager.pauseSoundOn, sound);

		IClickListeren music = new Listener(null) {
			@Override
			public void onClicked(SimpleButton button) {
				musicEnabled = !musicEnabled;
				showSettings();
				if (musicEnabled) {
					SoundManager.loadAndPlayMusic();
				} else if (SoundManager.track != null) {
					SoundManager.track.stop();
				}
				gameScreen.executePauseCoomand(musicEnabled ? PAUSE_COMMAND.MUSIC_ON : PAUSE_COMMAND.MUSIC_OFF);
			}
		};
		musicOn = button(TextureManager.pauseMusicOn, TextureManager.pauseMusicOff, music);
		musicOff = button(TextureManager.pauseMusicOff, TextureManager.pauseMusicOn, music);
		// Must follow the button creation, because it picks the sound and music buttons and lays
		// all five out using pausePlay's height.
		showSettings();
	}

	/**
	 * Plays the button sound on a press; on a click slides the panel out with its command.
	 */
	private class Listener implements IClickListeren {
		private final PAUSE_COMMAND command;

		Listener(PAUSE_COMMAND command) {
			this.command = command;
		}

		@Override
		public void onDownPressed(SimpleButton button) {
			SoundManager.playSound(SoundManager.SOUNDS.MENU_BTN_PRESSED);
		}

		@Override
		public void onClicked(SimpleButton button) {
			// The command is not run here; update runs it once the slide out reaches the left
			// edge.
			closingCommand = command;
			state = STATE.MOVE_LEFT;
		}
	}

	private SimpleButton button(TextureParams normal, TextureParams pressed, PAUSE_COMMAND command) {
		return button(normal, pressed, new Listener(command));
	}

	private SimpleButton button(TextureParams normal, TextureParams pressed, IClickListeren listener) {
		SimpleButton b = new SimpleButton(normal.texReg, pressed.texReg);
		b.width = normal.width;
		b.height = normal.height;
		b.setClickListener(listener);
		return b;
	}

	/** The sound and music buttons show the current settings. */
	private void showSettings() {
		pauseSound = soundEnabled ? soundOn : soundOff;
		pauseMusic = musicEnabled ? musicOn : musicOff;
		layout();
	}

	public void initPauseMenu() {
		drawPlayBtn = true;
		slideIn();
	}

	public void initGameOver() {
		drawPlayBtn = false;
		slideIn();
	}

	public void initFreeExpired() {
		drawPlayBtn = false;
		slideIn();
	}

	private void slideIn() {
		// Back slides the panel out with no button: the game then resumes as with Play.
		closingCommand = PAUSE_COMMAND.RESUME;
		// Restarts from the hidden position even if the panel was in the middle of a slide.
		x = -maxLimitX;
		state = STATE.MOVE_RIGHT;
		layout();
	}

	public void update(float delta) {
		// Covers the whole width in SLIDE_TIME seconds: a 300 pixel panel moves 300 / 0.3 = 1000
		// pixels a second, which is 16 pixels at a delta of 0.016.
		float step = maxLimitX / SLIDE_TIME * delta;
		if (state == STATE.MOVE_RIGHT) {
			x += step;
			// Clamped so the panel stops exactly at 0 however far the last step overshot.
			if (x >= 0) {
				x = 0;
				state = STATE.SHOWING;
			}
		} else if (state == STATE.MOVE_LEFT) {
			x -= step;
			if (x <= -maxLimitX) {
				x = -maxLimitX;
				state = STATE.HIDDEN;
				// Cleared before the call, so the command runs once per slide out.
				if (closingCommand != null) {
					PAUSE_COMMAND command = closingCommand;
					closingCommand = null;
					gameScreen.executePauseCoomand(command);
				}
			}
		}
		// Runs every frame, so the buttons move with the panel in every state.
		layout();
	}

	/**
	 * Play, Restart, Menu, Sound and Music one under another, the whole centred in the panel.
	 */
	private void layout() {
		// Gaps are a quarter of the Play button's height. With 80 pixel buttons, five buttons and
		// four 20 pixel gaps make 480 pixels, centred vertically on the screen.
		int gap = pausePlay.height / 4;
		SimpleButton[] buttons = {pausePlay, pauseRestart, pauseMenu, pauseSound, pauseMusic};
		float total = gap * (buttons.length - 1);
		for (SimpleButton b : buttons) {
			total += b.height;
		}
		float y = (Params.SCREEN_H - total) / 2f;
		for (SimpleButton b : buttons) {
			// Each button is centred in the panel's width at its current x, so the buttons slide
			// with it.
			b.x = x + (maxLimitX - b.width) / 2f;
			b.y = y;
			y += b.height + gap;
		}
	}

	public void draw(SpriteBatch batch) {
		// The background spans the full screen height from the top, at the panel's width.
		batch.draw(TextureManager.pauseBkg.texReg, x, MathUtils.transY(0, Params.SCREEN_H), maxLimitX, Params.SCREEN_H);
		if (drawPlayBtn) {
			pausePlay.draw(batch);
		}
		pauseRestart.draw(batch);
		pauseMenu.draw(batch);
		pauseSound.draw(batch);
		pauseMusic.draw(batch);
	}
}
