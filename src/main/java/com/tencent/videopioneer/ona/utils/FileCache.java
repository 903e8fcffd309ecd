/*
 * Keeps text in one file per URL under a single cache directory, reached through a lazily built
 * singleton. The directory is picked once: on external storage if it is mounted and writable, else
 * under the data directory. writeCache and readCache store and fetch whole contents, isFresh
 * judges age by the file's modification time, and removeCache deletes the file. saveSearchKeys and
 * getSearchKeys keep a newest-first, newline-separated keyword list in such a file and read it
 * back through readCache.
 */
package com.tencent.videopioneer.ona.utils;

import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;

public class FileCache {

	private static FileCache instance;

	private String cacheDir;
	/**
	 * Default limit used by saveSearchKey. Each saveSearchKeys call overwrites it with its own
	 * limit, so later saveSearchKey calls reuse the last limit passed.
	 */
	private int maxSearchKeys = 6;

	private FileCache(boolean smallCache) {
		if (isExternalStorageWritable()) {
			cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + SdkConfig.getChannel() + "/files/.info";
		} else {
			cacheDir = Environment.getDataDirectory() + "/data/" + SdkConfig.getChannel() + "/files/.info";
		}
		createCacheDir();
	}

	/**
	 * Synchronized so that concurrent first calls build only one instance. The storage choice is
	 * made during that first call.
	 */
	public static synchronized FileCache getInstance() {
		if (instance == null) {
			instance = new FileCache(false);
		}
		return instance;
	}

	/**
	 * Also called before each write, so a directory removed after construction is recreated. The
	 * mkdirs result is not checked.
	 */
	private void createCacheDir() {
		File dir = new File(cacheDir);
		dir.mkdirs();
	}

	public String getCacheDir() {
		return this.cacheDir;
	}

	public boolean isFresh(String url, long timeoutValue) {
		boolean ret = false;
		File file = getCacheFile(url);
		if (file.exists()) {
			long fileTime = file.lastModified();
			long currTime = new Date().getTime();
			// The difference is taken as an absolute value, so a modification time in the future
			// also counts as fresh while within the window. Example: timeoutValue 60000 and a file
			// written 30 s ago gives 30000 <= 60000, so the file is fresh. A missing file is never
			// fresh.
			if (Math.abs(currTime - fileTime) <= timeoutValue) {
				ret = true;
			}
		}
		return ret;
	}

