/*
 * Deletes the on-disk folders of removed download records and then tells the manager's listeners.
 * The cache is written first, then each record folder is removed. If the manager has no records
 * left, the internal video, cache and external video directories are wiped as well.
 */
package com.tencent.videopioneer.download.core;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.videopioneer.util.ImageLoaderUtils;

import java.io.File;
import java.util.List;

class DeleteFilesTask implements Runnable {
		
	final List records;
	final DownloadRecordManager manager;

	DeleteFilesTask(DownloadRecordManager owner, List arg) {
		manager = owner;
		records = arg;
	}

	@Override
	public void run() {
		manager.writeToCache(0);
		for (int index = 0; index < records.size(); index++) {
			DownloadRecord rec = (DownloadRecord) records.get(index);
			// Skips null records, records without an id and records with no path, so new File is
			// never given an empty path.
			if (rec == null || TextUtils.isEmpty(rec.recordId)
					|| TextUtils.isEmpty(manager.getRecordPath(rec))) {
				continue;
			}
			File file = new File(manager.getRecordPath(rec));
			// the record path is the folder of the download
			ImageLoaderUtils.FileUtils.deleteDirectory(file.getAbsolutePath());
			if (DownloadRecordManager.DEBUG) {
				Log.d("panda", "file iexit" + file.exists() + "  " + records.get(index));
			}
			// Removes whatever deleteDirectory left behind at the path.
			if (file.exists()) {
				file.delete();
			}
		}
		// Wiping the whole storage area happens only once no record remains.
		if (manager.records.size() == 0) {
			ImageLoaderUtils.FileUtils.deleteDirectory(StoragePathManager.getInstance().getInternalVideoDir());
			ImageLoaderUtils.FileUtils.deleteDirectory(StoragePathManager.getInstance().getCurrentCacheDir());
			String path = StoragePathManager.getInstance().getExternalVideoDir();
			// The external directory is deleted only when it exists as a path and can be written.
			if (!TextUtils.isEmpty(path) && new File(path).canWrite()) {
				ImageLoaderUtils.FileUtils.deleteDirectory(path);
			}
		}
		// Listeners are notified on the manager's handler thread, after all files are gone.
		manager.handler.post(new NotifyListenersTask(this));
	}
}
