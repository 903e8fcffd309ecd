package com.tencent.videopioneer.ona.imagecache;

/**
 * The settings of one image cache: its name (also its folder), how many bitmaps it keeps in
 * memory and how many files on disk.
 */
public class ImageCacheParameters {
    public final String mThumbnailCacheName;
    public final int mThumbnailCacheMemoryThreshold;
    public final int mThumbnailCachePersistanceThreshold;

    public ImageCacheParameters(String name, int memoryThreshold, int persistanceThreshold) {
        mThumbnailCacheName = name;
        mThumbnailCacheMemoryThreshold = memoryThreshold;
        mThumbnailCachePersistanceThreshold = persistanceThreshold;
    }
}
