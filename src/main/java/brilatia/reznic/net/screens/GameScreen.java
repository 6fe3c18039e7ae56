/*
 * Runs the in-game screen of a tower-defence round as a state machine over stateGame: show() or
 * resume() enters LOADING and queues assets, render() polls the asset manager and calls init()
 * once loading ends, and init() builds the shop, buttons, water and clouds, restores the saved
 * game and ends in PLAY. After that, render() draws, updateLogic() advances and the touch and key
 * handlers route input, each by the current state. changeGameState() is the single point that runs
 * side effects on entering PAUSE, GAME_OVER, GAME_OVER_WIN and FREE_EXPIRED. Much of the shared
 * state is static and outlives the screen: gameMode, wave, speed2X, the bird tween manager,
 * GameManager.gold, EnemyManager.currentWave and the tower unlock waves in Const. A tutorial of
 * steps 1 to 8 is layered over PLAY and moved on by touches, wave results and gold changes.
 */
package brilatia.reznic.net.screens;

import static brilatia.reznic.net.android.StringFromResources.TAP_TO_CONTINUE;
import static brilatia.reznic.net.android.StringFromResources.TUTORIAL01;
import static brilatia.reznic.net.android.StringFromResources.TUTORIAL02;
import static brilatia.reznic.net.android.StringFromResources.TUTORIAL03;
import static brilatia.reznic.net.android.StringFromResources.TUTORIAL04;
import static brilatia.reznic.net.android.StringFromResources.TUTORIAL2;
import static brilatia.reznic.net.android.StringFromResources.TUTORIAL3;
import static brilatia.reznic.net.android.StringFromResources.TUTORIAL4;
import static brilatia.reznic.net.android.StringFromResources.TUTORIAL5;
import static brilatia.reznic.net.android.StringFromResources.TUTORIAL6;
import static brilatia.reznic.net.managers.TextureManager.assetsManager;
import static brilatia.reznic.net.managers.TextureManager.background;
import static brilatia.reznic.net.managers.TextureManager.facebookShare;
import static brilatia.reznic.net.managers.TextureManager.font;
import static brilatia.reznic.net.managers.TextureManager.fontBlack;
import static brilatia.reznic.net.managers.TextureManager.fontGameOver;
import static brilatia.reznic.net.managers.TextureManager.fontSmall;
import static brilatia.reznic.net.managers.TextureManager.gameOver;
import static brilatia.reznic.net.managers.TextureManager.islandLeft;
import static brilatia.reznic.net.managers.TextureManager.islandRight;
import static brilatia.reznic.net.managers.TextureManager.loading;
import static brilatia.reznic.net.managers.TextureManager.mainSprite;
import static brilatia.reznic.net.managers.TextureManager.pauseBkg;
import static brilatia.reznic.net.managers.TextureManager.pauseButtonNormal;
import static brilatia.reznic.net.managers.TextureManager.pauseButtonPressed;
import static brilatia.reznic.net.managers.TextureManager.shop;
import static brilatia.reznic.net.managers.TextureManager.shopBulletFast;
import static brilatia.reznic.net.managers.TextureManager.shopMoney;
import static brilatia.reznic.net.managers.TextureManager.shopMoneyBg;
import static brilatia.reznic.net.managers.TextureManager.towerPosion;
import static brilatia.reznic.net.managers.TextureManager.tutorialArrowDown;
import static brilatia.reznic.net.managers.TextureManager.tutorialArrowRight;
import static brilatia.reznic.net.managers.TextureManager.tutorialBg;
import static brilatia.reznic.net.managers.TextureManager.tutorialLight;
import static brilatia.reznic.net.managers.TextureManager.water;
import static brilatia.reznic.net.managers.TextureManager.waveButtonNormal;
import static brilatia.reznic.net.managers.TextureManager.waveButtonPressed;
import static brilatia.reznic.net.utils.Const.FIGHTING_TOWER_BOTTOM_Y;
import static brilatia.reznic.net.utils.Const.FIGHTING_TOWER_X;
import static brilatia.reznic.net.utils.Const.HEAVY_TOWER_MINIMAL_WAVE;
import static brilatia.reznic.net.utils.Const.SLOW_TOWER_MINIMAL_WAVE;
import static brilatia.reznic.net.utils.Const.TOWER_WH;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.TextBounds;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.Iterator;

import brilatia.reznic.net.Defence;
import brilatia.reznic.net.android.Settings;
import brilatia.reznic.net.android.StringFromResources;
import brilatia.reznic.net.animation.BirdAnimation;
import brilatia.reznic.net.animation.TutorialArrowAnim;
import brilatia.reznic.net.managers.CloudsManager;
import brilatia.reznic.net.managers.Config;
import brilatia.reznic.net.managers.EnemyManager;
import brilatia.reznic.net.managers.GameManager;
import brilatia.reznic.net.managers.PauseStateManager;
import brilatia.reznic.net.managers.SoundManager;
import brilatia.reznic.net.managers.SoundManager.SOUNDS;
import brilatia.reznic.net.managers.TextureManager;
import brilatia.reznic.net.managers.WaterManager;
import brilatia.reznic.net.objects.Enemy;
import brilatia.reznic.net.objects.GoldAmount;
import brilatia.reznic.net.objects.ShopTower;
import brilatia.reznic.net.objects.Tower;
import brilatia.reznic.net.utils.Const;
import brilatia.reznic.net.utils.Const.DIRECTION;
import brilatia.reznic.net.utils.Const.ENEMY_TYPE;
import brilatia.reznic.net.utils.Const.GAME_MODE;
import brilatia.reznic.net.utils.Const.TOWER_TYPE;
import brilatia.reznic.net.utils.TextDrawer;

import framework.reznic.net.utils.ConstantsAPI.CURRENT_VIEW;
import framework.reznic.net.utils.ConstantsAPI.DIALOG_TYPE;
import framework.reznic.net.utils.ConstantsAPI.GAME_STATE;
import utils.reznic.net.Utils;
import framework.reznic.net.manager.SettingsManagerAPI.RestoreState;
import utils.reznic.net.libgdx.banner.GDXBannerManager;
import utils.reznic.net.libgdx.banner.GdxBannerClickObject;
import utils.reznic.net.libgdx.interfaces.AndroidReferences;
import utils.reznic.net.libgdx.interfaces.IGameScreen;
import utils.reznic.net.libgdx.interfaces.IScoreLoop.SCORE_MODE;
import utils.reznic.net.libgdx.objects.SimpleButton;
import utils.reznic.net.libgdx.objects.SimpleButton.IClickListeren;
import utils.reznic.net.objects.Point;
import utils.reznic.net.utils.MathUtils;
import utils.reznic.net.utils.Params;

/**
 * Acts both as the screen and as its own InputProcessor, but init() registers it as the input
 * processor only after all assets have loaded, so no touch or key event reaches it during LOADING.
 */
public class GameScreen implements IGameScreen, InputProcessor {

	/**
	 * Static, so the value set before this screen is built is the one that init,
	 * resetSettingsAndGame, the gold display and sendScore read; everything other than NORMAL is
	 * handled as survival.
	 */
	public static GAME_MODE gameMode = Const.GAME_MODE.NORMAL;
	/**
	 * Start wave of a survival game: resetSettingsAndGame copies it into EnemyManager.currentWave
	 * and funds gold for wave + 1, and sendScore picks the leaderboard from wave + 1.
	 */
	public static int wave = 0;
	/**
	 * Static and replaced by each constructor; it is advanced with delta in milliseconds in PLAY,
	 * PAUSE and both game-over states, and dispose() kills all its tweens.
	 */
	public static TweenManager birdsTweenManager;

	/**
	 * Read by render, updateLogic and every input handler; apart from dispose(), it only changes
	 * through changeGameState.
	 */
	public GAME_STATE stateGame = GAME_STATE.INIT;

	/**
	 * Built once by initWaterManager and kept across resumes, while cloudsManager is rebuilt on
	 * every init().
	 */
	private WaterManager waterManager;
	private CloudsManager cloudsManager;

	/** следующая волна */
	private SimpleButton waveBtn;
	/**
	 * These buttons and goldAmount stay null until the first init(), which is why only the LOADING
	 * branch of render may run before loading ends.
	 */
	private SimpleButton facebookShareBtn;
	private SimpleButton menuBtn;
	private SimpleButton menuBuyAdFree;

	/**
	 * Shows gold, or the score while a survival wave runs; drawStatePlay feeds it a new value
	 * every frame.
	 */
	private GoldAmount goldAmount;

