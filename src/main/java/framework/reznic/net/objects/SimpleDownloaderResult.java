/*
 * Pairs a download URL with the bytes fetched from it; data stays null until something sets it.
 */
package framework.reznic.net.objects;

public class SimpleDownloaderResult {
	
	public String url;
	public byte[] data;
	
	public SimpleDownloaderResult(String url) {
		this.url = url;
	}
	
	
	
}
