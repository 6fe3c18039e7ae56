/*
 * Starts one download per configured URL, reads each response body as an integer version, and sets
 * a shared flag once any version beats the caller's current one; isUpdate reads that flag, and
 * later results cannot clear it.
 */
package framework.reznic.net.manager;

import framework.reznic.net.objects.SimpleDownloaderResult;
import framework.reznic.net.online.SimpleDownloader;
import framework.reznic.net.utils.UtilsAPI;

public class CheckUpdateAPI {

	private String[] urls;
	private boolean update;

	public CheckUpdateAPI(String... urls) {
		this.urls = urls;

	}

	public void check(final int currentVersion) {
		if (urls == null || urls.length == 0) {
			return;
		}

		SimpleDownloader.SimpleDownloaderResponder resp = new SimpleDownloader.SimpleDownloaderResponder() {
			@Override
			public void onFinish(SimpleDownloaderResult result) {
				if (!update && result != null && result.data != null) {
					String data = new String(result.data);
					if (UtilsAPI.isNotBlank(data)) {
						// With currentVersion 10, a body "12" gives 12 and sets the flag, while
						// "abc" falls back to 10 and leaves it unset.
						int newVersion = UtilsAPI.stringToInt(data, currentVersion);
						if (newVersion > currentVersion) {
							update = true;
						}
					}
				}
			}
		};

		for (String url : urls) {
			new SimpleDownloader(resp).execute(new SimpleDownloaderResult(url));
		}

	}

	public boolean isUpdate() {
		return update;
	}

}
