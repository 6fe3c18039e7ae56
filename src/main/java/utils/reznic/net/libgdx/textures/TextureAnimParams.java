/*
 * Pairs an Anim with integer width and height, defaulting to 1 x 1 when only the animation is
 * given.
 */
package utils.reznic.net.libgdx.textures;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import utils.reznic.net.libgdx.animation.Anim;

public class TextureAnimParams<T extends TextureRegion> {
	public int width, height;
	public Anim<T> anim;
	
	public TextureAnimParams()
	{}
	
	public TextureAnimParams(Anim<T> anim)
	{
		this(anim, 1, 1);
	}
	
	public TextureAnimParams(Anim<T> anim, int width, int height)
	{
		this.anim = anim;
		this.height = height;
		this.width = width;
	}
	
	/**
	 * Copies only the size; the new object shares the same Anim instance. So timing, index and
	 * responder changes made through one are seen by the other.
	 */
	public TextureAnimParams<T> clone()
	{
		final TextureAnimParams<T> tap = new TextureAnimParams<T>();
		tap.anim = anim;
		tap.width = width; tap.height = height;
		return tap;
	}
	
	@Override
	public String toString()
	{
		final StringBuilder buf = new StringBuilder();
		buf.append("TextureAnimParams ");
		buf.append("size["+width);
		buf.append(" x "+height+"]");
		
		return buf.toString();
	}
}
