/*
 * Downloads banner lists on a background thread and hands the parsed banners to a BannerResponder.
 * doInBackground tries each given url in order; each list is JSON with a "gm" array whose entries
 * carry a market url and an image url. Each image is fetched with download and decoded into a
 * bitmap. The first url that yields at least one banner wins. onPostExecute passes the list and an
 * error flag to the responder on the UI thread.
 */
package framework.reznic.net.banner;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import framework.reznic.net.utils.UtilsAPI;
import utils.reznic.net.android.objects.banner.BannerObject;
import utils.reznic.net.android.objects.banner.BannerResponder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads banner list (JSON) and banner images by the given urls
 */

public class BannerDownloader extends AsyncTask<String, Integer, ArrayList<BannerObject>> {
	/**
	 * Set by any failed url and never reset, so it can be true even when a later url succeeded.
	 */
	private boolean error = false;
	private BannerResponder responder;
	
	private final static int IO_BUFFER_SIZE = 1024;
	
	private final static String JSON_TAG_GAMES = "gm";
	private final static String JSON_TAG_MARKET_URL = "mu";
	private final static String JSON_TAG_IMAGE_URL = "iu";
	
	/**
	 * A null responder is rejected here because onPostExecute calls it without checking.
	 */
	public BannerDownloader(BannerResponder responder){
		if(responder == null){
			throw new NullPointerException("Need BannerResponder!!!");
		}
		this.responder = responder;
	}
	
	@Override
	protected ArrayList<BannerObject> doInBackground(String... params) {
		for (String url : params) {
			try {
				ArrayList<BannerObject> res = new ArrayList<BannerObject>();
				
				UtilsAPI
						.logD(getClass(), new StringBuilder("load banner: ").append(
								url).toString());
				byte[] data = download(url);
				String sData = new String(data);
				// A blank list stops the whole loop, so later urls are not tried and an empty list
				// is returned.
				if (data == null || UtilsAPI.isBlank(sData)) {
					break;
				}
				JSONObject json = new JSONObject(sData);
				if (json.has(JSON_TAG_GAMES)) {
					JSONArray array = json.getJSONArray(JSON_TAG_GAMES);
					int num = array.length();
					for (int i = 0; i < num; i++) {
						JSONObject game = array.getJSONObject(i);
						// Entries without a market url are skipped silently.
						if(game.has(JSON_TAG_MARKET_URL)){
							BannerObject bobject = new BannerObject();
							String marketUrl = game.getString(JSON_TAG_MARKET_URL);
							// A missing image url throws JSONException, which abandons this url
							// and any banners already collected from it.
							String imageUrl = game.getString(JSON_TAG_IMAGE_URL);
							bobject.url = marketUrl;
							bobject.data = download(imageUrl);
							bobject.bitmap = getBitmap(bobject.data);
							res.add(bobject);
						}
					}
				}

				// An empty result falls through to the next url instead of returning.
				if (!res.isEmpty()) {
					return res;
				}
			} catch (JSONException e) {
				UtilsAPI.logE(BannerDownloader.class, e, "");
				error = true;
			} catch (Exception e) {
				error = true;
				UtilsAPI.logE(BannerDownloader.class, e, "");
			} catch (Throwable e) {
				error = true;
				UtilsAPI.logE(BannerDownloader.class, e, "");
			}
		}
		// Reached when every url failed or gave nothing; the responder gets an empty list, not
		// null.
		return new ArrayList<BannerObject>();
	}

	private Bitmap getBitmap(byte[] data) throws IOException, OutOfMemoryError {
		if(data == null) return null;
		
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}
	
	/** download byte[] by url */
	synchronized public byte[] download(String url) throws IOException {
		// Milliseconds: at most 3 s to connect and 5 s between reads.
		int timeoutConnection = 3000;
		int timeoutSocket = 5000;
		HttpGet getRequest = new HttpGet(url);
		
        HttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
       
		HttpClient client = new DefaultHttpClient(httpParameters);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Shutting the client down closes its connection, also when a status or a read throws.
		try {
			HttpResponse response = client.execute(getRequest);
			int statusCode = response.getStatusLine().getStatusCode();
			// Any status other than 200 becomes an IOException, which doInBackground catches per
			// url.
			if (statusCode != HttpStatus.SC_OK) { 
				throw new IOException("can't connect statusCode: " + statusCode);
			} else {
				InputStream is = response.getEntity().getContent();
				byte[] data = new byte[IO_BUFFER_SIZE];
				int count;
				// Copies the body in 1024-byte chunks until the stream ends.
				while ((count = is.read(data)) != -1) {
					out.write(data, 0, count);
				}
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} finally {
			client.getConnectionManager().shutdown();
		}
		return out.toByteArray();
	}
	
	@Override
	protected void onPostExecute(ArrayList<BannerObject> result) {
		
		responder.onFinishBannerLoad(result, error);
	}
}
