package com.tencent.videopioneer.download.core;

/**
 * Download operations keyed by url, except getFilePath, which takes the whole record.
 * startWithListener sets the cache directory and the callback target.
 */
public interface DownloadEngine {
	public long getSize(String url);

	public int getState(String url);

	public long getDownloaded(String url);

    public void pause(String url);

    public void resume(String url);

	public void remove(String url);

	public void startWithListener(String cacheDir,
			DownloadListenerAdapter listener);
	
	public boolean isDownloading(String url);
	
	public String getFilePath(DownloadRecord record);
}
