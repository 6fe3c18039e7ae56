/*
 * Runs the game's main menu screen, from asset loading to input handling. show() sets the state to
 * LOADING and queues the menu textures. Each render() call then draws a loading view and polls the
 * asset manager until it reports done, then calls init(). init() builds every button, places them
 * from screen and texture sizes, seeds decorative grass and falling food, and switches to PLAY. In
 * PLAY, render() draws the background and bottom icon row plus either the main buttons or the
 * survival level cards, and updateLogic() animates grass and recycles food. The shared
 * showSurvivalLevels flag decides which of those two button sets is drawn and receives touches.
 * Most click listeners only set static fields read elsewhere (GameScreen.gameMode,
 * Defence.changeScreenTo) or ask the Android side to open a dialog.
 */
package brilatia.reznic.net.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;

import java.util.ArrayList;
import java.util.Iterator;

import brilatia.reznic.net.Defence;
import brilatia.reznic.net.android.Settings;
import brilatia.reznic.net.android.StringFromResources;
import brilatia.reznic.net.managers.PauseStateManager;
import brilatia.reznic.net.managers.SoundManager;
import brilatia.reznic.net.managers.TextureManager;
import brilatia.reznic.net.objects.Grass;
import brilatia.reznic.net.objects.MenuFood;
import brilatia.reznic.net.utils.Const;

import utils.reznic.net.Constants;
import utils.reznic.net.Utils;
import utils.reznic.net.libgdx.interfaces.AndroidReferences;
import utils.reznic.net.libgdx.interfaces.IGameScreen;
import utils.reznic.net.libgdx.interfaces.IScoreLoop;
import utils.reznic.net.libgdx.objects.SimpleButton;
import utils.reznic.net.objects.PointF;
import utils.reznic.net.utils.MathUtils;
import utils.reznic.net.utils.Params;

/**
 * The screen is also its own InputProcessor, so all of its button state is reached from both the
 * render path and the key and touch callbacks.
 */
public class MenuScreen implements IGameScreen, InputProcessor {

    private SimpleButton playNormalBtn;
    private SimpleButton soundBtn, tutorialBtn, moreGamesBtn, helpBtn, playSurviveBtn;
    private SimpleButton menuBuyAdFree, menuHeyzAp, menuScoreLoop;
    private SimpleButton menuFacebook, menuFeedback, menuTwitter, menuShare;

    /**
     * Pixel gap between neighbouring bottom-row icons. It is counted both in the row's total width
     * when centring and in each icon's step to the right.
     */
    private int ICONS_WIDTH_OFFSET = 10;

    /**
     * render() does work only in LOADING and PLAY. The field starts at INIT, so nothing is drawn
     * until show() sets LOADING; init() sets PLAY and dispose() sets DISPOSE.
     */
    private Constants.GAME_STATE stateGame = Constants.GAME_STATE.INIT;

    /**
     * Holds 30 tufts built by init(), drawn by drawBckg() and stepped by updateLogic().
     */
    private ArrayList<Grass> grassAnim = new ArrayList<Grass>();
    /**
     * Holds 8 items that are never removed: updateLogic() respawns an item flagged gone in place,
     * and touchDown() only flags a hit item dead.
     */
    private ArrayList<MenuFood> food = new ArrayList<MenuFood>();

    /**
     * When true, render(), touchDown() and touchUp() use surviveLevelBtn in place of the main
     * buttons. It is set by the survive button when no saved survival data exists, and cleared by
     * show() and by the back key.
     */
    public boolean showSurvivalLevels = false;
    /**
     * Filled only when Const.SURVIVE_AVAILABLE is set. render() reads it by index from 0 to
     * SURVIVE_LEVELS - 1, so it must hold that many cards whenever showSurvivalLevels is true.
     */
    public ArrayList<SimpleButton> surviveLevelBtn = new ArrayList<SimpleButton>();


    /**
     * time counter to slow grass animation.
     */
    private float grassTimer = 0;

