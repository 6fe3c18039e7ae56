/*
 * Loads one tower's textures for a given name and level from an atlas and returns this. For each
 * facing it loads a still frame, a four-frame shoot animation and a two-frame "morg" animation.
 * All region names share the type-plus-level prefix. The toString output reports only the two morg
 * animations.
 */
package brilatia.reznic.net.textures;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

import utils.reznic.net.libgdx.animation.Anim;

public class TowerTextures {
	
	public TextureRegion downStay;
	public TextureRegion upStay;
	
	public Anim<TextureRegion> downShot;
	public Anim<TextureRegion> upShot;
	
	public Anim<TextureRegion> downMorganie;
	public Anim<TextureRegion> upMorganie;

	public TowerTextures loadTowers(TextureAtlas textureAtalas, String type, int level) {
		// For example, type "green" and level 2 give "green2-down-stay", and the shoot frames run
		// from "green2-up-shoot1" to "green2-up-shoot4".
		String ftType = type + level;
		downStay = textureAtalas.findRegion(ftType + "-down-stay");
		upStay = textureAtalas.findRegion(ftType + "-up-stay");
		
		
		ArrayList<TextureRegion> shotDown = new ArrayList<TextureRegion>();
		ArrayList<TextureRegion> shotUp = new ArrayList<TextureRegion>();
		ArrayList<TextureRegion> morgUp = new ArrayList<TextureRegion>();
		ArrayList<TextureRegion> morgDown = new ArrayList<TextureRegion>();
		
		// The up and down lists are filled in the same loop, so frame i of one always pairs with
		// frame i of the other.
		for (int i = 1; i <=4; i++) {
			shotDown.add(textureAtalas.findRegion(ftType + "-down-shoot" + i));
			shotUp.add(textureAtalas.findRegion(ftType + "-up-shoot" + i));
		}
		
		for (int i = 1; i <=2; i++) {
			
			morgUp.add(textureAtalas.findRegion(ftType + "-up-morg" + i));
			morgDown.add(textureAtalas.findRegion(ftType + "-down-morg" + i));
		}
		
		downShot = new Anim<TextureRegion>(0.033F, shotDown);
		upShot = new Anim<TextureRegion>(0.033F, shotUp);
		
		upMorganie = new Anim<TextureRegion>(0.033F, morgUp);
		downMorganie = new Anim<TextureRegion>(0.033F, morgDown);
		
		return this;
	}

	@Override
	public String toString() {
		
		return "upMorganie " + upMorganie + " downMorganie " + downMorganie;
	}
	
	
	
}