	/**
	 * Copy of a shop tower that follows the finger; it is set by prepareTower on touchDown and
	 * cleared on touchUp or by resetSettingsAndGame, so a non-null value means a drag is in
	 * progress.
	 */
	private ShopTower selectedTower;

	/**
	 * Holds at most ten birds, because a new one is added only while fewer than ten remain after
	 * pruning.
	 */
	private ArrayList<BirdAnimation> birds = new ArrayList<BirdAnimation>();

	/**
	 * When true, updateLogic doubles every delta, so all PLAY logic and the ambient animations run
	 * at twice the speed.
	 */
	public static boolean speed2X = false;
	
	
	/**
	 * Time in milliseconds of the last bird check; updateLogic adds a bird when more than 2000 ms
	 * have passed since it.
	 */
	long lastBird = System.currentTimeMillis();

	/** список эллементов магазина */
	private ArrayList<ShopTower> towersList = new ArrayList<ShopTower>();

	/* переменные которые нужны для туториала */
	//_____________________________________________
	private float tutorialStep1Gold;
	/**
	 * Gold held when step 1 began; updateLogic counts the display up from zero to this value and
	 * then moves to step 2.
	 */
	private float tutorialStep1MaxGold;
	/**
	 * -1 means no tutorial step is on screen; 1 to 8 select the overlay in drawStatePlay and which
	 * touches are allowed.
	 */
	private int tutorialStep = -1;
	/**
	 * Step shown before the current one; updateLogic uses it to tell when step 7 or 8 is due, and
	 * init uses it to tell a new tutorial from a finished segment.
	 */
	private int lastTutorialStep = -1;
	/**
	 * Created lazily by initTutorialArrow and reused for every step, with its texture, direction
	 * and position changed per step.
	 */
	private TutorialArrowAnim tutorialArrowAnim = null;
	/**
	 * Set from Settings in init; it is forced off in survival mode and turned off for good after
	 * step 8.
	 */
	private boolean isTutorial = false;
	/**
	 * When false, the shop is neither drawn nor pickable; it is cleared once 25 or more towers are
	 * placed, or during a survival wave.
	 */
	private boolean drawShopTower = true;
	/**
	 * Demo enemy shown on the step 3 overlay; it is created when step 3 starts, with 100 life
	 * points.
	 */
	private Enemy tutorialEnemy = null;
	//___________________________________________


	private GameManager gm = new GameManager(this);
	/**
	 * Built during field initialisation, before the constructor body; its own init() and menu
	 * setup run later from init() and changeGameState.
	 */
	private PauseStateManager pauseManager = new PauseStateManager(this);

	/**
	 * Replaces the static tween manager so birds from an earlier game screen no longer share it;
	 * the two lists are re-created even though the field initialisers already made them.
	 */
	public GameScreen() {
		GameScreen.birdsTweenManager = new TweenManager();
		
		birds = new ArrayList<BirdAnimation>();
		towersList = new ArrayList<ShopTower>();
	}

	/**
	 * Starts a drag from a shop tower. The offsets keep the grab point under the finger: a touch
	 * at x = 510 on a shop tower at x = 480 gives offsetX = 30, and touchDragged then places the
	 * tower at x - 30. Any open upgrade panel is closed, and tutorial step 4 ("pick a tower")
	 * moves on to step 5.
	 */
	private void prepareTower(ShopTower tow, int x, int y) {
		this.selectedTower = tow.getShopTower();
		selectedTower.tower.offsetX = (int) Math.abs(x - tow.tower.x);
		selectedTower.tower.offsetY = (int) Math.abs(y - tow.tower.y);
		startPositionAnim();
		gm.towerManager.cancelDrawUpgrade();
		SoundManager.playSound(SoundManager.SOUNDS.TOWER_DOWN);
		if (isTutorial && tutorialStep == 4) {
			changeTutorialStep(5, true);
		}
	}

	/**
	 * Rewinds the placement marker animation to frame 0, so each new drag shows it from the start.
	 */
	private void startPositionAnim() {
		towerPosion.anim.setIndex(0);
		towerPosion.anim.start();
	}

	/**
	 * Only draws; game logic is advanced separately in updateLogic. INIT, DISPOSE and other states
	 * draw nothing.
	 */
	public void render(float delta) {
		switch (stateGame) {
			case LOADING:
				mainSprite.begin();
				Defence.drawLoading(mainSprite);
				mainSprite.end();

				// проверяет если все загружено
				// Loading continues a little each frame, and init runs once everything is loaded.
				if (assetsManager.update()) {
					// init() checks the progress again itself and returns early if it is below 1.
					init();
					Defence.cashedText = null;
				}
				break;

			case PLAY:
				drawStatePlay();
				break;

			case PAUSE:
				drawStatePause();
				break;

			case GAME_OVER:
			case GAME_OVER_WIN:
				drawGameOver();
				break;
				
			case FREE_EXPIRED:
				drawFreeExpired();
				break;

			default:
				break;
		}

	}
	
	/**
	 * Draws the screen that ends a free game: a gray-tinted scene with static water, the pause
	 * panel, then a message box and the buy button in the free area to the right of
	 * pauseManager.maxLimitX.
	 */
	private void drawFreeExpired() {
		mainSprite.begin();

		// рисуем фон
		mainSprite.setColor(Color.GRAY);
		drawBackground(mainSprite);
		waterManager.drawOnlyWater(mainSprite, 0, 7);
		mainSprite.setColor(Color.WHITE);

		pauseManager.draw(mainSprite);
		
		
		

		
		int w = Params.SCREEN_W / 2;
		int cy = gameOver.height + Params.SCREEN_H / 3;
		// Centres a box of half the screen width in the space right of the panel: with SCREEN_W =
		// 800 and maxLimitX = 200, w = 400 and x = 200 + (800 - 200 - 400) / 2 = 300.
		int x = (int) (pauseManager.maxLimitX + (Params.SCREEN_W - pauseManager.maxLimitX - w) / 2f);
				
		TextBounds tb = TextDrawer.drawTextWithBg(StringFromResources.FREE_EXPIRED, shopMoneyBg.texture, fontSmall, mainSprite, x, cy, w, 40);
		
		// The buy button is centred inside the message box and placed below it, using the text
		// height that drawTextWithBg returned.
		menuBuyAdFree.x = (w - menuBuyAdFree.width) / 2 + x;
		menuBuyAdFree.y = MathUtils.transY(cy) + tb.height;
		menuBuyAdFree.draw(mainSprite);
		
		mainSprite.end();
	}
	
	/**
	 * Called from both changeTutorialStep and drawStatePlay, so the arrow exists whichever of them
	 * runs first; its size is taken from the right-pointing texture.
	 */
	private void initTutorialArrow() {
		if (tutorialArrowAnim == null) {
			tutorialArrowAnim = new TutorialArrowAnim(tutorialArrowRight);
			tutorialArrowAnim.width = tutorialArrowRight.width;
			tutorialArrowAnim.height = tutorialArrowRight.height;
		}
	}

