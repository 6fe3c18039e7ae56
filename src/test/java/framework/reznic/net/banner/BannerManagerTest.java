/*
 * Serves a folder holding one PNG banner through the local BannerServer. It checks that
 * BannerManager loads the banner and that touching it opens the game's market page. The image name
 * without .png is the package id that the expected market URL carries. The server is stopped in
 * finally, so a failed assertion does not leave the port bound.
 */
package framework.reznic.net.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import framework.reznic.net.Async;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.BannerServer;
import utils.reznic.net.android.objects.banner.BannerClickObject;

@RunWith(RobolectricTestRunner.class)
public class BannerManagerTest {

	@Rule
	public final TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void loadsTheServedBannerWhichOpensItsUrlWhenClicked() throws Exception {
		File banners = folder.newFolder("banners");
		// An 8×4 transparent image is enough, because the test checks only the file's name and
		// that it is delivered.
		ImageIO.write(new BufferedImage(8, 4, BufferedImage.TYPE_INT_ARGB), "png", new File(banners, "net.example.game.png"));
		// Port 0 lets the system pick a free port, and getPort then reports it for the URL.
		BannerServer server = new BannerServer(0, banners);
		server.start();
		try {
			Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
			BannerManager manager = new BannerManager(activity, "http://127.0.0.1:" + server.getPort() + "/banner/index.php");
			manager.load();
			// load finishes in the background, and finishTasks lets it end and runs its results on
			// the main thread before the list is read.
			Async.finishTasks();

			assertEquals(1, manager.getBanners().size());
			BannerClickObject banner = manager.getBanners().get(0);
			// A touch at (1,1) is expected to hit the banner and start the view intent that is
			// read next.
			assertTrue(banner.onTouch(1, 1));
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals("market://details?id=net.example.game", intent.getDataString());
		} finally {
			server.stop();
		}
	}
}
