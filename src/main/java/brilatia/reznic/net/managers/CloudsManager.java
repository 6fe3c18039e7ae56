/*
 * Scrolls rows of paired clouds to the right across the screen, wrapping each cloud back to the
 * left edge. addCloudLine builds one pair at a given y with random starting x positions. update
 * moves every cloud by its row speed times the frame delta, and draw renders each row's two
 * clouds.
 */
package brilatia.reznic.net.managers;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

import utils.reznic.net.Utils;
import utils.reznic.net.libgdx.objects.GameObject;
import utils.reznic.net.libgdx.textures.TextureParams;
import utils.reznic.net.utils.Params;

public class CloudsManager {

	private class CloudLine {
		
		private class Cloud extends GameObject {

			public void initCloud(TextureParams cloudParams) {
				textureRegion = cloudParams.texReg;
				width = cloudParams.width;
				height = cloudParams.height;
			}

		}

		public Cloud leftCloud = new Cloud();
		public Cloud rightCloud = new Cloud();
		public int cloudSpeed;

		public void initClouds(TextureParams leftTexture, TextureParams rightTexture, int y,
				int speed) {
			leftCloud.initCloud(leftTexture);
			rightCloud.initCloud(rightTexture);
			// The left cloud starts somewhere in the left half of the screen.
			leftCloud.x = Utils.getRandomInt(Params.SCREEN_W / 2);
			// The right cloud starts past the left cloud's right edge, plus a random gap of up to
			// SCREEN_W minus that width, so it can begin off-screen.
			rightCloud.x = leftCloud.x + leftCloud.width
					+ Utils.getRandomInt(Params.SCREEN_W - leftCloud.width);
			leftCloud.y = y;
			rightCloud.y = y;
			this.cloudSpeed = speed;
		}

		public void draw(SpriteBatch batch) {
			leftCloud.draw(batch);
			rightCloud.draw(batch);
		}

		public void update(float delta) {
			// When a cloud's left edge reaches SCREEN_W it jumps to -width, fully off the left
			// side, and scrolls back in.
			if (leftCloud.x >= Params.SCREEN_W) {
				leftCloud.x = -leftCloud.width;
			} else {
				leftCloud.x += cloudSpeed * delta;
			}

			if (rightCloud.x >= Params.SCREEN_W) {
				rightCloud.x = -rightCloud.width;
			} else {
				rightCloud.x += cloudSpeed * delta;
			}
		}

	}

	ArrayList<CloudLine> cloudLines = new ArrayList<CloudLine>();

	public CloudsManager() {
		// The list already starts empty, so dispose leaves a new manager with no rows.
		dispose();
	}

	public void dispose() {
		if (cloudLines != null) {
			cloudLines.clear();
		}
	}

	public void addCloudLine(int y, TextureParams leftParams,
			TextureParams rightParams, int speed) {
		CloudLine cl = new CloudLine();
		cl.initClouds(leftParams, rightParams, y, speed);
		cloudLines.add(cl);
	}

	public void draw(SpriteBatch batch) {
		for (int i = 0; i < cloudLines.size(); i++) {
			cloudLines.get(i).draw(batch);
		}
	}

	public void update(float delta) {
		for (CloudLine c : cloudLines) {
			c.update(delta);
		}
	}
}
