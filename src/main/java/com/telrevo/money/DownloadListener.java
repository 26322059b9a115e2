/*
 * Returning false from onProgress stops a FileDownloader download; onComplete receives the final
 * path.
 */
package com.telrevo.money;

public interface DownloadListener {	
	boolean onProgress(String path, String url, int crtSize, int totalSize);
	void onComplete(String path);
}
