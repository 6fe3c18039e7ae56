/*
 * Callback for the end of a banner load, receiving the banner list and an error flag.
 */
package utils.reznic.net.android.objects.banner;

import java.util.ArrayList;

public interface BannerResponder {
	/**
	 * bannerObjects is never null; error tells that a URL failed on the way.
	 */
	void onFinishBannerLoad(ArrayList<BannerObject> bannerObjects, boolean error);
}
