package zalvelio.reznic.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.badlogic.gdx.Gdx;
import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.List;
import java.util.Scanner;

import javax.imageio.ImageIO;
import javax.mail.internet.MimeMessage;

import org.acra.ErrorReporter;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import brilatia.reznic.net.Defence;
import brilatia.reznic.net.android.StringFromResources;
import brilatia.reznic.net.utils.Const;
import framework.reznic.net.acra.ACRAMailSender;
import standin.BannerServer;
import utils.reznic.net.Constants;
import utils.reznic.net.android.objects.banner.BannerObject;
import utils.reznic.net.libgdx.interfaces.AndroidReferences;

@RunWith(RobolectricTestRunner.class)
public class ZalvelioActivityTest {

	/**
	 * GreenMail picks a free SMTP port and holds the crash-mail account as a user.
	 */
	@Rule
	public final GreenMailRule smtp = new GreenMailRule(ServerSetupTest.SMTP.dynamicPort())
			.withConfiguration(GreenMailConfiguration.aConfig().withUser("zalvelio.crash@studio.example", "YOUR_MAIL_PASSWORD"));

	@Rule
	public final TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void pointMailAtSmtp() {
		// Sends the app's mails to GreenMail instead of a real server.
		System.setProperty("mail.smtp.port", String.valueOf(smtp.getSmtp().getPort()));
	}

	@After
	public void clearMailSetting() {
		// Cleared so the port does not carry into later tests in the same JVM.
		System.clearProperty("mail.smtp.port");
	}

	private ZalvelioActivity launch() {
		// setup runs create, start and resume, so the game and its statics are ready before each
		// test goes on.
		return Robolectric.buildActivity(ZalvelioActivity.class).setup().get();
	}

	@Test
	public void launchSetsUpCrashMailStringsFreeFlagAndGame() {
		// These statics keep values from earlier tests, so they are reset to show that the launch
		// itself sets them.
		StringFromResources.PLAY_BTN = null;
		StringFromResources.FACEBOOK_WALL_POST = null;
		StringFromResources.BANNER_URLS = null;
		Const.FREE_VERSION = false;

		ZalvelioActivity activity = launch();

		// ACRA keeps its senders in a private list, read here by reflection, and the crash mailer
		// must come first.
		List<?> senders = ReflectionHelpers.getField(ErrorReporter.getInstance(), "mReportSenders");
		assertTrue(senders.get(0) instanceof ACRAMailSender);
		assertEquals("free", ErrorReporter.getInstance().getCustomData("build"));
		assertEquals("Play", StringFromResources.PLAY_BTN);
		assertEquals("I play Greedy Zalvelio and scored: ", StringFromResources.FACEBOOK_WALL_POST);
		assertArrayEquals(new String[] { "http://banner.example/banner/index.php?id=5" }, StringFromResources.BANNER_URLS);
		assertTrue(Const.FREE_VERSION);
		// The activity registers itself as libGDX's application, runs Defence as the game and
		// serves as the intent runner.
		assertSame(activity, Gdx.app);
		assertTrue(activity.getApplicationListener() instanceof Defence);
		assertSame(activity, AndroidReferences.getInstance().intentRunner);
	}

	@Test
	public void feedbackChecksEmailAndMessageThenMailsAndCloses() throws Exception {
		ZalvelioActivity activity = launch();
		activity.showDialog(Constants.DIALOG_TYPE.FEEDBACK);
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText email = (EditText) dialog.findViewById(R.id.fd_email_textedit);
		EditText message = (EditText) dialog.findViewById(R.id.fd_message_textedit);
		Button ok = (Button) dialog.findViewById(R.id.fd_ok_btn);

		email.setText("player@example");
		message.setText("Nice game");
		ok.performClick();
		// For an address the form rejects, the email field shows an error and no mail goes out.
		assertEquals("Enter valid e-mail", email.getError().toString());

		email.setText("player@example.org");
		// A message of only spaces counts as empty.
		message.setText("  ");
		ok.performClick();
		assertEquals("Enter Message", message.getError().toString());
		assertEquals(0, smtp.getReceivedMessages().length);

		((EditText) dialog.findViewById(R.id.fd_name_textedit)).setText("Player");
		message.setText("Nice game");
		ok.performClick();
		// The mail is read right after the click without waiting, so sending must finish before
		// performClick returns, and the body must carry the name filled in just before.
		assertFalse(dialog.isShowing());
		MimeMessage mail = smtp.getReceivedMessages()[0];
		assertEquals("support@studio.example", mail.getAllRecipients()[0].toString());
		assertEquals("player@example.org", mail.getFrom()[0].toString());
		assertEquals("Feedback Zalvelio", mail.getSubject());
		assertTrue(GreenMailUtil.getBody(mail).contains("name: Player"));
		assertTrue(GreenMailUtil.getBody(mail).contains("message: Nice game"));
	}