	/** 
	 * перейти на туториал сцену
	 * 
	 * @param step номер текущей сцены
	 * @param changeLastStep запомнить текущий шаг в lastTutorialStep
	 */
	public void changeTutorialStep(int step, boolean changeLastStep) {
		// Saving lastTutorialStep is optional so that init() can replay a restored step without
		// overwriting the step saved before it. Each case sets the batch tint and places the arrow
		// for its step, and every change restarts the arrow animation. Step -1 and any other step
		// not listed fall to the default, which restores the white tint.
		Utils.LOG.d(getClass(), "changeTutorialStep " + step + ", " + changeLastStep);
		initTutorialArrow();
		if (changeLastStep)
			lastTutorialStep = tutorialStep;
		tutorialStep = step;
		tutorialArrowAnim.startAnim();
		switch (step) {
			case 1: 
				// The tint stays on mainSprite, so every later draw in PLAY is darkened until step
				// 2 sets it back to white.
				mainSprite.setColor(Color.DARK_GRAY);
				//
				tutorialStep1Gold = 0;
				// Saves the real gold and sets it to zero so updateLogic can count it back up:
				// with 150 gold, the display climbs from 0 at 30 gold per second and reaches 150
				// after about 5 seconds.
				tutorialStep1MaxGold = GameManager.gold;
				GameManager.gold = 0;
				break;
			case 2: mainSprite.setColor(Color.WHITE); break;
			case 3: 
				mainSprite.setColor(Color.WHITE);
				//
				ShopTower t = towersList.get(0);
				tutorialArrowAnim.x = t.x - tutorialArrowAnim.width;
				tutorialArrowAnim.y = t.y;
				tutorialEnemy = new Enemy(ENEMY_TYPE.STANDART);
				tutorialEnemy.updateGraphics();
				tutorialEnemy.setLifePoints(100);
				break;
			case 4: 
				tutorialArrowAnim.setDirection(DIRECTION.RIGHT);
				mainSprite.setColor(Color.WHITE);
				//
				t = towersList.get(0);
				tutorialArrowAnim.x = t.x - tutorialArrowAnim.width;
				tutorialArrowAnim.y = t.y;
				break;
			case 5: 
				// Points at the left side of the fighting-tower base, where the dragged tower is
				// to be dropped.
				tutorialArrowAnim.x = FIGHTING_TOWER_X - tutorialArrowAnim.width;
				tutorialArrowAnim.y = FIGHTING_TOWER_BOTTOM_Y - tutorialArrowAnim.height;
				break;
			case 6: 
				// Places the arrow to the left of the wave button, 10 units below its y.
				tutorialArrowAnim.x = waveBtn.x - tutorialArrowAnim.width;
				tutorialArrowAnim.y = waveBtn.y + 10;
				break;
			case 7: 
				// Switches to the downward texture and centres the arrow horizontally over the
				// tower base.
				tutorialArrowAnim.setParam(tutorialArrowDown, DIRECTION.DOWN);
				tutorialArrowAnim.x = (Params.SCREEN_W - tutorialArrowAnim.width) / 2;
				tutorialArrowAnim.y = FIGHTING_TOWER_BOTTOM_Y - tutorialArrowAnim.height;
				break;
			case 8:
				// Only the texture and direction change here; updateLogic places the arrow on the
				// upgradable tower right after this call.
				tutorialArrowAnim.setParam(tutorialArrowDown, DIRECTION.DOWN);
				break;
			default: mainSprite.setColor(Color.WHITE); break;
		}
	}

	private void drawStatePlay() {
		mainSprite.begin();

		// рисуем фон
		drawBackground(mainSprite);
		waterManager.draw(mainSprite, 0, 3);

		// Possible tower spots are shown only while a shop tower is being dragged.
		if (selectedTower != null) {
			gm.towerManager.drawFithtingTowerPosition(mainSprite);
		}

		gm.draw(mainSprite);

		waveBtn.draw(mainSprite);
		
		gm.towerManager.drawTowerUpgrade(mainSprite);

		// draw money
		if (GameScreen.gameMode == GAME_MODE.NORMAL) {
			goldAmount.updateGoldAmount(GameManager.gold);
		} else {
			if (gm.enemyManager.active) {
				goldAmount.updateGoldAmount(gm.score);
			} else {
				goldAmount.updateGoldAmount(GameManager.gold);
			}
		}
		goldAmount.draw(mainSprite);


		// end draw money


		// передний слой воды
		waterManager.draw(mainSprite, 3, 4);

		// рисуем боевые башни из магазина
		if (drawShopTower) {
			for (ShopTower tow : towersList) {
				tow.draw(mainSprite);
			}
		}

		// draw current tower
		if (selectedTower != null) {
			selectedTower.draw(mainSprite);
		}

		menuBtn.draw(mainSprite);

		// textX and textY start as placeholders and each step overwrites the ones it uses; the
		// light sprite after the switch is drawn from whatever values the step leaves, including
		// the placeholders for step 1.
		if (isTutorial && tutorialStep > 0) {
			initTutorialArrow();
			
			int textY = (int) tutorialArrowAnim.y;
			// The wrap width is half the screen height, not the width; step 2 overrides it with
			// four fifths of the width and step 6 with a third of the height.
			int wrapW = Params.SCREEN_H / 2;
			int padding = Params.SCREEN_H / 15;
			int textX = 1000;
			
			// в зависимости от степа показываем разный туториал, с разныйм инстре и анимацией
			switch (tutorialStep) {
				// Redraws the gold box in white over the darkened scene so only the counting gold
				// stands out, then restores the dark tint for the rest of the frame.
				case 1:
					mainSprite.setColor(Color.WHITE);
					goldAmount.draw(mainSprite);
					mainSprite.setColor(Color.DARK_GRAY);
					break;
					
				case 2:
					wrapW = Params.SCREEN_W - Params.SCREEN_W / 5;
					// Centres the text block vertically: with SCREEN_H = 480 and a wrapped height
					// of 100, the box starts 190 from the edge before MathUtils.transY is applied.
					textY = (int) MathUtils.transY((Params.SCREEN_H - fontBlack.getWrappedBounds(TUTORIAL01, wrapW).height) / 2);
					textX = Params.SCREEN_W / 10;
					TextDrawer.drawTextWithBg(TUTORIAL01, tutorialBg.texture, fontBlack, mainSprite, textX, textY, wrapW, padding);
					break;
					
				case 3:
					// Step 3 shows three callouts in one frame (shop tower, the area beside the
					// menu button, and the demo enemy), moving the one arrow between draws. Only
					// the first draw gets the frame delta and the others get 0, so the arrow
					// animation advances once per frame.
					ShopTower t = towersList.get(0);
					tutorialArrowAnim.x = t.x - tutorialArrowAnim.width;
					tutorialArrowAnim.y = t.y;
					tutorialArrowAnim.setDirection(DIRECTION.RIGHT);
					textX = (int) (tutorialArrowAnim.x - wrapW);
					textY = (int) MathUtils.transY(tutorialArrowAnim.y + fontBlack.getWrappedBounds(TUTORIAL02, wrapW).height * 2f);
					tutorialArrowAnim.draw(mainSprite, Gdx.graphics.getDeltaTime());
					TextDrawer.drawTextWithBg(TUTORIAL02, tutorialBg.texture, fontBlack, mainSprite, textX, textY, wrapW, padding);
					mainSprite.draw(tutorialLight.texReg, textX + wrapW - tutorialLight.width / 2, textY - tutorialLight.height / 3, tutorialLight.width, tutorialLight.height);
					
					textX = (int) (menuBtn.x + menuBtn.width);
					BitmapFont.TextBounds tb = fontBlack.getWrappedBounds(TUTORIAL03, wrapW);
					textY = (int) MathUtils.transY(FIGHTING_TOWER_BOTTOM_Y - tutorialArrowAnim.height - tutorialEnemy.height / 2);
					tutorialArrowAnim.y = MathUtils.transY(textY);
					tutorialArrowAnim.x = textX + tb.width / 2;
					tutorialArrowAnim.setDirection(DIRECTION.DOWN);
					tutorialArrowAnim.draw(mainSprite, 0f);
					TextDrawer.drawTextWithBg(TUTORIAL03, tutorialBg.texture, fontBlack, mainSprite, textX, textY, wrapW, padding);
					mainSprite.draw(tutorialLight.texReg, textX + wrapW - tutorialLight.width / 2, textY - tutorialLight.height / 3, tutorialLight.width, tutorialLight.height);
					
					textX = (int) (towersList.get(0).x - TOWER_WH);
					tb = fontBlack.getWrappedBounds(TUTORIAL04, wrapW);
					tutorialArrowAnim.x = textX + tb.width / 2;
					
					// The demo enemy is updated with the frame delta and then pinned below the
					// tower base line under the arrow, so it animates in place instead of walking
					// away.
					tutorialEnemy.update(Gdx.graphics.getDeltaTime());
					tutorialEnemy.y = FIGHTING_TOWER_BOTTOM_Y - tutorialEnemy.height;
					textY = (int) MathUtils.transY(tutorialEnemy.y - tutorialArrowAnim.height - tutorialEnemy.height / 2);
					tutorialArrowAnim.y = MathUtils.transY(textY - tb.height);
					
					
					tutorialEnemy.x = tutorialArrowAnim.x;
					
					tutorialArrowAnim.setDirection(DIRECTION.DOWN);
					tutorialArrowAnim.draw(mainSprite, 0f);
					TextDrawer.drawTextWithBg(TUTORIAL04, tutorialBg.texture, fontBlack, mainSprite, textX, textY, wrapW, padding);
					tutorialEnemy.draw(mainSprite);
					
					// The continue hint is centred horizontally, using the cap height and ascent
					// of fontBlack to offset it from the screen edge.
					fontBlack.draw(mainSprite, TAP_TO_CONTINUE, (Params.SCREEN_W - fontBlack.getBounds(TAP_TO_CONTINUE).width) / 2, MathUtils.transY(Params.SCREEN_H - fontBlack.getCapHeight() - fontBlack.getAscent()));
					
					break;
					
				case 4:
					textY = (int) MathUtils.transY(tutorialArrowAnim.y + fontBlack.getWrappedBounds(TUTORIAL2, wrapW).height);
					textX = (int) (tutorialArrowAnim.x - wrapW);
					tutorialArrowAnim.draw(mainSprite, Gdx.graphics.getDeltaTime());
					TextDrawer.drawTextWithBg(TUTORIAL2, tutorialBg.texture, fontBlack, mainSprite, textX, textY, wrapW, padding);
					break;
					
				case 5:
					textY = (int) MathUtils.transY(tutorialArrowAnim.y - fontBlack.getWrappedBounds(TUTORIAL3, wrapW).height);
					textX = 10;
					tutorialArrowAnim.draw(mainSprite, Gdx.graphics.getDeltaTime());
					TextDrawer.drawTextWithBg(TUTORIAL3, tutorialBg.texture, fontBlack, mainSprite, textX, textY, wrapW, padding);
					break;
					
				case 6:
					// Narrows the wrap to a third of the screen height and centres the text
					// vertically on the arrow beside the wave button.
					wrapW = Params.SCREEN_H / 3;
					textY = (int) MathUtils.transY(tutorialArrowAnim.y + (tutorialArrowAnim.height - fontBlack.getWrappedBounds(TUTORIAL4, wrapW).height) / 2f);
					textX = (int) (tutorialArrowAnim.x - wrapW);
					tutorialArrowAnim.draw(mainSprite, Gdx.graphics.getDeltaTime());
					TextDrawer.drawTextWithBg(TUTORIAL4, tutorialBg.texture, fontBlack, mainSprite, textX, textY, wrapW, padding);
					break;
					
				case 7:
					// Centres the text under the arrow's middle; step 8 also moves it up by an
					// extra padding.
					textX = (int) (tutorialArrowAnim.x + tutorialArrowAnim.width / 2 - wrapW / 2);
					textY = (int) MathUtils.transY(tutorialArrowAnim.y - fontBlack.getWrappedBounds(TUTORIAL5, wrapW).height);
					tutorialArrowAnim.draw(mainSprite, Gdx.graphics.getDeltaTime());
					TextDrawer.drawTextWithBg(TUTORIAL5, tutorialBg.texture, fontBlack, mainSprite, textX, textY, wrapW, padding);
					break;
					
				case 8:
					tutorialArrowAnim.draw(mainSprite, Gdx.graphics.getDeltaTime());
					textX = (int) (tutorialArrowAnim.x + tutorialArrowAnim.width / 2 - wrapW / 2);
					textY = (int) MathUtils.transY(tutorialArrowAnim.y - fontBlack.getWrappedBounds(TUTORIAL6, wrapW).height - padding);
					TextDrawer.drawTextWithBg(TUTORIAL6, tutorialBg.texture, fontBlack, mainSprite, textX, textY, wrapW, padding);
					break;
					
			}
			
			// Puts the light sprite on the top-right corner of the last text box drawn; step 3
			// draws the first two lights itself and this one lands on its third box.
			mainSprite.draw(tutorialLight.texReg, textX + wrapW - tutorialLight.width / 2, textY - tutorialLight.height / 3, tutorialLight.width, tutorialLight.height);
		}

		mainSprite.end();
	}

