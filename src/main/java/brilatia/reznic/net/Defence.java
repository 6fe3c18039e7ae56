/*
 * Runs the game's libGDX lifecycle. The constructor puts the platform callbacks and a banner
 * manager into the shared AndroidReferences singleton. create builds the menu and game screens and
 * shows a splash, whose finish callback calls showMenu. From then on, render applies any switch
 * requested through the static changeScreenTo field, then draws the active screen and advances its
 * logic in fixed steps. pause disposes the active screen and the fast-loaded textures, and resume
 * reloads them and resumes the screen.
 */
package brilatia.reznic.net;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;

import brilatia.reznic.net.android.Settings;
import brilatia.reznic.net.android.StringFromResources;
import brilatia.reznic.net.managers.TextureManager;
import brilatia.reznic.net.screens.GameScreen;
import brilatia.reznic.net.screens.MenuScreen;
import brilatia.reznic.net.screens.SplashScreen;
import brilatia.reznic.net.utils.Const;

import utils.reznic.net.Constants;
import utils.reznic.net.Utils;
import utils.reznic.net.android.SettingsManager;
import utils.reznic.net.android.objects.banner.BannerObject;
import utils.reznic.net.android.objects.banner.BannerResponder;
import utils.reznic.net.libgdx.animation.Anim;
import utils.reznic.net.libgdx.banner.GDXBannerManager;
import utils.reznic.net.libgdx.banner.GdxBannerClickObject;
import utils.reznic.net.libgdx.interfaces.AndroidReferences;
import utils.reznic.net.libgdx.interfaces.IGameScreen;
import utils.reznic.net.libgdx.interfaces.IScoreLoop;
import utils.reznic.net.libgdx.interfaces.IntentRunner;
import utils.reznic.net.libgdx.objects.SimpleButton;
import utils.reznic.net.utils.MathUtils;
import utils.reznic.net.utils.Params;

public class Defence implements ApplicationListener {

	/**
	 * Any code may set this to request a switch; render applies it at the start of the next frame
	 * and then resets it to NONE. Only MAIN_MENU and GAME switch screens, and any other value is
	 * just cleared.
	 */
	public static Constants.CURRENT_VIEW changeScreenTo = Constants.CURRENT_VIEW.NONE;
	/**
	 * Holds the menu, the game or a splash instance; menu and game are reused, so a screen
	 * disposed by setScreen can be shown again later.
	 */
	private IGameScreen activeScreen;
	private IGameScreen menu;
	private IGameScreen game;
	
	/**
	 * One logic step is 1/26 s, which matches the 26 fps threshold in render.
	 */
	private static final float FPS_TIME = 0.03846154f;
	/**
	 * Frame time not yet consumed by fixed logic steps.
	 */
	private static float fpsAcum = 0f;

	
	/**
	 * A failed banner load calls load() again at once, and each failure repeats this; a successful
	 * result is handed to the rendering thread through postRunnable.
	 */
	public Defence(IntentRunner intentRunner, IScoreLoop scoreloop) {
		AndroidReferences.getInstance().intentRunner = intentRunner;
		AndroidReferences.getInstance().scoreloop = scoreloop;
		
		AndroidReferences.getInstance().bannerManager = new GDXBannerManager(StringFromResources.BANNER_URLS);
		AndroidReferences.getInstance().bannerManager.setResponder(new BannerResponder() {
			@Override
			public void onFinishBannerLoad(final ArrayList<BannerObject> bannerObjects, boolean error) {
				final Runnable applyBanners = new Runnable() {
					@Override
					public void run() {
						// An empty result only logs, so the banners already loaded stay in place.
						if (bannerObjects.isEmpty()) {
							Utils.LOG.w(getClass(), "banners.isEmpty()");
						} else {
							// Cleared before refilling so that a repeated load replaces the list
							// instead of appending to it.
							AndroidReferences.getInstance().bannerManager.gdxBanners.clear();
							for (BannerObject bannerObject : bannerObjects){
								GdxBannerClickObject gdxb = new GdxBannerClickObject(bannerObject);
								gdxb.setClickListener(new SimpleButton.IClickListeren() {
									@Override
									public void onDownPressed(SimpleButton button) {
									}
									@Override
									public void onClicked(SimpleButton button) {
										// The cast holds because this listener is only attached to
										// GdxBannerClickObject instances built in this loop.
										GdxBannerClickObject cl = (GdxBannerClickObject) button;
										String url = cl.bannerObject.url;
										// A banner with a blank URL ignores clicks.
										if (!Utils.isBlank(url)){
											AndroidReferences.getInstance().intentRunner.runIntentForView(url);
										}
										
									}
								});
								AndroidReferences.getInstance().bannerManager.gdxBanners.add(gdxb);
							}
						}
					}
				};
				if (!error){
					Gdx.app.postRunnable(applyBanners);
				}else{
					AndroidReferences.getInstance().bannerManager.load();
				}
			}
		});
	}

