/*
 * Chooses and creates the directories for downloaded video and the SDK cache, and measures free
 * and used space in them. The single instance, built on the first getInstance call, runs init.
 * init looks for an external root first in the mount output, as an extSdCard entry, then among the
 * paths returned by StorageManager.getVolumePaths called by reflection, and derives the internal
 * paths from the app data directory. getCurrentVideoDir and getCurrentCacheDir each make a
 * one-time choice of external storage when it has more than 200 MiB free, and keep it for the life
 * of the instance; formatSize turns byte counts into display text.
 */
package com.tencent.videopioneer.download.core;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import com.tencent.videopioneer.ona.base.ApplicationWrapper;
import com.tencent.videopioneer.util.ImageLoaderUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class StoragePathManager {
    /**
     * The external paths stay null when no external root is found; init always sets the internal
     * paths and filesDir.
     */
    private String internalVideoDir, externalVideoDir, filesDir;

    /**
     * Null until the first getCurrentVideoDir call, which init makes; nothing in this class
     * assigns it again after that.
     */
    private String currentVideoDir;

    private StorageManager storageManager;

    private Method getVolumePathsMethod;

    private String externalCacheDir;
    private String internalCacheDir;

    private String currentCacheDir;

    /**
     * volatile so that getInstance's unlocked check sees a fully built instance; the second check
     * inside the lock keeps two threads from both running init.
     */
    private static volatile StoragePathManager instance;
    public static StoragePathManager getInstance(){
        if (instance == null) {
            synchronized (StoragePathManager.class) {
                if (instance == null) {
                    instance = new StoragePathManager();
                }
            }
        }
        return instance;
    }

    private StoragePathManager(){
        init();
    }

    private void init(){
        String packageName = ApplicationWrapper.getAppContext().getPackageName();

        // A mount entry takes precedence: the first extSdCard mount point becomes the external
        // root, and the volume paths are consulted only when the list is empty.
        List list = getExternalStorageList();
        if (list.size() > 0) {
            externalVideoDir = list.get(0) + "/Android/data/" + packageName + "/download/video_download/";
            externalCacheDir = list.get(0) + "/Android/data/" + packageName + "/download/cache_sdk/";
        } else {
            String[] paths = getVolumePaths();
            // With fewer than two volume paths the external directories stay null; otherwise the
            // first path containing "sdcard" is used and any later match is ignored.
            if (paths != null && paths.length > 1) {
                for (int i = 0; i < paths.length; i++) {
                    if (paths[i].contains("sdcard")) {
                        externalVideoDir = paths[i] + "/Android/data/" + packageName + "/download/video_download/";
                        externalCacheDir = paths[i] + "/Android/data/" + packageName + "/download/cache_sdk/";
                        break;
                    }
                }
            }
        }

        // the app's data directory (/data/data/PACKAGE on a phone)
        String dataDir = ApplicationWrapper.getAppContext().getFilesDir().getParent();
        internalVideoDir = dataDir + "/download/video_download/";
        internalCacheDir = dataDir + "/download/cache_sdk/";
        filesDir = ApplicationWrapper.getAppContext().getFilesDir().getAbsolutePath() + File.separator;

        // Skipped when no external path was found, because new File(null) throws a
        // NullPointerException.
        if (!TextUtils.isEmpty(externalVideoDir))
        new File(externalVideoDir).mkdirs();

        if (!TextUtils.isEmpty(externalCacheDir))
            new File(externalCacheDir).mkdirs();

        new File(internalVideoDir).mkdirs();
        new File(internalCacheDir).mkdirs();
        // Making the choice here, after the directories exist, fixes the video directory for the
        // instance; the cache directory is chosen separately on its own first call.
        getCurrentVideoDir();
    }

    public String getInternalVideoDir() {
        return internalVideoDir;
    }

    public String getExternalVideoDir() {
        return externalVideoDir;
    }

    /**
     * Returns null when StorageManager has no getVolumePaths method or when invoking it throws;
     * the StorageManager and the Method are kept in fields as a side effect.
     */
    private String[] getVolumePaths()
    {
        storageManager = (StorageManager) ApplicationWrapper.getAppContext().getSystemService(Context.STORAGE_SERVICE);
        try {
            getVolumePathsMethod = storageManager.getClass().getMethod("getVolumePaths");
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return null;
        }
        String[] paths = null;
        try {
            paths = (String[]) getVolumePathsMethod.invoke(storageManager);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return paths;
    }

    /**
     * Runs mount and keeps the second space-separated field of each line containing extSdCard, if
     * that field names an existing directory; for a line "dev /mnt/extSdCard vfat rw" the entry is
     * /mnt/extSdCard. Any exception ends the scan and returns what was collected so far, possibly
     * an empty list.
     */
    public List getExternalStorageList() {
        List storagelist = new ArrayList();

        InputStream mInputStream = null;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("mount");
            mInputStream = process.getInputStream();

            InputStreamReader isr = new InputStreamReader(mInputStream);
            BufferedReader br = new BufferedReader(isr);
            String line = "";
            while ((line = br.readLine()) != null) {
                if (line.contains("extSdCard")) {
                    String temp[] = line.split(" ");
                    File file = new File(temp[1]);
                    if (file.isDirectory())
                        storagelist.add(temp[1]);
                }
            }
            isr.close();

        } catch (Exception e) {
        } finally {
            if (mInputStream != null) {
                try {
                    mInputStream.close();
                } catch (IOException e) {
                }
            }
            // The error and output streams are closed and the process destroyed in finally, so
            // this cleanup also runs when reading throws.
            if (process != null) {
                try {
                    process.getErrorStream().close();
                    process.getOutputStream().close();
                } catch (IOException e) {
                }
                process.destroy();
            }
        }
        return storagelist;
    }

    public String getFilesDir(){
        return filesDir;
    }

    /**
     * The first call decides: if more than 200 MiB (209,715,200 bytes) is free externally, the
     * external directory is used, otherwise the internal one. With no external path
     * getExternalAvailableSize gives 0, so the internal directory is chosen.
     */
    public String getCurrentVideoDir(){
        if (!TextUtils.isEmpty(currentVideoDir)){
            return currentVideoDir;
        } else if (getExternalAvailableSize() > 200 * 1024 * 1024){
            currentVideoDir = externalVideoDir;
        } else {
            currentVideoDir = internalVideoDir;
        }
        return currentVideoDir;
    }

    /**
     * Decided independently of the video directory and on its own first call, so the two choices
     * can fall on different storage if free space changed in between.
     */
    public String getCurrentCacheDir(){
        if (!TextUtils.isEmpty(currentCacheDir)){
            return currentCacheDir;
        } else if (getExternalAvailableSize() > 200 * 1024 * 1024){
            currentCacheDir = externalCacheDir;
        } else {
            currentCacheDir = internalCacheDir;
        }
        return currentCacheDir;
    }

    /**
     * Adds both video directories and both cache directories; the external video directory counts
     * only when its path was set, and the cache directories only when writable, as
     * getExternalCacheSize checks.
     */
    public long getTotalCacheSize(){
        long size = 0;
        if (!TextUtils.isEmpty(externalVideoDir)) size += ImageLoaderUtils.ViewUtilsHolder.getDirectorySize(externalVideoDir);
        size += ImageLoaderUtils.ViewUtilsHolder.getDirectorySize(internalVideoDir);

        size += getExternalCacheSize();


        return size;
    }

    /**
     * External free space is added only when the external directory is the current video
     * directory; internal data-partition space is always added. With external storage chosen, the
     * total therefore spans both devices.
     */
    public long getAvailableSize(){
        long size = 0;
        if (getCurrentVideoDir().equals(externalVideoDir)) size += getExternalAvailableSize();
        size += getInternalAvailableSize();
        return size;
    }

    private boolean isExternalStorageReady(){
        return (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                && Environment.getExternalStorageDirectory().canWrite());
    }

    public long getInternalAvailableSize(){
        StatFs statFs;
        long blockSize, availCount;
        long result = 0;
        // The data partition is measured whether or not external storage is mounted.
        File path = Environment.getDataDirectory();
        statFs = new StatFs(path.getPath());
        // The long-returning StatFs getters are used only above JELLY_BEAN_MR2; older releases use
        // the int getters.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = statFs.getBlockSizeLong();
            availCount = statFs.getAvailableBlocksLong();
            result = availCount * blockSize;
        } else {
            blockSize = statFs.getBlockSize();
            availCount = statFs.getAvailableBlocks();
            result = availCount * blockSize;
        }
        return result;
    }

    public long getExternalAvailableSize(){
        StatFs statFs;
        long blockSize, availCount;
        long result = 0;
        // Yields 0 when there is no external path or it is not writable, which steers both
        // directory choices to internal storage.
        if (!TextUtils.isEmpty(externalVideoDir)){
            File ext = new File(externalVideoDir);
            if ( ext.canWrite()) {
                statFs = new StatFs(ext.getPath());
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    blockSize = statFs.getBlockSizeLong();
                    availCount = statFs.getAvailableBlocksLong();
                    result = availCount * blockSize;
                } else {
                    blockSize = statFs.getBlockSize();
                    availCount = statFs.getAvailableBlocks();
                    result = availCount * blockSize;
                }
            }
        }
        return result;
    }

    /**
     * Sums the external cache directory, when its path is set and it is writable, and the internal
     * cache directory, when it is writable.
     */
    private long getExternalCacheSize(){
        long result = 0;
        if (!TextUtils.isEmpty(externalCacheDir) && (new File(externalCacheDir)).canWrite()){
            result += ImageLoaderUtils.ViewUtilsHolder.getDirectorySize(externalCacheDir);
        }
        if ((new File(internalCacheDir)).canWrite()){
            result += ImageLoaderUtils.ViewUtilsHolder.getDirectorySize(internalCacheDir);
        }
        return result;
    }

    /**
     * Shared formats: "#0" rounds to a whole number, and "#0.#" keeps at most one decimal place.
     */
    private static DecimalFormat integerFormat = new DecimalFormat("#0");
    private static DecimalFormat decimalFormat = new DecimalFormat("#0.#");

    /**
     * Uses the unit below the next power of 1024: 1536 gives "1.5K", or "2K" with noDecimal, and
     * 5,242,880 gives "5M". Zero and negative sizes skip the B branch and land in K, so 0 prints
     * "0K".
     */
    public String formatSize(long size, boolean noDecimal){
        DecimalFormat format = noDecimal ? integerFormat : decimalFormat;
        if (size < 1024 && size > 0){
            return format.format((double) size) + "B";
        } else if (size < 1024 * 1024){
            return format.format((double) size / 1024) + "K";
        } else if (size < 1024 * 1024 * 1024){
            return format.format((double) size / (1024 * 1024)) + "M";
        } else {
            return format.format((double) size / (1024 * 1024 * 1024)) + "G";
        }
    }
}
