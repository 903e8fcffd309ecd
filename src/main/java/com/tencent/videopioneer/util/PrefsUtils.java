/*
 * Reads and writes SharedPreferences, mostly a single default file obtained from the app context.
 * Failures are swallowed, so reads return the default and writes do nothing. On top of this it
 * keeps two in-memory maps: one caches '#'-joined id lists for membership tests and appends, and
 * the other caches ints stored under prefix_item keys. Each map entry is filled on first access
 * and updated on each write made here, so later changes made to the file elsewhere are not seen.
 */
package com.tencent.videopioneer.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.videopioneer.ona.base.ApplicationWrapper;

import java.util.HashMap;

/**
 * 
 * SharedPreferences 读写帮助类
 *
 */
public class PrefsUtils {
	
	
	/**
	 * Up to API 10 plain private mode is used; newer versions add multi-process mode.
	 */
	private static final int prefsMode = Build.VERSION.SDK_INT <= 10? Context.MODE_PRIVATE: Context.MODE_MULTI_PROCESS;
	
	/**
	 * Maps each preference key to its last known value; this class never removes entries.
	 */
	private static HashMap stringCache = new HashMap();
	private static HashMap intCache = new HashMap();

	public static SharedPreferences getPrefs(String name) {
		// OR-ing in MODE_PRIVATE adds nothing, since its value is 0; prefsMode decides the mode.
		SharedPreferences preferences = ApplicationWrapper.getAppContext().getSharedPreferences(name, prefsMode | Context.MODE_PRIVATE);
		return preferences;
	}
	
	public static SharedPreferences getDefaultPrefs() {
		return getPrefs("com.tencent.videopioneer_sp");
	}
	
	/**
	 * Returns def when preferences is null or the read throws, such as when the key holds a value
	 * that is not an int.
	 */
	public static int readInt(SharedPreferences preferences, String key, int def) {
		try {
			if (preferences != null) {
				def = preferences.getInt(key, def);
			}	
		} catch (Exception e) {
		}
		
		return def;
	}
	
	public static String readString(SharedPreferences preferences, String key, String def) {
		try {
			if (preferences != null) {
				def = preferences.getString(key, def);
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return def;
	}
	
	public static int loadInt(String key, int def) {
		return readInt(getDefaultPrefs(), key, def);
	}
	
	public static String loadString(String key, String def) {
		return readString(getDefaultPrefs(), key, def);
	}

	public static void writeInt(SharedPreferences preferences, String key, int value) {
		try {
			if (preferences != null) {
				 // commit writes synchronously on the calling thread, and its boolean result is
				 // ignored.
				 preferences.edit().putInt(key, value).commit();
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void writeString(SharedPreferences preferences, String key, String value) {
		try {
			if (preferences != null) {
				preferences.edit().putString(key, value).commit();
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void saveInt(String key, int value) {
		writeInt(getDefaultPrefs(), key, value);
	}
	
	public static void saveString(String key, String value) {
		writeString(getDefaultPrefs(), key, value);
	}
	
	/**
	 * A list is stored as one string of ids, each followed by '#'. The test matches whole ids, so
	 * "b" is not present in "ab#".
	 */
	public static boolean containsItem(String destKey, String itemId) {
		if(TextUtils.isEmpty(itemId) || TextUtils.isEmpty(destKey)) return false;
		String value = "";
		
		// The first lookup of a key loads it from the default file and caches it, even when empty,
		// so later calls skip the file.
		if (!stringCache.containsKey(destKey)) {
			value = loadString(destKey, "");
			stringCache.put(destKey, value);
		} else {
			value = (String) stringCache.get(destKey);
		}
		
		// Example: the value "a#bc#" becomes "#a#bc#", which contains "#bc#" for itemId "bc".
		return ('#' + value).contains('#' + itemId + '#');
	}
	
	public static void addItem(String destKey, String itemId) {
		if(TextUtils.isEmpty(itemId) || TextUtils.isEmpty(destKey)) {
			return ;
		}
		
		String value = "";
		
		if (!stringCache.containsKey(destKey)) {
			value = loadString(destKey, "");
			stringCache.put(destKey, value);
		} else {
			value = (String) stringCache.get(destKey);
		}
		
		// Existing ids are ignored. A new id is appended with its trailing '#', so "a#" plus "c"
		// becomes "a#c#", and both the cache and the file are updated.
		if (!('#' + value).contains('#' + itemId + '#')) {
			value = value + itemId + '#';
			stringCache.put(destKey, value);
			saveString(destKey, value);
		}
	}
	
	public static int getCachedInt(String key_prefix, String item) {
		if(TextUtils.isEmpty(item) || TextUtils.isEmpty(key_prefix)) return 0;
		int value = 0;
		String key_suffix = item;
		// Example: prefix "play" and item "42" give the key "play_42"; a missing key reads, and
		// caches, 0.
		final String key = key_prefix + "_" + key_suffix;
		if (!intCache.containsKey(key)) {
			value = loadInt(key, 0);
			intCache.put(key, value);
		} else {
			value = (Integer) intCache.get(key);
		}
		
		return value;
	}
	
	public static void putCachedInt(String key_prefix, String item, int value) {
		if(TextUtils.isEmpty(item) || TextUtils.isEmpty(key_prefix)) return;
		String key_suffix = item;
		final String key = key_prefix + "_" + key_suffix;
		// The cache is updated before the save, so getCachedInt returns the new value even if the
		// save fails.
		intCache.put(key, value);
		saveInt(key, value);
	}
	
	
}
