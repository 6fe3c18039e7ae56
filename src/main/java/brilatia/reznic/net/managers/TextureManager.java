/*
 * Loads, sizes and releases the fonts, textures and animations the game draws, keeping each in a
 * public static field that other code reads directly. loadFast or loadSplash reads its atlas at
 * once and then calls init, which replaces the shared SpriteBatch and AssetManager, so one of them
 * must run before loadMenu or loadGame queue height-matched atlases into that manager. Once the
 * manager has finished loading, initMenuAtlas or initGameAtlas takes regions out of the atlases
 * and scales each with calcSize against a reference height; initGameAtlas also writes tower, enemy
 * and layout sizes into Const. The screen height picks one of three bands (above 600, 480 to 600,
 * below 480) for both atlas folders and font sizes. disposeMenu and disposeGame clear the shared
 * manager and drop the matching fields, while disposeFast releases the fonts, loading images and
 * the batch.
 */
package brilatia.reznic.net.managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

import brilatia.reznic.net.textures.BulletTextures;
import brilatia.reznic.net.textures.EnemyTextures;
import brilatia.reznic.net.textures.TowerTextures;
import brilatia.reznic.net.utils.Const;
import brilatia.reznic.net.utils.GradientEffect;

import utils.reznic.net.Utils;
import utils.reznic.net.libgdx.animation.Anim;
import utils.reznic.net.libgdx.textures.TextureAnimParams;
import utils.reznic.net.libgdx.textures.TextureNineParams;
import utils.reznic.net.libgdx.textures.TextureParams;

public class TextureManager {
    /**
     * Shared batch for drawing. init creates it with room for 40 sprites, each loadFast or
     * loadSplash replaces it, and disposeFast disposes it and sets it to null.
     */
    public static SpriteBatch mainSprite;
    /**
     * Queue and store for the menu and game atlases. init creates it, loadMenu and loadGame queue
     * atlases into it, and initMenuAtlas and initGameAtlas read them back. disposeMenu or
     * disposeGame clear it. Because init disposes the old manager, calling loadFast or loadSplash
     * again drops every atlas it holds.
     */
    public static AssetManager assetsManager;

    /**
     * Both spinners use ten copies of the fast atlas "loading" region. loading turns frames from 0
     * to +54 degrees in 6-degree steps at 1.2 scale. loading2 turns them from 0 to -54 degrees at
     * normal scale.
     */
    public static TextureAnimParams<Sprite> loading;
    public static TextureAnimParams<Sprite> loading2;
    /**
     * Logo from the fast atlas, sized against a reference height of 720.
     */
    public static TextureParams gameLogo;
    public static TextureParams facebookShare;
    /**
     * Created by loadFast and disposed by disposeFast.
     */
    public static GradientEffect gradient;
    /**
     * Fifteen-frame splash animation with looping turned off; built by loadSplash.
     */
    public static TextureAnimParams<TextureRegion> splash;

    /**
     * loadFast picks the four fonts by height band and disposeFast releases them. They are null
     * before loadFast and after disposeFast.
     */
    public static BitmapFont font;
    public static BitmapFont fontBlack;
    public static BitmapFont fontSmall;
    public static BitmapFont fontGameOver;
    /**
     * The atlas loadFast reads the logo, loading and share images from; disposed by disposeFast.
     */
    private static TextureAtlas fastAtlas;

    /**
     * Menu animation over the 48 regions held in grass.
     */
    public static TextureAnimParams<TextureRegion> menuGrassAnim;
    public static TextureParams menuBg;
    public static TextureParams menuButtonNormal;
    public static TextureParams menuButtonPressed;
    /**
     * initMenuAtlas fills this from the menu atlas and initGameAtlas from the elements atlas; the
     * later call wins. disposeMenu sets it to null.
     */
    public static TextureParams menuBuyAdFree;

    /**
     * The score icons are set only when Const.SURVIVE_AVAILABLE is true.
     */
    public static TextureParams iconScoreNormal;
    public static TextureParams iconScorePressed;
    public static TextureParams iconFacebookNormal;
    public static TextureParams iconFacebookPressed;
    public static TextureParams menuHeyzapNormal;
    public static TextureParams menuHeyzapPressed;
    public static TextureParams menuTwitterNormal;
    public static TextureParams menuTwitterPressed;
    public static TextureParams menuFeedbackNormal;
    public static TextureParams menuFeedbackPressed;
    public static TextureParams menuShareNormal;
    public static TextureParams menuSharePressed;

    public static TextureParams waveButtonNormal;
    public static TextureParams waveButtonPressed;
    public static TextureParams pauseButtonNormal;
    public static TextureParams pauseButtonPressed;
    public static TextureParams towerLock;
    public static TextureParams water;
    public static TextureParams goldAmount;

    /**
     * initMenuAtlas sets this only when Const.SURVIVE_AVAILABLE is true; initGameAtlas always sets
     * it. The later call wins, and disposeGame sets it to null.
     */
    public static TextureParams shop;
    public static TextureParams shopMoney;
    /**
     * Nine-patch behind the shop money; its width is 70 percent of the scaled shop width.
     */
    public static TextureNineParams shopMoneyBg;
    public static TextureParams shopBulletStandard;
    public static TextureParams shopBulletSlow;
    public static TextureParams shopBulletFast;
    public static TextureParams shopBulletHeavy;

    public static TextureAnimParams<TextureRegion> shopUpdateAnim;
    /**
     * Game background region used as stored, with no scaled width or height.
     */
    public static TextureRegion background;
    public static TextureParams pauseBkg;

    public static TextureParams pauseMenu;
    public static TextureParams pauseMenuPressed;

    public static TextureParams pausePlay;
    public static TextureParams pausePlayPressed;

    public static TextureParams pauseRestart;
    public static TextureParams pauseRestartPressed;

    public static TextureParams pauseSoundOn;
    public static TextureParams pauseSoundOff;

    public static TextureParams pauseMusicOn;
    public static TextureParams pauseMusicOff;
    /**
     * Eight sized images from the background atlas. initGameAtlas appends them in order and
     * disposeGame empties the list.
     */
    public static ArrayList<TextureParams> oblaka = new ArrayList<TextureParams>();
    /**
     * Tower images per type, indexed 0 to 3 for levels 1 to 4 in the order loadTowers appends
     * them. disposeGame empties all four lists.
     */
    public static ArrayList<TowerTextures> towerStandart = new ArrayList<TowerTextures>();
    public static ArrayList<TowerTextures> towerFast = new ArrayList<TowerTextures>();
    public static ArrayList<TowerTextures> towerSlow = new ArrayList<TowerTextures>();
    public static ArrayList<TowerTextures> towerHeavy = new ArrayList<TowerTextures>();
    /**
     * The 48 menu frames shared with menuGrassAnim. initMenuAtlas appends them and disposeMenu
     * empties the list.
     */
    public static ArrayList<TextureRegion> grass = new ArrayList<TextureRegion>();

