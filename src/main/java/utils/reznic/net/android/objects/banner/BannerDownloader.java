/*
 * Downloads banner listings in the background and hands the result to a BannerResponder on the UI
 * thread. doInBackground tries each URL in turn, parses a JSON object whose "gm" array lists
 * entries with a market URL ("mu") and an image URL ("iu"), and downloads and decodes each image.
 * The first URL that yields at least one banner wins. Failures set the shared error flag, which
 * onPostExecute passes to the responder together with the list.
 */
package utils.reznic.net.android.objects.banner;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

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

import utils.reznic.net.Utils;

public class BannerDownloader extends AsyncTask<String,Integer,ArrayList<BannerObject>>{


	/**
	 * Set by any failed attempt and never reset, so it stays true even when a later URL succeeds.
	 */
	private boolean error = false;
	private static final String JSON_TAG_GAMES = "gm";
	private static final String JSON_TAG_MARKET_URL = "mu";
	private static final String JSON_TAG_IMAGE_URL = "iu";
	private static final int IO_BUFFER_SIZE = 1024;
	private BannerResponder responder;

	/**
	 * The null check fails at construction, so onPostExecute can call the responder without
	 * checking it.
	 */
	public BannerDownloader(BannerResponder responder)
	{
		if(responder == null)
			throw new NullPointerException("Need BannerResponder!!!");
		this.responder = responder;
	}

	@Override
	protected ArrayList<BannerObject> doInBackground(String... urls)
	{
		ArrayList<BannerObject> res;
		// The URLs act as fallbacks: an exception only ends the current attempt, and the loop
		// moves on to the next URL.
		for(String url: urls){
			try{
				// A fresh list per URL drops partial results. If entry 2 of 3 lacks "iu",
				// getString throws JSONException, and the banner from entry 1 is discarded with
				// the rest.
				res = new ArrayList<BannerObject>();
				Utils.LOG.d(getClass(), "load banner: "+url);
				byte[] data = download(url);
				String sData = new String(data);
				// A blank body stops the whole search instead of trying the next URL.
				if( data == null || Utils.isBlank(sData) )
					break;
				
				JSONObject json = new JSONObject(sData);

				if(json.has(JSON_TAG_GAMES)) {
					final JSONArray array = json.getJSONArray(JSON_TAG_GAMES);
					final int num = array.length();
					for(int i = 0; i < num; i++)
					{
						final JSONObject game = array.getJSONObject(i);
						// Entries without a market URL are skipped without setting error.
						if(game.has(JSON_TAG_MARKET_URL))
						{
							BannerObject bobject = new BannerObject();
							final String marketUrl = game.getString(JSON_TAG_MARKET_URL);
							final String imageUrl = game.getString(JSON_TAG_IMAGE_URL);
							bobject.url = marketUrl;
							bobject.data = download(imageUrl);
							bobject.bitmap = getBitmap(bobject.data);
							res.add(bobject);
						}
					}
				}
				// An empty list from this URL falls through to the next one.
				if( !res.isEmpty() )
					return res;
			}
			catch (JSONException e) {
				Utils.logE(BannerDownloader.class, e, "");
				error = true;
			} 
			catch (Exception e) {
				error = true;
				Utils.logE(BannerDownloader.class, e, "");
			}catch( Throwable e){			
				error = true;
				Utils.logE(BannerDownloader.class, e, "");
			} 
		}
		
		// The responder always receives a list, empty when no URL produced a banner.
		res = new ArrayList<BannerObject>();
		return res ;
	}

	private Bitmap getBitmap(byte[] data) throws IOException, OutOfMemoryError {
		if( data == null )
			return null;
		// BitmapFactory returns null for bytes it cannot decode, so a banner can carry data but no
		// bitmap.
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}	

	/**
	 * Performs a blocking GET with a new client per call, allowing 3 s to connect and 5 s between
	 * reads. It returns the whole body as bytes and throws IOException for any status other than
	 * 200.
	 */
	public byte[] download(String url) throws IOException {
		int timeoutConnection = 3000;
		int timeoutSocket = 5000;
		
		HttpGet getRequest = new HttpGet(url);
		HttpParams httpParameters = new BasicHttpParams();
		// Set the timeout in milliseconds until a connection is established.
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
		// Set the default socket timeout (SO_TIMEOUT)
		// in milliseconds which is the timeout for waiting for data.
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		HttpClient client = new DefaultHttpClient(httpParameters);
		
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Shutting the client down closes its connection, also when a status or a read throws.
		try {
			final HttpResponse response = client.execute(getRequest);
			final int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode != HttpStatus.SC_OK) {
				throw new IOException("can't connect statusCode: "+statusCode);
			}
			final InputStream is = response.getEntity().getContent();
			byte[] data = new byte[IO_BUFFER_SIZE];
			int count;
			// Copies the body in 1024-byte chunks until read returns -1 at end of stream.
			while ((count = is.read(data)) != -1){
				out.write(data, 0, count);
			}
			if(is != null)
				 try {is.close();} catch (IOException e) {e.printStackTrace();}
		} finally {
			client.getConnectionManager().shutdown();
		}
		return out.toByteArray();
	}

	/**
	 * Runs on the UI thread after doInBackground, so responders may touch views.
	 */
	@Override
	protected void onPostExecute(ArrayList<BannerObject> result)
	{
		responder.onFinishBannerLoad(result, error);
	}
}
