/*
 * Android storage helpers: one checks that external storage is mounted and writable, another
 * computes the free bytes under a given root from StatFs block counts.
 */
package com.tencent.videopioneer.ona.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class SystemUtils {

    private static final String TAG = "SystemUtils";
    /**
     * 256 MiB is 268,435,456 bytes and the external threshold is 50 MiB, 52,428,800 bytes; both
     * products fit in int arithmetic.
     */
    public static final long LOW_SPACE_THRESHOLD = 256 * 1024 * 1024;
    public static final long LOW_SPACE_THRESHOLD_FOR_EXTERNAL = 50 * 1024
            * 1024;

    public static boolean isExtStorageAvailable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File extStoreage = Environment.getExternalStorageDirectory();
            return extStoreage.canWrite();
        }
        return false;
    }

    public static String getCachePath(String fileName) {
        return null;
    }

    // 获取给定根目录下可用的空间
    public static long getAvailableBytesInFileSystemAtGivenRoot(File root) {
        // Example: 1000 available blocks of 4096 bytes gives (1000 - 4) * 4096 = 4,079,616; with
        // fewer than 4 available blocks the result is negative.
        StatFs stat = new StatFs(root.getPath());
        // 取可用的blocks数目，预留4个block
        long availSize = stat.getAvailableBlocks() - 4;
        // 乘以blocksize即为可用容量
        return availSize * stat.getBlockSize();
    }
}
