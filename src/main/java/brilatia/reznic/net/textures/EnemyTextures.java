/*
 * Builds one enemy type's textures from an atlas and returns this. The region "eda" plus the type
 * id is copied into six rotated sprites that make up the death animation. A separate 20-frame
 * animation is loaded alongside it.
 */
package brilatia.reznic.net.textures;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

import brilatia.reznic.net.utils.Const;

import utils.reznic.net.libgdx.animation.Anim;
import utils.reznic.net.libgdx.textures.TextureParams;

public class EnemyTextures extends TextureParams {

	public ArrayList<Sprite> deadSprite;
	public Anim<Sprite> deadAnim;
	public Anim<TextureRegion> boobleAnim;
	
	public EnemyTextures loadEnemies(TextureAtlas textureAtalas, Const.ENEMY_TYPE type) {
		texReg = textureAtalas.findRegion("eda" + type.typeId);
		
		deadSprite = new ArrayList<Sprite>();
		// Steps of 60 degrees give 0 to 300, one full turn with no repeated angle, because 360
		// would equal 0.
		for (int i = 0; i < 6; i++)	{
			Sprite sp = new Sprite(texReg);
			sp.setRotation(i * 60);
			deadSprite.add(sp);
		}
		
		deadAnim = new Anim<Sprite>(0.06F, deadSprite);
		
		ArrayList<TextureRegion> boobles = new ArrayList<TextureRegion>();
		// These names do not include the type, so every enemy type loads the same twenty frames.
		for (int i = 1; i <= 20; i++) {
			boobles.add(textureAtalas.findRegion("eda-anim" + i));	
		}
		
		boobleAnim = new Anim<TextureRegion>(0.033F, boobles);

		return this;
	}
	
}
