package zalvelio.reznic.net;

import android.app.Application;

import framework.reznic.net.acra.ACRAMailSender;

import org.acra.ACRA;
import org.acra.ErrorReporter;
import org.acra.ReportField;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

/**
 * The logcat arguments take the last 1000 lines with timestamps. The -s option keeps only the
 * listed tags. The toast is shown, then the app is force-closed.
 */
@ReportsCrashes(
		formKey = "",
		mailTo = "",
		customReportContent = { 
				ReportField.APP_VERSION_CODE,
                ReportField.APP_VERSION_NAME,
                ReportField.PACKAGE_NAME,
                ReportField.BRAND,
                ReportField.USER_COMMENT,
                ReportField.ANDROID_VERSION,
                ReportField.PHONE_MODEL,
                ReportField.CUSTOM_DATA,
                ReportField.STACK_TRACE,
                ReportField.LOGCAT,
                ReportField.DEVICE_ID
		}, 
		logcatArguments = { "-t", "1000", "-v", "time", "-s", "app,FlurryAgent,Ads,Billing,reznic" }, 
		mode = ReportingInteractionMode.TOAST,
		resToastText = R.string.crash_toast_text,
		forceCloseDialogAfterToast = true)
public class ZalvelioApplication extends Application {
	@Override
	public void onCreate() {
		// The following line triggers the initialization of ACRA
	    ACRA.init(this);
		
		// The static sender fields are set before the sender is built and before stored reports
		// are processed. The password is not kept in the app: it comes from the setting
		// mail.smtp.password.
		ACRAMailSender.mailSender = "zalvelio.crash@studio.example";
	    ACRAMailSender.mailPassword = System.getProperty("mail.smtp.password");
	    ErrorReporter.getInstance().setReportSender(new ACRAMailSender(ACRAMailSender.mailSender));
	    // This value is fixed here, whatever the isfree resource says.
	    ErrorReporter.getInstance().putCustomData("build", "free");
	    // Runs after the custom sender is installed, so stored reports go through it.
	    ErrorReporter.getInstance().checkReportsOnApplicationStart();
	    
		super.onCreate();
	}
}
