/*
 * Manages the dynamically loaded external.jar through DexLoader. It can read the version key of
 * the loaded jar and, when asked, mark that key as blacklisted in the private DexManager
 * preferences before having the loader reset the jar.
 */
package com.tencent.videopioneer.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.tencent.dexloader.DexLoader;

public class ExternalDexManager {

	public static synchronized String getCurrentDexKey() {
		return DexLoader.getDexVersion("external.jar");
	}
	
	public static void blacklistAndReset(Application app, boolean blacklist) {
		if (blacklist) {
			String dexKey = ExternalDexManager.getCurrentDexKey();
			Log.w("DexManager", String.format("%s [%s] added to blacklist", "external.jar", dexKey));
			// A null or empty key is not stored, but the reset below still happens.
			if (dexKey != null && dexKey.length() > 0) {
				SharedPreferences prefs = app.getSharedPreferences("DexManager",
						Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean(dexKey, true);
				editor.commit();
			}
		}
		DexLoader.getDexLoader(app).resetDex("external.jar");
	}
}
