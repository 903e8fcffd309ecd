/*
 * Two-level in-memory bitmap cache, keyed by hashed file paths, plus helpers for the disk
 * directory and its count-limited LRU. putThumbnail adds to a strong access-ordered map; when that
 * map grows too large, its least recently used entry is either dropped or moved to a map of soft
 * references, and getThumbnail looks in the strong map first and then the soft one. Soft
 * references cleared by the collector land in a reference queue, which cleanReferenceQueue drains
 * before each put. The disk limiter exists only after doThumbnailCacheLimit, and until then get
 * and put leave it alone.
 */
package com.tencent.videopioneer.ona.imagecache;

import android.graphics.Bitmap;

import com.tencent.videopioneer.ona.utils.DeviceUtils;
import com.tencent.videopioneer.ona.utils.FileUtil;
import com.tencent.videopioneer.ona.utils.MD5;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ImageCache {
    public static final String TAG = "ImageCache";
    private static final float DEFAULT_LOAD_FACTOR = 0.75F;
    String mCacheName;
    protected ImageCacheCountLimitedDiskCacheLRU mThumbnailCountLimitedDiscCacheLRU = null;
    /**
     * Both maps evict once they hold more entries than this; the value is read at eviction time,
     * so assigning it after the maps are built still works.
     */
    protected int mMemoryThreshold = 0;
    /**
     * Zero turns off the disk limiter, writes and deletes.
     */
    protected int mPersistanceThreshold = 0;
    /**
     * Running byte total of the bitmaps in the strong map, counted as rowBytes times height.
     */
    private long totalBitmapSize=0;
    private boolean mUseInternalDisk = false;
    /**
     * Limit compared against totalBitmapSize divided by 1024; the constructor replaces this
     * initial value.
     */
    private long MAXBITMAPSIZE = 4096L;
    private float MAXBITMAPRATIO = 0.05f;

    protected LinkedHashMap<String, Bitmap> mBitmapLinkedHashMap;
    protected LinkedHashMap<String, BitmapSoftRef> mBitmapSoftReferenceLinkedHashMap;

    protected ReferenceQueue<Bitmap> mBitmapReferenceQueue;

    private String mDiskCacheDirectory;

    private String mInternalDiskCacheDirectory;

    public ImageCache(String name, String dir, int memory, int persistance, boolean useInternalDisk) {
        // Example: if getMaxHeapSize returned 64, the limit would be 64 × 1024 × 0.05 = 3276.8,
        // cast down to 3276.
        MAXBITMAPSIZE = (long) (DeviceUtils.getMaxHeapSize() * 1024 * MAXBITMAPRATIO);
        // The final true makes the map access-ordered, so get moves an entry to the tail and the
        // eldest entry is the least recently used one.
        mBitmapLinkedHashMap = new LinkedHashMap<String, Bitmap>(memory, DEFAULT_LOAD_FACTOR, true) {
            private static final long serialVersionUID = 7L;
            @Override
            protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
                // LinkedHashMap calls this after each put and removes at most one entry per call.
                // Over the byte limit, the eldest bitmap is dropped outright and not kept as a
                // soft reference.
                if(totalBitmapSize/1024 > MAXBITMAPSIZE)
                {
                	if(eldest != null&&eldest.getValue()!=null)
                    totalBitmapSize -=eldest.getValue().getRowBytes() * eldest.getValue().getHeight();
                    return true;
                }
                else
                {
                	// Under the byte limit but over the count, the eldest is moved to the soft
                	// map. Holding the soft map's lock while the caller holds the strong map's
                	// lock sets the nesting order strong then soft, which clearThumbnailCache
                	// follows.
                	if (size()>mMemoryThreshold) {
                		BitmapSoftRef refBitmap = new BitmapSoftRef(eldest.getKey(),eldest.getValue(),mBitmapReferenceQueue);
                		synchronized (mBitmapSoftReferenceLinkedHashMap) {
                			mBitmapSoftReferenceLinkedHashMap.put(eldest.getKey(), refBitmap);
                		}
                		if(eldest.getValue()!=null)
                		totalBitmapSize -=eldest.getValue().getRowBytes() * eldest.getValue().getHeight();
                		return true;
                    } else {
                    	return false;
                    } 
                }
            }
        };
        mBitmapSoftReferenceLinkedHashMap = new LinkedHashMap<String, BitmapSoftRef>(memory*2, DEFAULT_LOAD_FACTOR, true) {
            private static final long serialVersionUID = 8L;
            @Override
            protected boolean removeEldestEntry(Map.Entry<String, BitmapSoftRef> eldest) {
                // Created with room for twice the count but evicts once size passes
                // mMemoryThreshold; evicted soft entries are dropped.
                return (size()>mMemoryThreshold);
            }
        };
        mBitmapReferenceQueue = new ReferenceQueue<Bitmap>();

        mMemoryThreshold = memory;
        mPersistanceThreshold = persistance;
        mUseInternalDisk = useInternalDisk;
        mCacheName = name;

        // Only one directory field is set; the other stays null, so the matching getter returns
        // null.
        if(mUseInternalDisk) {
            mInternalDiskCacheDirectory = FileUtil.getPath(FileUtil.getInternalCachePath() + "ImageCache" + File.separator + dir,true);
        } else {
            mDiskCacheDirectory = FileUtil.getPath(FileUtil.getCommonRootDir() + File.separator + "ImageCache" + File.separator + dir, true);
        }
    }

    public Bitmap getThumbnail(String key) {
        if(key==null) {
            return null;
        }

        Bitmap bitmap = null;
        // The hashed path is the memory key as well, so memory entries and disk files share one
        // identifier.
        String dest = getCachePath(key);
        try {
            if(mBitmapLinkedHashMap != null) {
                synchronized (mBitmapLinkedHashMap){
                    bitmap = mBitmapLinkedHashMap.get(dest);
                }
            }
            if(bitmap == null) {
                synchronized (mBitmapSoftReferenceLinkedHashMap) {
                    if(mBitmapSoftReferenceLinkedHashMap.containsKey(dest)) {
                        // The soft reference may have been cleared by the collector; then the
                        // stale entry is removed and null is returned.
                        BitmapSoftRef refBitmap = mBitmapSoftReferenceLinkedHashMap.get(dest);
                        bitmap = refBitmap.get();
                        if(bitmap == null) {
                            mBitmapSoftReferenceLinkedHashMap.remove(dest);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally{
            // On every hit, from either map, the path is also passed to the disk limiter's get.
            if(bitmap != null && mThumbnailCountLimitedDiscCacheLRU != null) {
                mThumbnailCountLimitedDiscCacheLRU.get(dest);
            }
        }

        return bitmap;
    }

    public void putThumbnail(String key, Bitmap bitmap) {
        // check params
        if(bitmap == null) {
            // A null bitmap is ignored; a duplicate key keeps the bitmap already stored, so its
            // size is not counted twice.
            return;
        }

        String dest = getCachePath(key);

        if(mThumbnailCountLimitedDiscCacheLRU != null) {
            mThumbnailCountLimitedDiscCacheLRU.get(dest);
        }
        try {
            // Removes entries whose soft references were cleared before anything new is stored.
            cleanReferenceQueue();
            if(mBitmapLinkedHashMap != null) {
                synchronized (mBitmapLinkedHashMap) {
                    if(!mBitmapLinkedHashMap.containsKey(dest)) {
                        mBitmapLinkedHashMap.put(dest, bitmap);
                        // The size is added after put, so the removeEldestEntry check during that
                        // put does not yet include the new bitmap.
                        totalBitmapSize += (bitmap.getRowBytes() * bitmap.getHeight());
                    }
                }
            } else {
                synchronized (mBitmapSoftReferenceLinkedHashMap) {
                    if(!mBitmapSoftReferenceLinkedHashMap.containsKey(dest)) {
                        BitmapSoftRef refBitmap = new BitmapSoftRef(dest, bitmap, mBitmapReferenceQueue);
                        mBitmapSoftReferenceLinkedHashMap.put(dest, refBitmap);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void cleanReferenceQueue() {
        BitmapSoftRef releaseBitmap = null;
        synchronized (mBitmapSoftReferenceLinkedHashMap) {
            // Every queued reference came from this cache, so the cast holds and mURI names the
            // entry to remove.
            while ((releaseBitmap = (BitmapSoftRef) mBitmapReferenceQueue.poll()) != null) {
                mBitmapSoftReferenceLinkedHashMap.remove(releaseBitmap.mURI);
            }
        }
    }

    /** 清除缓存 **/
    public void clearThumbnailCache(){
        // Locks strong then soft, the same nesting used by the eviction inside putThumbnail.
        synchronized (mBitmapLinkedHashMap){
        synchronized (mBitmapSoftReferenceLinkedHashMap){
            mBitmapLinkedHashMap.clear();
            mBitmapSoftReferenceLinkedHashMap.clear();
            totalBitmapSize=0;
            MAXBITMAPRATIO=(float) (MAXBITMAPRATIO-0.0002);
        }
        }
    }
    
    /** 清除缓存 **/
    public void clearPercentCache(float percent){
    	// Values outside 0 to 1 are ignored. The soft map is always emptied completely.
    	if(percent > 1 || percent < 0){
    		return ;
    	}
    	synchronized (mBitmapSoftReferenceLinkedHashMap){
    		mBitmapSoftReferenceLinkedHashMap.clear();
        }
    	synchronized(mBitmapLinkedHashMap){
    		// The count is rounded down and taken from the head, the least recently used end;
    		// example: 10 entries at 0.35 removes 3.
    		int removeSize = (int) (mBitmapLinkedHashMap.size() * percent);
            Iterator<Map.Entry<String, Bitmap>> iterator = mBitmapLinkedHashMap.entrySet().iterator();
            while (iterator.hasNext() && removeSize-- > 0) {
                Bitmap bitmap = iterator.next().getValue();
                if(bitmap != null)
                totalBitmapSize -= bitmap.getRowBytes() * bitmap.getHeight();
                iterator.remove();
            }
    	}
    }

    /** 初始化磁盘缓存数量限制并加载LRU数据 **/
    public void doThumbnailCacheLimit() {
        // With a zero threshold no limiter is made, so get and put never touch disk bookkeeping.
        if(mPersistanceThreshold>0){
            if(mThumbnailCountLimitedDiscCacheLRU == null) {
                File cacheFile = new File(mUseInternalDisk ? mInternalDiskCacheDirectory:mDiskCacheDirectory);
                mThumbnailCountLimitedDiscCacheLRU = new ImageCacheCountLimitedDiskCacheLRU(cacheFile,mPersistanceThreshold);
            }
            // Runs on every call, including when the limiter already exists.
            mThumbnailCountLimitedDiscCacheLRU.reloadLRUData();
        }
    }

    /**
     * Does nothing until doThumbnailCacheLimit has created the limiter.
     */
    public void doThumbnailCacheLimitDataPersistance() {
        if(mThumbnailCountLimitedDiscCacheLRU != null) {
            mThumbnailCountLimitedDiscCacheLRU.lastUsageDataPersistance();
        }
    }

    public String getCachePath(String key) {
        // The file name is the MD5 of the key, so any key maps to a fixed-length name inside the
        // chosen cache directory.
        String dest = mUseInternalDisk ? mInternalDiskCacheDirectory+File.separator+getFileNameForKey(key.toString()) : mDiskCacheDirectory+File.separator+getFileNameForKey(key.toString());
        return dest;
    }
    
    public String getCacheTmpPath(String key) {
    	// Temporary files go in a "tmp" subfolder of the same directory, with the same hashed name
    	// plus ".tmp".
    	String dest = mUseInternalDisk ? mInternalDiskCacheDirectory+File.separator +"tmp"+File.separator+getFileNameForKey(key.toString()) : mDiskCacheDirectory+File.separator +"tmp"+File.separator+getFileNameForKey(key.toString());
    	return dest+".tmp";
    }

    private String getFileNameForKey(String key) {
        return MD5.toMD5(key);
    }

    public String getDiskCacheDirectory() {
        return mDiskCacheDirectory;
    }

    public String getInternalDiskCacheDirectory() {
        return mInternalDiskCacheDirectory;
    }

    public long getFileSizeForPath(String path) {
        return FileUtil.getFileSize(path);
    }

    public byte[] readDataForPath(String path) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] result = null;
        // Returns null when the read fails, and the stream is closed either way.
        if(baos != null && FileUtil.readFile(path, baos)) {
            result = baos.toByteArray();
        }
        try {
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean writeFileForPath(String path,byte[] bytes) {
        boolean ret = false;
        // Nothing is written, and false is returned, when the disk threshold is zero or the path
        // is null.
        if(mPersistanceThreshold>0&&path!=null)
        {
            ret = FileUtil.write2File(bytes, path);
        }
        return ret;
    }

    public boolean deleteFileForPath(String path) {
        boolean ret = false;
        // Deletes only when disk caching is on, with the same guards as writeFileForPath.
        if(mPersistanceThreshold > 0 && path != null) {
            ret = FileUtil.deleteFile(path);
        }
        return ret;
    }
}