    /**
     * Called from render() on the frame the asset manager finishes loading, and again after every
     * show(). Each call creates fresh buttons and listeners and replaces the previous ones.
     */
    public void init() {

        // Routes key and touch events to keyDown(), touchDown() and touchUp() below.
        Gdx.input.setInputProcessor(this);
        SoundManager.loadMenu();

        // Runs before any TextureManager menu region or size is read further down.
        TextureManager.initMenuAtlas();

        //============================== BUTTONS (Play)======================================
        int columnGap = TextureManager.menuButtonNormal.width / 3;
        // The two button columns are a pair with a gap of one third of a button width, and the
        // pair is centred. For example, SCREEN_W 800 and width 240 give columnGap 80, leftX
        // (800 - 480 - 80) / 2 = 120 and rightX 120 + 240 + 80 = 440, leaving 120 on each side.
        int leftX = (Params.SCREEN_W - TextureManager.menuButtonNormal.width * 2 - columnGap) / 2;
        int rightX = leftX + TextureManager.menuButtonNormal.width + columnGap;

        //play
        playNormalBtn = new SimpleButton(TextureManager.menuButtonNormal.texReg, TextureManager.menuButtonPressed.texReg);
        playNormalBtn.width = TextureManager.menuButtonNormal.width;
        playNormalBtn.height = TextureManager.menuButtonNormal.height;
        // Vertical gap repeated between logo, button rows and the bottom area. For example,
        // SCREEN_H 1280, logo height 300 and button height 120 give (1280 - 450 - 360) / 3 =
        // 156.67. The play row then sits at y 456.67, the sound and tutorial row at 733.33 and the
        // more-games row at 1010.
        float yOffest = (Params.SCREEN_H - (TextureManager.gameLogo.height * 1.5f) - playNormalBtn.height * 3) / 3f;
        // Centred alone on its row. When survival mode is available it is moved to leftX further
        // down so the survive button can share the row.
        playNormalBtn.x = (Params.SCREEN_W - playNormalBtn.width) / 2;
        playNormalBtn.y = TextureManager.gameLogo.height + yOffest;
        playNormalBtn.setClickListener(new SimpleButton.IClickListeren() {

            @Override
            public void onDownPressed(SimpleButton arg0) {
                SoundManager.playSound(SoundManager.SOUNDS.MENU_BTN_PRESSED);
            }

            @Override
            public void onClicked(SimpleButton arg0) {
                GameScreen.gameMode = Const.GAME_MODE.NORMAL;
                // Default data is restored only when no saved normal game exists, so a saved game
                // is resumed as it is.
                if (!Settings.isGameData(GameScreen.gameMode)) {
                    Settings.restoreDefaultData(GameScreen.gameMode);
                }
                // Only requests the switch; the screen change happens wherever
                // Defence.changeScreenTo is read.
                Defence.changeScreenTo = Constants.CURRENT_VIEW.GAME;
            }
        });
        playNormalBtn.setText(StringFromResources.PLAY_BTN, TextureManager.font);

        //sound
        soundBtn = new SimpleButton(TextureManager.menuButtonNormal.texReg, TextureManager.menuButtonPressed.texReg);
        soundBtn.width = TextureManager.menuButtonNormal.width;
        soundBtn.height = TextureManager.menuButtonNormal.height;
        soundBtn.x = leftX;
        // Second row, one gap below the play button; tutorialBtn shares this y in the right
        // column.
        soundBtn.y = playNormalBtn.y + playNormalBtn.height + yOffest;
        soundBtn.setClickListener(new SimpleButton.IClickListeren() {

            @Override
            public void onDownPressed(SimpleButton arg0) {
                SoundManager.playSound(SoundManager.SOUNDS.MENU_BTN_PRESSED);
            }

            @Override
            public void onClicked(SimpleButton arg0) {
                // Flips the stored setting and PauseStateManager.soundEnabled together. The label
                // then names the new state, for example OFF once sound has just been disabled.
                if (Settings.isSound()) {
                    soundBtn.setText(StringFromResources.SOUND_OFF_BTN, TextureManager.font);
                    Settings.disableSound();
                    PauseStateManager.soundEnabled = false;
                } else {
                    soundBtn.setText(StringFromResources.SOUND_ON_BTN, TextureManager.font);
                    Settings.enableSound();
                    PauseStateManager.soundEnabled = true;
                }
            }
        });
        // Brings the label and PauseStateManager.soundEnabled in line with the stored setting on
        // every init(), before any click has happened.
        if (Settings.isSound()) {
            PauseStateManager.soundEnabled = true;
            soundBtn.setText(StringFromResources.SOUND_ON_BTN, TextureManager.font);
        } else {
            PauseStateManager.soundEnabled = false;
            soundBtn.setText(StringFromResources.SOUND_OFF_BTN, TextureManager.font);
        }

        //============================== BUTTONS(Tutorial)======================================
        //tutorial
        tutorialBtn = new SimpleButton(TextureManager.menuButtonNormal.texReg, TextureManager.menuButtonPressed.texReg);
        tutorialBtn.width = TextureManager.menuButtonNormal.width;
        tutorialBtn.height = TextureManager.menuButtonNormal.height;
        tutorialBtn.x = rightX;
        tutorialBtn.y = playNormalBtn.y + playNormalBtn.height + yOffest;
        tutorialBtn.setClickListener(new SimpleButton.IClickListeren() {

            @Override
            public void onDownPressed(SimpleButton arg0) {
                SoundManager.playSound(SoundManager.SOUNDS.MENU_BTN_PRESSED);
            }

            @Override
            public void onClicked(SimpleButton arg0) {
                GameScreen.gameMode = Const.GAME_MODE.NORMAL;
                // Unlike the play button, this restores default NORMAL data every time, whether or
                // not saved data exists, after turning the tutorial on.
                Settings.enableTutorial();
                Settings.restoreDefaultData(GameScreen.gameMode);
                Defence.changeScreenTo = Constants.CURRENT_VIEW.GAME;
            }
        });
        tutorialBtn.setText(StringFromResources.TUTORIAL_BTN, TextureManager.font);
        //============================== BUTTONS(More games)======================================


        //more games
        moreGamesBtn = new SimpleButton(TextureManager.menuButtonNormal.texReg, TextureManager.menuButtonPressed.texReg);
        moreGamesBtn.width = TextureManager.menuButtonNormal.width;
        moreGamesBtn.height = TextureManager.menuButtonNormal.height;
        moreGamesBtn.x = leftX;
        // Third row, one gap below the second; helpBtn shares this y in the right column.
        moreGamesBtn.y = tutorialBtn.y + tutorialBtn.height + yOffest;
        moreGamesBtn.setClickListener(new SimpleButton.IClickListeren() {

            @Override
            public void onDownPressed(SimpleButton arg0) {
                SoundManager.playSound(SoundManager.SOUNDS.MENU_BTN_PRESSED);
            }

            @Override
            public void onClicked(SimpleButton arg0) {
                // This and the other dialog buttons hand the request to the Android side through
                // intentRunner, each with its own DIALOG_TYPE.
                AndroidReferences.getInstance().intentRunner.showDialog(Constants.DIALOG_TYPE.MORE_GAMES);
            }
        });

        //help
        helpBtn = new SimpleButton(TextureManager.menuButtonNormal.texReg, TextureManager.menuButtonPressed.texReg);
        helpBtn.width = TextureManager.menuButtonNormal.width;
        helpBtn.height = TextureManager.menuButtonNormal.height;
        helpBtn.x = rightX;
        helpBtn.y = tutorialBtn.y + tutorialBtn.height + yOffest;
        helpBtn.setText(StringFromResources.HELP, TextureManager.font);
        helpBtn.setClickListener(new SimpleButton.IClickListeren() {

            @Override
            public void onDownPressed(SimpleButton arg0) {
                SoundManager.playSound(SoundManager.SOUNDS.MENU_BTN_PRESSED);
            }

            @Override
            public void onClicked(SimpleButton arg0) {
                AndroidReferences.getInstance().intentRunner.showDialog(Constants.DIALOG_TYPE.HELP);
            }
        });

        moreGamesBtn.setText(StringFromResources.MORE_GAMES_BTN, TextureManager.font);

        // With survival mode, play and survive share the first row: play in the left column and
        // survive in the right at the same y.
        if(Const.SURVIVE_AVAILABLE) {

            //survive
            playSurviveBtn = new SimpleButton(TextureManager.menuButtonNormal.texReg, TextureManager.menuButtonPressed.texReg);
            playSurviveBtn.width = TextureManager.menuButtonNormal.width;
            playSurviveBtn.height = TextureManager.menuButtonNormal.height;
            playNormalBtn.x = leftX;
            playNormalBtn.setText("", TextureManager.font);
            playNormalBtn.setText(StringFromResources.PLAY_BTN, TextureManager.font);
            playSurviveBtn.x = rightX;
            playSurviveBtn.y = TextureManager.gameLogo.height + yOffest;
            playSurviveBtn.setClickListener(new SimpleButton.IClickListeren() {

                @Override
                public void onDownPressed(SimpleButton arg0) {
                    SoundManager.playSound(SoundManager.SOUNDS.MENU_BTN_PRESSED);
                }

                @Override
                public void onClicked(SimpleButton arg0) {
                    //show survive levels when there is no saved game
                    GameScreen.gameMode = Const.GAME_MODE.SURVIVE;
                    // With no saved survival game this opens the level picker in place of the main
                    // buttons; a saved one is resumed directly.
                    if (!Settings.isGameData(GameScreen.gameMode)) {
                        showSurvivalLevels = true;
                    } else {
                        Defence.changeScreenTo = Constants.CURRENT_VIEW.GAME;
                    }

                }
            });
            playSurviveBtn.setText(StringFromResources.SURVIVAL_MODE, TextureManager.font);

            // Centres a gapless row of cards. For example, SCREEN_W 800, card width 150 and 4
            // levels give a start x of (800 - 600) / 2 = 100, with cards at 100, 250, 400 and 550.
            int x = (Params.SCREEN_W - (TextureManager.shop.width * Const.SURVIVE_LEVELS)) / 2;
            float y = MathUtils.transY(TextureManager.gameLogo.height, TextureManager.shop.width);
            // Cleared so that a repeated init() does not append a second set of cards after the
            // first; render() reads the list by index.
            surviveLevelBtn.clear();
            for (int i = 0; i < Const.SURVIVE_LEVELS; i++) {

                SimpleButton s = new SimpleButton(TextureManager.shop.texReg, null);
                s.x = x;
                s.y = y;
                s.width = TextureManager.shop.width;
                s.height = TextureManager.shop.height;
                // Final copy of the 0-based index for the listener to capture. Card 0 starts level
                // 0, while render() labels it day 1.
                final int level = i;
                s.setClickListener(new SimpleButton.IClickListeren() {

                    @Override
                    public void onDownPressed(SimpleButton arg0) {
                        SoundManager.playSound(SoundManager.SOUNDS.MENU_BTN_PRESSED);
                    }

                    @Override
                    public void onClicked(SimpleButton sb) {

                        GameScreen.gameMode = Const.GAME_MODE.SURVIVE;
                        // This starts a fresh survival game at this level; saved survival data is
                        // not checked here.
                        Settings.restoreDefaultData(GameScreen.gameMode, level);
                        Defence.changeScreenTo = Constants.CURRENT_VIEW.GAME;

                    }
                });
                surviveLevelBtn.add(s);

                // Steps right by exactly one card width, so the cards touch with no gap.
                x = x + TextureManager.shop.width;
            }
        }
        //=================================== BOTTOM PANEL ===============================================

        //menu buy AD_FREE
        menuBuyAdFree = new SimpleButton(TextureManager.menuBuyAdFree.texReg, TextureManager.menuBuyAdFree.texReg);
        menuBuyAdFree.width = TextureManager.menuBuyAdFree.width;
        menuBuyAdFree.height = TextureManager.menuBuyAdFree.height;
        menuBuyAdFree.x = 0;
        menuBuyAdFree.y = Params.SCREEN_H - menuBuyAdFree.height;
        menuBuyAdFree.setClickListener(new SimpleButton.IClickListeren() {

            @Override
            public void onDownPressed(SimpleButton arg0) {
                SoundManager.playSound(SoundManager.SOUNDS.MENU_BTN_PRESSED);
            }

            @Override
            public void onClicked(SimpleButton arg0) {
                AndroidReferences.getInstance().intentRunner.showDialog(Constants.DIALOG_TYPE.BUY_FULL_VERSION);
            }
        });

        //HEYZAP BTN
        menuHeyzAp = new SimpleButton(TextureManager.menuHeyzapNormal.texReg, TextureManager.menuHeyzapPressed.texReg);
        menuHeyzAp.width = TextureManager.menuHeyzapNormal.width;
        menuHeyzAp.height = TextureManager.menuHeyzapNormal.height;
        menuHeyzAp.setClickListener(new SimpleButton.IClickListeren() {

            @Override
            public void onDownPressed(SimpleButton arg0) {
                SoundManager.playSound(SoundManager.SOUNDS.MENU_BTN_PRESSED);
            }

            @Override
            public void onClicked(SimpleButton arg0) {
                AndroidReferences.getInstance().intentRunner.showDialog(Constants.DIALOG_TYPE.HEYZAP);
            }
        });


        //FACEBOOK
        menuFacebook = new SimpleButton(TextureManager.iconFacebookNormal.texReg, TextureManager.iconFacebookPressed.texReg);
        menuFacebook.width = TextureManager.iconFacebookNormal.width;
        menuFacebook.height = TextureManager.iconFacebookNormal.height;
        menuFacebook.setClickListener(new SimpleButton.IClickListeren() {

            @Override
            public void onDownPressed(SimpleButton arg0) {
                SoundManager.playSound(SoundManager.SOUNDS.MENU_BTN_PRESSED);
            }

            @Override
            public void onClicked(SimpleButton arg0) {
                AndroidReferences.getInstance().intentRunner.showDialog(Constants.DIALOG_TYPE.FACEBOOK);
            }
        });

        //TWITTER
        menuTwitter = new SimpleButton(TextureManager.menuTwitterNormal.texReg, TextureManager.menuTwitterPressed.texReg);
        menuTwitter.width = TextureManager.menuTwitterNormal.width;
        menuTwitter.height = TextureManager.menuTwitterNormal.height;
        menuTwitter.setClickListener(new SimpleButton.IClickListeren() {

            @Override
            public void onDownPressed(SimpleButton arg0) {
                SoundManager.playSound(SoundManager.SOUNDS.MENU_BTN_PRESSED);
            }

            @Override
            public void onClicked(SimpleButton arg0) {
                AndroidReferences.getInstance().intentRunner.showDialog(Constants.DIALOG_TYPE.TWITTER);
            }
        });

        //FEEDBACK
        menuFeedback = new SimpleButton(TextureManager.menuFeedbackNormal.texReg, TextureManager.menuFeedbackPressed.texReg);
        menuFeedback.width = TextureManager.menuFeedbackNormal.width;
        menuFeedback.height = TextureManager.menuFeedbackNormal.height;
        menuFeedback.setClickListener(new SimpleButton.IClickListeren() {

            @Override
            public void onDownPressed(SimpleButton arg0) {
                SoundManager.playSound(SoundManager.SOUNDS.MENU_BTN_PRESSED);
            }

            @Override
            public void onClicked(SimpleButton arg0) {
                AndroidReferences.getInstance().intentRunner.showDialog(Constants.DIALOG_TYPE.FEEDBACK);
            }
        });

        //SHARE
        menuShare = new SimpleButton(TextureManager.menuShareNormal.texReg, TextureManager.menuSharePressed.texReg);
        menuShare.width = TextureManager.menuShareNormal.width;
        menuShare.height = TextureManager.menuShareNormal.height;
        menuShare.setClickListener(new SimpleButton.IClickListeren() {

            @Override
            public void onDownPressed(SimpleButton arg0) {
                SoundManager.playSound(SoundManager.SOUNDS.MENU_BTN_PRESSED);
            }

            @Override
            public void onClicked(SimpleButton arg0) {
                AndroidReferences.getInstance().intentRunner.showDialog(Constants.DIALOG_TYPE.SHARE);
            }
        });

        if(Const.SURVIVE_AVAILABLE) {

            //SCORE
            menuScoreLoop = new SimpleButton(TextureManager.iconScoreNormal.texReg, TextureManager.iconScorePressed.texReg);
            menuScoreLoop.width = TextureManager.iconScoreNormal.width;
            menuScoreLoop.height = TextureManager.iconScoreNormal.height;
            menuScoreLoop.setClickListener(new SimpleButton.IClickListeren() {

                @Override
                public void onDownPressed(SimpleButton arg0) {
                    SoundManager.playSound(SoundManager.SOUNDS.MENU_BTN_PRESSED);
                }

                @Override
                public void onClicked(SimpleButton arg0) {
                    // Opens the dialog of type OPEN_FEINT.
                    AndroidReferences.getInstance().intentRunner.showDialog(Constants.DIALOG_TYPE.OPEN_FEINT);
                }

            });
        }
        if(Const.SURVIVE_AVAILABLE) {
            // Centres the icon row using the HeyzAp width for every icon: six icons and five gaps
            // with survival mode, five and four without. For example, SCREEN_W 800, width 80 and
            // offset 10 give (800 - 480 - 50) / 2 = 135, or (800 - 400 - 40) / 2 = 180. The row is
            // exactly centred only when all icons share that width.
            menuHeyzAp.x = (Params.SCREEN_W - (menuHeyzAp.width * 6 + ICONS_WIDTH_OFFSET * 5)) / 2;
        } else {
            menuHeyzAp.x = (Params.SCREEN_W - (menuHeyzAp.width * 5 + ICONS_WIDTH_OFFSET * 4)) / 2;
        }
        // Centres the row vertically in the space below the more-games row. For example,
        // more-games y 1010, button height 120, icon height 80 and SCREEN_H 1280 give 1130 + (1280
        // - 1130 - 80) / 2 = 1165.
        menuHeyzAp.y = moreGamesBtn.y + moreGamesBtn.height + (Params.SCREEN_H - moreGamesBtn.y - moreGamesBtn.height - menuHeyzAp.height) / 2f;

        // Each icon starts one gap to the right of the one before, in the order HeyzAp, Facebook,
        // Twitter, Feedback, Share and, with survival mode, ScoreLoop.
        menuFacebook.x = menuHeyzAp.x + menuHeyzAp.width + ICONS_WIDTH_OFFSET;
        menuFacebook.y = menuHeyzAp.y;

        menuTwitter.x = menuFacebook.x + menuFacebook.width + ICONS_WIDTH_OFFSET;
        menuTwitter.y = menuHeyzAp.y;

        menuFeedback.x = menuTwitter.x + menuTwitter.width + ICONS_WIDTH_OFFSET;
        menuFeedback.y = menuHeyzAp.y;

        menuShare.x = menuFeedback.x + menuFeedback.width + ICONS_WIDTH_OFFSET;
        menuShare.y = menuHeyzAp.y;

        if(Const.SURVIVE_AVAILABLE) {
            menuScoreLoop.x = menuShare.x + menuShare.width + ICONS_WIDTH_OFFSET;
            menuScoreLoop.y = menuHeyzAp.y;
        }
        //create grass animation; a resume runs init again, so the last init's grass and food go
        grassAnim.clear();
        food.clear();
        // Tufts 0 to 14 take an x from getRandomFloat(SCREEN_W / 4). Tufts 15 to 29 take the same
        // kind of value shifted by three quarters of the width (600 when SCREEN_W is 800), so the
        // two groups frame the screen's sides.
        for (int i = 0; i < 30; i++) {
            Grass g = new Grass(TextureManager.menuGrassAnim.clone());
            PointF p = null;
            float x;
            if (i < 15) {
                x = Utils.getRandomFloat(Params.SCREEN_W / 4);
            } else {
                x = ((Params.SCREEN_W*3) / 4) + Utils.getRandomFloat(Params.SCREEN_W / 4);
            }
            p = new PointF(x, 0);
            // Each tuft starts at a random index within the size of TextureManager.grass.
            g.setIndex(Utils.getRandomInt(TextureManager.grass.size()));
            // Picks one of four scales. For example, index 1 gives 0.6, and a 100 by 50 tuft
            // becomes 60 by 30 after the int casts. The initial coef of 1 stays only if
            // getRandomInt returns a value outside 0 to 3.
            int index = Utils.getRandomInt(4);
            float coef = 1;
            switch (index) {
                case 0:
                    coef = 0.4f;
                    break;
                case 1:
                    coef = 0.6f;
                    break;
                case 2:
                    coef = 0.8f;
                    break;
                case 3:
                    coef = 1.0f;
                    break;
            }
            g.setP(p);
            g.grassAnimation.height = (int) (g.grassAnimation.height * coef);
            g.grassAnimation.width = (int) (g.grassAnimation.width * coef);
            grassAnim.add(g);
        }

        //create food
        for (int i = 0; i < 8; i++) {
            // The food type is 1 to 4 when getRandomInt yields 0 to 3.
            int index = Utils.getRandomInt(Const.TOTAL_ENEMY_TYPES) + 1;
            MenuFood menuFood = new MenuFood(index);
            // Spawn rule shared with updateLogic(): a random x across the width and a y of minus a
            // random amount up to SCREEN_H.
            menuFood.x = Utils.getRandomFloat(Params.SCREEN_W);
            menuFood.y = -Utils.getRandomFloat(Params.SCREEN_H);
            menuFood.initFoodOptions();
            menuFood.foodTexture.boobleAnim.start();
            food.add(menuFood);
        }

        // Set last, so render() starts drawing only once every button and list has been built.
        stateGame = Constants.GAME_STATE.PLAY;
    }

