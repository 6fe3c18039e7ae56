/*
 * Persists game settings and saved game state in one libGDX Preferences store named PREFS_NAME,
 * reopening it on every call. Simple flags and counters sit under their own keys. A game in
 * progress is written by saveGame as one JSON string, kept under a separate key for normal and for
 * survival mode, and read back by readGame through readData, which rebuilds towers, enemies and
 * bullets in the live managers. The game mode is stored apart from that JSON, and player ranks are
 * kept as a JSON array of PlayerRank objects. Most writers flush at once, so the change is on disk
 * when the call returns.
 */
package brilatia.reznic.net.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import brilatia.reznic.net.managers.BulletsManager;
import brilatia.reznic.net.managers.Config;
import brilatia.reznic.net.managers.EnemyManager;
import brilatia.reznic.net.managers.GameManager;
import brilatia.reznic.net.objects.Bullet;
import brilatia.reznic.net.objects.Enemy;
import brilatia.reznic.net.objects.Tower;
import brilatia.reznic.net.screens.GameScreen;
import brilatia.reznic.net.utils.Const;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.reznic.net.Utils;
import utils.reznic.net.android.SettingsManager;

public class Settings {
    
    
    public static String PREFS_NAME = "reznic.buprlings.";
    
    private static final String MUSIC = PREFS_NAME + "MUSIC";
    private static final String TOWERS = PREFS_NAME + "TOWERS";
    private static final String TOWERS_SURVIVE = PREFS_NAME + "TOWERS_SURVIVE";
    
    private static final String TUTORIAL = PREFS_NAME + "TUTORIAL";
    private static final String TUTORIAL_STEP = PREFS_NAME + "TUTORIAL_STEP";
    private static final String TUTORIAL_LAST_STEP = PREFS_NAME + "TUTORIAL_LAST_STEP";
    
    private static final String SCORE_BEST = PREFS_NAME + "SCORE_BEST";
    private static final String RESTORE_VIEW = PREFS_NAME + "RESTORE_VIEW";
    private static final String GAME_MOD = PREFS_NAME + "GAME_MOD";
    
    /**
     * These four are field names inside the saved-game JSON rather than preference keys, so they
     * carry no prefix; readData treats all four as required.
     */
    private static final String GOLD = "GOLD";
    private static final String SCORE = "SCORE";
    private static final String LIFE = "LIFE";
    private static final String WAVE = "WAVE";
    
    /**
     * Written only into the survival-mode JSON: WAVE_S holds GameScreen.wave and WAVE_R holds the
     * survival wave size.
     */
    private static final String  WAVE_S = "SWAVE";
    private static final String  WAVE_R = "RWAVE";
    
    public static boolean isSound() {
        // The sound key comes from SettingsManager; like music and tutorial, a value that was
        // never stored reads as enabled.
        Preferences prefs = Gdx.app.getPreferences(Settings.PREFS_NAME);
        return prefs.getBoolean(SettingsManager.PREFS_SOUND, true);
    }
    
    public static void enableSound() {
        Preferences prefs = Gdx.app.getPreferences(Settings.PREFS_NAME);
        prefs.putBoolean(SettingsManager.PREFS_SOUND, true);
        prefs.flush();
    }
    
    public static void disableSound() {
        Preferences prefs = Gdx.app.getPreferences(Settings.PREFS_NAME);
        prefs.putBoolean(SettingsManager.PREFS_SOUND, false);
        prefs.flush();
    }
    
    public static boolean isMusic() {
        Preferences prefs = Gdx.app.getPreferences(Settings.PREFS_NAME);
        return prefs.getBoolean(MUSIC, true);
    }
    
    public static void enableMusic() {
        Preferences prefs = Gdx.app.getPreferences(Settings.PREFS_NAME);
        prefs.putBoolean(MUSIC, true);
        prefs.flush();
    }
    
    public static void disableMusic() {
        Preferences prefs = Gdx.app.getPreferences(Settings.PREFS_NAME);
        prefs.putBoolean(MUSIC, false);
        prefs.flush();
    }
    
    

    public static boolean isTutorial() {
        Preferences prefs = Gdx.app.getPreferences(Settings.PREFS_NAME);
        return prefs.getBoolean(TUTORIAL, true);
    }
    