    public static TextureParams islandLeft;
    public static TextureParams islandRight;
    /**
     * Plain libGDX animation of eleven frames at 0.033 seconds each, so one pass takes about 0.36
     * seconds.
     */
    public static Animation birdAnimation;

    public static BulletTextures bulletStandart;
    public static BulletTextures bulletSlow;
    public static BulletTextures bulletFast;
    public static BulletTextures bulletHeavy;

    /**
     * initMenuAtlas and initGameAtlas both load the enemy textures, and the later call replaces
     * the earlier one. disposeMenu and disposeGame each set them to null, so after either dispose
     * they must be loaded again before drawing.
     */
    public static EnemyTextures enemyStandart;
    public static EnemyTextures enemySlow;
    public static EnemyTextures enemyFast;
    public static EnemyTextures enemyHeavy;

    public static TextureAnimParams<TextureRegion> towerPosion;
    public static TextureAnimParams<Sprite> fishAnimRight;
    public static TextureAnimParams<Sprite> fishAnimLeft;
    public static TextureAnimParams<Sprite> deadFishAnim;
    public static TextureAnimParams<TextureRegion> fishAnimRightDown;
    public static TextureAnimParams<TextureRegion> fishAnimLeftDown;

    public static TextureAnimParams<Sprite> tutorialArrowDown;
    public static TextureAnimParams<Sprite> tutorialArrowRight;
    public static TextureParams tutorialLight;
    /**
     * Nine-patch for the tutorial window, with the same inset on all sides.
     */
    public static TextureNineParams tutorialBg;
    public static TextureParams gameOver;

    /**
     * All members are static; no instances are made.
     */
    private TextureManager() {
    }

    /**
     * Opens the fast atlas directly from internal files, without the AssetManager. It builds the
     * two loading spinners, sizes the logo and share image, picks fonts by height and ends with
     * init. disposeFast releases the atlas, fonts, gradient and batch it sets up.
     */
    public static void loadFast() {
        gradient = new GradientEffect(0x3300, 0x436900, GradientEffect.GRADIENT_DIRECTION.TOP_BOTTOM, 50);
        // The pack file describes the regions; the second handle is the folder the page images are
        // read from.
        TextureAtlas fast = new TextureAtlas(Gdx.files.internal("textures/fast.pack"), Gdx.files.internal("textures"));
        fastAtlas = fast;

        // Every spinner frame wraps this one region, so all twenty sprites share one texture and
        // differ only in rotation and scale.
        TextureRegion loading = new TextureRegion(fast.findRegion("loading"));

        ArrayList<Sprite> sp = new ArrayList<Sprite>();
        ArrayList<Sprite> sp2 = new ArrayList<Sprite>();
        // Ten steps of 6 degrees. Frame i is turned by -6*i in sp and by +6*i at 1.2 scale in sp2,
        // so frame 9 sits at -54 or +54 degrees.
        for (int i = 0; i < 10; i++) {
            Sprite ss = new Sprite(loading);
            ss.setRotation(i * -6);
            sp.add(ss);

            ss = new Sprite(loading);
            ss.setRotation(i * 6);
            ss.setScale(1.2f);

            sp2.add(ss);
        }

        // loading takes the scaled, positively turned frames and loading2 the unscaled, negatively
        // turned ones; both pass 0.1 to Anim.
        TextureManager.loading = new TextureAnimParams<Sprite>(new Anim(0.1f, sp2));
        loading2 = new TextureAnimParams<Sprite>(new Anim(0.1f, sp));

        gameLogo = new TextureParams(fast.findRegion("logo"));
        // The screen height drives every size choice below.
        int h = Gdx.graphics.getHeight();
        // The logo is sized against 720. A 300-pixel-tall region becomes 300*1080/720 = 450 on a
        // 1080-high screen and 300*480/720 = 200 on a 480-high one.
        gameLogo.height = calcSize(gameLogo.texReg.getRegionHeight(), h, 720);
        gameLogo.width = calcSize(gameLogo.texReg.getRegionWidth(), h, 720);

        facebookShare = new TextureParams(fast.findRegion("fshare"));
        // The share image uses 480 as its reference, so it keeps its region size on a 480-high
        // screen.
        facebookShare.height = calcSize(facebookShare.texReg.getRegionHeight(), h, 480);
        facebookShare.width = calcSize(facebookShare.texReg.getRegionWidth(), h, 480);

        // Height bands: above 600 uses the largest fonts, 480 to 600 inclusive the middle set, and
        // below 480 the smallest; a 600-high screen falls in the middle band. The same bands
        // choose the atlas folders in loadMenu, loadGame and both init*Atlas methods, so all of
        // them must stay in step.
        if (h > 600) {
            fontBlack = new BitmapFont(Gdx.files.internal("fonts/font45b.fnt"), Gdx.files.internal("fonts/font45b.png"), false);
            font = new BitmapFont(Gdx.files.internal("fonts/font60.fnt"), Gdx.files.internal("fonts/font60.png"), false);
            fontSmall = new BitmapFont(Gdx.files.internal("fonts/font50.fnt"), Gdx.files.internal("fonts/font50.png"), false);
            fontGameOver = new BitmapFont(Gdx.files.internal("fonts/font80g.fnt"), Gdx.files.internal("fonts/font80g.png"), false);
        } else if (h >= 480) {
            fontBlack = new BitmapFont(Gdx.files.internal("fonts/font25b.fnt"), Gdx.files.internal("fonts/font25b.png"), false);
            font = new BitmapFont(Gdx.files.internal("fonts/font40.fnt"), Gdx.files.internal("fonts/font40.png"), false);
            fontSmall = new BitmapFont(Gdx.files.internal("fonts/font30.fnt"), Gdx.files.internal("fonts/font30.png"), false);
            fontGameOver = new BitmapFont(Gdx.files.internal("fonts/font50g.fnt"), Gdx.files.internal("fonts/font50g.png"), false);
        } else {
            fontBlack = new BitmapFont(Gdx.files.internal("fonts/font16b.fnt"), Gdx.files.internal("fonts/font16b.png"), false);
            font = new BitmapFont(Gdx.files.internal("fonts/font22.fnt"), Gdx.files.internal("fonts/font22.png"), false);
            fontSmall = new BitmapFont(Gdx.files.internal("fonts/font16.fnt"), Gdx.files.internal("fonts/font16.png"), false);
            fontGameOver = new BitmapFont(Gdx.files.internal("fonts/font40g.fnt"), Gdx.files.internal("fonts/font40g.png"), false);
        }

        // Runs last, so the fresh SpriteBatch and AssetManager exist before loadMenu or loadGame
        // queue anything. Anything queued before this call would be lost when init disposes the
        // old manager.
        init();
    }

