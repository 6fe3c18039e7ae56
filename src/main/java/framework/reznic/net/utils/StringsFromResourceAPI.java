/*
 * Holds two default English dialog texts as public static fields. Code can read them or overwrite
 * them at run time.
 */
package framework.reznic.net.utils;

/**
 * Texts of the framework's dialogs. Not final, so an application can replace them with its
 * translated resources.
 */
public class StringsFromResourceAPI {

	public static String TITLE_SERVICE = "Service";
	public static String ALERT_MESSAGE_NO_INTERNET_CONNECTION = "No connection to the server. Please check your internet connection and try again.";
}
