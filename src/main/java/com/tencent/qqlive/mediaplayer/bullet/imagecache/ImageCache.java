/*
 * Caches decoded bitmaps in memory and maps cache keys to files on disk. The strong LinkedHashMap
 * is bounded by a total byte budget and by an entry count. Entries pushed out by the count limit
 * are demoted to a soft-reference map, and references the garbage collector has cleared reach a
 * ReferenceQueue that cleanReferenceQueue drains. Both maps are keyed by the disk path built from
 * the key's MD5 name under either an internal or a common cache directory. doThumbnailCacheLimit
 * creates a count-limited disk LRU on first use, and getThumbnail and putThumbnail touch it. Disk
 * writes and deletes only happen when the persistence threshold is positive.
 */
package com.tencent.qqlive.mediaplayer.bullet.imagecache;

import android.graphics.Bitmap;

import com.tencent.qqlive.mediaplayer.bullet.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ImageCache
{
  private static final float DEFAULT_LOAD_FACTOR = 0.75F;
  public static final String TAG = "ImageCache";
  protected LinkedHashMap mBitmapLinkedHashMap;
  protected LinkedHashMap mBitmapSoftReferenceLinkedHashMap;
  protected ReferenceQueue mBitmapReferenceQueue;
  /**
   * Most entries the strong map keeps before its eldest is moved to the soft-reference map.
   */
  protected int mMemoryThreshold = 0;
  /**
   * Disk writes, deletes and the disk LRU need this above zero; it is also the count limit handed
   * to the disk LRU.
   */
  protected int mPersistanceThreshold = 0;
  protected ImageCacheCountLimitedDiskCacheLRU mThumbnailCountLimitedDiscCacheLRU = null;
  /**
   * Sum of rowBytes * height over the bitmaps in the strong map, in bytes.
   */
  long totalBitmapSize;
  long MAXBITMAPSIZE = 4096L;
  String mCacheName;
  private float MAXBITMAPRATIO = 0.05F;
  private String mDiskCacheDirectory;
  private String mInternalDiskCacheDirectory;
  private boolean mUseInternalDisk = false;

  public ImageCache(String cacheName, String dirName, int memoryThreshold, int persistanceThreshold, boolean useInternalDisk)
  {
    // The budget is 5% of getMaxHeapSize() times 1024, compared against totalBitmapSize / 1024. If
    // getMaxHeapSize() returned 256, the budget would be 13107, and eviction would start once the
    // total exceeds 13107 * 1024 bytes.
    this.MAXBITMAPSIZE = (long)(utils.getMaxHeapSize() * 1024 * this.MAXBITMAPRATIO);
    // The third argument, true, selects access order, so the eldest entry is the one least
    // recently read or written.
    this.mBitmapLinkedHashMap = new LinkedHashMap(memoryThreshold, 0.75F, true)
    {
      private static final long serialVersionUID = 7L;

      // evicts by total bitmap size first, then moves entries over the count limit to the soft reference map
      @Override
      protected boolean removeEldestEntry(Map.Entry eldest)
      {
        // This branch drops the eldest outright instead of demoting it. LinkedHashMap removes at
        // most one entry per put, so the total can stay over budget across several puts.
        if (ImageCache.this.totalBitmapSize / 1024L > ImageCache.this.MAXBITMAPSIZE)
        {
          if ((eldest != null) && (eldest.getValue() != null))
          {
            ImageCache cache = ImageCache.this;
            long size = cache.totalBitmapSize;
            int rowBytes = ((Bitmap)eldest.getValue()).getRowBytes();
            cache.totalBitmapSize = (size - rowBytes * ((Bitmap)eldest.getValue()).getHeight());
          }
          return true;
        }
        if (size() > ImageCache.this.mMemoryThreshold)
        {
          // Past the count limit, the eldest leaves the strong map but stays reachable through a
          // soft reference registered on the queue.
          Bitmap eldestBitmap = (Bitmap)eldest.getValue();
          ImageCache.this.totalBitmapSize -= eldestBitmap.getRowBytes() * eldestBitmap.getHeight();
          BitmapSoftRef softRef = new BitmapSoftRef((String)eldest.getKey(), eldestBitmap, ImageCache.this.mBitmapReferenceQueue);
          synchronized (ImageCache.this.mBitmapSoftReferenceLinkedHashMap)
          {
            ImageCache.this.mBitmapSoftReferenceLinkedHashMap.put((String)eldest.getKey(), softRef);
          }
          return true;
        }
        return false;
      }
    };
    // Twice the strong map's capacity, in access order as well.
    this.mBitmapSoftReferenceLinkedHashMap = new LinkedHashMap(memoryThreshold * 2, 0.75F, true);
    this.mBitmapReferenceQueue = new ReferenceQueue();
    this.mMemoryThreshold = memoryThreshold;
    this.mPersistanceThreshold = persistanceThreshold;
    this.mUseInternalDisk = useInternalDisk;
    this.mCacheName = cacheName;
    if (this.mUseInternalDisk)
    {
      this.mInternalDiskCacheDirectory = utils.getPath(utils.getInternalCachePath() + "ImageCache" + File.separator + dirName, true);
      return;
    }
    this.mDiskCacheDirectory = utils.getPath(utils.getCommonRootDir() + File.separator + "ImageCache" + File.separator + dirName, true);
  }

  /**
   * Removes soft-map entries whose bitmaps the garbage collector has already cleared, keyed by the
   * path each BitmapSoftRef carries.
   */
  private void cleanReferenceQueue()
  {
    synchronized (this.mBitmapSoftReferenceLinkedHashMap)
    {
      while (true)
      {
        Reference reference = this.mBitmapReferenceQueue.poll();
        if (reference == null)
          return;
        this.mBitmapSoftReferenceLinkedHashMap.remove(((BitmapSoftRef)reference).mURI);
      }
    }
  }

  /**
   * Values outside 0 to 1 do nothing. Otherwise the soft map is emptied and the least recently
   * used share of the strong map is removed.
   */
  public void clearPercentCache(float percent)
  {
    if (!(percent > 1.0F) && !(percent < 0.0F))
    {
      synchronized (this.mBitmapSoftReferenceLinkedHashMap)
      {
        this.mBitmapSoftReferenceLinkedHashMap.clear();
      }
      synchronized (this.mBitmapLinkedHashMap)
      {
        // For example, 10 entries with percent 0.35 gives 3, so the three least recently used
        // bitmaps go.
        int i = (int)(this.mBitmapLinkedHashMap.size() * percent);
        Iterator iterator = this.mBitmapLinkedHashMap.entrySet().iterator();
        while ((iterator.hasNext()) && (i > 0))
        {
          i += -1;
          Bitmap removed = (Bitmap)((Map.Entry)iterator.next()).getValue();
          if (removed != null)
            this.totalBitmapSize -= removed.getRowBytes() * removed.getHeight();
          iterator.remove();
        }
      }
    }
  }

  public void clearThumbnailCache()
  {
    // Locks are taken strong map first, then soft map, the same order putThumbnail takes them when
    // removeEldestEntry runs inside put.
    synchronized (this.mBitmapLinkedHashMap)
    {
    synchronized (this.mBitmapSoftReferenceLinkedHashMap)
    {
      // Both maps are cleared under both maps' monitors.
      this.mBitmapLinkedHashMap.clear();
      this.mBitmapSoftReferenceLinkedHashMap.clear();
      this.totalBitmapSize = 0L;
      this.MAXBITMAPRATIO = ((float)(this.MAXBITMAPRATIO - 0.0002D));
      return;
    }
    }
  }

  public boolean deleteFileForPath(String path)
  {
    if ((this.mPersistanceThreshold > 0) && (path != null))
      return utils.deleteFile(path);
    return false;
  }

  public void doThumbnailCacheLimit()
  {
    if (this.mPersistanceThreshold > 0)
    {
      if (this.mThumbnailCountLimitedDiscCacheLRU == null)
      {
        File cacheDir = new File(this.mUseInternalDisk ? this.mInternalDiskCacheDirectory : this.mDiskCacheDirectory);
        this.mThumbnailCountLimitedDiscCacheLRU = new ImageCacheCountLimitedDiskCacheLRU(cacheDir, this.mPersistanceThreshold);
      }
      this.mThumbnailCountLimitedDiscCacheLRU.reloadLRUData();
    }
  }

  public void doThumbnailCacheLimitDataPersistance()
  {
    if (this.mThumbnailCountLimitedDiscCacheLRU != null)
      this.mThumbnailCountLimitedDiscCacheLRU.lastUsageDataPersistance();
  }

  /**
   * The MD5 of the key becomes the file name, and this path is also the key in both memory maps.
   */
  public String getCachePath(String key)
  {
    if (this.mUseInternalDisk)
      return this.mInternalDiskCacheDirectory + File.separator + getFileNameForKey(key.toString());
    return this.mDiskCacheDirectory + File.separator + getFileNameForKey(key.toString());
  }

  /**
   * Temporary files live in a tmp subfolder with a .tmp suffix beside the final location.
   */
  public String getCacheTmpPath(String key)
  {
    if (this.mUseInternalDisk)
      return this.mInternalDiskCacheDirectory + File.separator + "tmp" + File.separator + getFileNameForKey(key.toString()) + ".tmp";
    return this.mDiskCacheDirectory + File.separator + "tmp" + File.separator + getFileNameForKey(key.toString()) + ".tmp";
  }

  private String getFileNameForKey(String key)
  {
    return MD5.toMD5(key);
  }

  public String getDiskCacheDirectory()
  {
    return this.mDiskCacheDirectory;
  }

  public long getFileSizeForPath(String path)
  {
    return utils.getFileSize(path);
  }

  public String getInternalDiskCacheDirectory()
  {
    return this.mInternalDiskCacheDirectory;
  }

  /**
   * Looks in the strong map, then in the soft map. Each lock is released before the next is taken,
   * and an exception is printed and leaves whatever bitmap was already found.
   */
  public Bitmap getThumbnail(String key)
  {
    if (key != null)
    {
      String cachePath = getCachePath(key);
      Bitmap bitmap = null;
      try
      {
        if (this.mBitmapLinkedHashMap != null)
          synchronized (this.mBitmapLinkedHashMap)
          {
            bitmap = (Bitmap)this.mBitmapLinkedHashMap.get(cachePath);
          }
        if (bitmap == null)
          synchronized (this.mBitmapSoftReferenceLinkedHashMap)
          {
            if (this.mBitmapSoftReferenceLinkedHashMap.containsKey(cachePath))
            {
              bitmap = (Bitmap)((BitmapSoftRef)this.mBitmapSoftReferenceLinkedHashMap.get(cachePath)).get();
              // A cleared soft reference means the bitmap is gone, so its entry is dropped at
              // once.
              if (bitmap == null)
                this.mBitmapSoftReferenceLinkedHashMap.remove(cachePath);
            }
          }
      }
      catch (Exception exception)
      {
        exception.printStackTrace();
      }
      finally
      {
        // The disk LRU is touched only on a memory hit.
        if ((bitmap != null) && (this.mThumbnailCountLimitedDiscCacheLRU != null))
          this.mThumbnailCountLimitedDiscCacheLRU.get(cachePath);
      }
      return bitmap;
    }
    return null;
  }

  /**
   * Returns null when utils.readFile fails.
   */
  public byte[] readDataForPath(String path)
  {
    byte[] data = null;
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    if ((stream != null) && (utils.readFile(path, stream)))
      data = stream.toByteArray();
    try
    {
      stream.close();
    }
    catch (IOException exception)
    {
      exception.printStackTrace();
    }
    return data;
  }

  public void putThumbnail(String key, Bitmap bitmap)
  {
    if (bitmap != null)
    {
      String cachePath = getCachePath(key);
      // The disk LRU is touched before the memory maps, so the entry counts as used even if the
      // key is already cached.
      if (this.mThumbnailCountLimitedDiscCacheLRU != null)
        this.mThumbnailCountLimitedDiscCacheLRU.get(cachePath);
      try
      {
        // Dead soft entries are pruned first so the soft map does not keep keys whose bitmaps are
        // gone.
        cleanReferenceQueue();
        if (this.mBitmapLinkedHashMap != null)
          synchronized (this.mBitmapLinkedHashMap)
          {
            // An existing key keeps its old bitmap, and its size is not counted twice.
            if (!this.mBitmapLinkedHashMap.containsKey(cachePath))
            {
              this.mBitmapLinkedHashMap.put(cachePath, bitmap);
              // The bytes are added after put returns, so the eviction check inside put still sees
              // the total without the new bitmap.
              this.totalBitmapSize = (bitmap.getRowBytes() * bitmap.getHeight() + this.totalBitmapSize);
            }
            return;
          }
        // Reached only when the strong map is null; the bitmap is then held by soft reference
        // alone.
        synchronized (this.mBitmapSoftReferenceLinkedHashMap)
        {
          if (!this.mBitmapSoftReferenceLinkedHashMap.containsKey(cachePath))
          {
            BitmapSoftRef softRef = new BitmapSoftRef(cachePath, bitmap, this.mBitmapReferenceQueue);
            this.mBitmapSoftReferenceLinkedHashMap.put(cachePath, softRef);
          }
          return;
        }
      }
      catch (Exception exception)
      {
        exception.printStackTrace();
      }
    }
  }

  public boolean writeFileForPath(String path, byte[] data)
  {
    if ((this.mPersistanceThreshold > 0) && (path != null))
      return utils.write2File(data, path);
    return false;
  }
}