    /**
     * Alternative start path to loadFast: reads the splash atlas at once, builds the splash
     * animation, then calls init.
     */
    public static void loadSplash() {
        TextureAtlas splashAtlas = new TextureAtlas(Gdx.files.internal("textures/splash.pack"), Gdx.files.internal("textures"));
        ArrayList<TextureRegion> anim = new ArrayList<TextureRegion>();
        // Frames are looked up by name, sp1 through sp15, in order. TextureAtlas.findRegion
        // returns null when no region matches, so a missing name gives a null frame.
        for (int i = 1; i <= 15; i++) {
            anim.add(splashAtlas.findRegion("sp" + i));
        }
        splash = new TextureAnimParams<TextureRegion>(new Anim(0.1f, anim));
        // Width and height scale separately, width against 800 and height against 480, so the
        // splash stretches to the screen shape. A 400 by 240 frame becomes 640 by 360 on 1280 by
        // 720, and 512 by 240 on 1024 by 480.
        splash.width = calcSize(anim.get(0).getRegionWidth(), Gdx.graphics.getWidth(), 800);
        splash.height = calcSize(anim.get(0).getRegionHeight(), Gdx.graphics.getHeight(), 480);
        // Looping is turned off after construction so the splash plays through once.
        splash.anim.looping = false;
        init();
    }

    /**
     * Releases the fonts, loading animations, their atlas and the batch. mainSprite is left null,
     * so nothing may draw with it until init runs again through loadFast or loadSplash.
     */
    public static void disposeFast() {
        // Each release is guarded and followed by a null, so calling this twice, or before
        // loadFast, skips fields already cleared.
        if(font!=null){
            font.dispose();
            font = null;
        }
        if(fontBlack!=null){
            fontBlack.dispose();
            fontBlack = null;
        }

        if(fontSmall!=null){
            fontSmall.dispose();
            fontSmall = null;
        }

        if(fontGameOver!=null){
            fontGameOver.dispose();
            fontGameOver = null;
        }

        // These hold regions of fastAtlas, so they are dropped along with it.
        loading = null;
        loading2 = null;
        gameLogo = null;
        if(fastAtlas!=null){
            fastAtlas.dispose();
            fastAtlas = null;
        }

        if(TextureManager.gradient!=null){
            TextureManager.gradient.dispose();
            TextureManager.gradient = null;
        }
        // After this there is no batch until the next init.
        if(TextureManager.mainSprite!=null){
            TextureManager.mainSprite.dispose();
            TextureManager.mainSprite = null;
        }
    }

    /**
     * Only queues the menu atlas for the current height band; nothing is read until the
     * AssetManager finishes loading, after which initMenuAtlas can take regions from it.
     * assetsManager must already exist, which loadFast or loadSplash provides.
     */
    public static void loadMenu() {
        int h = Gdx.graphics.getHeight();
        if (h > 600) {
            assetsManager.load("textures/720/menu.pack", TextureAtlas.class);
        } else if (h >= 480) {
            assetsManager.load("textures/480/menu.pack", TextureAtlas.class);
        } else {
            assetsManager.load("textures/320/menu.pack", TextureAtlas.class);
        }
    }

    /**
     * Queues the background and elements atlases for the current height band, under the same order
     * rules as loadMenu. initGameAtlas reads both once loading is done.
     */
    public static void loadGame() {
        int h = Gdx.graphics.getHeight();
        if (h > 600) {
            assetsManager.load("textures/720/background.pack", TextureAtlas.class);
            assetsManager.load("textures/720/elements.pack", TextureAtlas.class);
        } else if (h >= 480) {
            assetsManager.load("textures/480/background.pack", TextureAtlas.class);
            assetsManager.load("textures/480/elements.pack", TextureAtlas.class);
        } else {
            assetsManager.load("textures/320/background.pack", TextureAtlas.class);
            assetsManager.load("textures/320/elements.pack", TextureAtlas.class);
        }
    }

