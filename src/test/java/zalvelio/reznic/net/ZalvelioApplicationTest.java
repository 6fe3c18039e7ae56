/*
 * Reports a silent exception through ACRA and checks that the crash mail reaches a local GreenMail
 * SMTP server. The mail must go to the crash address, carry the package in its subject, and hold
 * the exception and the build custom data in its body. No activity is launched, so everything in
 * the mail comes from application start-up.
 */
package zalvelio.reznic.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

import javax.mail.internet.MimeMessage;

import org.acra.ErrorReporter;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZalvelioApplicationTest {

	@Rule
	public final GreenMailRule smtp = new GreenMailRule(ServerSetupTest.SMTP.dynamicPort())
			.withConfiguration(GreenMailConfiguration.aConfig().withUser("zalvelio.crash@studio.example", "YOUR_MAIL_PASSWORD"));

	@Before
	public void pointMailAtSmtp() {
		// Points the mail sender at GreenMail's port for this test only, and the property is
		// cleared afterwards.
		System.setProperty("mail.smtp.port", String.valueOf(smtp.getSmtp().getPort()));
	}

	@After
	public void clearMailSetting() {
		System.clearProperty("mail.smtp.port");
	}

	@Test
	public void crashReportIsMailedByACRAMailSender() throws Exception {
		// handleSilentException reports without crashing, and the sending happens off this thread,
		// so the test waits up to 10 s for one mail.
		ErrorReporter.getInstance().handleSilentException(new IllegalStateException("test crash"));

		assertTrue(smtp.waitForIncomingEmail(10000, 1));
		MimeMessage mail = smtp.getReceivedMessages()[0];
		assertEquals("zalvelio.crash@studio.example", mail.getAllRecipients()[0].toString());
		// Only the start of the subject is fixed, up to and including the package name.
		assertTrue(mail.getSubject(), mail.getSubject().startsWith("Crash report zalvelio.reznic.net"));
		String body = GreenMailUtil.getBody(mail);
		assertTrue(body, body.contains("java.lang.IllegalStateException: test crash"));
		assertTrue(body, body.contains("build = free"));
	}
}
