/*
 * Takes only a message, where the SDK's class also takes an error code and a URL.
 */
package com.facebook.android;

/**
 * Stand-in for the Facebook sign-in dialog's error.
 */
public class DialogError extends Throwable {

	public DialogError(String message) {
		super(message);
	}
}
