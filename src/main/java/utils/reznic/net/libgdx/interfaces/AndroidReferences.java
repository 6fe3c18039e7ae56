/*
 * Holds one eagerly created, process-wide instance whose public fields let shared code reach
 * platform services. Each field stays null until something assigns it.
 */
package utils.reznic.net.libgdx.interfaces;

import utils.reznic.net.libgdx.banner.GDXBannerManager;

public class AndroidReferences {

	private static final AndroidReferences instance = new AndroidReferences();
	
	private AndroidReferences()
	{
	}
	
	public IScoreLoop scoreloop;
	public IntentRunner intentRunner;
	public GDXBannerManager bannerManager;
	
	public static AndroidReferences getInstance() {
		return AndroidReferences.instance;
	}

}
