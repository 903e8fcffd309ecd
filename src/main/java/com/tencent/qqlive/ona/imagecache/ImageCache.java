/*
 * Two-tier in-memory bitmap cache keyed by the on-disk cache path of each URL, with an optional
 * count-limited disk index. putThumbnail stores bitmaps in an access-ordered strong map. Its
 * eviction hook drops the eldest entry when the summed bitmap size passes a heap-derived cap. When
 * the entry count exceeds mMemoryThreshold, it instead demotes the eldest entry to a second
 * access-ordered map of soft references. getThumbnail checks the strong map, then the soft map,
 * and on a hit refreshes the disk index timestamp; references cleared by the garbage collector
 * arrive on mBitmapReferenceQueue and are purged before each insert. The disk index exists only
 * after doThumbnailCacheLimit runs with a positive persist count.
 */
package com.tencent.qqlive.ona.imagecache;

import android.graphics.Bitmap;

import com.tencent.videopioneer.ona.utils.DeviceUtils;
import com.tencent.videopioneer.ona.utils.FileUtil;
import com.tencent.videopioneer.ona.utils.MD5;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ImageCache {
	public static final String TAG = "ImageCache";
	private static final float DEFAULT_LOAD_FACTOR = 0.75f;
	
	
	/**
	 * Disk index of last-use times for cached files; it stays null until doThumbnailCacheLimit
	 * runs with a positive persist count, and each use here checks for null.
	 */
	protected ImageCacheCountLimitedDiskCacheLRU mThumbnailCountLimitedDiscCacheLRU = null;
	/**
	 * Strong map from cache path to bitmap, guarded by synchronizing on itself.
	 */
	protected LinkedHashMap<String, Bitmap> mBitmapLinkedHashMap;
	/**
	 * Receives entries demoted from the strong map and is guarded by its own lock, which is also
	 * taken from inside the strong map's eviction hook.
	 */
	protected LinkedHashMap<String, BitmapSoftRef> mBitmapSoftReferenceLinkedHashMap;
	protected ReferenceQueue<Bitmap> mBitmapReferenceQueue;
	protected int mMemoryThreshold = 0;	// 内存缓存的阈值
	protected int mPersistanceThreshold = 0;// 持久化缓存的阈值
	private boolean mUseInternalDisk = false;
	
	String mCacheName;
	private String mInternalDiskCacheDirectory;
	private String mDiskCacheDirectory;
	private long MAXBITMAPSIZE = 4096L;
	/**
	 * Running sum of getRowBytes() * getHeight() for bitmaps in the strong map; it rises only when
	 * a new key is inserted and falls on eviction, percent clearing and full clearing.
	 */
	private long totalBitmapSize;
	private float MAXBITMAPRATIO = 0.05f;
	
	
	public ImageCache(String name, String dirName, 
			final int initialCapacity, final int persistCount,
			boolean useInternalDisk) {
		// Size cap for the strong map, computed once from the heap size and MAXBITMAPRATIO; the
		// eviction hook compares it with totalBitmapSize divided by 1024.
		MAXBITMAPSIZE = (long)(DeviceUtils.getMaxHeapSize() * 1024 * MAXBITMAPRATIO);
		
		// Passing true for access order makes get calls reorder entries, so the eldest entry is
		// always the least recently used one.
		mBitmapLinkedHashMap = new LinkedHashMap<String, Bitmap>(initialCapacity, DEFAULT_LOAD_FACTOR, true) {

						 private static final long serialVersionUID = 7L;

						 @Override
						 protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
							 boolean doRemove = false;
							 if(totalBitmapSize / 1024 > MAXBITMAPSIZE){
								 doRemove = true;
								 if (eldest != null && eldest.getValue() != null) {
									 totalBitmapSize -= eldest.getValue().getRowBytes() * eldest.getValue().getHeight();
								 }
							 }
							 else{
								 if (size() > mMemoryThreshold) {
									 doRemove = true;
									 BitmapSoftRef refBitmap = new BitmapSoftRef(eldest.getKey(), eldest.getValue(), mBitmapReferenceQueue);
									 synchronized (mBitmapSoftReferenceLinkedHashMap) {
										 mBitmapSoftReferenceLinkedHashMap.put(eldest.getKey(), refBitmap);
									 }
									 if (eldest.getValue() != null) {
										 totalBitmapSize -= eldest.getValue().getRowBytes() * eldest.getValue().getHeight();
									 }
								 }
							 }
							 return doRemove;
						 }
					 };
		
		// The doubled value only sets the initial capacity; the soft map still evicts its eldest
		// entry once it holds more than mMemoryThreshold entries.
		mBitmapSoftReferenceLinkedHashMap = new LinkedHashMap<String, BitmapSoftRef>(initialCapacity * 2, DEFAULT_LOAD_FACTOR, true) {
						 private static final long serialVersionUID = 8L;

						 @Override
						 protected boolean removeEldestEntry(Map.Entry<String, BitmapSoftRef> eldest) {
							 return size() > mMemoryThreshold;
						 }
					 };
		
		mBitmapReferenceQueue = new ReferenceQueue<Bitmap>();

		// These fields are set after the maps are built, which works because the eviction hooks
		// read them only during a later put.
		mMemoryThreshold = initialCapacity;
		mPersistanceThreshold = persistCount;
		mUseInternalDisk = useInternalDisk;

		mCacheName = name;

		if(mUseInternalDisk) {
			mInternalDiskCacheDirectory = FileUtil.getPath(FileUtil.getInternalCachePath()+ "ImageCache" + File.separator + dirName, true);
		}
		else {
			mDiskCacheDirectory = FileUtil.getPath(FileUtil.getCommonRootDir() + File.separator
					+ "ImageCache" + File.separator + dirName, true);
		}
	}
	
	/**
	 * Returns null for a null url or a miss. The strong map is checked first, then the soft map,
	 * and a soft entry whose bitmap was reclaimed is removed on the spot. Exceptions are printed
	 * and treated as a miss.
	 */
	public Bitmap getThumbnail(String url) {
		if(url == null) {
			return null;
		}
		String dest = getCachePath(url);
		
		Bitmap bitmap = null;
    	try {
			// first 检查mBitmapLinkedHashMap缓存
			if(mBitmapLinkedHashMap != null) {

				synchronized (mBitmapLinkedHashMap) {
					bitmap = mBitmapLinkedHashMap.get(dest);
				}
			}
			// second 检查mBitmapSoftReferenceLinkedHashMap缓存
			if(bitmap == null) {
				synchronized (mBitmapSoftReferenceLinkedHashMap) {
					if(mBitmapSoftReferenceLinkedHashMap.containsKey(dest)) {
						BitmapSoftRef refBitmap = mBitmapSoftReferenceLinkedHashMap.get(dest);
						bitmap = refBitmap.get();
						if(bitmap == null) { //because referent is reclaimed
							mBitmapSoftReferenceLinkedHashMap.remove(dest);
						}
					}
				}
			}
    	}
		catch (Exception e) {
    		e.printStackTrace();
    	}
		finally {
			//更新数据时间
			if(bitmap != null && mThumbnailCountLimitedDiscCacheLRU != null) {
				mThumbnailCountLimitedDiscCacheLRU.get(dest);
			}
		}
    	
		return bitmap;
	}
	
	/**
	 * A null bitmap is ignored; otherwise url must be non-null. An existing key is left unchanged,
	 * so putting the same url twice neither replaces the bitmap nor counts its size twice.
	 */
	public void putThumbnail(String url, Bitmap thumbnail) {
		if(thumbnail != null) {
			String dest = getCachePath(url);
			if(mThumbnailCountLimitedDiscCacheLRU != null) {
				mThumbnailCountLimitedDiscCacheLRU.get(dest);
			}
			
			try {
				//step1.清除本地缓存中已经自动释放的内存
				cleanReferenceQueue();
				
				//step2.往mBitmapLinkedHashMap或mBitmapSoftReferenceLinkedHashMap放新的Bitmap数据
				if (mBitmapLinkedHashMap != null) {
					synchronized(mBitmapLinkedHashMap) {
						if (!mBitmapLinkedHashMap.containsKey(dest)) {
							mBitmapLinkedHashMap.put(dest, thumbnail);
							totalBitmapSize += thumbnail.getRowBytes() * thumbnail.getHeight();
						}
					}
				} else {
					synchronized(mBitmapSoftReferenceLinkedHashMap) {
						if (!mBitmapSoftReferenceLinkedHashMap.containsKey(dest)) {
							BitmapSoftRef refBitmap = new BitmapSoftRef(dest, thumbnail, mBitmapReferenceQueue);
							mBitmapSoftReferenceLinkedHashMap.put(dest, refBitmap);
						}
					}
				}
			}
			catch (Exception e) {
	    		e.printStackTrace();
	    	}
		}
	}
	
	/**
	 * Drains the queue without blocking; each polled reference is a BitmapSoftRef, and its stored
	 * key names the map entry to remove.
	 */
	private void  cleanReferenceQueue() {
		synchronized(mBitmapSoftReferenceLinkedHashMap) {
			while(true) {
				Reference<? extends Bitmap> releaseBitmap = mBitmapReferenceQueue.poll();
				if(releaseBitmap == null) {
					break;
				}
				mBitmapSoftReferenceLinkedHashMap.remove(((BitmapSoftRef)releaseBitmap).mURI);
			}
		}
	}
	
	//清空mBitmapLinkedHashMap和mBitmapSoftReferenceLinkedHashMap的内容
	public void clearThumbnailCache() {
		// Locks the strong map and then the soft map, the same nesting as a put whose eviction
		// hook demotes into the soft map.
		synchronized(mBitmapLinkedHashMap){
			synchronized(mBitmapSoftReferenceLinkedHashMap){
				mBitmapLinkedHashMap.clear();
				mBitmapSoftReferenceLinkedHashMap.clear();	
				totalBitmapSize = 0;
				MAXBITMAPRATIO -= 0.0002;
			}
		}
	}
	
	//清空mBitmapSoftReferenceLinkedHashMap，并按百分比清除mBitmapLinkedHashMap中的数据
	public void clearPercentCache(float percent){
		// An out-of-range percent returns without clearing anything, including the soft map.
		if(percent > 1.0f || percent < 0.0f) return;
		LinkedHashMap<String, BitmapSoftRef> mSoftCache;  
        synchronized (mBitmapSoftReferenceLinkedHashMap) {  
            mSoftCache = this.mBitmapSoftReferenceLinkedHashMap;  
            mSoftCache.clear(); 
        }  
		
		LinkedHashMap<String, Bitmap> hashMap;  
        synchronized (mBitmapLinkedHashMap) {  
            hashMap = this.mBitmapLinkedHashMap;  
            // Entry count to drop, truncated. For 10 entries at 0.3 it is 3: the loop removes the
            // 3 least recently accessed entries and stops when i reaches 0.
            int i = (int) (hashMap.size() * percent);  
            // hashMap.keySet()返回LinkedHashmap的所有key，组成一个Set  
            Set<String> set = hashMap.keySet();  
            Iterator<Map.Entry<String, Bitmap>> iterator = hashMap.entrySet().iterator();  
            while (iterator.hasNext()) {  
                if (i-- <= 0) {  
                    break;  
                }  
                Map.Entry<String, Bitmap> entry = iterator.next();  
                if (entry.getValue() != null) {
                    totalBitmapSize -= entry.getValue().getRowBytes() * entry.getValue().getHeight();
                }
                // Removing through the iterator avoids a ConcurrentModificationException, and
                // totalBitmapSize was lowered just before so the size cap stays in step.
                iterator.remove();  
            }  
        } 
	}
	
	/**
	 * Does nothing when persistCount is zero or less. Otherwise it creates the disk index for the
	 * chosen directory on first use and reloads it, which may delete the oldest files when the
	 * limit is reached.
	 */
	public void doThumbnailCacheLimit() {
		if(mPersistanceThreshold > 0) {
	    	//initial and load data
			if(mThumbnailCountLimitedDiscCacheLRU == null) {
				File fRootCacheDir = new File(mUseInternalDisk ? mInternalDiskCacheDirectory : mDiskCacheDirectory);
				mThumbnailCountLimitedDiscCacheLRU = new ImageCacheCountLimitedDiskCacheLRU(fRootCacheDir, mPersistanceThreshold);
			}
			
			mThumbnailCountLimitedDiscCacheLRU.reloadLRUData();
		}
	}
	
	/**
	 * Has no effect before doThumbnailCacheLimit has created the index.
	 */
	public void doThumbnailCacheLimitDataPersistance() {
		// 把缓存目录的索引写入文件
		if(mThumbnailCountLimitedDiscCacheLRU != null)
			mThumbnailCountLimitedDiscCacheLRU.lastUsageDataPersistance();
	}
	
	/**
	 * Returns the chosen directory plus the MD5 of uri; the same string serves as the memory key,
	 * so memory and disk entries for one url share one key.
	 */
	public String getCachePath(String uri) {
		if(mUseInternalDisk) {
			return mInternalDiskCacheDirectory + File.separator + getFileNameForKey(uri.toString()); 
		}
		else {
			return mDiskCacheDirectory + File.separator + getFileNameForKey(uri.toString()); 
		}
	}
	
	/**
	 * Same file name as getCachePath, but placed under a tmp subdirectory with a .tmp suffix,
	 * giving <dir>/tmp/<md5>.tmp.
	 */
	public String getCacheTmpPath(String uri) {
		String path;
		if(mUseInternalDisk) {
			path = mInternalDiskCacheDirectory + File.separator + "tmp" + File.separator + getFileNameForKey(uri.toString()); 
		}
		else {
			path = mDiskCacheDirectory + File.separator + "tmp" + File.separator + getFileNameForKey(uri.toString()); 
		}
		path += ".tmp";
		return path;
	}
	
	private String getFileNameForKey(String key) {
		return MD5.toMD5(key);
	}
	
	public String getDiskCacheDirectory()
    {
    	return mDiskCacheDirectory;
    }
	
	public String getInternalDiskCacheDirectory()
    {
    	return mInternalDiskCacheDirectory;
    }
	
	public long getFileSizeForPath(String path) {
		return FileUtil.getFileSize(path);
	}
	
	/**
	 * Returns the whole file as bytes, or null when FileUtil.readFile reports failure.
	 */
	public byte[] readDataForPath(String path) {
		byte[] data = null;
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		boolean bRet = FileUtil.readFile(path, baos);
		if(bRet && baos != null) {
			data = baos.toByteArray();
		}
		
		try {
			baos.close();
			baos = null;
		}
		catch(IOException ex) {
			ex.printStackTrace();
		}
		
		return data;
	}
	
	/**
	 * Writes only when persistCount is above zero and path is non-null; otherwise it returns false
	 * without touching the file system.
	 */
	public boolean writeFileForPath(String path, byte[] data) {
		boolean bRet = false;
		
		if(mPersistanceThreshold > 0 && path != null) {
			bRet = FileUtil.write2File(data, path);
		}
		
		return bRet;
	}
	
	/**
	 * Uses the same guard as writeFileForPath: no deletion and a false result when persistence is
	 * off or path is null.
	 */
	public boolean deleteFileForPath(String path) {
		boolean bRet = false;
		
		if(mPersistanceThreshold > 0 && path != null) {
			bRet = FileUtil.deleteFile(path);
		}
		return bRet;
	}

}
