/*
 * Builds a WebView in code, makes it the whole content view and loads the URL from the string
 * resource, with no layout file.
 */
package zalvelio.reznic.net;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the help page that R.string.help_link names.
 */
public class HelpActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.loadUrl(getString(R.string.help_link));
	}
}
