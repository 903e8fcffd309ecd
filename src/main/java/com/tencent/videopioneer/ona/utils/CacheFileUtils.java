package com.tencent.videopioneer.ona.utils;

import android.content.Context;

import com.tencent.videopioneer.ona.base.ApplicationWrapper;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * The folders of the app's caches, their sizes, and the writes and reads of cached protocol
 * data (through FileUtil).
 */
public class CacheFileUtils {

	/** Where the models keep their cached responses. */
	public static String getCacheDir() {
		return FileUtil.getPath(FileUtil.getCacheDir() + File.separator + "data", true);
	}

	public static String getCacheDirPath() {
		return getCacheDir();
	}

	/** Where files live that are kept until the user clears them. */
	public static String getFilesDir() {
		return ApplicationWrapper.getAppContext().getFilesDir().getAbsolutePath();
	}

	/** The root of the app's own folder on external storage (or its private one). */
	public static String getRootDir() {
		return FileUtil.getCommonRootDir();
	}

	public static String getTempDirPath() {
		return FileUtil.getPath(FileUtil.getCacheDir() + File.separator + "temp", true);
	}

	/** folder/name under the app's files folder, with the folder made. */
	public static String getFilePath(Context context, String folder, String name) {
		File dir = new File(context.getFilesDir(), folder);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return new File(dir, name).getAbsolutePath();
	}

	public static long getFileSize(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += getFileSize(child);
			}
		}
		return size;
	}

	public static long getPathSize(String path) {
		return path == null ? 0 : getFileSize(new File(path));
	}

	public static long getDirectorySize(String path) {
		return getPathSize(path);
	}

	/** Deletes what the folder holds; the folder stays. */
	public static void clearDirectory(String path) {
		File[] children = path == null ? null : new File(path).listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			if (child.isDirectory()) {
				clearDirectory(child.getAbsolutePath());
			}
			child.delete();
		}
	}

	public static boolean readFile(String path, ByteArrayOutputStream out) {
		return FileUtil.readFile(path, out);
	}

	public static boolean writeFile(byte[] data, String path) {
		return FileUtil.write2File(data, path);
	}

	public static boolean saveBytes(byte[] data, String path) {
		return writeFile(data, path);
	}

	public static boolean saveToFile(byte[] data, String path) {
		return writeFile(data, path);
	}

	public static boolean writeToFile(byte[] data, String path) {
		return writeFile(data, path);
	}

	public static boolean writeToCache(byte[] data, String path) {
		return writeFile(data, path);
	}
}