	/**
	 * Draws into a batch the caller has already begun. The caption is laid out once on the first
	 * call, so set cashedText to null to rebuild it after the font or screen size changes.
	 */
	public static void drawLoading(SpriteBatch mBatch) {
		TextureManager.gradient.draw(mBatch);
		int ty = (int) MathUtils.transY(Params.SCREEN_H / 2 - TextureManager.font.getCapHeight());
		mBatch.draw(TextureManager.gameLogo.texReg,
				(Gdx.graphics.getWidth() - TextureManager.gameLogo.width) / 2, ty,
				TextureManager.gameLogo.width,
				TextureManager.gameLogo.height);

		if (cashedText == null) {
			cashedText = new BitmapFontCache(TextureManager.font);
			cashedText.setText(StringFromResources.LOADING,
					(Gdx.graphics.getWidth() - TextureManager.font.getBounds(StringFromResources.LOADING).width) / 2f,
					ty);
		}

		cashedText.draw(mBatch);

		final Sprite sp = TextureManager.loading2.anim.getKeyFrame();
		final Sprite sp2 = TextureManager.loading.anim.getKeyFrame();
		// Centres two frame widths side by side; for example, a screen 1280 wide and a region 100
		// wide give x = (1280 - 200) / 2 = 540.
		final int x = (Gdx.graphics.getWidth() - sp.getRegionWidth() * 2) / 2;
		// Places the frames below the caption: 1.3 frame heights plus the caption height below ty.
		final int y = (int) (ty - sp2.getHeight() * 1.3f - cashedText.getBounds().height);

		// Offsets the second frame by the region width minus a seventh of it; with a width of 100,
		// integer division gives 100 / 7 = 14, so it sits at 540 + 100 - 14 = 626 and overlaps the
		// first frame slightly.
		sp2.setPosition(sp.getRegionWidth() - sp.getRegionWidth() / 7 + x, y);
		sp2.draw(mBatch);

		sp.setPosition(x, y);
		sp.draw(mBatch);

	}
	public static BitmapFontCache cashedText = null;

	/**
	 * A null batch makes the method open and close mainSprite itself; otherwise the caller's batch
	 * must already be begun.
	 */
	public static void drawFPS(SpriteBatch batch) {
		if (batch == null) {
			TextureManager.mainSprite.begin();
			TextureManager.fontBlack.draw(TextureManager.mainSprite, "FPS: " + Gdx.graphics.getFramesPerSecond(), 0,
					MathUtils.transY(0));

			TextureManager.mainSprite.end();
		} else {
			TextureManager.fontBlack.draw(batch, "FPS: " + Gdx.graphics.getFramesPerSecond(), 0, MathUtils.transY(0));
		}
	}

	@Override
	public void create() {
		Utils.LOG.setAndroid(Gdx.app.getType() == Application.ApplicationType.Android);
		Utils.LOG.d(getClass(), " create() " + Settings.readRestoreView());
		TextureManager.loadSplash();
		Gdx.app.setLogLevel(Application.LOG_DEBUG);

		// Disposes screens left from an earlier create before building new ones.
		if (menu != null) { 
			menu.dispose();
			menu = null;
		}
		if (game != null) {
			game.dispose();
			game = null;
		}
		menu = new MenuScreen();
		game = new GameScreen();

		// The splash is shown before loadFast, and loadAndroidData then starts the banner loading
		// through the platform runner.
		showSplash();
		TextureManager.loadFast();
		AndroidReferences.getInstance().intentRunner.loadAndroidData();
	}

	@Override
	public void resume() {
		Utils.LOG.d(getClass(), " resume() " + Settings.readRestoreView());

		// Reloads the textures that pause released.
		TextureManager.loadFast();
		AndroidReferences.getInstance().intentRunner.loadAndroidData();
		// After pause, activeScreen still refers to the screen pause disposed, so resume() is
		// called on it rather than show().
		if (activeScreen != null) {
			activeScreen.resume();
		} else {
			showMenu();
		}

	}

