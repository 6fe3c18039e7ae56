/*
 * Every Sound or Music that the Audio proxy creates is itself a proxy that remembers its dispose
 * call. A test passes just by playing sounds without throwing.
 */
package brilatia.reznic.net.managers;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import brilatia.reznic.net.GameTestSupport;
import brilatia.reznic.net.managers.SoundManager.SOUNDS;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The screens dispose their sounds when they close, and playSound loads them again. The audio
 * here makes sounds that fail when played after their dispose, as freed ones would.
 */
public class SoundManagerTest {

	/**
	 * An identity map, so the set never calls the proxies' own hashCode or equals, which go
	 * through the handler and give no usable answers.
	 */
	private final Set<Object> disposed = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());

	@Before
	public void setUp() {
		GameTestSupport.setUp();
		PauseStateManager.soundEnabled = true;
		Gdx.audio = GameTestSupport.proxy(Audio.class, (audio, make, file) -> GameTestSupport.proxy(make.getReturnType(), (sound, m, a) -> {
			if (m.getName().equals("dispose")) disposed.add(sound);
			if (m.getName().equals("play") && disposed.contains(sound)) throw new IllegalStateException("played after dispose");
			// Primitive results need a boxed value: long methods such as play get 0, boolean ones
			// false, and the rest null.
			return m.getReturnType() == long.class ? 0L : m.getReturnType() == boolean.class ? false : null;
		}));
	}

	@After
	public void tearDown() {
		// Disposing both sets afterwards keeps loaded proxies from carrying over into later tests.
		SoundManager.disposeGame();
		SoundManager.disposeMenu();
		PauseStateManager.soundEnabled = false;
	}

	@Test
	public void menuSoundsLoadAgainAfterTheMenuDisposesThem() {
		SoundManager.loadMenu();
		SoundManager.disposeMenu();
		SoundManager.playSound(SOUNDS.MENU_BULIK);
		SoundManager.playSound(SOUNDS.MENU_BTN_PRESSED);
	}

	@Test
	public void gameSoundsLoadAgainAfterTheGameDisposesThem() {
		SoundManager.loadGame();
		SoundManager.disposeGame();
		SoundManager.playSound(SOUNDS.TOWER_UP);
		SoundManager.playSound(SOUNDS.WAVE_START);
	}
}