    @Override
    public void dispose() {
        // Set first, so render() does nothing from the next frame on, even if releasing resources
        // fails.
        stateGame = Constants.GAME_STATE.DISPOSE;
        Utils.LOG.d(getClass(), "dispose()");
        // An exception from any step is logged and not rethrown, and the steps after it in the
        // block are skipped.
        try {
            TextureManager.disposeMenu();
            grassAnim.clear();
            food.clear();
            SoundManager.disposeMenu();
        } catch (Exception e) {
            Utils.LOG.e(TextureManager.class, e, "dispose");
        }
    }

    @Override
    public void hide() {
        Utils.LOG.d(getClass(), "hide()");
    }

    @Override
    public void pause() {
        Utils.LOG.d(getClass(), "pause()");
    }

    @Override
    public void render(float delta) {

        switch (stateGame) {
            case LOADING:
                TextureManager.mainSprite.begin();
                Defence.drawLoading(TextureManager.mainSprite);
                TextureManager.mainSprite.end();
                // update() returns true once everything queued by TextureManager.loadMenu() is
                // loaded. init() then runs on that same frame, and drawing in PLAY begins with the
                // next render() call.
                if (TextureManager.assetsManager.update()) {//finish load
                    init();
                    Defence.cashedText = null;
                }
                break;
            case PLAY:

                TextureManager.mainSprite.begin();

                drawBckg(delta);
                // Drawn under the same FREE_VERSION condition that gates its touch handling.
                if (Const.FREE_VERSION) {
                    menuBuyAdFree.draw(TextureManager.mainSprite);
                }
                // The level cards replace the main buttons; the bottom icon row below is drawn in
                // both cases.
                if(showSurvivalLevels) {
                    int w = TextureManager.shop.width;
                    // Text is inset from the card's top edge by a seventh of the card width.
                    int padding = w / 7;
                    for (int i = 0; i < Const.SURVIVE_LEVELS; i++) {

                        SimpleButton s = surviveLevelBtn.get(i);
                        float x = s.x;
                        float y = s.y;

                        // Each card is drawn square, w by w. The left half shows the day label and
                        // number and the right half the rank label and rank, each centred in its
                        // half. The score label and score are centred across the full width below
                        // them. For example, w 150 gives halfWidth 75 and padding 21, and a 40-wide
                        // text lands at x + 17 on the left and x + 92 on the right.
                        TextureManager.mainSprite.draw(TextureManager.shop.texReg, x, y, w, w);
                        int halfWidth = w / 2;
                        int textX = (int) ((halfWidth - TextureManager.fontSmall.getBounds(StringFromResources.DAY).width) / 2f + x);
                        TextureManager.fontSmall.draw(TextureManager.mainSprite, StringFromResources.DAY, textX, w + y - padding);
                        textX = (int) ((halfWidth + x + (halfWidth - TextureManager.fontSmall.getBounds(StringFromResources.RANK).width) / 2f));
                        TextureManager.fontSmall.draw(TextureManager.mainSprite, StringFromResources.RANK, textX, w + y - padding);

                        // Card index i maps to score mode i + 1, so the first card shows the rank
                        // of mode 1.
                        String rank = AndroidReferences.getInstance().scoreloop.getRank(IScoreLoop.SCORE_MODE.getGameModeByInt(i+1));
                        textX = (int) (halfWidth + x + (halfWidth - TextureManager.fontSmall.getBounds(rank).width) / 2f);
                        TextureManager.fontSmall.draw(TextureManager.mainSprite, rank, textX, w + y - padding - TextureManager.fontSmall.getCapHeight());


                        String day = String.valueOf(i + 1);
                        textX = (int) ((halfWidth - TextureManager.fontSmall.getBounds(day).width) / 2f + x);
                        TextureManager.fontSmall.draw(TextureManager.mainSprite, day, textX, w + y - padding - TextureManager.fontSmall.getCapHeight());

                        textX = (int) ((w - TextureManager.fontSmall.getBounds(StringFromResources.SCORE_MENU).width) / 2f + x);
                        // The score label sits two cap heights below the first text line, and the
                        // score itself one cap height lower again.
                        float textY = w + y - padding - TextureManager.fontSmall.getCapHeight() * 2;
                        TextureManager.fontSmall.draw(TextureManager.mainSprite, StringFromResources.SCORE_MENU, textX, textY);

                        String score = String.valueOf(AndroidReferences.getInstance().scoreloop.getScore(IScoreLoop.SCORE_MODE.getGameModeByInt(i+1)));
                        textX = (int) ((w - TextureManager.fontSmall.getBounds(score).width) / 2f + x);
                        textY -= TextureManager.fontSmall.getCapHeight();
                        TextureManager.fontSmall.draw(TextureManager.mainSprite, score, textX, textY);
                        x = w + x;
                    }
                } else {
                    playNormalBtn.draw(TextureManager.mainSprite);

                    if (Const.SURVIVE_AVAILABLE) {
                        playSurviveBtn.draw(TextureManager.mainSprite);
                    }
                    soundBtn.draw(TextureManager.mainSprite);
                    tutorialBtn.draw(TextureManager.mainSprite);
                    moreGamesBtn.draw(TextureManager.mainSprite);

                    helpBtn.draw(TextureManager.mainSprite);
                }
                // Drawn whether or not the level picker is open, matching the touch handlers,
                // which always fall through to the icon row.
                menuFacebook.draw(TextureManager.mainSprite);
                menuFeedback.draw(TextureManager.mainSprite);
                menuHeyzAp.draw(TextureManager.mainSprite);
                menuShare.draw(TextureManager.mainSprite);
                menuTwitter.draw(TextureManager.mainSprite);
                if(Const.SURVIVE_AVAILABLE) {
                    menuScoreLoop.draw(TextureManager.mainSprite);
                }
                TextureManager.mainSprite.end();
                break;
            case DISPOSE:
                break;
            case GAME_OVER:
                break;
            case INIT:
                break;
            case PAUSE:
                break;
            default:
                break;
        }
    }