    public static void enableTutorial() {
        Preferences prefs = Gdx.app.getPreferences(Settings.PREFS_NAME);
        prefs.putBoolean(TUTORIAL, true);
        // Enabling resets both stored tutorial steps to -1, the same default readGame uses when no
        // step is stored.
        prefs.putInteger(TUTORIAL_STEP, -1);
        prefs.putInteger(TUTORIAL_LAST_STEP, -1);
        prefs.flush();
    }
    
    public static void disableTutorial() {
        Preferences prefs = Gdx.app.getPreferences(Settings.PREFS_NAME);
        prefs.putBoolean(TUTORIAL, false);
        prefs.flush();
    }
    
    public static void saveBestScore(int score) {
        // Only a strictly higher score replaces the stored best; for example, with a best of 500 a
        // score of 500 keeps 500 and is only logged.
        if (score > getBestScore()) {
            Preferences prefs = Gdx.app.getPreferences(Settings.PREFS_NAME);
            prefs.putInteger(SCORE_BEST, score);
            prefs.flush();
        } else {
            Utils.LOG.d(Settings.class, "saveBestScore - best Score is small");
        }
    }
    
    public static int getBestScore(){
        Preferences prefs = Gdx.app.getPreferences(Settings.PREFS_NAME);
        return prefs.getInteger(SCORE_BEST, 0);
    }
    
    /**
     * True only if the JSON for the mode is stored, parses and has a "towers" key; any parse error
     * is logged and read as false. saveGame always writes "towers", but the seeded survival JSON
     * from restoreDefaultData(mode, wave) does not, so that one reports false. Every mode other
     * than NORMAL uses the survival key.
     */
    public static boolean isGameData(Const.GAME_MODE mode) {
        Preferences prefs = Gdx.app.getPreferences(Settings.PREFS_NAME);
        try {
            if (mode == Const.GAME_MODE.NORMAL) {
                if (!prefs.contains(TOWERS)) {
                    return false;
                }
                JSONObject jObj = new JSONObject(prefs.getString(TOWERS));
                if (!jObj.has("towers")) {
                    return false;
                }
                return true;
            } else {
                if (!prefs.contains(TOWERS_SURVIVE)) {
                    return false;
                }
                JSONObject jObj = new JSONObject(prefs.getString(TOWERS_SURVIVE));
                if (!jObj.has("towers")) {
                    return false;
                }
                return true;
            }
        } catch (Exception e) {
            Utils.LOG.e(Settings.class, e, "isGameData");
        }
        return false;
    }
    