    /**
     * Takes every game image out of the two loaded atlases, sizes it, and writes tower, enemy and
     * layout numbers into Const. AssetManager.get throws if an atlas is not loaded, so this must
     * run after the queue from loadGame has finished. The list fields are appended to, so
     * disposeGame must empty them before the next call.
     */
    public static void initGameAtlas() {
        int h = Gdx.graphics.getHeight();

        int coef;
        TextureAtlas pack;
        TextureAtlas elements;
        // Reference height per band: images in the 480 and 320 folders keep their pixel size at
        // exactly that height, while the 720 folder is scaled against 800. For a 100-pixel region,
        // h = 720 gives 90, h = 540 gives 112 and h = 400 gives 125.
        if (h > 600) {
            coef = 800;
            pack = assetsManager.get("textures/720/background.pack", TextureAtlas.class);
            elements = assetsManager.get("textures/720/elements.pack", TextureAtlas.class);
        } else if (h >= 480) {
            coef = 480;
            pack = assetsManager.get("textures/480/background.pack", TextureAtlas.class);
            elements = assetsManager.get("textures/480/elements.pack", TextureAtlas.class);
        } else {
            coef = 320;
            pack = assetsManager.get("textures/320/background.pack", TextureAtlas.class);
            elements = assetsManager.get("textures/320/elements.pack", TextureAtlas.class);
        }

        // Each speed is recomputed from its _INIT constant and from h against 480 through Utils,
        // then truncated to int. Reading the _INIT value rather than the current one keeps
        // repeated calls from compounding.
        Const.STANDART_ENEMY_START_MOVE_SPEED = (int) (Utils.getValueFromPercent(Utils.getPercent(h, 480f), Const.STANDART_ENEMY_START_MOVE_SPEED_INIT));
        Const.SLOW_ENEMY_MOVE_SPEED = (int) (Utils.getValueFromPercent(Utils.getPercent(h, 480f), Const.SLOW_ENEMY_MOVE_SPEED_INIT));
        Const.FAST_ENEMY_MOVE_SPEED = (int) (Utils.getValueFromPercent(Utils.getPercent(h, 480f), Const.FAST_ENEMY_MOVE_SPEED_INIT));
        Const.HEAVY_ENEMY_START_MOVE_SPEED = (int) (Utils.getValueFromPercent(Utils.getPercent(h, 480f), Const.HEAVY_ENEMY_START_MOVE_SPEED_INIT));

        ArrayList<Sprite> tutorialArrowDownList = new ArrayList<Sprite>();
        ArrayList<Sprite> tutorialArrowRightList = new ArrayList<Sprite>();
        // Two arrow frames. The down frames keep the sprite's natural size; the right frames have
        // their sprite size set to the scaled size.
        for (int i = 1; i <= 2; i++) {
            TextureRegion reg = elements.findRegion("help-arrow" + i);
            tutorialArrowDownList.add(new Sprite(reg));
            Sprite sp = new Sprite(reg);
            sp.setSize(calcSize(reg.getRegionWidth(), h, coef), calcSize(reg.getRegionHeight(), h, coef));
            tutorialArrowRightList.add(sp);
        }

        gameOver = new TextureParams(elements.findRegion("gameover"));
        gameOver.width = calcSize(gameOver.texReg.getRegionWidth(), h, coef);
        gameOver.height = calcSize(gameOver.texReg.getRegionHeight(), h, coef);

        tutorialArrowDown = new TextureAnimParams<Sprite>(new Anim(0.3f, tutorialArrowDownList));
        tutorialArrowRight = new TextureAnimParams<Sprite>(new Anim(0.3f, tutorialArrowRightList));

        // Both arrow animations share the size taken from the first down frame.
        tutorialArrowDown.width = calcSize(tutorialArrowDownList.get(0).getRegionWidth(), h, coef);
        tutorialArrowDown.height = calcSize(tutorialArrowDownList.get(0).getRegionHeight(), h, coef);

        tutorialArrowRight.width = tutorialArrowDown.width;
        tutorialArrowRight.height = tutorialArrowDown.height;

        TextureRegion tutBg = elements.findRegion("help-window-bg");
        // The inset is half the region width less one, on every side. A 40-pixel-wide region gives
        // 19, leaving a 2-pixel column to stretch. The height is never consulted, so the vertical
        // insets also come from the width.
        int top = tutBg.getRegionWidth() / 2 - 1;
        tutorialBg = new TextureNineParams(tutBg, top, top, top, top);

        tutorialLight = new TextureParams(elements.findRegion("help-light"));
        tutorialLight.width = calcSize(tutorialLight.texReg.getRegionWidth(), h, coef);
        tutorialLight.height = calcSize(tutorialLight.texReg.getRegionHeight(), h, coef);

        shop = new TextureParams(elements.findRegion("shop"));
        shop.width = calcSize(shop.texReg.getRegionWidth(), h, coef);
        shop.height = calcSize(shop.texReg.getRegionHeight(), h, coef);

        shopMoney = new TextureParams(elements.findRegion("shop-moneta"));
        shopMoney.width = calcSize(shopMoney.texReg.getRegionWidth(), h, coef);
        shopMoney.height = calcSize(shopMoney.texReg.getRegionHeight(), h, coef);

        menuBuyAdFree = new TextureParams(elements.findRegion("menu-buy"));
        menuBuyAdFree.height = calcSize(menuBuyAdFree.texReg.getRegionHeight(), h, coef);
        menuBuyAdFree.width = calcSize(menuBuyAdFree.texReg.getRegionWidth(), h, coef);

        TextureRegion treg = elements.findRegion("shop-plashka");
        top = treg.getRegionWidth() / 2 - 1;
        shopMoneyBg = new TextureNineParams(treg, top, top, top, top);

        // 70 percent of the already scaled shop width, truncated: a 300-wide shop gives 210. Only
        // the width is set here.
        shopMoneyBg.width = (int) (shop.width * 0.7);

        shopBulletStandard = new TextureParams(elements.findRegion("shop-bullet-standard"));
        shopBulletStandard.width = calcSize(shopBulletStandard.texReg.getRegionWidth(), h, coef);
        shopBulletStandard.height = calcSize(shopBulletStandard.texReg.getRegionHeight(), h, coef);

        shopBulletSlow = new TextureParams(elements.findRegion("shop-bullet-slow"));
        shopBulletSlow.width = calcSize(shopBulletSlow.texReg.getRegionWidth(), h, coef);
        shopBulletSlow.height = calcSize(shopBulletSlow.texReg.getRegionHeight(), h, coef);

        shopBulletFast = new TextureParams(elements.findRegion("shop-bullet-fast"));
        shopBulletFast.width = calcSize(shopBulletFast.texReg.getRegionWidth(), h, coef);
        shopBulletFast.height = calcSize(shopBulletFast.texReg.getRegionHeight(), h, coef);

        shopBulletHeavy = new TextureParams(elements.findRegion("shop-bullet-heavy"));
        shopBulletHeavy.width = calcSize(shopBulletHeavy.texReg.getRegionWidth(), h, coef);
        shopBulletHeavy.height = calcSize(shopBulletHeavy.texReg.getRegionHeight(), h, coef);

        // Background region taken as is; no width or height is computed for it.
        background = pack.findRegion("fon");

        pauseBkg = new TextureParams(elements.findRegion("pause-bg"));
        pauseBkg.width = calcSize(pauseBkg.texReg.getRegionWidth(), h, coef);
        pauseBkg.height = calcSize(pauseBkg.texReg.getRegionHeight(), h, coef);

        pauseMenu = new TextureParams(elements.findRegion("pause-menu"));
        pauseMenu.width = calcSize(pauseMenu.texReg.getRegionWidth(), h, coef);
        pauseMenu.height = calcSize(pauseMenu.texReg.getRegionHeight(), h, coef);

        pauseMenuPressed = new TextureParams(elements.findRegion("pause-menu-on"));
        pauseMenuPressed.width = calcSize(pauseMenuPressed.texReg.getRegionWidth(), h, coef);
        pauseMenuPressed.height = calcSize(pauseMenuPressed.texReg.getRegionHeight(), h, coef);

        pausePlay = new TextureParams(elements.findRegion("pause-play"));
        pausePlay.width = calcSize(pausePlay.texReg.getRegionWidth(), h, coef);
        pausePlay.height = calcSize(pausePlay.texReg.getRegionHeight(), h, coef);

        pausePlayPressed = new TextureParams(elements.findRegion("pause-play-on"));
        pausePlayPressed.width = calcSize(pausePlayPressed.texReg.getRegionWidth(), h, coef);
        pausePlayPressed.height = calcSize(pausePlayPressed.texReg.getRegionHeight(), h, coef);

        pauseRestart = new TextureParams(elements.findRegion("pause-restart"));
        pauseRestart.width = calcSize(pauseRestart.texReg.getRegionWidth(), h, coef);
        pauseRestart.height = calcSize(pauseRestart.texReg.getRegionHeight(), h, coef);

        pauseRestartPressed = new TextureParams(elements.findRegion("pause-restart-on"));
        pauseRestartPressed.width = calcSize(pauseRestartPressed.texReg.getRegionWidth(), h, coef);
        pauseRestartPressed.height = calcSize(pauseRestartPressed.texReg.getRegionHeight(), h, coef);

        pauseSoundOff = new TextureParams(elements.findRegion("pause-sound-off"));
        pauseSoundOff.width = calcSize(pauseSoundOff.texReg.getRegionWidth(), h, coef);
        pauseSoundOff.height = calcSize(pauseSoundOff.texReg.getRegionHeight(), h, coef);

        pauseSoundOn = new TextureParams(elements.findRegion("pause-sound-on"));
        pauseSoundOn.width = calcSize(pauseSoundOn.texReg.getRegionWidth(), h, coef);
        pauseSoundOn.height = calcSize(pauseSoundOn.texReg.getRegionHeight(), h, coef);

        pauseMusicOff = new TextureParams(elements.findRegion("pause-music-off"));
        pauseMusicOff.width = calcSize(pauseMusicOff.texReg.getRegionWidth(), h, coef);
        pauseMusicOff.height = calcSize(pauseMusicOff.texReg.getRegionHeight(), h, coef);

        pauseMusicOn = new TextureParams(elements.findRegion("pause-music-on"));
        pauseMusicOn.width = calcSize(pauseMusicOn.texReg.getRegionWidth(), h, coef);
        pauseMusicOn.height = calcSize(pauseMusicOn.texReg.getRegionHeight(), h, coef);

        water = new TextureParams(pack.findRegion("water"));
        water.width = calcSize(water.texReg.getRegionWidth(), h, coef);
        water.height = calcSize(water.texReg.getRegionHeight(), h, coef);

        islandLeft = new TextureParams(pack.findRegion("island-left"));
        islandLeft.width = calcSize(islandLeft.texReg.getRegionWidth(), h, coef);
        islandLeft.height = calcSize(islandLeft.texReg.getRegionHeight(), h, coef);

        islandRight = new TextureParams(pack.findRegion("island-right"));
        islandRight.width = calcSize(islandRight.texReg.getRegionWidth(), h, coef);
        islandRight.height = calcSize(islandRight.texReg.getRegionHeight(), h, coef);

        ArrayList<TextureRegion> update = new ArrayList<TextureRegion>();
        // Six frames, shop-update1 to shop-update6, stepped at 0.033; the size comes from the
        // first frame.
        for (int i = 1; i <= 6; i++) {
            update.add(elements.findRegion("shop-update" + i));
        }

        shopUpdateAnim = new TextureAnimParams<TextureRegion>(new Anim(0.033f, update));
        shopUpdateAnim.width = calcSize(update.get(0).getRegionWidth(), h, coef);
        shopUpdateAnim.height = calcSize(update.get(0).getRegionHeight(), h, coef);

        // The eight images oblaka1 to oblaka8 are added to the existing list, so without
        // disposeGame in between, a second call leaves sixteen entries.
        for (int i = 1; i <= 8; i++) {
            TextureParams t = new TextureParams(pack.findRegion("oblaka" + i));
            t.height = calcSize(t.texReg.getRegionHeight(), h, coef);
            t.width = calcSize(t.texReg.getRegionWidth(), h, coef);
            oblaka.add(t);
        }

        ArrayList<TextureRegion> birds = new ArrayList<TextureRegion>();
        for (int i = 1; i <= 11; i++) {
            birds.add(elements.findRegion("bird" + i));
        }
        // Frames are copied into an array for libGDX Animation, which steps 0.033 seconds per
        // frame.
        birdAnimation = new Animation(0.033f, birds.toArray(new TextureRegion[0]));

        waveButtonNormal = new TextureParams(elements.findRegion("wave-normal"));
        waveButtonNormal.height = calcSize(waveButtonNormal.texReg.getRegionHeight(), h, coef);
        waveButtonNormal.width = calcSize(waveButtonNormal.texReg.getRegionWidth(), h, coef);

        waveButtonPressed = new TextureParams(elements.findRegion("wave-pressed"));
        waveButtonPressed.height = calcSize(waveButtonPressed.texReg.getRegionHeight(), h, coef);
        waveButtonPressed.width = calcSize(waveButtonPressed.texReg.getRegionWidth(), h, coef);

        pauseButtonNormal = new TextureParams(elements.findRegion("pause-normal"));
        pauseButtonNormal.height = calcSize(pauseButtonNormal.texReg.getRegionHeight(), h, coef);
        pauseButtonNormal.width = calcSize(pauseButtonNormal.texReg.getRegionWidth(), h, coef);

        pauseButtonPressed = new TextureParams(elements.findRegion("pause-pressed"));
        pauseButtonPressed.height = calcSize(pauseButtonPressed.texReg.getRegionHeight(), h, coef);
        pauseButtonPressed.width = calcSize(pauseButtonPressed.texReg.getRegionWidth(), h, coef);

        goldAmount = new TextureParams(elements.findRegion("pause-normal"));
        goldAmount.height = calcSize(goldAmount.texReg.getRegionHeight(), h, coef);
        goldAmount.width = calcSize(goldAmount.texReg.getRegionWidth(), h, coef);

        towerLock = new TextureParams(elements.findRegion("lock"));
        towerLock.width = calcSize(towerLock.texReg.getRegionWidth(), h, coef);
        towerLock.height = calcSize(towerLock.texReg.getRegionHeight(), h, coef);

        // Towers must load here because Const.TOWER_IMAGE_WH below reads the first standard tower,
        // and get(0) on an empty list throws.
        loadTowers(elements);

        ArrayList<TextureRegion> towersPosition = new ArrayList<TextureRegion>();
        // Five frames, place1 to place5, form towerPosion; its size comes from the first frame.
        for (int i = 1; i <= 5; i++) {
            towersPosition.add(elements.findRegion("place" + i));
        }
        towerPosion = new TextureAnimParams<TextureRegion>(new Anim(0.1f, towersPosition));
        towerPosion.width = calcSize(towersPosition.get(0).getRegionWidth(), h, coef);
        towerPosion.height = calcSize(towersPosition.get(0).getRegionHeight(), h, coef);

        ArrayList<Sprite> fishTexturesRight = new ArrayList<Sprite>();
        ArrayList<Sprite> fishTexturesLeft = new ArrayList<Sprite>();
        // Each of the four fish frames is used twice: as is in the right list, and as a second
        // sprite flipped on the x axis in the left list.
        for (int i = 1; i <= 4; i++) {
            TextureRegion tr = elements.findRegion("fish" + i);
            fishTexturesRight.add(new Sprite(tr));

            Sprite sp = new Sprite(tr);
            sp.flip(true, false);
            fishTexturesLeft.add(sp);
        }

        fishAnimRight = new TextureAnimParams<Sprite>(new Anim(0.1f, fishTexturesRight));
        fishAnimRight.width = calcSize(fishTexturesRight.get(0).getRegionWidth(), h, coef);
        fishAnimRight.height = calcSize(fishTexturesRight.get(0).getRegionHeight(), h, coef);

        fishAnimLeft = new TextureAnimParams<Sprite>(new Anim(0.1f, fishTexturesLeft));
        // The width is computed from the negated region width, so fishAnimLeft.width is negative.
        // A 100-pixel frame at h = 720 gives -90, since int division truncates toward zero.
        fishAnimLeft.width = calcSize(-fishTexturesLeft.get(0).getRegionWidth(), h, coef);
        fishAnimLeft.height = calcSize(fishTexturesLeft.get(0).getRegionHeight(), h, coef);

        ArrayList<Sprite> deadFishTextures = new ArrayList<Sprite>();
        for (int i = 1; i <= 6; i++) {
            deadFishTextures.add(new Sprite(elements.findRegion("fish-dead" + i)));
        }

        deadFishAnim = new TextureAnimParams<Sprite>(new Anim(0.1f, deadFishTextures));
        deadFishAnim.height = calcSize(deadFishTextures.get(0).getRegionHeight(), h, coef);
        deadFishAnim.width = calcSize(deadFishTextures.get(0).getRegionWidth(), h, coef);

        // Loads the enemy types from the elements atlas, replacing any that initMenuAtlas loaded
        // from the menu atlas.
        enemyStandart = new EnemyTextures().loadEnemies(elements, Const.ENEMY_TYPE.STANDART);
        enemySlow = new EnemyTextures().loadEnemies(elements, Const.ENEMY_TYPE.SLOW);
        enemyFast = new EnemyTextures().loadEnemies(elements, Const.ENEMY_TYPE.FAST);
        enemyHeavy = new EnemyTextures().loadEnemies(elements, Const.ENEMY_TYPE.HEAVY);

        // All four enemy types take their width and height from the standard enemy's region, so
        // they are drawn at one size.
        enemyStandart.width = calcSize(enemyStandart.texReg.getRegionWidth(), h, coef);
        enemySlow.width = enemyStandart.width;
        enemyFast.width = enemyStandart.width;
        enemyHeavy.width = enemyStandart.width;

        enemyStandart.height = calcSize(enemyStandart.texReg.getRegionHeight(), h, coef);
        enemySlow.height = enemyStandart.height;
        enemyFast.height = enemyStandart.height;
        enemyHeavy.height = enemyStandart.height;

        // Bullets follow the same pattern: the standard bullet's current key frame sets the size
        // for all four types.
        bulletStandart = new BulletTextures().load(elements, Const.TOWER_TYPE.STANDART);
        bulletSlow = new BulletTextures().load(elements, Const.TOWER_TYPE.SLOW);
        bulletFast = new BulletTextures().load(elements, Const.TOWER_TYPE.FAST);
        bulletHeavy = new BulletTextures().load(elements, Const.TOWER_TYPE.HEAVY);

        bulletStandart.width = calcSize(bulletStandart.bullet.getKeyFrame().getRegionWidth(), h, coef);
        bulletSlow.width = bulletStandart.width;
        bulletFast.width = bulletStandart.width;
        bulletHeavy.width = bulletStandart.width;

        bulletStandart.height = calcSize(bulletStandart.bullet.getKeyFrame().getRegionHeight(), h, coef);
        bulletSlow.height = bulletStandart.height;
        bulletFast.height = bulletStandart.height;
        bulletHeavy.height = bulletStandart.height;


        // The explosion size is kept apart from the bullet size and is likewise shared by the four
        // types.
        bulletStandart.boomWidth = calcSize(bulletStandart.boom.getKeyFrame().getRegionWidth(), h, coef);
        bulletSlow.boomWidth = bulletStandart.boomWidth;
        bulletFast.boomWidth = bulletStandart.boomWidth;
        bulletHeavy.boomWidth = bulletStandart.boomWidth;

        bulletStandart.boomHeight = calcSize(bulletStandart.boom.getKeyFrame().getRegionHeight(), h, coef);
        bulletSlow.boomHeight = bulletStandart.boomHeight;
        bulletFast.boomHeight = bulletStandart.boomHeight;
        bulletHeavy.boomHeight = bulletStandart.boomHeight;

        // The tower cell size comes from h against 480 with a base of 65 through Utils. The image
        // size instead comes from the first standard tower's downStay region.
        Const.TOWER_WH = (int) (Utils.getValueFromPercent(Utils.getPercent(h, 480f), 65f));
        Const.TOWER_IMAGE_WH = calcSize(towerStandart.get(0).downStay.getRegionWidth(), h, coef);

        Const.FIGHTING_TOWER_X = Const.TOWER_WH;
        // The bottom row is h minus 0.7 of a cell, truncated, and FIGHTING_TOWER_Y is five cells
        // less than that. With h = 480 and TOWER_WH = 65: bottom = (int)(480 - 45.5) = 434, and Y
        // = 434 - 325 = 109.
        Const.FIGHTING_TOWER_BOTTOM_Y = (int) (h - Const.TOWER_WH * 0.7);

        Const.FIGHTING_TOWER_Y = Const.FIGHTING_TOWER_BOTTOM_Y - Const.TOWER_WH * 5;

        // The ENEMY_BOOBLE_INIT size is the scaled size of region eda-anim1.
        TextureRegion booble = elements.findRegion("eda-anim1");
        Const.ENEMY_BOOBLE_INIT_H = calcSize(booble.getRegionHeight(), h, coef);
        Const.ENEMY_BOOBLE_INIT_W = calcSize(booble.getRegionWidth(), h, coef);
    }