	@Override
	public void pause() {
		Utils.LOG.d(getClass(), " pause() " + Settings.readRestoreView());

		// Clears the banners; they come back through the banner load that resume triggers via
		// loadAndroidData.
		AndroidReferences.getInstance().bannerManager.gdxBanners.clear();
		if (activeScreen != null) {
			activeScreen.hide();
			activeScreen.dispose();
		} 
		
		TextureManager.disposeFast();
	}

	@Override
	public void dispose() {
		Utils.LOG.d(getClass(), "dispose() " + Settings.readRestoreView());
		// Only the active screen is disposed here.
		if (activeScreen != null) {
			activeScreen.dispose();
		}
		AndroidReferences.getInstance().bannerManager.gdxBanners.clear();
		TextureManager.disposeFast();
	}

	@Override
	public void render() {		
		// Switches are applied here, on the rendering thread, before anything is drawn.
		if (changeScreenTo != Constants.CURRENT_VIEW.NONE){
			switch (changeScreenTo) {
			case MAIN_MENU:
				setScreen(menu);
				break;
			case GAME:
				setScreen(game);
				break;
			default:
				break;
			}
			changeScreenTo = Constants.CURRENT_VIEW.NONE;
		}
		
		Gdx.gl.glClear (GL10.GL_COLOR_BUFFER_BIT);
	    // glClearColor takes effect at the next glClear, and GL clamps 255 to 1.0, so later frames
	    // clear to white.
	    Gdx.gl.glClearColor (255, 255, 255, 255);
		
		if (activeScreen != null) {
			fpsAcum += Gdx.graphics.getDeltaTime();
			
			// Below 26 fps, logic runs once per frame with the real delta and the accumulator is
			// reset. Otherwise at most one fixed step runs per frame. At 60 fps (delta about
			// 0.0167) the first two frames return early with 0.0167 and 0.0333 accumulated; the
			// third reaches 0.05, runs one step and keeps 0.0115.
			if (Gdx.graphics.getFramesPerSecond() < 26){
				activeScreen.render(Gdx.graphics.getDeltaTime());
				activeScreen.updateLogic(Gdx.graphics.getDeltaTime());
				fpsAcum = 0f;
			}else{
				// Render receives the accumulated time here, not the frame delta.
				activeScreen.render(fpsAcum);
				if (fpsAcum < FPS_TIME)return;
				activeScreen.updateLogic(FPS_TIME);
				fpsAcum -= FPS_TIME;
			}
		}
	}

	@Override
	public void resize(int w, int h) {
		Utils.LOG.d(getClass(), " resize(" + w + "x" + h + ")");
		// Updates the shared size before forwarding it, so the screen reads the new values.
		Params.SCREEN_W = w;
		Params.SCREEN_H = h;
		Params.SCREEN_RECT = new Rectangle(0, 0, w, h);
		if (activeScreen != null) {
			activeScreen.resize(w, h);
		}
	}

	/**
	 * Builds a new splash on each call; when its animation finishes, it calls showMenu.
	 */
	public void showSplash() {
		setScreen(new SplashScreen(new Anim.AnimResponder() {
			@Override
			public void onFinish() {
				showMenu();
			}
		}, 3000));
	}

	/**
	 * Restores the game directly only when the saved view is GAME_VIEW and saved data exists for
	 * NORMAL or SURVIVE. gameMode is set before the switch because setScreen calls show right
	 * away.
	 */
	public void showMenu() {
		if (Settings.readRestoreView() == SettingsManager.RestoreState.GAME_VIEW) {
			if (Settings.isGameData(Const.GAME_MODE.NORMAL) || Settings.isGameData(Const.GAME_MODE.SURVIVE)) {
				GameScreen.gameMode = Settings.readGameMode();
				showGame();
			} else {
				setScreen(menu);
			}
		} else {
			setScreen(menu);
		}
	}

	public void showGame() {
		setScreen(game);
	}

	/**
	 * Setting the screen that is already active does nothing. Otherwise the old screen is hidden
	 * and disposed before the new one is shown and then sized to the current window.
	 */
	public void setScreen(IGameScreen newScreen) {
		synchronized (this) {
			if (activeScreen != null) {
				if (activeScreen == newScreen){
					return;
				}
				activeScreen.hide();
				activeScreen.dispose();
			}
			activeScreen = newScreen;
			activeScreen.show();
			activeScreen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		}
	}
}