    public static void saveGame(GameScreen gameScreen) {
        Utils.LOG.d(Settings.class, "------ saveGame ---------");
        GameManager gameManager = gameScreen.getGameManager();
        
        Utils.LOG.d(Settings.class, "TUTORIAL_LAST_STEP: " + gameScreen.getLastTutorialStep());
        Utils.LOG.d(Settings.class, "TUTORIAL_STEP:      " + gameScreen.getTutorialStep());
        Utils.LOG.d(Settings.class, "GOLD: " + GameManager.gold);
        Utils.LOG.d(Settings.class, "WAVE: " + EnemyManager.currentWave);
        Utils.LOG.d(Settings.class, "LIFE: " + gameManager.getLifes());
        Utils.LOG.d(Settings.class, "SCORE:" + gameManager.score);
        // The mode is saved first and on its own, so it is recorded even when the game JSON below
        // is not written.
        Settings.saveGameMode(GameScreen.gameMode);
        
        try {
            JSONObject tow = new JSONObject();
            tow.put(GOLD, GameManager.gold);
            tow.put(SCORE, gameManager.score);
            tow.put(LIFE, gameManager.getLifes());
            tow.put(WAVE, EnemyManager.currentWave);
            JSONArray towAr = new JSONArray();
            
            // fightingTowers is a 2D grid; empty cells are null and are skipped.
            for (Tower towers[] : gameManager.towerManager.fightingTowers) {
                for (Tower tower : towers) {
                    if (tower != null) {
                        towAr.put(tower.writeToJSON());
                    }
                }
            }
            
            JSONArray enAr = new JSONArray();
            
            for (Enemy enemy : gameManager.enemyManager.getEnemies()) {
                if (enemy != null) {
                    enAr.put(enemy.writeToJSON());
                }
            }
            
            JSONArray bulAr = new JSONArray();
            
            for (Bullet bullet : BulletsManager.getInstance().getBullets()) {
                if (bullet != null) {
                    bulAr.put(bullet.writeToJSON());
                }
            }
            
            tow.put("towers", towAr);
            tow.put("enemies", enAr);
            tow.put("bullets", bulAr);
            
            // The JSON and tutorial steps are written only if at least one tower or enemy exists;
            // otherwise the JSON already stored for this mode is left as it was.
            if (towAr.length() > 0 || enAr.length() > 0) {
                
                Preferences prefs = Gdx.app.getPreferences(Settings.PREFS_NAME);
                prefs.putInteger(TUTORIAL_STEP, gameScreen.getTutorialStep());
                prefs.putInteger(TUTORIAL_LAST_STEP, gameScreen.getLastTutorialStep());
                if (GameScreen.gameMode == Const.GAME_MODE.NORMAL) {
                    prefs.putString(TOWERS, tow.toString());
                } else {
                    // Survival-only wave fields; readData restores them only when present.
                    tow.put(WAVE_S, GameScreen.wave);
                    tow.put(WAVE_R, gameManager.enemySurviveWaveSize);
                    prefs.putString(TOWERS_SURVIVE, tow.toString());
                }
                prefs.flush();
            }
            Utils.LOG.d(Settings.class, "------|saveGame|---------");
        } catch (Exception e) {
            // Any failure while building the JSON is logged, and nothing is written.
            e.printStackTrace();
            Utils.LOG.e(Settings.class, e, "");
            
        }
    }
    
    public static void readGame(GameScreen gameScreen) {
        Utils.LOG.d(Settings.class, "------ readGame ---------");
        Preferences prefs = Gdx.app.getPreferences(Settings.PREFS_NAME);
        GameManager gameManager = gameScreen.getGameManager();
        
        // Tutorial steps are stored outside the game JSON, so they are restored even when that
        // JSON fails to parse; -1 is used when none is stored.
        gameScreen.setLastTutorialStep(prefs.getInteger(TUTORIAL_LAST_STEP, -1));
        gameScreen.setTutorialStep(prefs.getInteger(TUTORIAL_STEP, -1));
        
        // The mode picks which key is read, mirroring saveGame, so GameScreen.gameMode must
        // already be set when this is called.
        if (GameScreen.gameMode == Const.GAME_MODE.NORMAL) {
        try {
                readData(prefs.getString(TOWERS), gameScreen);
            } catch (Exception e) {
                Utils.LOG.w(Settings.class, "readGame JSONException ");
                e.printStackTrace();
                GameManager.gold = Const.INITIAL_GOLD;
                gameManager.setLifes(Const.INITIAL_LIFES);
                gameManager.score = 0;
                EnemyManager.currentWave = 0;
                prefs.remove(TOWERS);
            }
        } else {
            try {
                readData(prefs.getString(TOWERS_SURVIVE), gameScreen);
            } catch (JSONException e) {
                e.printStackTrace();
                Utils.LOG.w(Settings.class, "readGame JSONException ");
                GameManager.gold = Const.INITIAL_GOLD;
                gameManager.setLifes(Const.INITIAL_LIFES);
                gameManager.score = 0;
                EnemyManager.currentWave = 0;
                GameScreen.wave = 0;
                prefs.remove(TOWERS_SURVIVE);
            }
        }
        Utils.LOG.d(Settings.class, "TUTORIAL_LAST_STEP: " + gameScreen.getLastTutorialStep());
        Utils.LOG.d(Settings.class, "TUTORIAL_STEP:      " + gameScreen.getTutorialStep());
        Utils.LOG.d(Settings.class, "GOLD: " + GameManager.gold);
        Utils.LOG.d(Settings.class, "currentWave: " + EnemyManager.currentWave);
        Utils.LOG.d(Settings.class, "wave: " + GameScreen.wave);
        Utils.LOG.d(Settings.class, "LIFE: " + gameManager.getLifes());
        Utils.LOG.d(Settings.class, "SCORE:" + gameManager.score);
        Utils.LOG.d(Settings.class, "------|readGame|---------");
        
    }