    /**
     * Takes the menu images out of the loaded menu atlas and sizes them by the same height bands
     * as initGameAtlas; the atlas must have finished loading after loadMenu. grass is appended to,
     * so disposeMenu must empty it before the next call.
     */
    public static void initMenuAtlas() {
        int h = Gdx.graphics.getHeight();
        TextureAtlas pack;
        int coef;
        if (h > 600) {
            coef = 800;
            pack = assetsManager.get("textures/720/menu.pack", TextureAtlas.class);
        } else if (h >= 480) {
            coef = 480;
            pack = assetsManager.get("textures/480/menu.pack", TextureAtlas.class);
        } else {
            coef = 320;
            pack = assetsManager.get("textures/320/menu.pack", TextureAtlas.class);
        }

        // When Const.SURVIVE_AVAILABLE is false, shop and the score icons keep whatever they held
        // before, which may be null.
        if (Const.SURVIVE_AVAILABLE) {
            shop = new TextureParams(pack.findRegion("shop"));
            shop.width = calcSize(shop.texReg.getRegionWidth(), h, coef);
            shop.height = calcSize(shop.texReg.getRegionHeight(), h, coef);
        }

        menuBg = new TextureParams(pack.findRegion("menu-fon1"));
        menuBg.height = calcSize(menuBg.texReg.getRegionHeight(), h, coef);
        menuBg.width = calcSize(menuBg.texReg.getRegionWidth(), h, coef);

        menuButtonNormal = new TextureParams(pack.findRegion("menu-button-off"));
        menuButtonNormal.height = calcSize(menuButtonNormal.texReg.getRegionHeight(), h, coef);
        menuButtonNormal.width = calcSize(menuButtonNormal.texReg.getRegionWidth(), h, coef);

        menuButtonPressed = new TextureParams(pack.findRegion("menu-button-on"));
        menuButtonPressed.height = calcSize(menuButtonPressed.texReg.getRegionHeight(), h, coef);
        menuButtonPressed.width = calcSize(menuButtonPressed.texReg.getRegionWidth(), h, coef);

        menuBuyAdFree = new TextureParams(pack.findRegion("menu-buy"));
        menuBuyAdFree.height = calcSize(menuBuyAdFree.texReg.getRegionHeight(), h, coef);
        menuBuyAdFree.width = calcSize(menuBuyAdFree.texReg.getRegionWidth(), h, coef);

        if (Const.SURVIVE_AVAILABLE) {
            iconScoreNormal = new TextureParams(pack.findRegion("icon-scoreloop-normal"));
            iconScoreNormal.height = calcSize(iconScoreNormal.texReg.getRegionHeight(), h, coef);
            iconScoreNormal.width = calcSize(iconScoreNormal.texReg.getRegionWidth(), h, coef);

            iconScorePressed = new TextureParams(pack.findRegion("icon-scoreloop-pressed"));
            iconScorePressed.height = calcSize(iconScorePressed.texReg.getRegionHeight(), h, coef);
            iconScorePressed.width = calcSize(iconScorePressed.texReg.getRegionWidth(), h, coef);
        }

        iconFacebookNormal = new TextureParams(pack.findRegion("icon-facebook-normal"));
        iconFacebookNormal.height = calcSize(iconFacebookNormal.texReg.getRegionHeight(), h, coef);
        iconFacebookNormal.width = calcSize(iconFacebookNormal.texReg.getRegionWidth(), h, coef);

        iconFacebookPressed = new TextureParams(pack.findRegion("icon-facebook-pressed"));
        iconFacebookPressed.height = calcSize(iconFacebookPressed.texReg.getRegionHeight(), h, coef);
        iconFacebookPressed.width = calcSize(iconFacebookPressed.texReg.getRegionWidth(), h, coef);

        menuHeyzapNormal = new TextureParams(pack.findRegion("icon-heyzap-normal"));
        menuHeyzapNormal.height = calcSize(menuHeyzapNormal.texReg.getRegionHeight(), h, coef);
        menuHeyzapNormal.width = calcSize(menuHeyzapNormal.texReg.getRegionWidth(), h, coef);

        menuHeyzapPressed = new TextureParams(pack.findRegion("icon-heyzap-pressed"));
        menuHeyzapPressed.height = calcSize(menuHeyzapPressed.texReg.getRegionHeight(), h, coef);
        menuHeyzapPressed.width = calcSize(menuHeyzapPressed.texReg.getRegionWidth(), h, coef);

        menuTwitterNormal = new TextureParams(pack.findRegion("icon-twitter-normal"));
        menuTwitterNormal.height = calcSize(menuTwitterNormal.texReg.getRegionHeight(), h, coef);
        menuTwitterNormal.width = calcSize(menuTwitterNormal.texReg.getRegionWidth(), h, coef);

        menuTwitterPressed = new TextureParams(pack.findRegion("icon-twitter-pressed"));
        menuTwitterPressed.height = calcSize(menuTwitterPressed.texReg.getRegionHeight(), h, coef);
        menuTwitterPressed.width = calcSize(menuTwitterPressed.texReg.getRegionWidth(), h, coef);

        menuFeedbackNormal = new TextureParams(pack.findRegion("icon-feedback-normal"));
        menuFeedbackNormal.height = calcSize(menuFeedbackNormal.texReg.getRegionHeight(), h, coef);
        menuFeedbackNormal.width = calcSize(menuFeedbackNormal.texReg.getRegionWidth(), h, coef);

        menuFeedbackPressed = new TextureParams(pack.findRegion("icon-feedback-pressed"));
        menuFeedbackPressed.height = calcSize(menuFeedbackPressed.texReg.getRegionHeight(), h, coef);
        menuFeedbackPressed.width = calcSize(menuFeedbackPressed.texReg.getRegionWidth(), h, coef);

        menuShareNormal = new TextureParams(pack.findRegion("icon-share-normal"));
        menuShareNormal.height = calcSize(menuShareNormal.texReg.getRegionHeight(), h, coef);
        menuShareNormal.width = calcSize(menuShareNormal.texReg.getRegionWidth(), h, coef);

        menuSharePressed = new TextureParams(pack.findRegion("icon-share-pressed"));
        menuSharePressed.height = calcSize(menuSharePressed.texReg.getRegionHeight(), h, coef);
        menuSharePressed.width = calcSize(menuSharePressed.texReg.getRegionWidth(), h, coef);

        // The 48 frames menu-vod1 to menu-vod48 go into the shared grass list, which menuGrassAnim
        // then uses; the size comes from the first frame.
        for (int i = 1; i <= 48; i++) {
            grass.add(pack.findRegion("menu-vod" + i));
        }
        menuGrassAnim = new TextureAnimParams<TextureRegion>(new Anim(0.33f, grass));
        menuGrassAnim.height = calcSize(grass.get(0).getRegionHeight(), h, coef);
        menuGrassAnim.width = calcSize(grass.get(0).getRegionWidth(), h, coef);


        // The menu atlas also carries the enemy regions, loaded and sized just as in
        // initGameAtlas.
        enemyStandart = new EnemyTextures().loadEnemies(pack, Const.ENEMY_TYPE.STANDART);
        enemySlow = new EnemyTextures().loadEnemies(pack, Const.ENEMY_TYPE.SLOW);
        enemyFast = new EnemyTextures().loadEnemies(pack, Const.ENEMY_TYPE.FAST);
        enemyHeavy = new EnemyTextures().loadEnemies(pack, Const.ENEMY_TYPE.HEAVY);

        enemyStandart.width = calcSize(enemyStandart.texReg.getRegionWidth(), h, coef);
        enemySlow.width = enemyStandart.width;
        enemyFast.width = enemyStandart.width;
        enemyHeavy.width = enemyStandart.width;

        enemyStandart.height = calcSize(enemyStandart.texReg.getRegionHeight(), h, coef);
        enemySlow.height = enemyStandart.height;
        enemyFast.height = enemyStandart.height;
        enemyHeavy.height = enemyStandart.height;

    }

