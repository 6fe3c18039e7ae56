/*
 * Declares callbacks that shared code uses to ask the platform to open a URL, share a score, load
 * data and show a dialog.
 */
package utils.reznic.net.libgdx.interfaces;

import utils.reznic.net.Constants;

public interface IntentRunner {
	void runIntentForView(String url);
	void onFacebookShare(int score);
	void loadAndroidData();
	void showDialog(Constants.DIALOG_TYPE dialogType);
}