    /**
     * Draw order sets the layering: the stretched background first, then the food, then the grass
     * over it, then the logo on top.
     */
    private void drawBckg(float delta) {
        grassTimer += delta;

        TextureManager.mainSprite.draw(TextureManager.menuBg.texReg, 0, 0, Params.SCREEN_W, Params.SCREEN_H);
        for (MenuFood menuFood : food) {
            menuFood.draw(TextureManager.mainSprite);
        }
        for (int i = 0; i < grassAnim.size(); i++) {
            grassAnim.get(i).draw(TextureManager.mainSprite);
        }
        //game logo
        int x = (Gdx.graphics.getWidth() - TextureManager.gameLogo.width) / 2;
        TextureManager.mainSprite.draw(TextureManager.gameLogo.texReg, x, MathUtils.transY(0, TextureManager.gameLogo.height), TextureManager.gameLogo.width, TextureManager.gameLogo.height);
    }

    @Override
    public void resize(int w, int h) {

    }

    @Override
    public void resume() {
        Utils.LOG.d(getClass(), "resume()");
        // A resume therefore reloads the menu textures and goes through LOADING and init() again.
        show();
    }

    @Override
    public void show() {
        Utils.LOG.d(getClass(), "show()");
        // Switching to LOADING stops PLAY drawing until init() has run on the newly loaded assets.
        changeGameState(Constants.GAME_STATE.LOADING);
        TextureManager.loadMenu();
        // The screen always reopens on the main buttons, never on the level picker.
        showSurvivalLevels = false;
    }