	/**
	 * Draws the end screen for both loss and win: the gray-tinted scene, the pause panel without
	 * its play button, the result banner to the right of the panel, a box with the score, and the
	 * share button.
	 */
	private void drawGameOver() {
		mainSprite.begin();

		// рисуем фон
		mainSprite.setColor(Color.GRAY);
		drawBackground(mainSprite);
		waterManager.drawOnlyWater(mainSprite, 0, 7);
		mainSprite.setColor(Color.WHITE);

		// Cleared on every frame, so the panel never shows the resume button after a game ends.
		pauseManager.drawPlayBtn = false;
		pauseManager.draw(mainSprite);

		// рисуем плашку game over
		int x = (int) (pauseManager.maxLimitX + ((Params.SCREEN_W - pauseManager.maxLimitX - gameOver.width)) / 2f);

		mainSprite.draw(gameOver.texReg, x, MathUtils.transY(0f, gameOver.height), gameOver.width, gameOver.height);
		
		// Centres the result text vertically on the banner, using the cap height of font.
		float ty = (gameOver.height - font.getCapHeight()) / 2f;
		if (stateGame == GAME_STATE.GAME_OVER) {
			TextBounds tbb = fontGameOver.getBounds(StringFromResources.GAME_OVER_LOSE);
			fontGameOver.draw(mainSprite, StringFromResources.GAME_OVER_LOSE, x + (gameOver.width - tbb.width) / 2f, MathUtils.transY(ty));
		} else {
			TextBounds tbb = fontGameOver.getBounds(StringFromResources.GAME_OVER_WIN);
			fontGameOver.draw(mainSprite, StringFromResources.GAME_OVER_WIN, x + (gameOver.width - tbb.width) / 2f, MathUtils.transY(ty));
		}
		
		int w = Params.SCREEN_W / 2;

		int h = Params.SCREEN_H / 5;
		// The score box starts a third of the screen height below the banner and is half the
		// screen wide and a fifth of it high.
		int cy = gameOver.height + Params.SCREEN_H / 3;
		x = (int) (pauseManager.maxLimitX + (Params.SCREEN_W - pauseManager.maxLimitX - w) / 2f);
		String text = StringFromResources.SCORE + gm.score;

		shopMoneyBg.texture.draw(mainSprite, x, MathUtils.transY(cy), w, h);

		TextBounds tb = font.getBounds(text);

		// Centres the score text in its box: with cy = 300, h = 96 and a text height of 30, cy
		// becomes 300 - 96 + 33 = 237.
		cy = (int) (cy - h + (h - tb.height) / 2f);
		x = (int) (x + (w - tb.width) / 2);

		font.draw(mainSprite, text, x, MathUtils.transY(cy));
		
		// The share button takes the x of the score text and sits against the bottom of the
		// screen.
		facebookShareBtn.x = x;
		facebookShareBtn.y = Params.SCREEN_H - facebookShareBtn.height;
		facebookShareBtn.draw(mainSprite);
		
		mainSprite.end();
	}

	/**
	 * Draws the pause view; banners are laid out only once the panel has reached its SHOWING
	 * state, not while it slides.
	 */
	private void drawStatePause() {
		mainSprite.begin();
		
		// рисуем фон
		mainSprite.setColor(Color.GRAY);
		drawBackground(mainSprite);
		waterManager.drawOnlyWater(mainSprite, 0, 7);
		mainSprite.setColor(Color.WHITE);

		pauseManager.draw(mainSprite);

		if (pauseManager.state == PauseStateManager.STATE.SHOWING) {
			// баннеры при паузе
			GDXBannerManager banMan = AndroidReferences.getInstance().bannerManager;
			if (banMan.isBanners()) {
				// размеры баннеров
				int allBannerH = 0;
				// Each banner is resized to a third of the screen width first, so their summed
				// heights can be used for spacing.
				for (GdxBannerClickObject ban : banMan.getGdxBanners()) {
					ban.resize(Params.SCREEN_W / 3);
					allBannerH += ban.height;
				}
				// рисуем банеры
	
				int i = 0;
				GdxBannerClickObject bann = banMan.gdxBanners.get(0);
				// Splits the free height into equal gaps: with SCREEN_H = 480 and two banners 100
				// high, paddingY = 280 / 3 = 93.
				int paddingY = (Params.SCREEN_H - allBannerH) / (banMan.gdxBanners.size() + 1);
				for (GdxBannerClickObject ban : banMan.getGdxBanners()) {
					ban.x = pauseManager.x + pauseBkg.width + (Params.SCREEN_W - pauseBkg.width - ban.width) / 2;
					// Every row is spaced by the first banner's height, and the banners are
					// centred horizontally in the space right of the pause background.
					ban.y = bann.height * i + paddingY + paddingY * i;
					ban.draw(mainSprite);
					i++;
				}				
			}
		}

		mainSprite.end();
	}

