/*
 * Detects repeated crashes and clears the app's cache when they pile up. init must run first; it
 * picks a crash folder on external storage. writeTimestamp then records the current time in a
 * file, but only within one minute of when the single instance was created. processPendingCrashes
 * counts the records whose time falls within the last three minutes, and at two or more it deletes
 * all cache files through CachePaths and removes every record.
 */
package com.tencent.videopioneer.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.tencent.videopioneer.ona.manager.CachePaths;
import com.tencent.videopioneer.ona.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.http.util.EncodingUtils;

/**
 * 应用程序意外退出恢复管理类
 * 
 *
 */
public class CrashRecovery {

	private static CrashRecovery instance = new CrashRecovery();

	private final String timestampPrefix = "crash_timestamp_";
	private final String fileSuffix = ".txt";

	private final int crashThreshold = 2;
	private final int windowMillis = 3 * 60 * 1000;// 3 min
	private final int minIntervalMillis = 60 * 1000;// 1 min
	/**
	 * Set when the singleton is built; writeTimestamp measures its one-minute window from this
	 * time.
	 */
	private long lastTimestamp = 0;
	private File crashDir;
	private static boolean crashRecorded = false;
	private boolean initialized = false;

	private CrashRecovery() {
		this.lastTimestamp = System.currentTimeMillis();
	}

	public static CrashRecovery getInstance() {
		return instance;
	}

	/**
	 * 初始化外置目录，用于存放崩溃记录文件
	 * 
	 * @return 是否成功初始化
	 */
	public synchronized boolean init(Context ctx) {
		// Later calls return true at once. A failed call leaves initialized false, so a later call
		// can try again.
		if (initialized) {
			return true;
		}
		try {
			String crashDirName = "crash";
			String sdState = android.os.Environment.getExternalStorageState();
			if (!android.os.Environment.MEDIA_MOUNTED
					.equals(sdState)) {
				return false;
			}
			crashDir = getCrashDir(ctx, crashDirName);
			if (crashDir == null) {
				return false;
			}
			initialized = true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Builds the path external storage/Android/data/package/dirName and creates it if needed.
	 * Returns null only when the folder is missing and mkdirs fails.
	 */
	public static File getCrashDir(Context ctx, String dirName) {
		final String EXTERNAL_STORAGE_DIR = "Android";
		final String EXTERNAL_STORAGE_DATA_DIR = "data";
		File respDir = null;
		File externalStorageDir = Environment.getExternalStorageDirectory();
		File dataDir = new File(
				new File(externalStorageDir, EXTERNAL_STORAGE_DIR),
				EXTERNAL_STORAGE_DATA_DIR);
		File respRootDir = new File(dataDir, ctx.getPackageName());
		respDir = new File(respRootDir, dirName);
		if (!respDir.exists()) {
			if (!respDir.mkdirs()) {
				Log.e("CrashRecoveryUtils",
						"Unable to create external cache directory");
				respDir = null;
			}
		}
		return respDir;
	}

	private boolean isReady() {
		if (!initialized || crashDir == null) {
			Logger.error("CrashRecoveryUtils", "failed to inited.");
			return false;
		}
		return true;
	}

	/**
	 * 处理外置目录内的崩溃记录文件
	 */
	public void processPendingCrashes() {
		if (!isReady()) {
			return;
		}
		try {
			// A null listing, for example when the folder cannot be read, is treated the same as
			// having no records.
			File[] timestampFiles = crashDir.listFiles(new CrashFileFilter());
			if (timestampFiles == null || timestampFiles.length == 0) {
				return;
			}
			long timestamp = 0;
			long count = 0;
			long now = System.currentTimeMillis();
			for (File timestampFile : timestampFiles) {
				String tmp = readFileText(timestampFile.getAbsolutePath());
				if (tmp == null || tmp.length() == 0) {
					continue;
				}
				// If a file's text is not a number, parseLong throws and the catch below ends the
				// whole scan without a wipe.
				timestamp = Long.parseLong(tmp);
				long delta = now - timestamp;
				// Example: now = 1,000,000 and a file holding 900,000 gives delta 100,000 ms,
				// which is inside the 180,000 ms window, so it counts. Times in the future give
				// delta <= 0 and are skipped.
				if (delta > 0 && delta < windowMillis) {
					count++;
				}
			}
			if (count >= crashThreshold) {
				notifyManager();
				crashRecorded = true;
				// Records outside the window are removed as well, so counting starts again from
				// zero.
				for (File timestampFile : timestampFiles) {
					if (timestampFile.exists()) {
						timestampFile.delete();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读取记录的崩溃文件内容
	 * 
	 * @param filePath
	 */
	public static String readFileText(String filePath) {
		String res = "";
		FileInputStream fin = null;
		try {
			fin = new FileInputStream(filePath);
			// available() is taken as the file size and one read fills the buffer. A file that
			// cannot be opened yields an empty string, which the caller skips.
			int length = fin.available();
			byte[] buffer = new byte[length];
			fin.read(buffer);
			res = EncodingUtils.getString(buffer, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fin != null) {
				try {
					fin.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return res;
	}

	private void notifyManager() {
		try {
			CachePaths.deleteAllCacheFiles();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 启动后一分钟内调用时，写入一份崩溃时间戳记录文件
	 */
	public void writeTimestamp() {
		if (!isReady()) {
			return;
		}
		long timestamp = System.currentTimeMillis();
		// Example: with lastTimestamp at 10,000 and now at 75,000, the gap is 65,000 ms, which is
		// above 60,000, so nothing is written.
		if (lastTimestamp <= 0 || timestamp - lastTimestamp > minIntervalMillis) {
			return;
		}
		File timestampFile = new File(crashDir, buildTimestampName());
		PrintStream ps = null;
		try {
			ps = new PrintStream(
					new FileOutputStream(timestampFile.getAbsolutePath()));
			ps.print(timestamp);
		} catch (Throwable t) {
			t.printStackTrace();
			return;
		} finally {
			if (ps != null) {
				ps.close();
			}
		}
		String timestampFileName = timestampFile.getName();
		// The record is first written under a .tmp name and then renamed to .txt; if the rename
		// fails, the file is deleted.
		timestampFileName = timestampFileName.replace(".tmp", fileSuffix);
		if (!timestampFile.renameTo(new File(crashDir, timestampFileName))) {
			timestampFile.delete();
		}
	}

	/**
	 * Names are precise to the second, so two writes in the same second share one name and the
	 * later one overwrites the earlier.
	 */
	private String buildTimestampName() {
		return timestampPrefix
				+ new SimpleDateFormat("yyyy_MM_dd_HHmmss", Locale.US)
						.format(new Date()) + ".tmp";
	}

	/**
	 * Checks only the name prefix, so both .txt and .tmp record files pass the filter.
	 */
	class CrashFileFilter implements FilenameFilter {

		@Override
		public boolean accept(File dir, String filename) {
			return filename.startsWith(timestampPrefix);
		}
	}
}
