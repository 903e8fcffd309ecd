package com.tencent.videopioneer.ona.utils;

import android.content.Context;
import android.os.Environment;

import com.tencent.videopioneer.ona.base.ApplicationWrapper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Reads, writes and finds the app's files. Writes make the parent folders; a failed read or
 * write gives false (or null, or an empty text) and prints the error.
 */
public class FileUtil {

	private static Context context() {
		return ApplicationWrapper.getAppContext();
	}

	/** The app's private cache folder. */
	public static String getAndroidCacheDir() {
		return context().getCacheDir().getAbsolutePath();
	}

	/** The app's cache folder on external storage when it is there, else the private one. */
	public static String getCacheDir() {
		File dir = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			dir = context().getExternalCacheDir();
		}
		return dir != null ? dir.getAbsolutePath() : getAndroidCacheDir();
	}

	/** The app's files folder on external storage when it is there, else the private one. */
	public static String getCommonRootDir() {
		File dir = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			dir = context().getExternalFilesDir(null);
		}
		return (dir != null ? dir : context().getFilesDir()).getAbsolutePath();
	}

	/** The private cache folder, ending in a separator. */
	public static String getInternalCachePath() {
		return getAndroidCacheDir() + File.separator;
	}

	/** The path itself; with create, its folder is made when missing. */
	public static String getPath(String path, boolean create) {
		File dir = new File(path);
		if (create && !dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}

	public static long getFileSize(String path) {
		return path == null ? 0 : new File(path).length();
	}

	public static long getFileLastModified(String path) {
		return path == null ? 0 : new File(path).lastModified();
	}

	public static boolean deleteFile(String path) {
		return path != null && new File(path).delete();
	}

	public static boolean deleteFile(File file) {
		return file != null && file.delete();
	}

	/** Deletes the folder and all it holds. */
	public static boolean deleteDirectory(String path) {
		File dir = path == null ? null : new File(path);
		if (dir == null || !dir.exists()) {
			return false;
		}
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				if (child.isDirectory()) {
					deleteDirectory(child.getAbsolutePath());
				} else {
					child.delete();
				}
			}
		}
		return dir.delete();
	}

	public static boolean readFile(String path, ByteArrayOutputStream out) {
		if (path == null || out == null || !new File(path).isFile()) {
			return false;
		}
		try (InputStream in = new FileInputStream(path)) {
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/** The file's text (UTF-8), or "" when it can't be read. */
	public static String read(String path) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (!readFile(path, out)) {
			return "";
		}
		try {
			return out.toString("UTF-8");
		} catch (IOException e) {
			return "";
		}
	}

	public static boolean write2File(byte[] data, String path) {
		if (data == null || path == null) {
			return false;
		}
		File file = new File(path);
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		try (OutputStream out = new FileOutputStream(file)) {
			out.write(data);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	public static Object readObjFromFile(String path) {
		if (path == null || !new File(path).isFile()) {
			return null;
		}
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(path))) {
			return in.readObject();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static boolean writeObj2File(Object obj, String path) {
		if (obj == null || path == null) {
			return false;
		}
		File parent = new File(path).getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path))) {
			out.writeObject(obj);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