    private void changeGameState(Constants.GAME_STATE state) {
        stateGame = state;
    }

    @Override
    public void updateLogic(float delta) {
        grassTimer += delta;
        boolean erase = false;
        for (int i = 0; i < grassAnim.size(); i++) {
            // Both this method and drawBckg add delta to grassTimer. Once grassTimer reaches 0.2,
            // every tuft advances one step and grassTimer restarts at 0.
            if (grassTimer >= 0.2f) {
                grassAnim.get(i).update();
                erase = true;
            }
        }
        // The timer is reset only when at least one tuft was stepped. With an empty grass list,
        // erase stays false and the timer keeps growing.
        if (erase) grassTimer = 0;

        if (food == null || food.isEmpty()) return;
        //update food
        for (Iterator<MenuFood> iterator = food.iterator(); iterator.hasNext(); ) {
            MenuFood menuFood = iterator.next();
            //move
            if (menuFood.gone) {//now again on screen
                menuFood.initFoodOptions();
                menuFood.x = Utils.getRandomFloat(Params.SCREEN_W);
                menuFood.y = -Utils.getRandomFloat(Params.SCREEN_H);
                menuFood.foodTexture.boobleAnim.start();
                menuFood.gone = false;
                menuFood.dead = false;
            } else {
                menuFood.update(delta);
            }
        }
    }

