/*
 * Downloads the URL of every SimpleDownloaderResult in order on the background thread and stores
 * the bytes in its data field. When every download is done, the responder receives each result on
 * the UI thread, in the order they were given. A download that throws an IOException is logged and
 * leaves that result's data as it was.
 */
package framework.reznic.net.online;

import android.os.AsyncTask;

import framework.reznic.net.objects.SimpleDownloaderResult;
import framework.reznic.net.utils.UtilsAPI;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fills each SimpleDownloaderResult with the bytes at its url off the UI thread and hands each to
 * the responder on the UI thread. A failed download leaves data null.
 */
public class SimpleDownloader extends AsyncTask<SimpleDownloaderResult, Void, SimpleDownloaderResult[]> {

	public interface SimpleDownloaderResponder {
		void onFinish(SimpleDownloaderResult result);
	}

	private final static int IO_BUFFER_SIZE = 1024;

	private final SimpleDownloaderResponder responder;

	public SimpleDownloader(SimpleDownloaderResponder responder) {
		this.responder = responder;
	}

	@Override
	protected SimpleDownloaderResult[] doInBackground(SimpleDownloaderResult... results) {
		// The downloads run one after another, so one slow URL delays all the results that follow
		// it.
		for (SimpleDownloaderResult result : results) {
			try {
				result.data = download(result.url);
			} catch (IOException e) {
				UtilsAPI.logE(SimpleDownloader.class, e, "download ", result.url);
			}
		}
		return results;
	}

	private byte[] download(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// The connection may take up to 3 s to open, and each read may wait up to 5 s.
		connection.setConnectTimeout(3000);
		connection.setReadTimeout(5000);
		try {
			InputStream is = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] data = new byte[IO_BUFFER_SIZE];
			int count;
			// The body is read in 1 KB chunks into a growing in-memory buffer, so the whole file
			// is held in memory.
			while ((count = is.read(data)) != -1) {
				out.write(data, 0, count);
			}
			is.close();
			return out.toByteArray();
		} finally {
			// disconnect runs both on success and on failure.
			connection.disconnect();
		}
	}

	@Override
	protected void onPostExecute(SimpleDownloaderResult[] results) {
		for (SimpleDownloaderResult result : results) {
			// The responder is called once per result, including results whose download failed.
			responder.onFinish(result);
		}
	}
}
