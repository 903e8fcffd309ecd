/*
 * Deletes the app's cache directories and formats byte counts as short size strings. clearCaches
 * resolves three directories: the image loader's disk cache and two other cache paths. It hands
 * each one to deletePath, which checks whether the path is a file or a directory and calls
 * deleteFile or deleteDirectory. deleteDirectory recurses depth-first, deleting files and then
 * emptied subdirectories. Every delete method locks the class monitor, so two clears in different
 * threads cannot interleave.
 */
package com.tencent.videopioneer.ona.utils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class CacheCleaner {
    public static void clearCaches() {
        String cacheDir = CacheFileUtils.getCacheDir();
        String fileCacheDir = FileCache.getInstance().getCacheDir();
        File imageCacheDir = ImageLoader.getInstance().getDiskCache().getDirectory();
        // Only the image cache directory is checked here. The other two paths go straight to
        // deletePath, which returns false for a missing path and catches the exception thrown for
        // a null one.
        if (imageCacheDir != null && imageCacheDir.exists()) {
            deletePath(imageCacheDir.getAbsolutePath());
        }
        deletePath(cacheDir);
        deletePath(fileCacheDir);
    }

    public static synchronized boolean deletePath(String path) {
        boolean deleted;
        // This block locks the same class monitor that the synchronized static modifier already
        // holds. The lock is re-entrant, so the block adds no extra exclusion.
        synchronized (CacheCleaner.class) {
            try {
                File file = new File(path);
                if (!file.exists()) {
                    deleted = false;
                } else if (file.isFile()) {
                    deleted = deleteFile(path);
                } else {
                    deleted = deleteDirectory(path);
                }
            } catch (Exception e) {
                e.printStackTrace();
                deleted = false;
            }
        }
        return deleted;
    }

    private static synchronized boolean deleteFile(String path) {
        boolean deleted;
        synchronized (CacheCleaner.class) {
            File file = new File(path);
            // Both checks are repeated here because deleteDirectory calls this method directly
            // without going through deletePath.
            if (!file.isFile() || !file.exists()) {
                deleted = false;
            } else {
                deleted = file.delete();
            }
        }
        return deleted;
    }

    private static synchronized boolean deleteDirectory(String path) {
        boolean deleted;
        synchronized (CacheCleaner.class) {
            // Adds a trailing separator, for example "/a/cache" becomes "/a/cache/"; File treats
            // both forms as the same path.
            if (!path.endsWith(File.separator)) {
                path = path + File.separator;
            }
            File file = new File(path);
            if (!file.exists() || !file.isDirectory()) {
                deleted = false;
            } else {
                // Starts true and becomes false at the first child that cannot be removed. The
                // loop then stops and leaves the remaining entries in place.
                deleted = true;
                File[] listFiles = file.listFiles();
                for (int i = 0; i < listFiles.length && deleted; i++) {
                    if (listFiles[i].isFile()) {
                        deleted = deleteFile(listFiles[i].getAbsolutePath());
                    } else {
                        deleted = deleteDirectory(listFiles[i].getAbsolutePath());
                        if (!deleted) {
                            break;
                        }
                        // A subdirectory is removed only after its contents have been deleted by
                        // the recursive call. The directory passed in at the top level is emptied
                        // but not removed itself.
                        File subDir = listFiles[i];
                        if (subDir.exists() && subDir.isDirectory()) {
                            subDir.delete();
                        }
                    }
                }
            }
        }
        return deleted;
    }

    /**
     * Picks the largest unit below the size and keeps one decimal by cutting the text, not by
     * rounding. For example, 1536 / 1024 = 1.5 gives "1.5K", 1945 / 1024 = 1.899... gives "1.8K",
     * and 500 gives "500.0B".
     */
    public static String formatSize(long size) {
        long divisor;
        String unit;
        if (size < 1024) {
            divisor = 1;
            unit = "B";
        } else if (size < 1048576) {
            divisor = 1024;
            unit = "K";
        } else if (size < 1073741824L) {
            divisor = 1048576;
            unit = "M";
        } else {
            divisor = 1073741824;
            unit = "G";
        }
        // Double.toString of a finite value contains a "." so the split normally yields two parts.
        // The two branches below cover other shapes.
        String[] split = Double.toString((((double) size) * 1.0d) / ((double) divisor)).split("\\.");
        if (split == null || split.length == 0) {
            return "0.0" + unit;
        } else if (1 == split.length) {
            return split[0] + ".0" + unit;
        } else {
            return split[0] + "." + split[1].charAt(0) + unit;
        }
    }
}
