/*
 * Sends crash reports and feedback by SMTP. send(CrashReportData) flattens every report field into
 * "KEY: value" lines and builds a subject from the package name and version. It then calls the
 * public four-argument send, which runs sendNow on a new thread and waits for it to finish. The
 * static mailSender and mailPassword must be set before sending, because they are read both for
 * the default recipient and for the SMTP login.
 */
package framework.reznic.net.acra;

import framework.reznic.net.utils.UtilsAPI;

import java.util.Map;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.acra.ReportField;
import org.acra.collector.CrashReportData;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderException;

/**
 * Mails crash reports and feedback over SMTP, signed in as mailSender. The SMTP server comes from
 * the system properties mail.smtp.host and mail.smtp.port (default localhost:25).
 */
public class ACRAMailSender implements ReportSender {

	public static String mailSender;
	public static String mailPassword;

	/** Address the crash reports go to. */
	private String mailTo;

	public ACRAMailSender() {
		// mailSender is read at construction time, so it must already be set when ACRA builds this
		// sender.
		this(mailSender);
	}

	public ACRAMailSender(String mailTo) {
		this.mailTo = mailTo;
	}

	@Override
	public void send(CrashReportData report) throws ReportSenderException {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<ReportField, String> field : report.entrySet()) {
			body.append(field.getKey()).append(": ").append(field.getValue()).append("\n");
		}
		String subject = "Crash report " + report.getProperty(ReportField.PACKAGE_NAME) + " "
				+ report.getProperty(ReportField.APP_VERSION_NAME);
		// A failed send becomes a ReportSenderException, so ACRA sees the report as not sent.
		if (!send(mailSender, subject, body.toString(), mailTo)) {
			throw new ReportSenderException("Crash report not mailed", null);
		}
	}

	/**
	 * Returns whether the SMTP server took the mail. The SMTP work runs on a thread of its own,
	 * since Android refuses network use on the main thread, where the feedback dialog calls this.
	 */
	public boolean send(final String from, final String subject, final String body, final String to) {
		// A one-element array lets the worker thread hand back its result. join makes the value
		// written by the thread visible to the caller.
		final boolean[] sent = new boolean[1];
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				sent[0] = sendNow(from, subject, body, to);
			}
		});
		thread.start();
		try {
			// The caller still waits for the whole SMTP exchange. If the wait is interrupted, the
			// method returns whatever sent[0] holds at that moment, which is false unless the
			// thread has already finished.
			thread.join();
		} catch (InterruptedException e) {
			UtilsAPI.logE(getClass(), e, "send");
		}
		return sent[0];
	}

	private boolean sendNow(String from, String subject, String body, String to) {
		Properties props = new Properties();
		props.setProperty("mail.smtp.host", System.getProperty("mail.smtp.host", "localhost"));
		props.setProperty("mail.smtp.port", System.getProperty("mail.smtp.port", "25"));
		// Authentication is switched on, so the server receives the Authenticator's login below.
		props.setProperty("mail.smtp.auth", "true");
		Session session = Session.getInstance(props, new Authenticator() {
			@Override
			protected PasswordAuthentication getPasswordAuthentication() {
				// The login always uses mailSender, whatever from address the message carries.
				return new PasswordAuthentication(mailSender, mailPassword);
			}
		});
		try {
			MimeMessage message = new MimeMessage(session);
			message.setFrom(new InternetAddress(from));
			// InternetAddress.parse accepts a comma-separated list, so to can name several
			// recipients.
			message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to));
			message.setSubject(subject);
			message.setText(body);
			Transport.send(message);
			UtilsAPI.logI(getClass(), "mail sent to ", to);
			return true;
		} catch (MessagingException e) {
			UtilsAPI.logE(getClass(), e, "send");
			return false;
		}
	}
}
