/*
 * Android activity that hosts the libgdx game `Defence` and gives it access to platform features.
 * `onCreate` sets up the backend configuration, the analytics tracker and the Facebook manager. It
 * then copies localized resource strings and flags into static fields, and only after that starts
 * the game, so the game code sees them filled in from its first frame. The activity is passed to
 * the game as both `IntentRunner` and `IScoreLoop`. The game calls back into it to open links,
 * share, post a score, load banners and show dialogs, and every call logs an analytics event
 * through `tracker` first.
 */
package zalvelio.reznic.net;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.heyzap.sdk.HeyzapLib;

import framework.reznic.net.acra.ACRAMailSender;
import framework.reznic.net.manager.FacebookManager;
import framework.reznic.net.manager.GoogleAnalyticsManager;

import brilatia.reznic.net.Defence;
import brilatia.reznic.net.android.StringFromResources;
import brilatia.reznic.net.utils.Const;

import utils.reznic.net.Constants;
import utils.reznic.net.Utils;
import utils.reznic.net.libgdx.interfaces.AndroidReferences;
import utils.reznic.net.libgdx.interfaces.IScoreLoop;
import utils.reznic.net.libgdx.interfaces.IntentRunner;

public class ZalvelioActivity extends AndroidApplication implements IntentRunner,IScoreLoop {
    /**
     * Passed to `initialize` at the end of `onCreate`, so every field must be set before that
     * call.
     */
    private AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
    /**
     * Alias for the activity, used inside the anonymous runnables and click listeners, where
     * `this` would mean the inner object.
     */
    public final Activity instance = this;
    private FacebookManager facebookManager;
    /**
     * Created in `onCreate`. `showDialog` and `onFacebookShare` call it without a null check, so
     * they rely on `onCreate` having run first.
     */
    public GoogleAnalyticsManager tracker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Utils.LOG.setAndroid(true);

        // The accelerometer and compass are turned off, rendering uses GLES 1.x because `useGL20`
        // is false, and a wakelock keeps the screen on while the game runs.
        config.useAccelerometer = false;
        config.useCompass = false;
        config.useGL20 = false;
        config.useWakelock = true;

        tracker = new GoogleAnalyticsManager(getString(R.string.googleAnaliticsKey), this.instance);

        facebookManager = new FacebookManager(this, getString(R.string.fb_app_id));

        // Must come before `initialize`, because the game reads these static strings as soon as it
        // starts.
        loadStrings();

        // Only the exact text "true" turns the free version on; "True" or "1" gives false.
        // `onResume` reads the flag again.
        Const.FREE_VERSION = "true".equals(getString(R.string.isfree));
        Const.SURVIVE_AVAILABLE = false;

        // The activity is passed twice, once as the `IntentRunner` and once as the `IScoreLoop`
        // callback.
        initialize(new Defence(this, this), config);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Const.FREE_VERSION = "true".equals(getString(R.string.isfree));
        Utils.LOG.d(getClass(), "isFree: " + Const.FREE_VERSION);
        // Catching these keys routes Back and Menu to the game's input handling instead of letting
        // the system close the activity.
        Gdx.input.setCatchBackKey(true);
        Gdx.input.setCatchMenuKey(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is forwarded to the Facebook SDK, including the `HelpActivity`
        // result with request code 111.
        if (facebookManager != null) {
            facebookManager.facebook.authorizeCallback(requestCode, resultCode, data);
        }
    }

