/*
 * Draws a splash animation centred on the screen each frame until a set number of milliseconds has
 * passed since the first render, then calls the responder's onFinish. The start time is taken on
 * the first render rather than in the constructor, so the timer counts from the first frame
 * actually drawn. The active flag only gates drawing. Pause, hide and dispose clear it, and resume
 * sets it again, rebuilding the batch if dispose released it.
 */
package brilatia.reznic.net.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import brilatia.reznic.net.android.Settings;
import brilatia.reznic.net.managers.TextureManager;

import utils.reznic.net.android.SettingsManager;
import utils.reznic.net.libgdx.animation.Anim;
import utils.reznic.net.libgdx.interfaces.IGameScreen;
import utils.reznic.net.utils.Params;

public class SplashScreen implements IGameScreen {
	
	private volatile boolean active;
	private SpriteBatch spriteBatch;
	private Anim.AnimResponder responder;
	/**
	 * -1 means render has not run yet. The first render replaces it with the wall-clock time in
	 * milliseconds.
	 */
	private long startTime = -1;
	private long splashDuration;
	
	
	public interface ISplashResponder {
		void onFinish();
	}
	
	public SplashScreen(Anim.AnimResponder resp, long splashTime) {
		super();
		responder = resp;
		splashDuration = splashTime;
		spriteBatch = new SpriteBatch(40);
		active = true;
	}

	@Override
	public void render(float delta) {
		if (startTime == -1) {
			startTime = System.currentTimeMillis();
			TextureManager.splash.anim.start();
		}
		if (active) {
			spriteBatch.begin();
			// Centring example: a screen width of 800 and a splash width of 400 give x = (800 -
			// 400) / 2 = 200.
			spriteBatch.draw(TextureManager.splash.anim.getKeyFrame(), (Params.SCREEN_W - TextureManager.splash.width) / 2, (
					Params.SCREEN_H - TextureManager.splash.height) / 2,
					TextureManager.splash.width,
					TextureManager.splash.height);
			spriteBatch.end();
		}
		
		// This check sits outside the active block, so time spent paused still counts. With a
		// duration of 3000, onFinish fires on the first frame more than 3000 ms after the start.
		if ((System.currentTimeMillis() - startTime) > splashDuration) {
			active = false;
			responder.onFinish();
		}
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {
		TextureManager.splash.anim.start();
		TextureManager.splash.anim.setResponder(null);
	}

	@Override
	public void hide() {
		active = false;
		Settings.saveRestoreView(SettingsManager.RestoreState.NONE);
	}

	@Override
	public void pause() {
		active = false;
	}

	/**
	 * Defence.pause hid and disposed this screen, so the batch is made again and drawing goes on
	 * for the rest of the splash time.
	 */
	@Override
	public void resume() {
		if (spriteBatch == null) {
			spriteBatch = new SpriteBatch(40);
		}
		active = true;
	}

	@Override
	public void dispose() {
		active = false;
		// The null check lets dispose run twice without error, and clearing the field is what
		// resume tests to decide whether to build a new batch.
		if (spriteBatch != null) {
			spriteBatch.dispose();
			spriteBatch = null;
		}
	}

	@Override
	public void updateLogic(float delta) {
		
	}

}
