package utils.reznic.net.libgdx.banner;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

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

	private static TextureRegion toRegion(byte[] data) {
		final Pixmap pixmap = new Pixmap(data, 0, data.length);
		final Texture texture = new Texture(pixmap);
		pixmap.dispose();
		return new TextureRegion(texture);
	}

	/**
	 * Sets the width and keeps the image's proportions.
	 */
	public void resize(int width) {
		this.height = textureRegion.getRegionHeight() * width / textureRegion.getRegionWidth();
		this.width = width;
	}
}