    @Override
    public boolean keyDown(int keycode) {
        Utils.LOG.d(getClass(), "keyDown "  + keycode);
        // Back or Escape first closes the level picker; only when the picker is closed does it
        // exit the app. The method returns false in every case.
        if (keycode == Keys.BACK || keycode == Keys.ESCAPE) {
            if(showSurvivalLevels){
                showSurvivalLevels = false;
            } else {
                Gdx.app.exit();
            }
            return false;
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

        // While the picker is open, the first card that reports the press ends the handling;
        // otherwise the press falls through to the buy button and the icon row.
        if(showSurvivalLevels) {
            for (SimpleButton s : surviveLevelBtn) {
                if (s.onDownPressed(x, y)) return true;
            }
        } else {
            // The play buttons, like the others here, are hidden while the level picker is shown.
            playNormalBtn.onDownPressed(x, y);
            if(Const.SURVIVE_AVAILABLE) {
                playSurviveBtn.onDownPressed(x, y);
            }
            // The || chain stops at the first button that reports the press, so later buttons in
            // it are not asked.
            if (soundBtn.onDownPressed(x, y) || tutorialBtn.onDownPressed(x, y) || moreGamesBtn.onDownPressed(x, y)
                    || helpBtn.onDownPressed(x, y)) return true;
        }
        if (Const.FREE_VERSION) {
            // Its return value is ignored, so the press always goes on to the icon row check.
            menuBuyAdFree.onDownPressed(x, y);
        }

        if (menuFacebook.onDownPressed(x, y) || menuFeedback.onDownPressed(x, y) || menuHeyzAp.onDownPressed(x, y) ||
                menuShare.onDownPressed(x, y) || menuTwitter.onDownPressed(x, y)
                || (Const.SURVIVE_AVAILABLE &&  menuScoreLoop.onDownPressed(x, y))) {
            return true;
        } else {
            //kill food
            for (Iterator<MenuFood> iterator = food.iterator(); iterator.hasNext(); ) {
                MenuFood mf = iterator.next();
                // Gdx touch y is measured from the top, so it is passed through MathUtils.transY
                // before the bounds test. Only the first food item hit is flagged dead, with the
                // crunch sound and its death animation started.
                if (mf.bounds().contains(x, MathUtils.transY(y))) {
                    SoundManager.playSound(SoundManager.SOUNDS.MENU_BULIK);
                    mf.dead = true;
                    mf.foodTexture.deadAnim.start();
                    return true;
                }
            }
        }

        // The method reports every touch as handled, whether or not anything was hit.
        return true;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {

        // Follows the same visibility rules as touchDown(), so each button gets its release event
        // only while it is drawn.
        if(showSurvivalLevels) {
            for (SimpleButton s : surviveLevelBtn) {
                if (s.onUpPressed(x, y)) return true;
            }
        } else {
            playNormalBtn.onUpPressed(x, y);
            if(Const.SURVIVE_AVAILABLE) {
                playSurviveBtn.onUpPressed(x, y);
            }
            if (soundBtn.onUpPressed(x, y) || tutorialBtn.onUpPressed(x, y) || moreGamesBtn.onUpPressed(x, y)
                    || helpBtn.onUpPressed(x, y)) return true;
        }

        if (Const.FREE_VERSION) {
            menuBuyAdFree.onUpPressed(x, y);
        }
        // The result is true only when one of the bottom-row icons reports the release; releases
        // over food are not counted.
        return menuFacebook.onUpPressed(x, y) || menuFeedback.onUpPressed(x, y) || menuHeyzAp.onUpPressed(x, y) ||
                menuShare.onUpPressed(x, y) || menuTwitter.onUpPressed(x, y)
                || (Const.SURVIVE_AVAILABLE && menuScoreLoop.onUpPressed(x, y));
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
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

}
