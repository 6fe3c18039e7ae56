package com.badlogic.gdx.backends.jogl;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

/**
 * Stand-in for libGDX's JOGL desktop backend, which no registry serves: it hands the window to
 * the LWJGL backend. Nothing is rendered while the window is inactive, so that, as on Android, no
 * render comes between pause() and resume().
 */
public class JoglApplication extends LwjglApplication {

	public JoglApplication(ApplicationListener listener, String title, int width, int height, boolean useGL20) {
		super(listener, config(title, width, height, useGL20));
	}

	private static LwjglApplicationConfiguration config(String title, int width, int height, boolean useGL20) {
		final LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.title = title;
		config.width = width;
		config.height = height;
		config.useGL20 = useGL20;
		config.backgroundFPS = -1;
		return config;
	}
}
