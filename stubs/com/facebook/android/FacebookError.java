/*
 * Has only the message constructor, where the SDK's class also has one that takes a type and a
 * code.
 */
package com.facebook.android;

/**
 * Stand-in for the Facebook service's error.
 */
public class FacebookError extends RuntimeException {

	public FacebookError(String message) {
		super(message);
	}
}
