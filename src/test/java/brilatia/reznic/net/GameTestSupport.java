/*
 * Every test calls setUp before it builds game objects. It only assigns static fields, so its
 * effects last across tests in the same JVM. PREFS is never cleared here, so a test that needs
 * empty preferences clears it itself.
 */
package brilatia.reznic.net;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import brilatia.reznic.net.managers.PauseStateManager;
import brilatia.reznic.net.managers.TextureManager;
import brilatia.reznic.net.textures.EnemyTextures;
import brilatia.reznic.net.textures.TowerTextures;
import brilatia.reznic.net.utils.Const;

/**
 * Test helper: the game rules without a GL context. Files come from the class path (the config),
 * preferences live in a map, the screen is 800 x 480 with the grid TextureManager would lay out
 * for it, sound is off, and the texture holders are empty ones of a size.
 */
public final class GameTestSupport {

	public static final Map<String, Object> PREFS = new HashMap<String, Object>();

	public static void setUp() {
		Gdx.files = new LwjglFiles();
		final Preferences prefs = proxy(Preferences.class, (p, m, a) -> {
			String n = m.getName();
			if (n.startsWith("put")) PREFS.put((String) a[0], a[1]);
			// Getters return the stored value, else the default argument when one was passed, else
			// an empty string; getInteger with default 5 on an empty map returns 5.
			if (n.startsWith("get")) return PREFS.containsKey(a[0]) ? PREFS.get(a[0]) : a.length > 1 ? a[1] : "";
			if (n.equals("contains")) return PREFS.containsKey(a[0]);
			if (n.equals("remove")) PREFS.remove(a[0]);
			return null;
		});
		Gdx.app = proxy(Application.class, (p, m, a) -> m.getName().equals("getPreferences") ? prefs : null);
		// Only getWidth is answered, with 800; other Graphics calls get null.
		Gdx.graphics = proxy(Graphics.class, (p, m, a) -> m.getName().equals("getWidth") ? 800 : null);
		PauseStateManager.soundEnabled = false;

		Const.TOWER_WH = 65;
		Const.FIGHTING_TOWER_X = 65;
		Const.FIGHTING_TOWER_BOTTOM_Y = 434;
		// Row 0 begins five tower heights above the bottom line, 434 - 5 * 65 = 109, so the grid
		// has rows 0 to 4.
		Const.FIGHTING_TOWER_Y = 434 - 65 * 5;

		EnemyTextures enemy = new EnemyTextures();
		enemy.width = 40;
		enemy.height = 40;
		TextureManager.enemyStandart = enemy;
		TextureManager.enemyFast = enemy;
		TextureManager.enemySlow = enemy;
		TextureManager.enemyHeavy = enemy;
		for (ArrayList<TowerTextures> list : new ArrayList[] {TextureManager.towerStandart,
				TextureManager.towerFast, TextureManager.towerSlow, TextureManager.towerHeavy}) {
			// Cleared before refilling, so repeated setUp calls keep exactly four TowerTextures in
			// each list.
			list.clear();
			for (int i = 0; i < 4; i++) {
				list.add(new TowerTextures());
			}
		}
	}

	@SuppressWarnings("unchecked")
	public static <T> T proxy(Class<T> type, InvocationHandler handler) {
		// One interface per proxy, loaded by that interface's own class loader; the cast holds
		// because the proxy implements type.
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler);
	}
}