    /**
     * Appends levels 1 to 4 for each of the four tower types, so each list gains four entries per
     * call and index n holds level n + 1.
     */
    private static void loadTowers(TextureAtlas pack) {
        towerStandart.add(new TowerTextures().loadTowers(pack, Const.TOWER_TYPE.STANDART.getName(), 1));
        towerStandart.add(new TowerTextures().loadTowers(pack, Const.TOWER_TYPE.STANDART.getName(), 2));
        towerStandart.add(new TowerTextures().loadTowers(pack, Const.TOWER_TYPE.STANDART.getName(), 3));
        towerStandart.add(new TowerTextures().loadTowers(pack, Const.TOWER_TYPE.STANDART.getName(), 4));

        towerFast.add(new TowerTextures().loadTowers(pack, Const.TOWER_TYPE.FAST.getName(), 1));
        towerFast.add(new TowerTextures().loadTowers(pack, Const.TOWER_TYPE.FAST.getName(), 2));
        towerFast.add(new TowerTextures().loadTowers(pack, Const.TOWER_TYPE.FAST.getName(), 3));
        towerFast.add(new TowerTextures().loadTowers(pack, Const.TOWER_TYPE.FAST.getName(), 4));

        towerSlow.add(new TowerTextures().loadTowers(pack, Const.TOWER_TYPE.SLOW.getName(), 1));
        towerSlow.add(new TowerTextures().loadTowers(pack, Const.TOWER_TYPE.SLOW.getName(), 2));
        towerSlow.add(new TowerTextures().loadTowers(pack, Const.TOWER_TYPE.SLOW.getName(), 3));
        towerSlow.add(new TowerTextures().loadTowers(pack, Const.TOWER_TYPE.SLOW.getName(), 4));

        towerHeavy.add(new TowerTextures().loadTowers(pack, Const.TOWER_TYPE.HEAVY.getName(), 1));
        towerHeavy.add(new TowerTextures().loadTowers(pack, Const.TOWER_TYPE.HEAVY.getName(), 2));
        towerHeavy.add(new TowerTextures().loadTowers(pack, Const.TOWER_TYPE.HEAVY.getName(), 3));
        towerHeavy.add(new TowerTextures().loadTowers(pack, Const.TOWER_TYPE.HEAVY.getName(), 4));
    }

