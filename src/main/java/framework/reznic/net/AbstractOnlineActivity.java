package framework.reznic.net;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import framework.reznic.net.online.HttpManager;
import framework.reznic.net.online.ManagerNIO;
import framework.reznic.net.utils.AbstractUtilsAPI;
import framework.reznic.net.utils.ConstantsAPI;
import framework.reznic.net.utils.StringsFromResourceAPI;
import framework.reznic.net.utils.UtilsAPI;

import java.util.ArrayList;

/**
 * 
 * @ described Base activity for online games <br>
 **/

public abstract class AbstractOnlineActivity extends Activity {

	/**
	 * Holds the most recently constructed activity. Each new instance overwrites it, so dialogs,
	 * toasts and the manager use whichever activity was created last, not necessarily this one.
	 */
	static private AbstractOnlineActivity instance;

	protected ProgressDialog progressDialog;
	protected Dialog alertDialog;

	protected ConstantsAPI.CURRENT_VIEW currentView;

	private ManagerNIO managerNIO;

	public AbstractOnlineActivity() {
		super();
		instance = this;
	}

	/**
	 * ABSTRACT<br>
	 * Use for show progress dialog for message from server<br>
	 * <b>use:</b><br>
	 * <ul>
	 * <li>this.instance.progressDialog = new ProgressDialog(this.instance);
	 * ....
	 * this.instance.progressDialog.show();</li>
	 * </ul>
	 */
	public abstract void showProgressDialog(ConstantsAPI.PROGRESS_DIALOG_TYPE type);

	/**
	 * use for dismiss progressDialog window <br>
	 * if(progressDialog != null && progressDialog.isShowing()) <br>
	 * progressDialog.dismiss();
	 */
	public void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			// A finishing activity only gets a log entry here, and the dialog stays as it is.
			if (instance != null && !instance.isFinishing())
				progressDialog.dismiss();
			else
				AbstractUtilsAPI.logW(getClass(), "+dismissProgressDialog - activity is finish");
		}
	}

	/**
	 * ABSTRACT<br>
	 * use for show alertDialog window<br>
	 * <b>use:</b><br>
	 * <ul>
	 * <li>this.instance.alertDialog = new AlertDialog.Builder(getContext())
	 * ......show()... </li>
	 * </ul>
	 * Add check <b>if (!activity.isFinished()) show</b> !!!<br>
	 * It is very important!
	 */
	public abstract void showAlertDialog(ConstantsAPI.DIALOG_TYPE dialogType,
			String title, String message);

	/**
	 * use for dismiss alertDialog window
	 * if the activity is not finishing
	 */
	public synchronized void dismissAlertDialog() {
		// Checks the static instance rather than this, like dismissProgressDialog.
		if(instance.isFinishing()){
			AbstractUtilsAPI.logW(getClass(), "+++dismissAlertDialog - activity is finished");
			return;
		}
		if (this.alertDialog != null && this.alertDialog.isShowing()) {
			this.alertDialog.dismiss();
		}
	}

	public void setCurrentView(ConstantsAPI.CURRENT_VIEW currentView) {
		this.currentView = currentView;
	}

	/**All Events from server*/
	public abstract void onServerMessage(byte[] protocol);

	/**On connect*/
	public abstract void onConnect();

	/** try to connect to server */
	public void tryToConnect() {
		AbstractUtilsAPI.logD(getClass(), "tryToConnect");
		showProgressDialog(ConstantsAPI.PROGRESS_DIALOG_TYPE.CONNECTING);
		new HttpManager(ConstantsAPI.IPS, new HttpManager.Response() {

			@Override
			public void onFinish(HttpManager.IpPort server) {
				
				dismissProgressDialog();
				if (server != null) {
					// The chosen address goes into shared static fields before connect() is
					// called. A null result shows the no-connection alert instead.
					ConstantsAPI.SERVER_IP = server.getIp();
					ConstantsAPI.SERVER_PORT = server.getPort();
					AbstractUtilsAPI.logD(AbstractOnlineActivity.class, "Ping " + server.getPing()
							+ "ms Server: " + server.getIp());
					
					Toast.makeText(
							instance,
							"Ping " + server.getPing() + "ms Server: "
									+ server.getIp(), Toast.LENGTH_LONG).show();
					// Creates the manager on first use, including after onStop has dropped it.
					getManagerNIO().connect();
				} else {
					showAlertDialog(ConstantsAPI.DIALOG_TYPE.UNABLE_TO_CONNECT,
							StringsFromResourceAPI.TITLE_SERVICE,
							StringsFromResourceAPI.ALERT_MESSAGE_NO_INTERNET_CONNECTION);
				}
			}

			// The list callback is ignored here. Only the single-result callback drives the
			// connection.
			@Override
			public void onFinish2(ArrayList<HttpManager.IpPort> arrayList) {
			}
		});

	}

	public int getAPKVersion() {
		int versionCode;
		try {
			// ---get the package info---
			PackageManager pm = getPackageManager();
			PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
			// ---get the version number
			versionCode = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			UtilsAPI.logE(AbstractUtilsAPI.class, e, "CombatsActivity.getAPKVersion()");
			// Falls back to 100 if the package lookup fails, so callers always get a number.
			versionCode = 100;
		}
		return versionCode;
	}

	/**
	 * Built with the static instance, so it is bound to the last created activity.
	 */
	public ManagerNIO getManagerNIO() {
		if (managerNIO == null){
			 managerNIO = new ManagerNIO(instance);
		}
		return managerNIO;
	}

	@Override
	protected void onStop() {
		// Stops and discards the manager so a restarted activity gets a fresh one from
		// getManagerNIO().
		if (managerNIO != null) {
			managerNIO.onStop();
		}
		managerNIO = null;
		super.onStop();
	}

	public ConstantsAPI.CURRENT_VIEW getCurrentView() {
		return this.currentView;
	}
}
