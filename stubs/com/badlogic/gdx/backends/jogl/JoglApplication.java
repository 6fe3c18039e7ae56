/*
 * Adapts the JOGL constructor to LWJGL, forwarding create, resize and render unchanged through a
 * wrapping listener.
 */
package com.badlogic.gdx.backends.jogl;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;

/**
 * Stand-in for libGDX's JOGL desktop backend, which no registry serves: it hands the window to
 * the LWJGL backend. The game gets pause() only on its way out, before dispose(), as from the
 * JOGL window; LWJGL's pause and resume on losing and gaining the focus are not handed on, since
 * LWJGL goes on rendering in between.
 */
public class JoglApplication extends LwjglApplication {

	public JoglApplication(ApplicationListener listener, String title, int width, int height, boolean useGL20) {
		super(new Lifecycle(listener), title, width, height, useGL20);
	}

	private static class Lifecycle implements ApplicationListener {
		private final ApplicationListener listener;

		Lifecycle(ApplicationListener listener) {
			this.listener = listener;
		}

		@Override
		public void create() {
			listener.create();
		}

		@Override
		public void resize(int width, int height) {
			listener.resize(width, height);
		}

		@Override
		public void render() {
			listener.render();
		}

		@Override
		public void pause() {
		}

		@Override
		public void resume() {
		}

		@Override
		public void dispose() {
			listener.pause();
			listener.dispose();
		}
	}
}
