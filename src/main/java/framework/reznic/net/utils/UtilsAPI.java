/*
 * For any action byte it is asked about, getActionType2 returns "UNKNOWN" followed by the signed
 * number, for example "UNKNOWN -1" for 0xFF.
 */
package framework.reznic.net.utils;

/**
 * The framework's helpers: the logging, framing and search helpers of AbstractUtilsAPI. It names
 * no action codes beyond those getActionType lists.
 */
public class UtilsAPI extends AbstractUtilsAPI {

	@Override
	public String getActionType2(byte action) {
		return "UNKNOWN " + action;
	}
}
