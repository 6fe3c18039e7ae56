/*
 * Holds every game and menu sound and the background track in static fields, loaded with libGDX
 * from internal sounds/ files. playSound is the entry point: when sound is enabled it loads the
 * game set if towerDown is null and the menu set if menuBtnPressed is null, then plays the
 * requested sound. disposeGame and disposeMenu release resources and null the fields, so a later
 * playSound loads them again. Music goes through loadAndPlayMusic, which rebuilds the track once
 * if play throws.
 */
package brilatia.reznic.net.managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

public class SoundManager {
	
	private static Sound fishDead;
	private static Sound fishUp;
	private static Sound fishDown;
	
	private static Sound towerUp;
	private static Sound towerDown;
	private static Sound waveStart;
	private static Sound waveFinish;
	private static Sound upgradePress;
	private static Sound upgradeSuccess;
	private static Sound menuBtnPressed;
	private static Sound menuBulik;
	private static Sound standart;
	private static Sound fast;
	private static Sound slow;
	private static Sound heavy;
	private static Sound gameover;
	
	/**
	 * Looping at volume 0.2; created by loadGame or rebuilt by loadAndPlayMusic.
	 */
	public static Music track;

	/**
	 * Assigns every game-set field and the track anew; it loads no menu sounds. It is called from
	 * playSound when towerDown is null and from loadAndPlayMusic when track is null.
	 */
	public static void loadGame() {
		track = Gdx.audio.newMusic(Gdx.files.internal("sounds/track.ogg"));
		track.setLooping(true);
		track.setVolume(0.2f);
		
		towerUp = Gdx.audio.newSound(Gdx.files.internal("sounds/tower-up.ogg"));
		towerDown = Gdx.audio.newSound(Gdx.files.internal("sounds/tower-down.ogg"));
		
		waveStart = Gdx.audio.newSound(Gdx.files.internal("sounds/wave-start.ogg"));
		waveFinish = Gdx.audio.newSound(Gdx.files.internal("sounds/wave-finish.ogg"));
		upgradePress = Gdx.audio.newSound(Gdx.files.internal("sounds/upgrade-press.ogg"));
		upgradeSuccess = Gdx.audio.newSound(Gdx.files.internal("sounds/upgrade-success.ogg"));
		
		standart = Gdx.audio.newSound(Gdx.files.internal("sounds/burp-stand.ogg"));
		fast = Gdx.audio.newSound(Gdx.files.internal("sounds/burp-fast-boom.ogg"));
		slow = Gdx.audio.newSound(Gdx.files.internal("sounds/burp-heavy-boom.ogg"));
		heavy = Gdx.audio.newSound(Gdx.files.internal("sounds/burp-heavy.ogg"));
		
		fishDead = Gdx.audio.newSound(Gdx.files.internal("sounds/fish-dead.ogg"));
		fishUp = Gdx.audio.newSound(Gdx.files.internal("sounds/fish-up.ogg"));
		fishDown = Gdx.audio.newSound(Gdx.files.internal("sounds/fish-down.ogg"));
		
		gameover = Gdx.audio.newSound(Gdx.files.internal("sounds/gameover.ogg"));
	}
	
	public static void loadMenu() {
		// Both menu sounds are disposed before reloading.
		disposeMenu();
		
		menuBtnPressed = Gdx.audio.newSound(Gdx.files.internal("sounds/menu-btn.ogg"));
		menuBulik = Gdx.audio.newSound(Gdx.files.internal("sounds/menu-bulik.ogg"));
	}

	
	/**
	 * Each menu field is disposed and nulled only if set, so repeated calls are harmless.
	 */
	public static void disposeMenu() {
		if (menuBtnPressed != null) {
			menuBtnPressed.dispose();
			menuBtnPressed = null;
		}
		if (menuBulik != null) {
			menuBulik.dispose();
			menuBulik = null;
		}
	}
	
