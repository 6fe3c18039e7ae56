/*
 * Adapts the banner manager to libGDX: load is skipped until an activity is set, and the built
 * buttons in gdxBanners decide isBanners and get every touch.
 */
package utils.reznic.net.libgdx.banner;

import android.app.Activity;

import java.util.ArrayList;

import utils.reznic.net.Utils;
import utils.reznic.net.android.objects.banner.BannerManager;

/**
 * The banner manager of a libGDX game: the Android activity downloads the banners, the game's
 * responder turns them into gdxBanners on the render thread, and touches reach them through
 * onTouchDown and onTouchUp.
 */
public class GDXBannerManager extends BannerManager {

	public final ArrayList<GdxBannerClickObject> gdxBanners = new ArrayList<GdxBannerClickObject>();

	public GDXBannerManager(String... urls) {
		super(urls);
	}

	/**
	 * Must be set before load, which returns early while the activity is null.
	 */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Banners are downloaded through the Android activity; without one (the desktop) there are
	 * none.
	 */
	@Override
	public void load() {
		if (activity == null) {
			Utils.LOG.d(getClass(), "load: no activity, no banners");
			return;
		}
		super.load();
	}

	public ArrayList<GdxBannerClickObject> getGdxBanners() {
		return gdxBanners;
	}

	@Override
	public boolean isBanners() {
		// Counts only the buttons already built, so this stays false until something adds to
		// gdxBanners.
		return !gdxBanners.isEmpty();
	}

	public void onTouchDown(int x, int y) {
		// Every banner sees the touch, with no stop at the first hit; each button keeps its own
		// pressed state for onTouchUp.
		for (GdxBannerClickObject banner : gdxBanners) {
			banner.onDownPressed(x, y);
		}
	}

	public void onTouchUp(int x, int y) {
		for (GdxBannerClickObject banner : gdxBanners) {
			banner.onUpPressed(x, y);
		}
	}
}