	/**
	 * 读取本地缓存的接口
	 */
	public synchronized String readCache(String url) {
		LogUtil.printTag("FsCache.java", 0, 40, "MediaPlayerMgr", "[get]get cache :" + url);
		// Stays null when the file is missing or unreadable, or when reading throws, so callers
		// see all of these as no cache.
		String ret = null;
		InputStream is = null;
		try {
			File file = getCacheFile(url);
			if (file.exists() && file.canRead()) {
				LogUtil.printTag("FsCache.java", 0, 40, "MediaPlayerMgr", "[get]get cache and file canRead");

				is = new FileInputStream(file);
				ret = readStream(is);
			}
		} catch (Exception e) {
			LogUtil.printTag("FsCache.java", 0, 20, "MediaPlayerMgr", "[put]failed to get cache info");
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				LogUtil.printTag("FsCache.java", 0, 20, "MediaPlayerMgr", "[get]stream exception ," + e.toString());
			}
		}
		return ret;
	}

	/**
	 * 向本地写缓存的接口
	 */
	public synchronized void writeCache(String url, String data) {
		// Null content, or content of 15 characters or fewer, is dropped without writing or
		// logging.
		if (!isValidContent(data)) {
			return;
		}
		LogUtil.printTag("FsCache.java", 0, 40, "MediaPlayerMgr", "[put]save cache :" + url);

		createCacheDir();
		File file = getCacheFile(url);
		FileOutputStream os = null;
		try {
			// createNewFile does nothing if the file already exists. The FileOutputStream then
			// truncates it, so the new data replaces the old.
			file.createNewFile();
			if (file.canWrite()) {
				os = new FileOutputStream(file);
				os.write(data.getBytes());
			}
		} catch (Exception e) {
			LogUtil.printTag("FsCache.java", 0, 20, "MediaPlayerMgr", "[put]failed to save cache info:" + url);
		} finally {
			try {
				if (os != null) {
					os.close();
				}
			} catch (IOException e) {
				LogUtil.printTag("FsCache.java", 0, 20, "MediaPlayerMgr", "[put]stream exception ," + e.toString());
			}
		}
	}
	
	/**
	 * 获取缓存的历史搜索关键字列表
	 */
	public ArrayList getSearchKeys(String url) { 
		// Returns null, not an empty list, when the cache is missing or empty.
		ArrayList list = null;
		String searchKeys = readCache(url);
		if (!TextUtils.isEmpty(searchKeys)) { 
			String[] keys = searchKeys.split("\n");
			int count = keys != null ? keys.length : 0;
			list = new ArrayList(4);
			// Reads only the first four lines, whatever limit was used when saving. Blank lines
			// are skipped but still count toward the four.
			for (int i=0; i<count && i<4; i++) { 
				String key = keys[i];
				if (!TextUtils.isEmpty(key)) { 
					// Keeps the text before the first '#', so a line "movie#3" yields "movie".
					list.add(key.split("#")[0]);
				}
			}
		}
		return list;
	}
	
	public synchronized void saveSearchKey(String url, String key) {
		saveSearchKeys(url, key, maxSearchKeys);
	}

	/**
	 * 保存搜索框用户输入的关键字到本地文件中
	 * @param url 本地文件名
	 * @param key 搜索关键字
	 * @param limit 过往搜索结果保留多少个
	 */
	public synchronized void saveSearchKeys(String url, String key, int limit) { 
		this.maxSearchKeys = limit;

		// 之前的搜索结果（最多保留limit个）
		if (!TextUtils.isEmpty(key)) { 
			createCacheDir();
			File file = getCacheFile(url);

			FileWriter fileWriter = null;
			BufferedWriter fileInArray = null;
			FileOutputStream os = null;

			try {

				if (!file.exists())
				{
					file.createNewFile();
				}

				fileWriter = new FileWriter(file, true);

				// 创建用于写操作的变量
				fileInArray = new BufferedWriter(fileWriter);
				StringBuffer sb = new StringBuffer();
				// 获取之前已经存在的缓存的key
				String searchTxt = readCache(url);
				// Opening without append truncates the file, so the text later written through the
				// append-mode writer becomes the whole content.
				os = new FileOutputStream(file);
				os.write (new String("").getBytes());
				os.close();
				if (!TextUtils.isEmpty(searchTxt)) { 
					String searchKeys[] = searchTxt.split("\n");
					int len = searchKeys.length;
					// This tests for a whole line equal to key; such lines are removed, and the
					// other old keys are then kept without the limit.
					if (("\n" + searchTxt).contains("\n" + key + "\n")) { 
						// 之前的搜索记录中是否已经包含此关键字，有的话，将此关键字放在第一位，
						// 将其他关键字，在保持原有顺序不变的情况下，向后顺延
						// 1. 写入此关键字
						// 2. 跳过已经存在的“此关键字”
						for (int i=0; i<len; i++) { 
							if (!searchKeys[i].equals(key)) { 
								sb.append(searchKeys[i]).append("\n");
							}
						}

					} else { 
						// With no duplicate, at most maxSearchKeys old lines are kept below the
						// new key, so the file can hold limit + 1 lines. Example: limit 6, six old
						// keys and the new key "x" give x followed by those six.
						if (searchKeys.length >= maxSearchKeys) {
							len = maxSearchKeys;
						}
						for (int i=0; i<len; i++) { 
							sb.append(searchKeys[i]).append("\n");
						}
					}
				}
				StringBuffer result = new StringBuffer();
				// The key goes first in both branches, so the list stays newest first.
				result.append(key).append("\n");
				result.append(sb.toString());

				fileInArray.append(result);
				fileInArray.flush();
				sb.delete(0, sb.length());
				result.delete(0, result.length());
			} catch (IOException e) { 
				LogUtil.printTag("FsCache.java", 0, 20, "MediaPlayerMgr", "[putSearchKey] file operation Exception, " + e.toString());
			} finally { 
				if (fileInArray != null) { 
					try {
						fileInArray.close();
					} catch (Exception e) {
						LogUtil.printTag("FsCache.java", 0, 20, "MediaPlayerMgr", "[putSearchKey] file operation Exception, " + e.toString());
					}
				}
				if (fileWriter != null) { 
					try {
						fileWriter.close();
					} catch (Exception e) {
						LogUtil.printTag("FsCache.java", 0, 20, "MediaPlayerMgr", "[putSearchKey] file operation Exception, " + e.toString());
					}
				}
				if (os != null) { 
					try {
						os.close();
					} catch (Exception e) {
						LogUtil.printTag("FsCache.java", 0, 20, "MediaPlayerMgr", "[putSearchKey] file operation Exception, " + e.toString());
					}
				}
			}	
		}
	}

	/**
	 * 清除某个缓存的接口
	 */
	public void removeCache(String url) {
		File file = getCacheFile(url);
		if (file != null) {
			file.delete();
		}
	}

	private File getCacheFile(String url) {
		// The name is the URL's hashCode in hex, so URLs with equal hash codes share a file. A
		// hash of -1 gives "ffffffff.cache". A null url throws NullPointerException here.
		String fileName = cacheDir + "/" + Integer.toHexString(url.hashCode()) + ".cache";
		return new File(fileName);
	}

	/* Checks if external storage is available for read and write */
	private boolean isExternalStorageWritable() {
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state) && Environment.getExternalStorageDirectory().canWrite()) {
			return true;
		}
		return false;
	}

	private String readStream(InputStream is) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder builder = new StringBuilder();
		String line;
		while((line = reader.readLine()) != null) {
			// readLine strips "\r\n" or "\n", and every line, the last one included, gets "\n"
			// back. saveSearchKeys relies on this when it matches whole lines.
			builder.append(line + "\n");
		}
		return builder.toString();
	}

	public static boolean isValidContent(String str) {
		// A 16-character string passes and a 15-character one fails.
		if (str == null || str.length() <= 15) {
			return false;
		}
		return true;
	}
}
