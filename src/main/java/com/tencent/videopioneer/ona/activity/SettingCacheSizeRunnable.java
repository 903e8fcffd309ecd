/*
 * Adds up the sizes of the app's cache locations on the calling thread and hands the total to the
 * settings handler as message 22, which shows it on the clean-cache item.
 */
package com.tencent.videopioneer.ona.activity;

import android.os.Message;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.videopioneer.ona.utils.CacheFileUtils;
import com.tencent.videopioneer.ona.utils.FileCache;

class SettingCacheSizeRunnable implements Runnable {
    final SettingActivity activity;

    SettingCacheSizeRunnable(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void run() {
        long fileCacheSize = CacheFileUtils.getPathSize(FileCache.getInstance().getCacheDir());
        long totalSize = fileCacheSize + CacheFileUtils.getPathSize(CacheFileUtils.getCacheDirPath());
        // The image loader's disk cache directory is measured with getFileSize, while the other
        // three locations use getPathSize.
        totalSize += CacheFileUtils.getFileSize(ImageLoader.getInstance().getDiskCache().getDirectory());
        totalSize += CacheFileUtils.getPathSize(CacheFileUtils.getTempDirPath());
        // The total travels as a boxed Long in message.obj, and SettingMessageHandler casts it
        // back, so the code 22 and the Long type must stay in step.
        Message message = this.activity.handler.obtainMessage(22);
        message.obj = Long.valueOf(totalSize);
        this.activity.handler.sendMessage(message);
    }
}
