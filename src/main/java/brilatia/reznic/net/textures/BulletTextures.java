/*
 * Loads the flight and impact animations of one tower type's bullet from an atlas and returns
 * this, so the call can be chained. Region names are built from the tower type's colour name and a
 * frame number.
 */
package brilatia.reznic.net.textures;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

import brilatia.reznic.net.utils.Const;

import utils.reznic.net.libgdx.animation.Anim;

public class BulletTextures {
	
	public Anim<TextureRegion> boom;
	public Anim<TextureRegion> bullet;
	
	public int width;
	public int height;
	public int boomWidth;
	public int boomHeight;
	
	public BulletTextures load(TextureAtlas textureAtalas, Const.TOWER_TYPE type) {
		
		ArrayList<TextureRegion> bull = new ArrayList<TextureRegion>();
		ArrayList<TextureRegion> bo = new ArrayList<TextureRegion>();
		// For STANDART the flight frames are "bul-green1" to "bul-green6", and the impact frames
		// are "bul-green-b1" to "bul-green-b4".
		for (int i =1; i <= 6; i++) {
			bull.add(textureAtalas.findRegion("bul-" + type.getName() + i));
		}
		for (int i =1; i <= 4; i++) {
			bo.add(textureAtalas.findRegion("bul-" + type.getName() + "-b" + i));
		}
		
		bullet = new Anim<TextureRegion>(0.033F, bull);
		boom = new Anim<TextureRegion>(0.033F, bo);
		
		return this;
	}

}
