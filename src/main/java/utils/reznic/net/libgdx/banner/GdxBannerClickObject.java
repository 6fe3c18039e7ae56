/*
 * Turns a banner's encoded image bytes into a texture region that serves as a SimpleButton's only
 * look. The button starts at the image's size, and resize scales it by width.
 */
package utils.reznic.net.libgdx.banner;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Blending;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

import utils.reznic.net.android.objects.banner.BannerObject;
import utils.reznic.net.libgdx.objects.SimpleButton;

/**
 * A banner as a button, its look made from the banner's image bytes. Made on the render thread,
 * since it creates a texture.
 */
public class GdxBannerClickObject extends SimpleButton {

	public final BannerObject bannerObject;

	public GdxBannerClickObject(BannerObject bannerObject) {
		super(toRegion(bannerObject.data), null);
		this.bannerObject = bannerObject;
		width = textureRegion.getRegionWidth();
		height = textureRegion.getRegionHeight();
	}

	/**
	 * In GL10 mode a texture's sides must be powers of two, so the image is copied into the
	 * corner of such a pixmap and the region keeps the image's own size.
	 */
	private static TextureRegion toRegion(byte[] data) {
		final Pixmap image = new Pixmap(data, 0, data.length);
		// A 300 x 100 image gets a 512 x 128 pixmap, and the region below still covers only 300 x
		// 100.
		final Pixmap pixmap = new Pixmap(MathUtils.nextPowerOfTwo(image.getWidth()),
				MathUtils.nextPowerOfTwo(image.getHeight()), image.getFormat());
		final Blending blending = Pixmap.getBlending();
		// With blending off, the pixels, alpha included, are copied as they are instead of being
		// mixed in. The old mode is put back because the setting is global.
		Pixmap.setBlending(Blending.None);
		pixmap.drawPixmap(image, 0, 0);
		Pixmap.setBlending(blending);
		final Texture texture = new Texture(pixmap);
		final TextureRegion region = new TextureRegion(texture, 0, 0, image.getWidth(), image.getHeight());
		image.dispose();
		pixmap.dispose();
		return region;
	}

	/**
	 * Sets the width and keeps the image's proportions.
	 */
	public void resize(int width) {
		// Height is computed from the region before the width changes: a 300 x 100 image resized
		// to 150 gets 100 * 150 / 300 = 50, and integer division drops any remainder.
		this.height = textureRegion.getRegionHeight() * width / textureRegion.getRegionWidth();
		this.width = width;
	}
}
