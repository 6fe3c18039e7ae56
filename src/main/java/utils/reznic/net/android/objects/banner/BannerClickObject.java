/*
 * Pairs a clickable image with the banner it came from, so a listener that gets this object can
 * read the banner back through getBannerObject.
 */
package utils.reznic.net.android.objects.banner;

import utils.reznic.net.android.objects.ClickObject;

/**
 * A banner's image as a click object, holding the banner it shows.
 */
public class BannerClickObject extends ClickObject {

	private BannerObject bannerObject;

	public BannerObject getBannerObject() {
		return bannerObject;
	}

	public void setBannerObject(BannerObject bannerObject) {
		this.bannerObject = bannerObject;
	}
}