    /**
     * Copies each localized resource into a static field of `StringFromResources`. Calling it
     * again simply overwrites the fields with the current resources.
     */
    public void loadStrings() {
        StringFromResources.LOADING = getString(R.string.loading);
        StringFromResources.WAVE = getString(R.string.wave);
        StringFromResources.BANNER_URLS = getResources().getStringArray(R.array.banner_urls);
        StringFromResources.MORE_GAMES_BTN = getString(R.string.menu_more_game);
        StringFromResources.PLAY_BTN = getString(R.string.menu_play);
        StringFromResources.SOUND_OFF_BTN = getString(R.string.menu_sound_off);
        StringFromResources.SOUND_ON_BTN = getString(R.string.menu_sound_on);
        StringFromResources.START_WAVE = getString(R.string.start_wave);
        StringFromResources.TAP_TO_CONTINUE = getString(R.string.tap_to_continue);
        StringFromResources.TUTORIAL1 = getString(R.string.tutorial_step1);
        StringFromResources.TUTORIAL2 = getString(R.string.tutorial_step2);
        StringFromResources.TUTORIAL3 = getString(R.string.tutorial_step3);
        StringFromResources.TUTORIAL4 = getString(R.string.tutorial_step4);
        StringFromResources.TUTORIAL5 = getString(R.string.tutorial_step5);
        StringFromResources.TUTORIAL6 = getString(R.string.tutorial_step6);
        StringFromResources.TUTORIAL01 = getString(R.string.tutorial_01);
        StringFromResources.TUTORIAL02 = getString(R.string.tutorial_02);
        StringFromResources.TUTORIAL03 = getString(R.string.tutorial_03);
        StringFromResources.TUTORIAL04 = getString(R.string.tutorial_04);
        StringFromResources.FACEBOOK_WALL_POST = getString(R.string.facebook_wall_post);
        StringFromResources.HELP_LINK = getString(R.string.help_link);
        StringFromResources.GAME_OVER_LOSE = getString(R.string.game_over_lose);
        StringFromResources.GAME_OVER_WIN = getString(R.string.game_over_win);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tracker != null) {
            tracker.onDestroy();
        }
    }

    @Override
    public void runIntentForView(String url) {
        // Opens the URL with whatever app handles ACTION_VIEW. When no app can handle it, an error
        // toast is shown; the toast is posted to the UI thread because this can be called from the
        // game's render thread. Any other exception is only logged.
        try {
            Intent view = new Intent(Intent.ACTION_VIEW);
            view.setData(Uri.parse(url));
            startActivity(view);
        } catch (ActivityNotFoundException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(instance, getString(R.string.error_no_activity), 3000).show();
                }
            });
        } catch (Exception e) {
            Utils.LOG.e(getClass(), e, "runIntentForView");
        }
    }

    @Override
    public void onFacebookShare(int score) {
        // Facebook: share score
        tracker.trackEvent("social", "facebook.post");

        // The score is appended right after the wall-post text with no separator. For example, a
        // score of 1200 gives that text, then "1200", then the store link built from the
        // `packageName` resource.
        final String message = StringFromResources.FACEBOOK_WALL_POST + score +
                " http://play.google.com/store/apps/details?id=" + getString(R.string.packageName);
        facebookManager.postOnWall(message);
    }

    @Override
    public void loadAndroidData() {
        // Banner setup touches Android views, so it runs on the UI thread rather than on the
        // caller's thread.
        Runnable run = new Runnable() {
            @Override
            public void run() {
                AndroidReferences.getInstance().bannerManager.setActivity(instance);
                AndroidReferences.getInstance().bannerManager.load();
            }
        };

        runOnUiThread(run);
    }

    @Override
    public void showDialog(Constants.DIALOG_TYPE dialogType) {
        Utils.LOG.d(getClass(), "showDialog " + dialogType);
        // Each case first logs an analytics event, then performs its action. A dialog type without
        // a case does nothing.
        switch (dialogType) {
            case BUY_FULL_VERSION:
                tracker.trackEvent("buy", "buy.menu.adfree");
                runIntentForView("market://details?id=burplingsfull.reznic.net&referrer=utm_source%3Dburplings.free%26utm_medium%3Dadd.free%26utm_campaign%3DExampleStudio");
                break;
            case FACEBOOK:
                tracker.trackEvent("social", "facebook");
                runIntentForView("http://www.facebook.com/pages/Example-Studio/100000000000000?sk=wall");
                break;
            case FEEDBACK:
                tracker.trackEvent("social", "feedback");
                // The feedback dialog is built and shown on the UI thread, because the game may
                // call `showDialog` from its render thread.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        final Dialog dialog = new Dialog(instance);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                        LayoutInflater li = (LayoutInflater) instance.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                        View v = li.inflate(R.layout.dialog_feedback, null);
                        final EditText email = (EditText) v.findViewById(R.id.fd_email_textedit);
                        final EditText name = (EditText) v.findViewById(R.id.fd_name_textedit);
                        final EditText message = (EditText) v.findViewById(R.id.fd_message_textedit);

                        final Button ok = (Button) v.findViewById(R.id.fd_ok_btn);
                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                String body = message.getText().toString().trim();
                                String mail = email.getText().toString().trim();
                                String user = name.getText().toString().trim();

                                String regx = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";

                                // The e-mail is checked before the message, so only one error
                                // marker is set per click. The name may be empty.
                                if (mail.length() > 0 && mail.matches(regx)) {
                                    if (body.length() > 0) {
                                        // Disabled while sending so a second tap cannot send the
                                        // same feedback twice. The button is enabled again when
                                        // sending fails or throws.
                                        ok.setEnabled(false);
                                        StringBuilder buf = new StringBuilder();
                                        buf.append("from: ").append(mail).append("\n");
                                        buf.append("name: ").append(user).append("\n");
                                        buf.append("message: ").append(body).append("\n");

                                        // `send` runs inside the click handler, so the dialog
                                        // stays open until it returns. A true result dismisses the
                                        // dialog.
                                        ACRAMailSender sender = new ACRAMailSender();
                                        try {
                                            if (sender.send(mail, "Feedback Zalvelio", buf.toString(), "support@studio.example")) {
                                                if (dialog != null && dialog.isShowing()) {
                                                    dialog.dismiss();
                                                }
                                            } else {
                                                ok.setEnabled(true);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            Toast.makeText(instance, "Error sending", 2000).show();
                                            ok.setEnabled(true);
                                        }
                                    } else {
                                        message.setError("Enter Message");
                                    }
                                } else {
                                    email.setError("Enter valid e-mail");
                                }

                            }
                        });

                        Button cancel = (Button) v.findViewById(R.id.fd_cancel_btn);
                        cancel.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();

                                }
                            }
                        });


                        dialog.setContentView(v);
                        // Called after `setContentView` so the dialog spans the full screen width
                        // and is only as tall as its content.
                        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                        // Showing a dialog for an activity that is finishing can fail with a bad
                        // window token, so in that case the dialog is skipped.
                        if (instance != null && !instance.isFinishing()) {
                            dialog.show();
                        }

                    }
                });
                break;
            case TWITTER:
                tracker.trackEvent("social", "twitter");
                runIntentForView("http://twitter.com/#!/ExampleStudio");
                break;
            case HEYZAP:
                tracker.trackEvent("social", "heyzap");
                HeyzapLib.checkin(instance, getString(R.string.heyzap_start_play_game));
                break;
            case SHARE:
                tracker.trackEvent("social", "share");
                // Plain-text share whose subject comes from `share_text` and whose body holds the
                // store link. The system chooser lets the user pick the target app, with
                // `share_title` as its title.
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain").putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_text));
                i.putExtra(Intent.EXTRA_TEXT,
                        "Play Greedy Zalvelio http://play.google.com/store/apps/details?id="
                                + getString(R.string.packageName));

                try {
                    startActivity(Intent.createChooser(i, getString(R.string.share_title)));
                } catch (ActivityNotFoundException e) {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            Toast.makeText(instance, "No way to share", 3000).show();
                        }
                    });
                }
                break;
            case HELP:
                tracker.trackEvent("social", "help");
                Intent intent = new Intent(this, HelpActivity.class);
                // The result for request code 111 arrives in `onActivityResult`, which only
                // forwards it to the Facebook SDK.
                startActivityForResult(intent, 111);
                break;

            case MORE_GAMES:
                tracker.trackEvent("social", "more.games");
                runIntentForView("market://search?q=pub:Example+Studio");
                break;
        }
    }

    @Override
    public void sendScore(int score, SCORE_MODE gameMode) {

    }

    @Override
    public int getScore(SCORE_MODE gameMode) {
        return 0;
    }

    @Override
    public String getRank(SCORE_MODE gameMode) {
        //TODO get REAL RANK for score
        return "0";
    }
}