	@Test
	public void feedbackStaysOpenWhenTheMailServerIsDown() throws Exception {
		// Binding port 0 and closing it gives a port with nothing listening, so the SMTP
		// connection fails. This setting overrides the port set in pointMailAtSmtp.
		ServerSocket free = new ServerSocket(0);
		System.setProperty("mail.smtp.port", String.valueOf(free.getLocalPort()));
		free.close();
		ZalvelioActivity activity = launch();
		activity.showDialog(Constants.DIALOG_TYPE.FEEDBACK);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.fd_email_textedit)).setText("player@example.org");
		((EditText) dialog.findViewById(R.id.fd_message_textedit)).setText("Nice game");
		Button ok = (Button) dialog.findViewById(R.id.fd_ok_btn);

		ok.performClick();

		// After the failed send the form stays open with OK usable, so the player can try again.
		assertTrue(dialog.isShowing());
		assertTrue(ok.isEnabled());
	}

	@Test
	public void shareOpensChooserWithTheText() {
		ZalvelioActivity activity = launch();
		// Share starts a chooser that wraps an ACTION_SEND intent, read back from the chooser's
		// EXTRA_INTENT.
		activity.showDialog(Constants.DIALOG_TYPE.SHARE);

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE).toString());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Greedy Zalvelio", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Play Greedy Zalvelio http://play.google.com/store/apps/details?id=zalvelio.reznic.net",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void helpStartsHelpActivityForResultWhichLoadsThePage() throws Exception {
		ZalvelioActivity activity = launch();
		activity.showDialog(Constants.DIALOG_TYPE.HELP);

		IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		// Help is started for a result with request code 111, then built from the same intent to
		// check the page it loads.
		assertEquals(111, started.requestCode);
		assertEquals(HelpActivity.class.getName(), started.intent.getComponent().getClassName());
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, started.intent).setup().get();
		assertNotNull(help.getActionBar());
		// The WebView is taken as the first child of the content view.
		WebView page = (WebView) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("file:///android_asset/help/en/index.html", shadowOf(page).getLastLoadedUrl());
		// The asset must exist in the test build and hold the page text, not just be named in the
		// URL.
		assertTrue(new Scanner(help.getAssets().open("help/en/index.html"), "UTF-8").useDelimiter("\\A").next().contains("How to play"));
	}

	@Test
	public void buyOpensTheFullVersionsMarketPage() {
		ZalvelioActivity activity = launch();
		activity.showDialog(Constants.DIALOG_TYPE.BUY_FULL_VERSION);

		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// Only the prefix is fixed, and a referrer value follows it.
		assertTrue(view.getDataString().startsWith("market://details?id=burplingsfull.reznic.net&referrer="));
	}

	@Test
	public void viewIntentWithoutHandlerShowsNoActivityToast() {
		ZalvelioActivity activity = launch();
		// With checkActivities on, starting an intent that no activity resolves throws
		// ActivityNotFoundException, which the app is expected to turn into the toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

		activity.showDialog(Constants.DIALOG_TYPE.MORE_GAMES);

		assertEquals("No application found to open this link", ShadowToast.getTextOfLatestToast());
		// Nothing is recorded as started when the intent fails.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void heyzapChecksIn() {
		ZalvelioActivity activity = launch();
		activity.showDialog(Constants.DIALOG_TYPE.HEYZAP);

		assertEquals("checkin I am playing Greedy Zalvelio", ShadowLog.getLogsForTag("Heyzap stand-in").get(0).msg);
	}

	@Test
	public void facebookSharePostsTheScore() {
		ZalvelioActivity activity = launch();
		activity.onFacebookShare(1234);
		shadowOf(Looper.getMainLooper()).idle();

		List<ShadowLog.LogItem> posts = ShadowLog.getLogsForTag("Facebook stand-in");
		assertEquals("POST me/feed message=I play Greedy Zalvelio and scored: 1234 http://play.google.com/store/apps/details?id=zalvelio.reznic.net",
				posts.get(posts.size() - 1).msg);
	}

	@Test
	public void loadAndroidDataHandsTheServedBannersToDefence() throws Exception {
		File banners = folder.newFolder("banners");
		File image = new File(banners, "net.example.game.png");
		ImageIO.write(new BufferedImage(8, 4, BufferedImage.TYPE_INT_ARGB), "png", image);
		byte[] png = Files.readAllBytes(image.toPath());
		// Port 80 is used because the banner URL set at launch names no port.
		BannerServer server = new BannerServer(80, banners);
		server.start();
		try {
			ZalvelioActivity activity = launch();
			activity.loadAndroidData();

			// libGDX keeps postRunnable work in this private array until the render thread takes
			// it. No render thread runs here, so the work stays in the array to be inspected.
			com.badlogic.gdx.utils.Array<Runnable> posted = ReflectionHelpers.getField(activity, "runnables");
			// Polls up to 100 times at 100 ms, about 10 s in all, and idles the main looper each
			// round so the download's results get delivered.
			for (int i = 0; i < 100 && posted.size == 0; i++) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals(1, posted.size);
			List<BannerObject> delivered = capturedList(posted.get(0));
			assertEquals(1, delivered.size());
			assertEquals("market://details?id=net.example.game", delivered.get(0).url);
			// The delivered bytes must equal the served PNG file byte for byte.
			assertArrayEquals(png, delivered.get(0).data);
		} finally {
			server.stop();
		}
	}

	/** The banner list Defence's responder captured in the runnable it posted to the render thread. */
	@SuppressWarnings("unchecked")
	private static List<BannerObject> capturedList(Runnable runnable) throws IllegalAccessException {
		// A captured variable is held in a private field of the runnable's class, so the first
		// List-typed field is made accessible and returned.
		for (Field field : runnable.getClass().getDeclaredFields()) {
			if (List.class.isAssignableFrom(field.getType())) {
				field.setAccessible(true);
				return (List<BannerObject>) field.get(runnable);
			}
		}
		// If there is no list field, the runnable was not the banner hand-off and the test fails
		// here.
		throw new AssertionError("no banner list in " + runnable);
	}
}
