/*
 * Checks SettingsManagerAPI's stored click time and restore state, kept in a preferences file
 * named test in the Robolectric application.
 */
package framework.reznic.net.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import framework.reznic.net.manager.SettingsManagerAPI.RestoreState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsManagerAPITest {

	/**
	 * The empty anonymous subclass adds nothing, and Robolectric gives each test a fresh
	 * application, so the file starts empty.
	 */
	private final SettingsManagerAPI settings = new SettingsManagerAPI(RuntimeEnvironment.getApplication(),
			"test", Context.MODE_PRIVATE) {
	};

	@Test
	public void adsOnlyAMinuteAfterTheLastClick() {
		// With no click saved, no ads are allowed. A click 50 s ago still blocks them and one 60 s
		// ago allows them, so the gap is a full minute.
		assertFalse(settings.canShowAds());
		settings.saveClickTime(System.currentTimeMillis() - 50000);
		assertFalse(settings.canShowAds());
		settings.saveClickTime(System.currentTimeMillis() - 60000);
		assertTrue(settings.canShowAds());
	}

	@Test
	public void restoreStateIsStoredByItsCode() {
		assertEquals(RestoreState.NONE, settings.getRestoredState());
		settings.setRestoredState(RestoreState.GAME_VIEW_ONLINE);
		assertEquals(RestoreState.GAME_VIEW_ONLINE, settings.getRestoredState());
		// Codes map to states by number: 4 gives BANNER_VIEW, and an unknown code such as 9 falls
		// back to NONE.
		assertEquals(RestoreState.BANNER_VIEW, RestoreState.getInstance(4));
		assertEquals(RestoreState.NONE, RestoreState.getInstance(9));
	}
}
