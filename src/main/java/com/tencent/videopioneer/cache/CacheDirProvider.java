package com.tencent.videopioneer.cache;

import com.tencent.videopioneer.ona.manager.CachePaths;
import com.tencent.videopioneer.ona.protocol.vidpioneer.SplashScreen;

import java.io.File;

/**
 * Where the app-wide update response and the splash pictures that it names are cached. An
 * instance held by the home page keeps the splash folder in place while the page lives.
 */
public class CacheDirProvider {

	private File splashDir;

	public CacheDirProvider() {
		splashDir = new File(CachePaths.getCheckUpdateDirPath(""));
		splashDir.mkdirs();
	}

	public void release() {
		splashDir = null;
	}

	/** The cache file of the last update check (it carries the splash screens). */
	public static String getUpdateCacheKey() {
		return CachePaths.getCheckUpdatePath("");
	}

	/** The picture file of a splash screen, named by its id. */
	public static String getSplashImagePath(SplashScreen splashScreen) {
		return CachePaths.getCheckUpdateDirPath("") + splashScreen.s_id;
	}
}
