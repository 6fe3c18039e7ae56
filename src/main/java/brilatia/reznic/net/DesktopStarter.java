/*
 * Starts the game on the desktop in a 1280x800 JOGL window, with one object acting as both the
 * intent runner and the score interface handed to Defence. Most callbacks only log. The score
 * queries return the fixed values "na" and 0, and loadAndroidData starts the banner load on a new
 * thread.
 */
package brilatia.reznic.net;

import com.badlogic.gdx.backends.jogl.JoglApplication;

import utils.reznic.net.Constants;
import utils.reznic.net.Utils;
import utils.reznic.net.libgdx.interfaces.AndroidReferences;
import utils.reznic.net.libgdx.interfaces.IScoreLoop;
import utils.reznic.net.libgdx.interfaces.IntentRunner;

public class DesktopStarter implements IntentRunner, IScoreLoop {

	public static void main(String[] args) {
		DesktopStarter starter = new DesktopStarter();
		new JoglApplication(new Defence(starter, starter), "Greedy Zalvelio", 1280, 800, false);
	}
	
	@Override
	public void runIntentForView(String url) {
		Utils.LOG.d(getClass(), "runIntentForView " + url);
	}

	@Override
	public void loadAndroidData() {
		// Loading off the caller's thread keeps create and resume from blocking; Defence's
		// responder then posts the result back to the rendering thread.
		new Thread(){
			public void run() {
				AndroidReferences.getInstance().bannerManager.load();
			};
		}.start();
	}
	@Override
	public void showDialog(Constants.DIALOG_TYPE type) {
		Utils.LOG.d(getClass(), "showDialog " + type);
	}

	@Override
	public void onFacebookShare(int score) {
		Utils.LOG.d(getClass(), "onFacebookShare "+ score);
	}

	@Override
	public void sendScore(int score, SCORE_MODE mode) {
		Utils.LOG.d(getClass(), "sendScore " + score + " SCORE_MODE" + mode);
	}

	@Override
	public String getRank(SCORE_MODE mode) {
		return "na";
	}

	@Override
	public int getScore(SCORE_MODE mode) {
		return 0;
	}

}
