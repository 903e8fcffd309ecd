/*
 * Tracks which files in a cache directory were used most recently and caps how many are kept. On
 * load it reads the record file ".dirinfo", scans the directory for files the record lacks,
 * re-sorts newest first if any were added, trims the oldest entries once the limit is reached, and
 * writes the record back. get() then moves a file to the front with the current time. The map and
 * list are changed only while holding the map's lock, and get() and persistence do nothing until a
 * reload has finished.
 */
package com.tencent.videopioneer.ona.imagecache;

import com.tencent.videopioneer.ona.utils.FileUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public class ImageCacheCountLimitedDiskCacheLRU {

	public static final String TAG = "ThumbnailCountLimitedDiskCacheLRU";

	/**
	 * Field keys in the record file; each record holds one field of each key.
	 */
	public static final int THUMBNAIL_DISKCACHE_LRU_FIELD_URI = 0;
	public static final int THUMBNAIL_DISKCACHE_LRU_FIELD_TIMESTAMP = 1;

	protected File mCacheDir;

	/**
	 * Sum of getSize() over the tracked files, so with the default of 1 per file it is a file
	 * count.
	 */
	private final AtomicLong mCacheSize;
	/**
	 * Compared against the number of list entries, not against mCacheSize.
	 */
	private final int mSizeLimit;

	/**
	 * Path to last-use time in milliseconds; its lock also guards the list and the loaded flag.
	 */
	private Map<String, Long> mLastUsageDataMap = Collections.synchronizedMap(new HashMap<String, Long>());
	/**
	 * Paths ordered newest first: index 0 is the most recent and the tail is evicted first.
	 */
	private ArrayList<String> mLastUsageDataArrayList = new ArrayList<String>();

	private boolean mLastUsageDataLoaded = false;

	public ImageCacheCountLimitedDiskCacheLRU(File cacheDir, int sizeLimit) {
		mCacheDir = cacheDir;
		mSizeLimit = sizeLimit;
		mCacheSize = new AtomicLong();

		// 读取最近使用信息文件
		reloadLRUData();
	}

	/**
	 * reset() comes first so that entries from an earlier load cannot mix with the fresh record.
	 */
	public void reloadLRUData() {
		reset();
		doLoadLastUsageData();
		doScanDirAndMergeLastUsageData();
	}

	// 扫描外存目录，将最近使用信息填入mLastUsageDataMap
	private boolean scanDirFillLastUsageData() {
		boolean mIsDirDirty = false;
		long sizeOfDir = 0;
		File[] cachedFiles = mCacheDir.listFiles();
		// 添加目录中未包括的缓存文件
		if (cachedFiles != null) {
			for (File cachedFile : cachedFiles) {
				// Skips the record file, its temporary copy and the media marker so that they are
				// never counted or evicted.
				if (!cachedFile.getPath().endsWith(".nomedia") && !cachedFile.getPath().endsWith(".dirinfo") && !cachedFile.getPath().endsWith(".dirinfo_bak")) {
					sizeOfDir += getSize(cachedFile.getPath());
					// Paths already known keep their recorded time; new ones take the file's
					// modification time.
					if (mLastUsageDataMap.get(cachedFile.getPath()) == null) {
						mLastUsageDataMap.put(cachedFile.getPath(), cachedFile.lastModified());
						mIsDirDirty = true;
					}
				}
			}
			// Replaces the size computed from the record, so the directory contents win.
			mCacheSize.set(sizeOfDir);
		}

		return mIsDirDirty;
	}

	// 读取最近使用信息，填入mLastUsageDataMap，如果失败，返回false
	private boolean doLoadLastUsageData() {
		String lastUsageFileName = mCacheDir + "/.dirinfo";

		DataInputStream in = null;
		boolean ret = true;

		long sizeOfDir = 0;

		synchronized (mLastUsageDataMap) {
			try {
				in = new DataInputStream(new BufferedInputStream(new FileInputStream(lastUsageFileName)));
				// Layout: record count, then per record a key int, a length int and the value.
				int nRecords = in.readInt();
				String unitUri = null;
				long unitTimeStamp = 0;
				while (nRecords != 0 && ret == true) {
					int nFields = 2;
					while (nFields != 0 && ret == true) {
						int unitKey = in.readInt();
						int unitLen = in.readInt();
						if (unitLen > 0) {
							switch (unitKey) {
							case THUMBNAIL_DISKCACHE_LRU_FIELD_URI:
								byte[] unitValue = new byte[unitLen];
								// A short read counts as a corrupt record and stops loading.
								int unitLenByRead = in.read(unitValue);
								if (unitLen == unitLenByRead) {
									unitUri = new String(unitValue);
								} else {
									ret = false;
								}
								break;
							case THUMBNAIL_DISKCACHE_LRU_FIELD_TIMESTAMP:
								// The stored length is only checked to be positive; exactly eight
								// bytes are read.
								unitTimeStamp = in.readLong();
								break;
							default:
								ret = false;
								break;
							}
						} else {
							ret = false;
						}
						nFields--;
					}
					
					// Records whose file FileUtil reports with last-modified 0 are dropped.
					if (ret == true && 0 != FileUtil.getFileLastModified(unitUri)) {
						mLastUsageDataMap.put(unitUri, unitTimeStamp);
						mLastUsageDataArrayList.add(unitUri);
						sizeOfDir += getSize(unitUri);
					}
					
					nRecords--;
				}
			} catch (Exception e) {
				ret = false;
				e.printStackTrace();
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// On failure, entries read before the error stay in the map, but the size is left
				// as it was.
				if (ret) {
					mCacheSize.set(sizeOfDir);
				}
			}
		}

		return ret;
	}

	// 每次访问视为update
	public void get(String fileUri) {
		// Access before loading finishes is ignored, for example after clear().
		if (mLastUsageDataLoaded) {
			long lastUsage = System.currentTimeMillis();
			synchronized (mLastUsageDataMap) {
				if (mLastUsageDataMap.get(fileUri) != null) {
					mLastUsageDataMap.remove(fileUri);
					mLastUsageDataArrayList.remove(fileUri);
				}
				// 加入到最前面
				mLastUsageDataArrayList.add(0, fileUri);
				mLastUsageDataMap.put(fileUri, lastUsage);
			}
		}
	}

	public void clear() {
		reset();
		synchronized (mLastUsageDataMap) {
			// Also deletes ".dirinfo", and the loaded flag stays false until reloadLRUData() runs.
			File[] files = mCacheDir.listFiles();
			if (files != null) {
				for (File f : files) {
					f.delete();
				}
			}
		}
	}

	private void reset() {
		synchronized (mLastUsageDataMap) {
			mLastUsageDataMap.clear();
			mLastUsageDataArrayList.clear();
			mCacheSize.set(0);
			mLastUsageDataLoaded = false;
		}
	}

	// 需要特殊处理的可重写
	protected int getSize(String fileUri) {
		// Counts one per file; subclasses can return a real size.
		return 1;
	}

	// 扫描DirectoryCache目录，与记录中的缓存内容信息合并
	private void doScanDirAndMergeLastUsageData() {

		synchronized (mLastUsageDataMap) {

			// 目录中有未记录的文件时需要重新排序
			if (scanDirFillLastUsageData()) {
				// Rebuilt from the map sorted by time, newest first.
				ArrayList<fileInfo> fileInfoList = new ArrayList<fileInfo>();

				Set<String> keySets = mLastUsageDataMap.keySet();
				for (String cachedFilePath : keySets) {
					long lastModified = mLastUsageDataMap.get(cachedFilePath);

					fileInfo fi = new fileInfo(cachedFilePath, lastModified);
					fileInfoList.add(fi);
				}

				// 排序
				mLastUsageDataArrayList.clear();
				Collections.sort(fileInfoList);
				for (fileInfo fileInfoRec : fileInfoList) {
					mLastUsageDataArrayList.add(fileInfoRec.mFileUri);
				}
				fileInfoList.clear();
			}

			// Example: limit 10 and 10 entries give cleanNum 5, so indices 9 down to 5 are deleted
			// and 5 remain.
			if (mSizeLimit <= mLastUsageDataArrayList.size()) { //超过缓存容量
				int cleanNum = mLastUsageDataArrayList.size() / 2;
				// Index 0 is never evicted, so a single entry survives even when the limit is 1.
				for (int i = mLastUsageDataArrayList.size() - 1; i > 0 && cleanNum > 0; --i, --cleanNum) {
					FileUtil.deleteFile(mLastUsageDataArrayList.get(i));
					mLastUsageDataMap.remove(mLastUsageDataArrayList.get(i));
					// The path is still read from the list here, which is why the list removal
					// comes last.
					mCacheSize.set(mCacheSize.get() - getSize(mLastUsageDataArrayList.get(i)));
					mLastUsageDataArrayList.remove(i);
				}
			}

			mLastUsageDataLoaded = true;
		}

		lastUsageDataPersistance();
	}

	// 内存中的最近使用信息持久化到外存目录信息文件
	public void lastUsageDataPersistance() {
		String lastUsageFileName = mCacheDir + "/.dirinfo";
		String lastUsageFileNameBak = mCacheDir + "/.dirinfo_bak";

		DataOutputStream out = null;
		boolean ret = true;

		if (mLastUsageDataLoaded) {
			synchronized (mLastUsageDataMap) {
				// With nothing tracked, nothing is written and any existing ".dirinfo" is left as
				// it is.
				if (mLastUsageDataMap.size() == 0) {
					return;
				}
				try {
					// Written to the temporary copy first so that a failed write leaves the old
					// record intact.
					out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(lastUsageFileNameBak)));
					out.writeInt(mLastUsageDataMap.size());
					for (int i = 0; i < mLastUsageDataArrayList.size(); ++i) {
						// Skips list entries missing from the map, because their timestamps cannot
						// be written.
						if (mLastUsageDataMap.get(mLastUsageDataArrayList.get(i)) == null) {
							continue;
						}
						//每项写入两个字段，每个字段包含key、长度和值
						//第一个字段uri
						String uri = mLastUsageDataArrayList.get(i);
						out.writeInt(THUMBNAIL_DISKCACHE_LRU_FIELD_URI);
						byte[] uriBytes = uri.getBytes();
						out.writeInt(uriBytes.length);
						out.write(uriBytes);
						//第二个字段timeStamp，长度记为64
						long timestamp = mLastUsageDataMap.get(uri);
						out.writeInt(THUMBNAIL_DISKCACHE_LRU_FIELD_TIMESTAMP);
						// Long.SIZE is 64 bits, which is the length value the reader only checks
						// for being positive.
						out.writeInt(Long.SIZE);
						out.writeLong(timestamp);
					}
				} catch (Exception e) {
					ret = false;
					e.printStackTrace();
				} finally {
					if (ret) {
						try {
							out.close();
							out = null;
						} catch (IOException e) {
							e.printStackTrace();
							ret = false;
						}
					}
					// The old record is replaced only after the temporary copy has closed without
					// error.
					if (ret) {
						FileUtil.deleteFile(lastUsageFileName);
						File fileFrom = new File(lastUsageFileNameBak);
						File fileTo = new File(lastUsageFileName);
						fileFrom.renameTo(fileTo);
					}
					// Closes the stream when the write failed or the first close was skipped.
					if (out != null) {
						try {
							out.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}

	private class fileInfo implements Comparable<fileInfo> {
		public String mFileUri;
		public Long mLastModified;

		public fileInfo(String fileUri, Long lastModified) {
			mFileUri = fileUri;
			mLastModified = lastModified;
		}

		@Override
		public int compareTo(fileInfo arg0) {
			// Negated so that a sort orders entries by time, newest first.
			return -mLastModified.compareTo(arg0.mLastModified);
		}

	};

}