	/**
	 * Shared by every state's draw method: sky, clouds and birds first, then both islands on the
	 * tower base line. Birds are moved by the tween manager and only get the frame delta for their
	 * own animation.
	 */
	public void drawBackground(SpriteBatch batch) {
		batch.draw(background, 0, 0, Params.SCREEN_W, Params.SCREEN_H);

		cloudsManager.draw(batch);
		
		for (BirdAnimation b : birds) {
			b.draw(batch, Gdx.graphics.getDeltaTime());
		}
		
		mainSprite.draw(islandLeft.texReg, 0, MathUtils.transY(FIGHTING_TOWER_BOTTOM_Y), islandLeft.width, islandLeft.height);
		mainSprite.draw(islandRight.texReg, Params.SCREEN_W - islandRight.width, MathUtils.transY(FIGHTING_TOWER_BOTTOM_Y), islandRight.width, islandRight.height);
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
		Utils.LOG.d(getClass(), "show()");
		
		changeGameState(GAME_STATE.LOADING);
		TextureManager.loadGame();
	}

	/**
	 * Runs on every completed load, including after resume(), so everything it builds is rebuilt
	 * and towersList is cleared before it is refilled. The progress guard makes an early call
	 * return without doing anything.
	 */
	public void init() {
		if (assetsManager.getProgress() < 1.0f) {
			return;
		}
		Utils.LOG.d(getClass(), "init()");
		
		loading.anim.start();

		// From here on touches and keys reach this screen; the rest of init runs before the state
		// becomes PLAY at its end.
		Gdx.input.setInputProcessor(GameScreen.this);

		TextureManager.initGameAtlas();

		// Sound effects are loaded only when sound is enabled, and music starts only when music is
		// enabled.
		if (Settings.isSound()) {
			SoundManager.loadGame();
		}
		if (Settings.isMusic()) {
			SoundManager.loadAndPlayMusic();
		}

		// инициализируем магазинные башни
		ShopTower t2 = new ShopTower(TOWER_TYPE.FAST, true);
		t2.y = TextureManager.goldAmount.height + shopBulletFast.height / 10;
		t2.x = Params.SCREEN_W - shop.width;
		t2.width = shop.width;
		t2.height = shop.width;

		ShopTower t1 = new ShopTower(TOWER_TYPE.STANDART, true);
		t1.x = t2.x - shop.width;
		t1.y = t2.y;
		t1.width = t2.width;
		t1.height = t2.height;

		ShopTower t3 = new ShopTower(TOWER_TYPE.SLOW, true);
		t3.x = t1.x;
		// The second row sits one shop height plus a third of the money background height below
		// the first.
		t3.y = t1.y + shop.height + shopMoneyBg.height / 3;
		t3.width = t2.width;
		t3.height = t2.height;
		// SLOW and HEAVY start locked; the wave button, the restored wave, or survival mode unlock
		// them.
		t3.tower.locked = true;

		ShopTower t4 = new ShopTower(TOWER_TYPE.HEAVY, true);
		t4.x = t2.x;
		t4.y = t3.y;
		t4.width = t2.width;
		t4.height = t2.height;
		t4.tower.locked = true;

		t1.font = font;
		t2.font = font;
		t3.font = font;
		t4.font = font;

		t1.updateData();
		t2.updateData();
		t3.updateData();
		t4.updateData();

		// The order matters: index 0 is used by the tutorial arrow, index 1 by the gold box width,
		// and indices 2 and 3 by the SLOW and HEAVY unlocks. A resume runs init again, so the
		// shop of the last init is dropped first.
		towersList.clear();
		towersList.add(t1);
		towersList.add(t2);
		towersList.add(t3);
		towersList.add(t4);

		// Resets the game manager before the saved game is read back further down.
		gm.init();
		
		facebookShareBtn = new SimpleButton(facebookShare.texReg, null);
		facebookShareBtn.width = facebookShare.width;
		facebookShareBtn.height = facebookShare.height;
		facebookShareBtn.setClickListener(new IClickListeren() {

			@Override
			public void onDownPressed(SimpleButton button) {}

			@Override
			public void onClicked(SimpleButton button) {
				SoundManager.playSound(SOUNDS.MENU_BTN_PRESSED);
				// Passes the current score to the share action.
				AndroidReferences.getInstance().intentRunner.onFacebookShare(gm.score);
			}
		});
		/* кнопка запуска волны */
		waveBtn = new SimpleButton(waveButtonNormal.texReg, waveButtonPressed.texReg);
		waveBtn.width = waveButtonNormal.width;
		waveBtn.height = waveButtonNormal.height;
		// Centred horizontally at y = 0; the gold box and the tutorial arrow of step 6 are placed
		// relative to it.
		waveBtn.x = (Params.SCREEN_W - waveBtn.width) / 2;

		waveBtn.y = 0;
		
		waveBtn.setClickListener(new IClickListeren() {

			@Override
			public void onDownPressed(SimpleButton button) {}

			@Override
			public void onClicked(SimpleButton button) {
				SoundManager.playSound(SOUNDS.WAVE_START);
				
				// Free-version limits are checked before the wave starts: in NORMAL a click at
				// currentWave 15 or more switches to FREE_EXPIRED instead of starting a wave, and
				// in survival any wave after a start at currentWave 0 is refused.
				if (Const.FREE_VERSION) {
					// для бесплатной версии ограничиваем игру 15 волной
					if (GameScreen.gameMode == Const.GAME_MODE.NORMAL) {
						if (EnemyManager.currentWave >= 15) {
							changeGameState(GAME_STATE.FREE_EXPIRED);
							return;
						} 
					} else {
						if (EnemyManager.currentWave > 0) {
							// выживание в бесплатной версии запрещено
							changeGameState(GAME_STATE.FREE_EXPIRED);
							return;
						}
					}
					
				}
				
				// Survival mode hides the shop once a wave is started; init hides it again if a
				// saved game is restored mid-wave.
				if (gameMode == GAME_MODE.SURVIVE) {
					drawShopTower = false;
				}

				gm.enemyManager.startWave();

				// The label shows currentWave as it stands after startWave().
				waveBtn.setText(StringFromResources.WAVE + EnemyManager.currentWave, font);

				// если слоу заблокирован и нужная волна достигнута, то разблокируем
				if (towersList.get(2).tower.locked) {
					if (EnemyManager.currentWave >= Const.SLOW_TOWER_MINIMAL_WAVE) {
						towersList.get(2).tower.locked = false;
					}
				}

				// если хеви заблокирован и нужная волна достигнута, то разблокируем
				if (towersList.get(3).tower.locked) {
					if (EnemyManager.currentWave >= Const.HEAVY_TOWER_MINIMAL_WAVE) {
						towersList.get(3).tower.locked = false;
					}
				}

				// Starting a wave ends step 6; the -1 step with lastTutorialStep 6 is what makes
				// updateLogic show step 7 after the first wave.
				if (isTutorial && tutorialStep == 6) {
					changeTutorialStep(-1, true);
				}
			}
		});
		waveBtn.setText(StringFromResources.START_WAVE, font);
		
		
		// бутон бай фулл версия
		menuBuyAdFree = new SimpleButton(TextureManager.menuBuyAdFree.texReg, TextureManager.menuBuyAdFree.texReg);
		menuBuyAdFree.width = TextureManager.menuBuyAdFree.width;
		menuBuyAdFree.height = TextureManager.menuBuyAdFree.height;
		
		menuBuyAdFree.x = 0;
		menuBuyAdFree.y = Params.SCREEN_H - menuBuyAdFree.height;

		menuBuyAdFree.setClickListener(new IClickListeren() {

			@Override
			public void onDownPressed(SimpleButton arg0) {
				SoundManager.playSound(SoundManager.SOUNDS.MENU_BTN_PRESSED);
			}

			@Override
			public void onClicked(SimpleButton arg0) {
				AndroidReferences.getInstance().intentRunner.showDialog(DIALOG_TYPE.BUY_FULL_VERSION);
			}
		});

		goldAmount = new GoldAmount(shopMoneyBg.texture, shopMoney);

		// The gold icon starts a quarter of a cell to the right of the first shop tower's bullet
		// icon, and its background stretches to 70% across the second shop tower: with
		// towersList.get(1).x = 700 and width 100, it ends at 770.
		goldAmount.x = towersList.get(0).shopBullet.x + (towersList.get(0).width / 4);

		goldAmount.moneyBkgX = goldAmount.x + goldAmount.width / 2;
		goldAmount.moneyBkgWidht = (int) ((towersList.get(1).x + towersList.get(1).width * 0.7) - goldAmount.moneyBkgX);
		goldAmount.moneyBkgHeight = shopMoneyBg.height;

		// The gold background sits 10 units from the wave button's y, and the icon is centred
		// vertically inside it.
		goldAmount.moneyBkgY = waveBtn.y + 10;
		goldAmount.y = goldAmount.moneyBkgY + (goldAmount.moneyBkgHeight - goldAmount.height) / 2f;
		
		
		menuBtn = new SimpleButton(pauseButtonNormal.texReg, pauseButtonPressed.texReg);
		menuBtn.width = pauseButtonNormal.width;
		menuBtn.height = pauseButtonNormal.height;
		menuBtn.x = 0;
		menuBtn.y = Params.SCREEN_H - menuBtn.height;
		// Toggles between PLAY and PAUSE; from any state other than PLAY, a click resumes play.
		menuBtn.setClickListener(new IClickListeren() {

			@Override
			public void onDownPressed(SimpleButton button) {
				SoundManager.playSound(SOUNDS.MENU_BTN_PRESSED);
			}

			@Override
			public void onClicked(SimpleButton button) {
				if (stateGame == GAME_STATE.PLAY) {
					changeGameState(GAME_STATE.PAUSE);
				} else {
					changeGameState(GAME_STATE.PLAY);
				}
			}
		});
		
		
		// Restarts the bird timer, so the first bird appears about 2 seconds after loading.
		lastBird = System.currentTimeMillis();

		// инициализация воды
		initWaterManager();

		cloudsManager = new CloudsManager();
		
		int cloudSpeed = 8;
		int y = 0;
		// Cloud textures are used in pairs, i and i + 1, per line, so the list needs an even
		// count. The speed falls by 2 per line (8, 6, 4, ...), and each line sits lower by the
		// height of its first texture plus a random offset.
		for (int i = 0; i < TextureManager.oblaka.size(); i+=2) {
			y += TextureManager.oblaka.get(i).height + Utils.getRandomInt(10);
			cloudsManager.addCloudLine(y, TextureManager.oblaka.get(i), TextureManager.oblaka.get(i + 1), cloudSpeed - i);
		}

		pauseManager.init();

		// Restores the saved game; the unlocks below use the restored wave, with fixed thresholds
		// of 5 and 10.
		Settings.readGame(this);

		if (EnemyManager.currentWave >= 5) {
			towersList.get(2).tower.locked = false;

			if (EnemyManager.currentWave >= 10) {
				towersList.get(3).tower.locked = false;
			}
		}

		// 25 placed towers is the shop limit; touchUp applies the same test after each drop.
		drawShopTower = gm.towerManager.getSize() < 25;
		isTutorial = Settings.isTutorial();
		// Survival unlocks every tower, sets both unlock waves to zero and turns the tutorial off.
		if (gameMode == GAME_MODE.SURVIVE) {
			t4.tower.locked = false; 
			t3.tower.locked = false;
			// These are static fields in Const, so the zero outlives this screen until a normal
			// game sets them back.
			HEAVY_TOWER_MINIMAL_WAVE = 0;
			SLOW_TOWER_MINIMAL_WAVE = 0;
			isTutorial = false;
			if (gm.enemyManager.active) {
				drawShopTower = false;
			}
		} else {
			HEAVY_TOWER_MINIMAL_WAVE = 10;
			SLOW_TOWER_MINIMAL_WAVE = 5;
		}
		// начинаем туториал сначала или продолжаем с сохранённого шага
		if (isTutorial) {
			if (tutorialStep == -1) {
				if (lastTutorialStep == -1) {
					changeTutorialStep(1, true);
				}
			} else {
				changeTutorialStep(tutorialStep, false);
			}
		}

		// The water is refilled to match the current lives, which may have come from the saved
		// game.
		waterManager.clear();
		waterManager.reAddFishes(gm.getLifes());
		
		changeGameState(GAME_STATE.PLAY);
	}

