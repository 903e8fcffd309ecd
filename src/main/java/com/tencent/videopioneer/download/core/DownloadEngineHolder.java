/*
 * Lazily creates one DownloadEngineImpl bound to the current cache directory and the record
 * manager's listener. refreshEngine re-points the existing engine at those two values, for example
 * after the cache directory changes.
 */
package com.tencent.videopioneer.download.core;

public class DownloadEngineHolder {
	private DownloadEngine engine;

	private static DownloadEngineHolder instance;

	private DownloadEngineHolder() {
		engine = new DownloadEngineImpl(StoragePathManager.getInstance()
				.getCurrentCacheDir(), DownloadRecordManager.getInstance().getDownloadListener());
	}

	public static DownloadEngineHolder getInstance() {
		if (instance == null) {
			synchronized (DownloadEngineHolder.class) {
				instance = new DownloadEngineHolder();
			}
		}
		return instance;
	}

	public DownloadEngine getEngine() {
		return engine;
	}

	public void refreshEngine() {
		if (engine != null) {
			engine.startWithListener(StoragePathManager.getInstance()
					.getCurrentCacheDir(), DownloadRecordManager.getInstance()
					.getDownloadListener());
		}
	}
}
