/*
 * Pairs a TextureRegion with integer width and height, defaulting to 1 x 1 when only the region is
 * given.
 */
package utils.reznic.net.libgdx.textures;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class TextureParams {
	public int width, height;
	public TextureRegion texReg;
	
	/**
	 * Leaves texReg null and both sizes 0 until the public fields are assigned.
	 */
	public TextureParams()
	{}
	
	public TextureParams(TextureRegion texture)
	{
		this(texture, 1, 1);
	}
	
	public TextureParams(TextureRegion texture, int width, int height)
	{
		this.texReg = texture;
		this.height = height;
		this.width = width;
	}
	
	@Override
	public String toString()
	{
		final StringBuilder buf = new StringBuilder();
		buf.append("TextureParams ");
		buf.append("size["+width);
		buf.append(" x "+height+"]");
		
		return buf.toString();
	}
}