	private void initWaterManager() {
		if (waterManager == null) {
			waterManager = new WaterManager(water.texReg);
			// кидаем на воду линии волн
			int padding = water.height / 6;
			int y = FIGHTING_TOWER_BOTTOM_Y - padding;

			for (int i = 2; i >= 0; i--) {
				y -= i*i + padding;
			}

			int i = 0;
			// кидаем волны до вышки
			for (; i < 3; i++) {
				waterManager.addWaterLine(i % 2 == 0 ? DIRECTION.LEFT : DIRECTION.RIGHT, y, water, false);
				y += padding - i * i;
			}

			padding = water.height / 6;
			y = FIGHTING_TOWER_BOTTOM_Y - padding;
			for (; i < 7; i++) {
				waterManager.addWaterLine(i % 2 == 0 ? DIRECTION.LEFT : DIRECTION.RIGHT, y, water, i != 6);
				y += padding + i;
			}
		}
	}


	/**
	 * Starts the same mode again from its start values: lives, gold and wave come from
	 * resetSettingsAndGame, the shop is shown, the score is zeroed and the water is refilled for
	 * the initial lives.
	 */
	public void restartGame() {
		gm.init();

		resetSettingsAndGame();

		drawShopTower = true;
		gm.score = 0;

		waterManager.clear();
		waterManager.reAddFishes(Const.INITIAL_LIFES);
		
		changeGameState(GAME_STATE.PLAY);
	}

	/**
	 * NORMAL restarts at wave 0 with the initial gold. Survival restarts at the chosen start wave,
	 * funded for wave + 1 by Config. Clearing selectedTower drops any drag in progress so it
	 * cannot be placed after the reset.
	 */
	private void resetSettingsAndGame() {
		gm.setLifes(Const.INITIAL_LIFES);

		if (gameMode == GAME_MODE.NORMAL) {
			Settings.restoreDefaultData(GAME_MODE.NORMAL);
			GameManager.gold = Const.INITIAL_GOLD;
			EnemyManager.currentWave = 0;
		} else {
			Settings.restoreDefaultData(GAME_MODE.SURVIVE, GameScreen.wave);
			GameManager.gold = Config.getInstance().getMoneyForModeSurvival(GameScreen.wave + 1);
			EnemyManager.currentWave = GameScreen.wave;
		}
		
		selectedTower = null;
	}

	@Override
	public void hide() {
		Utils.LOG.d(getClass(), "hide()");

		if (tutorialStep == 1) GameManager.gold = Const.INITIAL_GOLD;
		if (tutorialStep == 5) tutorialStep = 4;
		if (stateGame == GAME_STATE.PLAY || stateGame == GAME_STATE.PAUSE) {
			Settings.saveRestoreView(RestoreState.GAME_VIEW);
			Settings.saveGame(this);
		}
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
		Utils.LOG.d(getClass(), "resume()");
		changeGameState(GAME_STATE.LOADING);
		TextureManager.loadGame();
	}

	@Override
	public void dispose() {
		Utils.LOG.d(getClass(), "dispose()");
		stateGame = GAME_STATE.DISPOSE;
		try {
			if (birdsTweenManager != null) {
				birdsTweenManager.killAll();
			}
			
			birds.clear();
			towersList.clear();
			
			if (waterManager != null) {
				waterManager.dispose();
				waterManager = null;
			}
			
			if (cloudsManager != null) {
				cloudsManager.dispose();
			}
			
			TextureManager.disposeGame();
			
			if (SoundManager.track != null) {
				SoundManager.track.stop();
			}
			
			SoundManager.disposeGame();
		} catch (Exception e) {
			Utils.LOG.e(TextureManager.class, e, "dispose");
		}
	}

