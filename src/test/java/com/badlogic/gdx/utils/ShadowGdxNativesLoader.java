/*
 * Gives GdxNativesLoader a load that does nothing, so any call to it under Robolectric returns
 * without reaching native code.
 */
package com.badlogic.gdx.utils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric shadow (src/test/resources/robolectric.properties): AndroidApplication's static
 * initializer loads libGDX's native libraries, which do not exist under Robolectric.
 */
@Implements(GdxNativesLoader.class)
public class ShadowGdxNativesLoader {

	@Implementation
	public static void load() {
	}
}
