package com.tencent.qqlive.mediaplayer.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where the app keeps its files: a named folder under the app's external files (or cache) folder
 * when external storage is mounted, else under its internal one. Folders are made on the way.
 * A folder that can't be made gives null.
 */
public class FileSystem {

	public static File getProperDirectory(Context context, String name) {
		File root = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			root = context.getExternalFilesDir(null);
		}
		if (root == null) {
			root = context.getFilesDir();
		}
		return makeDir(new File(root, name));
	}

	public static File getProperCacheDirectory(Context context, String name) {
		File root = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			root = context.getExternalCacheDir();
		}
		if (root == null) {
			root = context.getCacheDir();
		}
		return makeDir(new File(root, name));
	}

	public static File getInternalDirectory(Context context, String name) {
		return makeDir(new File(context.getFilesDir(), name));
	}

	public static File getProperFile(Context context, String dirName, String fileName) {
		File dir = getProperDirectory(context, dirName);
		return dir == null ? null : new File(dir, fileName);
	}

	private static File makeDir(File dir) {
		if (dir.isDirectory() || dir.mkdirs()) {
			return dir;
		}
		return null;
	}
}