	@Override
	public boolean keyDown(int keycode) {
		if (keycode == Keys.BACK || keycode == Keys.ESCAPE) {
			if (stateGame == GAME_STATE.PLAY) {
				changeGameState(GAME_STATE.PAUSE);
			} else {
				if (stateGame == GAME_STATE.PAUSE) {
					pauseManager.state = PauseStateManager.STATE.MOVE_LEFT;
				}
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		switch (stateGame) {
			case PLAY:

				for (ShopTower tow : towersList) {
					// на первых шагах туториала или при скрытом магазине башни не выбираются
					if (isTutorial && (tutorialStep == 1 || tutorialStep == 2 || tutorialStep == 3) || !drawShopTower) {
						break;
					}
					
					if (tow.onDownPressed(x, y)) {

						// A tower needs enough gold; STANDART and FAST are always pickable, while
						// SLOW and HEAVY also need their unlock wave, and otherwise the next shop
						// tower is tried.
						if (GameManager.gold >= tow.tower.getPrice()) {
							switch (tow.tower.type) {
								case STANDART:
								case FAST:
									prepareTower(tow, x, y);
									return true;
								case SLOW:
									if (EnemyManager.currentWave >= Const.SLOW_TOWER_MINIMAL_WAVE) {
										prepareTower(tow, x, y);
										return true;
									}
									continue;
								case HEAVY:
									if (EnemyManager.currentWave >= Const.HEAVY_TOWER_MINIMAL_WAVE) {
										prepareTower(tow, x, y);
										return true;
									}
									continue;
								default:
									continue;
							}
						}
					}
				}
				
				// The tower manager is asked about the press only in NORMAL, or in survival
				// between waves; during a survival wave, or when it does not take the press, the
				// upgrade panel closes and the press goes to the buttons. The wave button gets it
				// only between waves and when no tutorial step, or a step of 6 or more, is
				// showing.
				if ((gameMode != GAME_MODE.NORMAL && (gameMode != GAME_MODE.SURVIVE || gm.enemyManager.active)) || !gm.towerManager.onTouchDownPressed(x, y)) {
					gm.towerManager.cancelDrawUpgrade();
					if (!gm.enemyManager.active && (tutorialStep == -1 || tutorialStep >= 6)) {
						waveBtn.onDownPressed(x, y);
					}
					menuBtn.onDownPressed(x, y);
	
					if (isTutorial ) {
						// Any press outside the towers moves on steps 2 and 3 and dismisses step
						// 7.
						if (tutorialStep == 2) {
							changeTutorialStep(3, true);
						} else if (tutorialStep == 3) {
							changeTutorialStep(4, true);
						} else if (tutorialStep == 7) {
							changeTutorialStep(-1, true);
						}
					}
				} else {
					// A press the tower manager takes during step 8 ends the tutorial for good and
					// stores that in Settings.
					if (isTutorial && tutorialStep == 8) {
						isTutorial = false;
						Settings.disableTutorial();
						changeTutorialStep(-1, true);
					}
				}
				
				return true;
			case PAUSE:
				// Every panel button gets each press, plus the banners.
				pauseManager.pauseMenu.onDownPressed(x, y);
				pauseManager.pauseMusic.onDownPressed(x, y);
				pauseManager.pausePlay.onDownPressed(x, y);
				pauseManager.pauseRestart.onDownPressed(x, y);
				pauseManager.pauseSound.onDownPressed(x, y);

				// баннеры при паузе
				AndroidReferences.getInstance().bannerManager.onTouchDown(x, y);
				return true;
			case GAME_OVER:
			case GAME_OVER_WIN:
				// Same as pause but without the play button, with the share button instead.
				pauseManager.pauseMenu.onDownPressed(x, y);
				pauseManager.pauseMusic.onDownPressed(x, y);
				pauseManager.pauseRestart.onDownPressed(x, y);
				pauseManager.pauseSound.onDownPressed(x, y);
				
				facebookShareBtn.onDownPressed(x, y);
				
				return true;
				
				
			case FREE_EXPIRED:
				pauseManager.pauseMenu.onDownPressed(x, y);
				pauseManager.pauseMusic.onDownPressed(x, y);
				pauseManager.pauseRestart.onDownPressed(x, y);
				pauseManager.pauseSound.onDownPressed(x, y);
				
				menuBuyAdFree.onDownPressed(x, y);
				return true;

			default:
				return false;
		}

	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		switch (stateGame) {
			case PLAY:

				for (ShopTower tow : towersList) {
					if (tow.onUpPressed(x, y)) {
						break;
					}
				}

				if (selectedTower != null) {
					// Dropping always clears selectedTower, whether the tower was added or not,
					// and then rechecks the 25-tower shop limit.
					boolean added = gm.addFightingTower(selectedTower.tower, x, y);

					if (added) {
						SoundManager.playSound(SOUNDS.TOWER_UP);
					}

					// Step 5 moves to 6 only for an accepted drop; a rejected drop leaves step 5,
					// which the check below turns back into step 4.
					if (isTutorial && tutorialStep == 5 && added) {
						changeTutorialStep(6, true);
					}
					selectedTower = null;
					drawShopTower = gm.towerManager.getSize() < 25;
				}


				if (!gm.enemyManager.active) {
					waveBtn.onUpPressed(x, y);
				}

				menuBtn.onUpPressed(x, y);

				// A release still at step 5 means the drop failed, so the tutorial goes back to
				// asking for a tower to be picked.
				if (isTutorial && tutorialStep == 5) {
					changeTutorialStep(4, true);
				}
				return true;
			case PAUSE:
				pauseManager.pauseMenu.onUpPressed(x, y);
				pauseManager.pauseMusic.onUpPressed(x, y);
				pauseManager.pausePlay.onUpPressed(x, y);
				pauseManager.pauseRestart.onUpPressed(x, y);
				pauseManager.pauseSound.onUpPressed(x, y);

				// баннеры при паузе
				AndroidReferences.getInstance().bannerManager.onTouchUp(x, y);

				return true;
			case GAME_OVER:
			case GAME_OVER_WIN:
				pauseManager.pauseMenu.onUpPressed(x, y);
				pauseManager.pauseMusic.onUpPressed(x, y);
				pauseManager.pauseRestart.onUpPressed(x, y);
				pauseManager.pauseSound.onUpPressed(x, y);

				facebookShareBtn.onUpPressed(x, y);
				
				return true;
				
			case FREE_EXPIRED:
				pauseManager.pauseMenu.onUpPressed(x, y);
				pauseManager.pauseMusic.onUpPressed(x, y);
				pauseManager.pauseRestart.onUpPressed(x, y);
				pauseManager.pauseSound.onUpPressed(x, y);

				menuBuyAdFree.onUpPressed(x, y);

			default:
				return false;
		}

	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {

		if (stateGame == GAME_STATE.PLAY) {
			// The dragged tower follows the finger, minus the grab offsets from prepareTower; the
			// event is never reported as consumed.
			if (selectedTower != null) {
				selectedTower.tower.x = x - selectedTower.tower.offsetX;
				selectedTower.tower.y = y - selectedTower.tower.offsetY;
			}
		}

		return false;
	}

	@Override
	public boolean mouseMoved(int x, int y) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}

	/**
	 * Advances the current state by delta seconds; with speed2X a delta of 0.016 becomes 0.032.
	 */
	public void updateLogic(float delta) {
		if (GameScreen.speed2X) {
			delta *= 2; 
		}
		
		switch (stateGame) {
			case LOADING:
				break;

			case PLAY:
				// Switching to GAME_OVER does not leave this case, so the rest of the PLAY update
				// still runs for this frame.
				if (gm.getLifes() <= 0) {
					changeGameState(GAME_STATE.GAME_OVER);
				}
				if (isTutorial) {
					if (tutorialStep == 1) {
						// Gold climbs at 30 per second and is held as a float because gold is an
						// int: at delta 0.016 each frame adds 0.48, so the shown gold rises every
						// two or three frames.
						if (GameManager.gold < tutorialStep1MaxGold) {
							tutorialStep1Gold += 30f * delta;
							GameManager.gold = (int) tutorialStep1Gold;
						} else {
							GameManager.gold = (int) tutorialStep1MaxGold;
							changeTutorialStep(2, true);
						}
					} else {
						// After step 7 is dismissed, each frame scans the placed towers and starts
						// step 8 on one whose upgrade the current gold covers, pointing the arrow
						// just above it.
						if (lastTutorialStep == 7 && tutorialStep == -1) {
							// сперва проверяем если юзер хватает на апгрейд
							for (Tower[] tArray : gm.towerManager.fightingTowers) {
								for (Tower tower : tArray) {
									if (tower != null && tower.canUpgrade(GameManager.gold)) {
										// и только после этого показываем ему туториал об апгрейде
										changeTutorialStep(8, true);
										tutorialArrowAnim.x = tower.x;
										tutorialArrowAnim.y = tower.y - tower.height;
									}
								}
							}
						}
					}
				}

				waterManager.update(delta);
				cloudsManager.update(delta);


				// Read before waveComplete() runs, so the finish sound depends on whether a wave
				// was active at the start of this frame.
				boolean waveActive = gm.enemyManager.active;

				if (gm.enemyManager.waveComplete()) {
					waveBtn.setText(StringFromResources.START_WAVE, font);

					// смотрим если это первая волна
					if (isTutorial && EnemyManager.currentWave == 1) {
						// и ошибочно ли прошли его
						if (lastTutorialStep == 6) {
							changeTutorialStep(7, true);
						}
					}
					if (waveActive) {
						SoundManager.playSound(SOUNDS.WAVE_FINISH);
					}

					// Finishing wave TOTAL_WAVES wins the game.
					if (EnemyManager.currentWave == Const.TOTAL_WAVES) {
						changeGameState(GAME_STATE.GAME_OVER_WIN);
					}
				} else {
					waveBtn.setText(StringFromResources.WAVE + EnemyManager.currentWave, font);
				}

				// пока показываем подсказку об апгрейде, игра стоит
				if (isTutorial && tutorialStep == 8) {
					// Water, clouds and the tutorial checks above still run during step 8; only
					// the game manager and birds are held.
					break;
				}

				gm.update(delta);
				// The tween manager is fed milliseconds as an int, so a delta of 0.016 becomes 16.
				GameScreen.birdsTweenManager.update((int) (delta * 1000));
				
				// Every two seconds, birds off the screen are removed and one new bird is added if
				// fewer than ten remain. A bird starts at one side edge, at a random height in
				// half the screen, and flies just past the other edge with a small vertical
				// change.
				if (lastBird + 2000 < System.currentTimeMillis()) {
					lastBird = System.currentTimeMillis();
					
					// сначала удаляем птиц, которые улетели за экран
					Iterator<BirdAnimation> it = birds.iterator();
					while (it.hasNext()) {
						BirdAnimation bird = it.next();
						if (!MathUtils.containsScreen(bird.current.x, bird.current.y)) {
							it.remove();
						}
					}

					if (birds.size() < 10) {
						// кидаем новую птицу
						BirdAnimation b = new BirdAnimation(TextureManager.birdAnimation);
						// смотрим с какой стороны летит новая птица
						if (Utils.getRandomInt(2) == 0) {
							Point start = new Point(0, Utils.getRandomInt(Gdx.graphics.getHeight() / 2));
							b.start(start, new Point(Gdx.graphics.getWidth() + 5, start.y + Utils.getRandomInt(30)), GameScreen.birdsTweenManager);
						} else {
							Point start = new Point(Gdx.graphics.getWidth(), Utils.getRandomInt(Gdx.graphics.getHeight() / 2));
							b.start(start, new Point(-5, start.y - Utils.getRandomInt(30)), GameScreen.birdsTweenManager);
						}
						birds.add(b);
					}
				}
				break;

			case PAUSE:
				// PAUSE and both game-over states move only the panel and the ambient water,
				// clouds and birds; the game itself stays frozen.
				pauseManager.update(delta);

				waterManager.update(delta);
				cloudsManager.update(delta);
				GameScreen.birdsTweenManager.update((int) (delta * 1000));
				break;

			case GAME_OVER:
			case GAME_OVER_WIN:
	
				pauseManager.update(delta);

				waterManager.update(delta);
				cloudsManager.update(delta);
				GameScreen.birdsTweenManager.update((int) (delta * 1000));
				break;
				
			case FREE_EXPIRED: 
				// Only the panel animates here; water, clouds and birds stop.
				pauseManager.update(delta);
				break;

			default:
				break;
		}
	}

	/**
	 * Carries out a pause-panel command. MENU only stores the restore view and sets
	 * Defence.changeScreenTo, and the sound and music commands only change Settings.
	 */
	public void executePauseCoomand(PauseStateManager.PAUSE_COMMAND activeCommand) {
		Utils.LOG.d(getClass(), activeCommand + "");
		switch (activeCommand) {
			case RESTART:
				restartGame();
				break;
			case RESUME:
				changeGameState(GAME_STATE.PLAY);
				break;
			case MENU:
				Settings.saveRestoreView(RestoreState.MENU);
				Defence.changeScreenTo = CURRENT_VIEW.MAIN_MENU;
				break;
			case SOUND_ON:
				Settings.enableSound();
				break;

			case SOUND_OFF:
				Settings.disableSound();
				break;

			case MUSIC_ON:
				Settings.enableMusic();
				break;

			case MUSIC_OFF:
				Settings.disableMusic();
				break;
				
			default:
				break;
		}
	}

	/**
	 * Runs the entry side effects before stateGame is assigned, so code called from them still
	 * sees the old state. A loss resets the saved data for the mode (survival with its start
	 * wave), stores the best score, opens the game-over panel and sends the score. A win does the
	 * same, but resets without the start wave and plays the wave-finish sound.
	 */
	public void changeGameState(GAME_STATE newState) {
		if (newState == GAME_STATE.PLAY) {
			Utils.LOG.d(getClass(), "___________>>>___________");
			Utils.LOG.d(getClass(), "gameMode: " + gameMode);
			Utils.LOG.d(getClass(), "isTutorial: " + isTutorial);
			Utils.LOG.d(getClass(), "tutorialStep: " + tutorialStep);
			Utils.LOG.d(getClass(), "lastTutorialStep: " + lastTutorialStep);
			Utils.LOG.d(getClass(), "life: " + gm.getLifes());
			Utils.LOG.d(getClass(), "gold: " + GameManager.gold);
			Utils.LOG.d(getClass(), "currentWave: " + EnemyManager.currentWave);
			Utils.LOG.d(getClass(), "wave: " + wave);
			Utils.LOG.d(getClass(), "___________<<<___________");
		}
		if (newState == GAME_STATE.PAUSE) {
			pauseManager.initPauseMenu();
		} else if (newState == GAME_STATE.GAME_OVER) {
			SoundManager.playSound(SOUNDS.GAMEOVER);

			if (gameMode == GAME_MODE.NORMAL) {
				Settings.restoreDefaultData(gameMode);
			} else {
				Settings.restoreDefaultData(gameMode, GameScreen.wave);
			}

			Settings.saveBestScore(gm.score);

			pauseManager.initGameOver();
			
			sendScore();
		} else if (newState == GAME_STATE.FREE_EXPIRED) {
			// фрактические тоже, что и гейм овер, но только игра не в режиме гейм овер
			pauseManager.initFreeExpired();
			
		} else if (newState == GAME_STATE.GAME_OVER_WIN) {
			Settings.restoreDefaultData(gameMode);

			SoundManager.playSound(SOUNDS.WAVE_FINISH);

			Settings.saveBestScore(gm.score);

			pauseManager.initGameOver();

			sendScore();
		}
		
		stateGame = newState;
	}
	
	/**
	 * In NORMAL every score goes to the single NORMAL leaderboard of the score service.
	 */
	public void sendScore() {
		if (gameMode == GAME_MODE.NORMAL) {
			AndroidReferences.getInstance().scoreloop.sendScore(gm.score, SCORE_MODE.NORMAL);
		} else {
			// The leaderboard is the one of the level the game started at: start wave 0 to 4 sends
			// to SURVIVE1 to SURVIVE5, as the menu's level cards read them, and any other sends
			// nothing.
			switch (GameScreen.wave + 1) {
				case 1:
					AndroidReferences.getInstance().scoreloop.sendScore(gm.score, SCORE_MODE.SURVIVE1);
					break;
				case 2:
					AndroidReferences.getInstance().scoreloop.sendScore(gm.score, SCORE_MODE.SURVIVE2);
					break;
				case 3:
					AndroidReferences.getInstance().scoreloop.sendScore(gm.score, SCORE_MODE.SURVIVE3);
					break;
				case 4:
					AndroidReferences.getInstance().scoreloop.sendScore(gm.score, SCORE_MODE.SURVIVE4);
					break;
				case 5:
					AndroidReferences.getInstance().scoreloop.sendScore(gm.score, SCORE_MODE.SURVIVE5);
					break;
	
				default:
					break;
			}
		}
	}

	public int getLastTutorialStep() {
		return lastTutorialStep;
	}

	public void setLastTutorialStep(int lastTutorialStep) {
		this.lastTutorialStep = lastTutorialStep;
	}

	/**
	 * Writes the field directly without calling changeTutorialStep, so no tint or arrow position
	 * is applied until init() replays the step.
	 */
	public void setTutorialStep(int tutorialStep) {
		this.tutorialStep = tutorialStep;
	}

	public int getTutorialStep() {
		return tutorialStep;
	}

	/**
	 * Gives access to the game manager this screen created and drives.
	 */
	public GameManager getGameManager() {
		return this.gm;
	}

}
