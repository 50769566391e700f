package com.uc.addon.sdk.remote;

/**
 * Stand-in for the host browser's add-on SDK: one download for the browser's downloader.
 */
public class DownloadTask {
	public String url;
	public String fileName;
	public String filePath;
	public boolean ask;
}
