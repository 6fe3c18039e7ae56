/*
 * A plain holder of public fields; GdxBannerClickObject decodes its data into a texture.
 */
package utils.reznic.net.android.objects.banner;

import android.graphics.Bitmap;

/**
 * One banner: the URL it opens, its image bytes and, on Android, the decoded image.
 */
public class BannerObject {
	public String url;
	public byte[] data;
	public Bitmap bitmap;
}