    /**
     * Applies a saved-game JSON string to the managers. The four counters are required and read
     * first, so JSON missing any of them throws before any object is added. Towers, enemies,
     * bullets and the survival wave fields are each optional.
     */
    private static void readData(String js, GameScreen gameScreen) throws
            JSONException {
        GameManager gameManager = gameScreen.getGameManager();
        JSONObject tow = new JSONObject(js);
        GameManager.gold = tow.getInt(GOLD);
        gameManager.score = tow.getInt(SCORE);
        gameManager.setLifes(tow.getInt(LIFE));
        EnemyManager.currentWave = tow.getInt(WAVE);
        if (tow.has("towers")) {
            JSONArray towAr = tow.getJSONArray("towers");
            int num = towAr.length();
            ArrayList<Tower> pendingTowers = new ArrayList<Tower>();
            for (int i = 0;i < num;i++) {
                JSONObject obj = towAr.getJSONObject(i);
                Tower t = new Tower(obj);
                // Each restored tower gets the standard TOWER_WH size before placement is tried.
                t.width = Const.TOWER_WH;
                t.height = Const.TOWER_WH;
                Utils.LOG.d(Settings.class, "TOWERS " + t.type);
                pendingTowers.add(t);
            }
            
            // Towers that cannot be placed yet are retried on later passes, up to a fixed number of passes
            int passes = 0;
            while (true) {
                if (pendingTowers.isEmpty()) {
                    break;
                }
                // A tower leaves the pending list only when addFightingTower accepts it, and only
                // placed towers get updateGraphics.
                Iterator<Tower> iterator = pendingTowers.iterator();
                while (iterator.hasNext() && !pendingTowers.isEmpty()) {
                    Tower t = iterator.next();
                    
                    if (gameManager.towerManager.addFightingTower(t, (int) t.x,(int) t.y)) {
                        t.updateGraphics();
                        iterator.remove();
                    }
                }
                // Counting from 0 and breaking once the pre-incremented count exceeds 200, the
                // loop ends after at most 201 passes; towers still pending then are not placed.
                if (++passes > 200) {
                    break;
                }
            }
        }

        if (tow.has("enemies")) {
            JSONArray enAr = tow.getJSONArray("enemies");
            for (int i = 0;i < enAr.length();i++) {
                JSONObject obj = enAr.getJSONObject(i);
                Enemy e = new Enemy(obj);
                gameManager.enemyManager.addEnemy(e);
                e.updateGraphics();
                // Set for each restored enemy, so the enemy manager ends up active whenever at
                // least one enemy was restored.
                gameManager.enemyManager.active = true;
            }
        }
        
        if (tow.has("bullets")) {

            JSONArray bulAr = tow.getJSONArray("bullets");
            for (int i = 0;i < bulAr.length();i++) {
                JSONObject obj = bulAr.getJSONObject(i);
                Bullet b = new Bullet(obj);
                BulletsManager.getInstance().addBullet(b);
                b.updateGraphics();
            }

        }
        
        if (tow.has(WAVE_S)) {
            GameScreen.wave = tow.getInt(WAVE_S);
        }
        if (tow.has(WAVE_R)) {
            gameManager.enemySurviveWaveSize = tow.getInt(WAVE_R);
        }

    }
    
    /**
     * Deletes only the saved game JSON for the mode and records the mode; settings, best score and
     * tutorial steps stay.
     */
    public static void restoreDefaultData(Const.GAME_MODE mode) {
        Preferences prefs = Gdx.app.getPreferences(Settings.PREFS_NAME);
        if (mode == Const.GAME_MODE.NORMAL) {
            prefs.remove(TOWERS);
        } else {
            prefs.remove(TOWERS_SURVIVE);
        }
        prefs.flush();
        Settings.saveGameMode(mode);

    }
    
