/*
 * Builds a NinePatch from a region and its four border sizes, and caches its total size as
 * integers.
 */
package utils.reznic.net.libgdx.textures;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class TextureNineParams {
	public int width, height;
	public NinePatch texture;
	
	public TextureNineParams(TextureRegion texReg, int left, int right, int top, int bottom)
	{
		texture = new NinePatch(texReg, left, right, top, bottom);
		// getTotalHeight and getTotalWidth return floats, which are truncated, so 12.7 becomes 12.
		this.height = (int)texture.getTotalHeight();
		this.width = (int)texture.getTotalWidth();
	}
	
	@Override
	public String toString()
	{
		final StringBuilder buf = new StringBuilder();
		buf.append("TextureNineParams ");
		buf.append("size["+width);
		buf.append(" x "+height+"]");
		
		return buf.toString();
	}
}
