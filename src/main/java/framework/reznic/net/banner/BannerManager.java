/*
 * Loads banners through BannerDownloader and turns them into clickable banner objects. load starts
 * a download of all urls, and the result comes back to onFinishBannerLoad. If another responder
 * was set, the result is passed on to it unchanged. Otherwise each banner is wrapped in a
 * BannerClickObject whose click opens its market url, and added to the list returned by
 * getBanners.
 */
package framework.reznic.net.banner;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import framework.reznic.net.utils.UtilsAPI;
import utils.reznic.net.android.objects.ClickObject;
import utils.reznic.net.android.objects.banner.BannerClickObject;
import utils.reznic.net.android.objects.banner.BannerObject;
import utils.reznic.net.android.objects.banner.BannerResponder;

import java.util.ArrayList;

public class BannerManager implements BannerResponder {

	private ArrayList<BannerClickObject> banners = new ArrayList<BannerClickObject>();

	private String[] urls;
	/**
	 * Counts calls to load; calls with counts 0 through 3 pass, so load starts at most four
	 * downloads.
	 */
	private int numLoads = 0;

	protected BannerResponder responder;
	protected Activity activity;

	public BannerManager(Activity activity, String... urls) {
		this.activity = activity;
		this.urls = urls;
		numLoads = 0;
	}

	public BannerManager(String... urls) {
		this(null, urls);
	}

	/** clear all banners */
	protected void clear() {
		this.banners.clear();
	}

	/** download and Parse json */
	public void load() {
		if (numLoads > 3) {
			return;
		}
		numLoads++;

		try {
			// Defaults to this, so results fill this manager unless setResponder gave another one
			// first.
			if (responder == null) {
				responder = this;
			}
				
			new BannerDownloader(responder).execute(urls);
		} catch (Exception e) {
			UtilsAPI.logE(getClass(), e, "load");
		}
	}

	/**
	 * 
	 * @return Array ClickObject<br>
	 *         Each element<br>
	 *         1. has ClickListener (if activity is set) - on click element opens its url <br>
	 *         2. has normal bitmap of the banner.
	 */
	public ArrayList<BannerClickObject> getBanners() {
		return banners;
	}

	@Override
	public void onFinishBannerLoad(
			final ArrayList<BannerObject> bannerObjects, boolean error) {
		UtilsAPI.logD(getClass(), "onFinishBannerLoad ");
		// A forwarded result is not stored here, so getBanners stays empty in that case.
		if (responder != null && responder != this) {
			responder.onFinishBannerLoad(bannerObjects, error);
		} else {

			// The list is filled only once; results after the first non-empty fill are dropped.
			if (!banners.isEmpty()) {
				UtilsAPI.logD(getClass(), "banners.isEmpty()");
				return;
			}
			for (BannerObject bo : bannerObjects) {
				final BannerClickObject cbo = new BannerClickObject();
				cbo.setBannerObject(bo);
				cbo.setNormalBitmap(bo.bitmap);
				// Without an activity the banners still get their bitmap but no click handler.
				if (activity != null) {
					cbo.setOnClickListener(new ClickObject.OnTouchListener() {
						@Override
						public void onClickObjectPressed(ClickObject button) {

							final BannerClickObject cl = (BannerClickObject) button;
							final String url = cl.getBannerObject().url;
							if (!UtilsAPI.isBlank(url)) {
								try {
									Intent intent = new Intent(
											"android.intent.action.VIEW");
									intent.setData(Uri.parse(cl.getBannerObject().url));
									activity.startActivity(intent);
								} catch (Exception e) {
									UtilsAPI.logE(BannerManager.class, e,
											"onClickObjectPressed");
								}
							}
						}
					});
				}
				banners.add(cbo);
			}
		}
	}
	
	public boolean isBanners(){
		return !banners.isEmpty();
	}

	public void setResponder(BannerResponder responder){
		this.responder = responder;
	}
}
