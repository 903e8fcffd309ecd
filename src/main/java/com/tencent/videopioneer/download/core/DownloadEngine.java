package com.tencent.videopioneer.download.core;

/**
 * Download operations keyed by the engine's task id, except addTask, which takes the whole record
 * and returns the id of the new task. startWithListener sets the cache directory and the callback
 * target.
 */
public interface DownloadEngine {
	public long getDownloadedSize(String url);

	public int getProgress(String url);

	public long getTotalSize(String url);

    public void startTask(String url);

    public void stopTask(String url);

	public void removeTask(String url);

	public void startWithListener(String cacheDir,
			DownloadListenerAdapter listener);
	
	public boolean hasTask(String url);
	
	public String addTask(DownloadRecord record);
}