    // Scales a texture size drawn for the reference height coef to the given screen height.
    public static int calcSize(int size, int height, int coef) {
        // Multiplying before dividing keeps the fraction until the end, and the result is
        // truncated toward zero. Example: 64 * 1080 / 800 = 69120 / 800 = 86. A coef of zero
        // throws ArithmeticException.
        return size * height / coef;
    }


    /**
     * Disposes the current batch and asset manager and makes new ones. Disposing the manager also
     * disposes every atlas it had loaded, so any fields still holding their regions refer to
     * released textures.
     */
    private static void init() {
        if (TextureManager.mainSprite != null) {
            TextureManager.mainSprite.dispose();
            TextureManager.mainSprite = null;
        }
        if (TextureManager.assetsManager != null) {
            TextureManager.assetsManager.dispose();
            TextureManager.assetsManager = null;
        }
        // The batch holds up to 40 sprites before it must flush.
        TextureManager.mainSprite = new SpriteBatch(40);
        TextureManager.assetsManager = new AssetManager();
    }

    /**
     * Drops the game images. Clearing the asset manager unloads every atlas it holds, including a
     * loaded menu atlas, so the menu fields then refer to released textures and need a fresh
     * loadMenu and initMenuAtlas.
     */
    public static void disposeGame() throws Exception {
        // Unlike init, clear keeps the manager itself, so loadMenu or loadGame can queue into it
        // again right away.
        if (assetsManager != null)
            assetsManager.clear();

        waveButtonNormal = null;
        waveButtonPressed = null;
        pauseButtonNormal = null;
        pauseButtonPressed = null;
        goldAmount = null;
        background = null;
        birdAnimation = null;
        islandLeft = null;
        islandRight = null;
        water = null;
        towerLock = null;

        bulletStandart = null;
        bulletFast = null;
        bulletSlow = null;
        bulletHeavy = null;

        enemyStandart = null;
        enemySlow = null;
        enemyFast = null;
        enemyHeavy = null;

        shop = null;

        shopMoney = null;
        shopMoneyBg = null;

        shopBulletStandard = null;
        shopBulletSlow = null;
        shopBulletFast = null;
        shopBulletHeavy = null;

        towerPosion = null;
        fishAnimLeft = null;
        fishAnimRight = null;
        deadFishAnim = null;

        pauseBkg = null;
        pauseMenu = null;
        pauseMenuPressed = null;
        pausePlay = null;
        pausePlayPressed = null;
        pauseRestart = null;
        pauseRestartPressed = null;
        pauseSoundOff = null;
        pauseSoundOn = null;

        pauseMusicOn = null;
        pauseMusicOff = null;

        // The lists are emptied rather than replaced, since initGameAtlas appends to them.
        if (oblaka != null)
            oblaka.clear();

        if (towerStandart != null)
            towerStandart.clear();

        if (towerFast != null)
            towerFast.clear();

        if (towerSlow != null)
            towerSlow.clear();
        if (towerHeavy != null)
            towerHeavy.clear();
    }

    /**
     * Drops the menu images and clears the manager. The enemy fields are nulled here too, since
     * initMenuAtlas also fills them. The same clear unloads any game atlas still in the manager.
     */
    public static void disposeMenu() throws Exception {
        menuBg = null;
        menuButtonNormal = null;
        menuButtonPressed = null;
        menuBuyAdFree = null;
        menuGrassAnim = null;
        enemyStandart = null;
        enemySlow = null;
        enemyFast = null;
        enemyHeavy = null;

        if (assetsManager != null)
            assetsManager.clear();

        // Emptying grass lets the next initMenuAtlas start from zero frames instead of adding 48
        // more.
        if (grass != null)
            grass.clear();
    }

}
