/*
 * Adds updateLogic to libGDX's Screen, for game logic driven by the frame delta.
 */
package utils.reznic.net.libgdx.interfaces;

import com.badlogic.gdx.Screen;

public interface IGameScreen extends Screen { 
	void updateLogic(float delta);
}