    /**
     * Only SURVIVE is reseeded: its old JSON is removed and a new one for the given wave is stored
     * without towers, enemies or bullets. For any other mode nothing is removed and only the mode
     * is saved.
     */
    public static void restoreDefaultData(Const.GAME_MODE mode, int wave) {
        Preferences prefs = Gdx.app.getPreferences(Settings.PREFS_NAME);
        if (mode == Const.GAME_MODE.SURVIVE) {
            Utils.LOG.d(Settings.class, "restoreDefaultData: " + mode + " wave: "
                    + wave);
            restoreDefaultData(mode);
            try {
                JSONObject tow = new JSONObject();
                // Gold comes from the config for the next wave; for example, wave 3 gets the money
                // configured for wave 4.
                tow.put(GOLD, Config.getInstance().getMoneyForModeSurvival(wave + 1));
                tow.put(SCORE, 0);
                tow.put(LIFE, Const.INITIAL_LIFES);
                tow.put(WAVE, wave);
                
                tow.put(WAVE_S, wave);
                
                Utils.LOG.d(Settings.class, tow.toString(5));
                prefs.putString(TOWERS_SURVIVE, tow.toString());
            } catch (Exception e) {
                Utils.LOG.w(Settings.class,
                        "restoreDefaultData " + e.getLocalizedMessage());
            }
        }
        prefs.flush();
        Settings.saveGameMode(mode);
    }
    
    public static void saveGameMode(Const.GAME_MODE mode) {
        Preferences prefs = Gdx.app.getPreferences(Settings.PREFS_NAME);
        prefs.putInteger(GAME_MOD, mode.getIntValue());
        prefs.flush();
    }
    
    
    
    public static Const.GAME_MODE readGameMode() {
        Preferences prefs = Gdx.app.getPreferences(Settings.PREFS_NAME);
        // 0 is read when no mode was ever saved; getGameModeByInt maps it to a mode.
        return Const.GAME_MODE.getGameModeByInt(prefs.getInteger(GAME_MOD, 0));
    }
    
    public static void saveRestoreView(SettingsManager.RestoreState view) {
        Preferences prefs = Gdx.app.getPreferences(Settings.PREFS_NAME);
        prefs.putInteger(RESTORE_VIEW, view.getValue());
        prefs.flush();
    }
    
    public static SettingsManager.RestoreState readRestoreView() {
        Preferences prefs = Gdx.app.getPreferences(Settings.PREFS_NAME);
        // Falls back to NONE when no view was saved.
        return SettingsManager.RestoreState.getInstance(prefs.getInteger(RESTORE_VIEW,
                SettingsManager.RestoreState.NONE.getValue()));
    }
    
    
    public static void savePlayerRanks(JSONArray ranks){
        Preferences prefs = Gdx.app.getPreferences(Settings.PREFS_NAME);
        // The old entry is removed and flushed before the new one is built, so old ranks are gone
        // even if the copy below fails.
        prefs.remove("playerranks");
        prefs.flush();
        JSONObject rank = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            for (int i = 0; i < ranks.length(); i++) {
                JSONObject obj = ranks.getJSONObject(i);
                array.put(obj);
            }
            // "ranks" is put only after the whole copy succeeds; if copying throws, "{}" is stored
            // and readPlayerRanks then returns an empty set.
            rank.put("ranks", array);
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        prefs.putString("playerranks", rank.toString());
        prefs.flush();
    }
    
    public static Set<PlayerRank> readPlayerRanks(){
        Preferences prefs = Gdx.app.getPreferences(Settings.PREFS_NAME);
        // PlayerRank equality is by mode alone, so a later entry with a mode already in the set is
        // not added and the first one read stays.
        Set<PlayerRank> result = new HashSet<PlayerRank>();
        if (!prefs.contains("playerranks")) {
            return result;
        }
        try {
            JSONObject rank = new JSONObject(
                    prefs.getString("playerranks"));
            if (!rank.has("ranks")) {
                return result;
            }
            JSONArray rankAr = rank.getJSONArray("ranks");
            int size = rankAr.length();
            
            for (int i = 0; i < size; i++) {
                // Each entry is parsed on its own, so one bad entry is logged and skipped without
                // losing the others.
                try {
                    PlayerRank pl = new PlayerRank(rankAr.getJSONObject(i));
                    result.add(pl);
                } catch (Exception e) {
                    Utils.LOG.e(Settings.class, e, "readPlayerRanks");
                }
            }
            return result;
        } catch (JSONException e) {
            Utils.LOG.e(Settings.class, e, "readPlayerRanks");
        }
        return result;
    }

}