	public enum SOUNDS {TOWER_UP, TOWER_DOWN, WAVE_START, WAVE_FINISH, UPGRADE_PRESS, UPGRADE_SUCCESS, MENU_BTN_PRESSED, MENU_BULIK,
		BURP_STAND, BURP_STAND_BOOM, BURP_FAST, BURP_FAST_BOOM, BURP_SLOW, BURP_SLOW_BOOM, BURP_HEAVY, BURP_HEAVY_BOOM,  FISH_DEAD, FISH_UP, FISH_DOWN, GAMEOVER};
	
	public static void playSound(SOUNDS sound) {
		
		// The flag is checked first, so with sound disabled nothing is loaded either.
		if (PauseStateManager.soundEnabled) {
			// towerDown stands for the whole game set: loadGame runs only when it is null.
			if (towerDown == null)
			{
				loadGame();
			}
			// disposeMenu nulls both menu sounds, so they are loaded again here.
			if (menuBtnPressed == null)
			{
				loadMenu();
			}
	        switch (sound) {
	            case TOWER_UP:      towerUp.play();     break;
	            case TOWER_DOWN: towerDown.play(); break;
	            case WAVE_START: waveStart.play(); break;
	            case WAVE_FINISH: waveFinish.play(); break;
	            case UPGRADE_PRESS: upgradePress.play(); break;
	            case UPGRADE_SUCCESS: upgradeSuccess.play(); break;
	            case MENU_BTN_PRESSED: menuBtnPressed.play(); break;
	            case MENU_BULIK: menuBulik.play(); break;
	            
	            // The argument is the libGDX volume in the 0 to 1 range; these sounds play at 0.3
	            // rather than full volume.
	            case BURP_STAND:      standart.play(0.3f);     break;
	            case BURP_FAST:       fast.play(0.3f);     	   break;
	            case BURP_SLOW:       slow.play(0.3f);     	   break;
	            case BURP_HEAVY:      heavy.play(0.3f);    	   break;
	            
	            case FISH_DEAD:     fishDead.play(); 	  break;
	            case FISH_UP:       fishUp.play(0.3f); 	  break;
	            case FISH_DOWN:     fishDown.play(0.3f);     break;
	            case GAMEOVER:     	gameover.play(0.7f);     break;
	            // Constants without a case, such as the BOOM variants, reach here and play
	            // nothing.
	            default: break;
	        }
		}
    }
	
	/**
	 * The track is stopped before disposal if it is playing, then nulled so loadAndPlayMusic
	 * reloads it.
	 */
	public static void disposeGame() {
		if (track != null) {
			if (track.isPlaying()) {
				track.stop();
			}
			track.dispose();
			track = null;
		}
		
		// Each field takes the helper's null result, so release and clearing happen in one
		// statement.
		towerUp = dispose(towerUp);
		// towerDown is nulled, so the next playSound loads every game sound again.
		towerDown = dispose(towerDown);
		waveStart = dispose(waveStart);
		waveFinish = dispose(waveFinish);
		upgradePress = dispose(upgradePress);
		upgradeSuccess = dispose(upgradeSuccess);
		standart = dispose(standart);
		fast = dispose(fast);
		slow = dispose(slow);
		heavy = dispose(heavy);
		fishDead = dispose(fishDead);
		fishUp = dispose(fishUp);
		fishDown = dispose(fishDown);
		gameover = dispose(gameover);
	}

	/** Stops and disposes a loaded sound; returns null for the field it came from. */
	private static Sound dispose(Sound sound) {
		if (sound != null) {
			// libGDX Sound.stop halts every playing instance of the sound before its resources are
			// freed.
			sound.stop();
			sound.dispose();
		}
		return null;
	}

	/**
	 * Synchronized on the SoundManager class, but it is the only method here that takes that lock.
	 */
	public static synchronized void loadAndPlayMusic() {
		// loadGame reloads all game sounds as well as the track.
		if (track == null) loadGame();
		try {
			track.play();
		} catch (Exception e) {
			// recreate the music and try once more
			if (track != null) {
				track.dispose();
				track = null;
			}
			track = Gdx.audio.newMusic(Gdx.files.internal("sounds/track.ogg"));
			track.setLooping(true);
			track.setVolume(0.2f);
			
			try {
				// A second failure is swallowed, leaving the track silent without an error.
				track.play();
			} catch (Exception e1) {
			}
		}
	}
}
