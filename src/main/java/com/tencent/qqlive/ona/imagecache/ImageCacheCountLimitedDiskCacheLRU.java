/*
 * Keeps a count-limited least-recently-used index of the files in one cache directory and saves it
 * as a binary .dirinfo file inside that directory. Loading resets state and reads the index file,
 * dropping records whose files are gone. It then scans the directory for files the index lacks
 * and, if any turn up, re-sorts the list newest first. When the list reaches the limit, the older
 * half of the entries and their files are deleted. get is ignored until loading finishes, and
 * saving writes .dirinfo_bak before replacing .dirinfo.
 */
package com.tencent.qqlive.ona.imagecache;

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
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public class ImageCacheCountLimitedDiskCacheLRU {
	public static final String TAG = "ThumbnailCountLimitedDiskCacheLRU";
	
	/**
	 * Sorting helper pairing a path with its timestamp; compareTo is negated so Collections.sort
	 * orders entries newest first.
	 */
	private class fileInfo implements Comparable<fileInfo>
	{		
		public String mFileUri;
		public Long mLastModified;
		
		public fileInfo(String fileUri, Long lastModified)
		{
			mFileUri = fileUri;
			mLastModified = lastModified;
		}

		public int compareTo(fileInfo arg0) {
			return -mLastModified.compareTo(arg0.mLastModified);
		}
	}
	
	private Map<String, Long> mLastUsageDataMap = Collections.synchronizedMap(new HashMap<String, Long>());
	/**
	 * Paths ordered from most to least recently used, so index 0 is newest and trimming removes
	 * from the end.
	 */
	private ArrayList<String> mLastUsageDataArrayList = new ArrayList<String>();
	/**
	 * Set only at the end of doScanDirAndMergeLastUsageData; while it is false, get ignores
	 * touches and lastUsageDataPersistance writes nothing.
	 */
	private boolean mLastUsageDataLoaded = false;
	
	protected File mCacheDir;
	/**
	 * Sum of getSize over indexed files, which is a file count while getSize returns 1.
	 */
	private final AtomicLong mCacheSize;
	private final int mSizeLimit;
	
	public ImageCacheCountLimitedDiskCacheLRU(File cacheDir, int sizeLimit) {
		mCacheDir = cacheDir;
	    mSizeLimit = sizeLimit;
	    mCacheSize = new AtomicLong();
	    
	    reloadLRUData();
	}
	
	/**
	 * reset must come first so loading and scanning start from empty state; the scan then uses the
	 * entries already in the map to spot only new files.
	 */
	public void reloadLRUData() {
		//清空
	    reset();
	    //重新加载,先加载缓存中的索引文件，再和当前文件夹扫描结果合并，更新新增加的文件，删除丢失的索引，不是实际存在的图片文件
	    doLoadLastUsageData();
	    doScanDirAndMergeLastUsageData();
	}
	
	//只从本地文件夹扫描获取文件缓存信息
	private boolean scanDirFillLastUsageData() {
		// Adds unindexed files with their modification time, skipping the .nomedia marker and both
		// index files, and sets mCacheSize to the count of all such files. It returns true when a
		// file was added and leaves the list unchanged.
		boolean isDirDirty = false;
		
		long size = 0;
		File[] cachedFiles = mCacheDir.listFiles();
		if (cachedFiles != null) {
            for (File cachedFile : cachedFiles) {
            	//如果都是图片文件的话，此处不用判断
            	if (!cachedFile.getPath().endsWith(".nomedia") && !cachedFile.getPath().endsWith(".dirinfo") && !cachedFile.getPath().endsWith(".dirinfo_bak")) {
            		size += getSize(cachedFile.getPath());
            		
            		if (mLastUsageDataMap.get(cachedFile.getPath()) == null) {
            			mLastUsageDataMap.put(cachedFile.getPath(), cachedFile.lastModified());
            			isDirDirty = true;
            		}
            	}
            }
            
            mCacheSize.set(size);
        }
		
		return isDirDirty;
	}
	
	//从缓存中加载索引文件
	private boolean doLoadLastUsageData() {
		String lastUsageFileName = mCacheDir + "/.dirinfo";
		boolean ret = true;
		DataInputStream stream = null;
		long sizeOfDir = 0;
		
		synchronized(mLastUsageDataMap) {
			try {
				stream = new DataInputStream(new BufferedInputStream(new FileInputStream(lastUsageFileName)));
				// Layout: an int record count, then two fields per record, each an int key, an int
				// length and a value; the URI value is length bytes, and the timestamp value is a
				// long read whatever the stored length.
				int recordNum = stream.readInt();
	
				String unitIsUri = null;
				long  unitIsTimeStamp = 0;
				int unitKey;
				int unitLen;
				int PropNum = 2; //每条记录的属性个数：URI和时间戳
	
				int unitLenByRead = 0;
				while(recordNum != 0 && ret) {
					PropNum = 2;
					while(PropNum != 0 && ret) {
						unitKey = stream.readInt();
						unitLen = stream.readInt();
	
						if(unitLen > 0) {
							switch (unitKey) {
							case THUMBNAIL_DISKCACHE_LRU_FIELD_URI:
							{
								byte[] unitValue = new byte[unitLen];
								// A short read marks the index unreadable and stops parsing.
								unitLenByRead = stream.read(unitValue);
								if(unitLen == unitLenByRead) {
									unitIsUri = new String(unitValue);
								}
								else {
									ret = false;
								}
							}
							break;
							case THUMBNAIL_DISKCACHE_LRU_FIELD_TIMESTAMP:
								{
									unitIsTimeStamp = stream.readLong();//读取long型时间戳
								}
								break;
							default:
								ret = false;
								break;
							}
						}
						else {
							ret = false;
						}
						
						PropNum--;
					}
					
					// A record is kept only when FileUtil.getFileLastModified gives a non-zero
					// value for its path. Records added before a parse failure stay in the map and
					// list.
					if(ret && 0L != FileUtil.getFileLastModified(unitIsUri)) {
						//去除缓存文件已被清理掉的无效的索引记录
						mLastUsageDataMap.put(unitIsUri, unitIsTimeStamp);
						mLastUsageDataArrayList.add(unitIsUri);
						sizeOfDir += getSize(unitIsUri);
					}
					recordNum--;
				}
			}
			catch(Exception ex) {
				ex.printStackTrace();
				ret = false;
			}	
			finally {
				if(stream != null) {
					try {
						stream.close();
						stream = null;
					}
					catch(IOException ex) {
						ex.printStackTrace();
					}
				}
				
				// mCacheSize is replaced only after a complete parse.
				if(ret) {
					mCacheSize.set(sizeOfDir);
				}
			}
		}
		
		return ret;
	}
	
	/**
	 * Moves key to the front of the list and stamps it with the current time, adding it if absent.
	 * Calls made before loading finishes are dropped so they cannot mix with index data still
	 * being read.
	 */
	public void get(String key)
	{
		//为了屏蔽doLoadLastUsageData方法中加载的数据被单独修改，在mLastUsageDataLoaded加载完成后才允许修改数据
		if(mLastUsageDataLoaded) {
			long currentTime = System.currentTimeMillis();
			synchronized(mLastUsageDataMap) {
				if (mLastUsageDataMap.get(key) != null ) {
					mLastUsageDataMap.remove(key);
					mLastUsageDataArrayList.remove(key);
				}
				
				mLastUsageDataArrayList.add(0, key);
				mLastUsageDataMap.put(key, currentTime);
			}
		}
	}
	
	/**
	 * Empties the index and deletes every file in the directory, index files included; get stays
	 * disabled until reloadLRUData runs again.
	 */
	public void clear() {
		reset();
		
		synchronized(mLastUsageDataMap) {
			File[] files = mCacheDir.listFiles();
            if (files != null) {
                for (File f : files) {
                    f.delete();
                }
            }
		}
	}
	
	private void reset() {
		synchronized(mLastUsageDataMap) {
			mLastUsageDataMap.clear();
			mLastUsageDataArrayList.clear();
			mCacheSize.set(0);
			mLastUsageDataLoaded = false;
		}
	}

	/**
	 * Each file counts as 1, so the limit and mCacheSize act as file counts; a subclass can
	 * override this to weight files.
	 */
	protected int getSize(String uri) {
	    return 1;
	}
	
	private void doScanDirAndMergeLastUsageData() {
		synchronized(mLastUsageDataMap) {
			if(scanDirFillLastUsageData()) {
				// New files mean the list built from the index no longer covers the map, so it is
				// rebuilt from every map entry, newest first.
				ArrayList<fileInfo> fileInfoList = new ArrayList<fileInfo>();
				Set<String> keySets = mLastUsageDataMap.keySet();
				Iterator<String> KeysIt = keySets.iterator();
				while(KeysIt.hasNext()) {
					String cachedFilePath = KeysIt.next();
					long lastModified = mLastUsageDataMap.get(cachedFilePath);
					
					fileInfo fi = new fileInfo(cachedFilePath,lastModified);
					fileInfoList.add(fi);
				}
				
				mLastUsageDataArrayList.clear();
				//sort by timestamp tag and write the sorted data to LastUsageDataArrayList
				Collections.sort(fileInfoList);
				
				for (fileInfo fileInfoRec : fileInfoList) {
					mLastUsageDataArrayList.add(fileInfoRec.mFileUri);
				}
				fileInfoList.clear();
			}
			
			//如果需要则删除超出缓存大小的数据，此数据操作在按优先级排列好后删除，优先级为时间戳由新到旧
			//如果超过缓存大小，则从最旧的开始删除一半的索引内容及文件
			if(mSizeLimit <= mLastUsageDataArrayList.size()) {
				// Example: with a limit of 100 and 100 entries, cleanNum is 50, and indices 99
				// down to 50 are deleted, leaving the 50 newest. Because the loop requires i > 0,
				// index 0 is never removed.
				int cleanNum = mLastUsageDataArrayList.size() / 2;
				for(int i = mLastUsageDataArrayList.size() - 1; i > 0 && cleanNum > 0; cleanNum--, i--) {
					FileUtil.deleteFile(mLastUsageDataArrayList.get(i));
					mLastUsageDataMap.remove(mLastUsageDataArrayList.get(i));
					//重新计算CacheDir大小
					mCacheSize.set(mCacheSize.get() - getSize(mLastUsageDataArrayList.get(i)));
					mLastUsageDataArrayList.remove(i);
				}
			}
			
			mLastUsageDataLoaded = true;
		}
		
		// Saving happens outside the lock, and lastUsageDataPersistance takes it again.
		lastUsageDataPersistance();
	}
	
	/**
	 * Writes records in list order, newest first, skipping list paths missing from the map. If the
	 * write or close fails, .dirinfo is not replaced and the old index is kept.
	 */
	public void lastUsageDataPersistance() {
		String lastUsageFileName = mCacheDir + "/.dirinfo";
		String lastUsageFileNameBak = mCacheDir + "/.dirinfo_bak";
		boolean ret = true;
		String uri;
		DataOutputStream out = null;
		
		//数据未加载时不保存
		if(!mLastUsageDataLoaded) {
			return;
		}
		
		synchronized(mLastUsageDataMap) {
			//数据为空时不保存
			if(mLastUsageDataMap.size() == 0) {
				return;
			}
			
			try {
				out = new DataOutputStream(new BufferedOutputStream (
						new FileOutputStream(lastUsageFileNameBak)));
				// The reader uses this header as its record count.
				out.writeInt(mLastUsageDataMap.size());
				for(int i = 0; i< mLastUsageDataArrayList.size(); i++) {
					if(mLastUsageDataMap.get(mLastUsageDataArrayList.get(i)) != null) {
						uri = mLastUsageDataArrayList.get(i);
						out.writeInt(THUMBNAIL_DISKCACHE_LRU_FIELD_URI);
						byte[] uriBytes = uri.getBytes();
						out.writeInt(uriBytes.length);
						out.write(uriBytes);
						
						//时间戳
						long timestamp = mLastUsageDataMap.get(uri);
						out.writeInt(THUMBNAIL_DISKCACHE_LRU_FIELD_TIMESTAMP);
						out.writeInt(64);
						out.writeLong(timestamp);
					}
				}			
			}
			catch(Exception ex) {
				ex.printStackTrace();
				ret = false;
			}
			finally {
				if(ret) {
					try {
						out.close();
						out = null;
					}
					catch(IOException ex) {
						ex.printStackTrace();
						ret = false;
					}
				}
				if(ret) {//rename and overwrite the old file, if error then keep the old status
					FileUtil.deleteFile(lastUsageFileName);
					File fileFrom = new File(lastUsageFileNameBak);
					File fileTo = new File(lastUsageFileName);
					fileFrom.renameTo(fileTo);
				}
				
				// Reached only after a failure, to close a stream still open.
				if(out != null) {
					try {
						out.close();
						out = null;
					}
					catch(IOException ex) {
						ex.printStackTrace();
					}
				}
			}
		}
	}
	
	/**
	 * Field keys written before each value in the index file.
	 */
	public static final int THUMBNAIL_DISKCACHE_LRU_FIELD_URI = 0; 
	public static final int THUMBNAIL_DISKCACHE_LRU_FIELD_TIMESTAMP = 1;//存URI对应的时间戳
}
