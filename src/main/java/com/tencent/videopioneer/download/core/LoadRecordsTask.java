/*
 * Loads the stored download records off the main thread, then starts the download process on the
 * main thread once they are in memory.
 */
package com.tencent.videopioneer.download.core;

import android.os.AsyncTask;
import android.util.Log;

class LoadRecordsTask extends AsyncTask<Void, Void, Void> {

	final DownloadRecordManager manager;
	LoadRecordsTask(DownloadRecordManager owner) {
		manager = owner;
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		return loadRecords(params);
	}
	
	protected Void loadRecords(Void... params) {
		// Called only for its effect of creating the StoragePathManager singleton before the cache
		// is read.
		StoragePathManager.getInstance();
		manager.loadFromCache();
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		onLoadFinished(result);
	}

	protected void onLoadFinished(Void result) {
		super.onPostExecute(result);
		// Runs after loadFromCache has finished, so the process starts with the records already
		// loaded.
		manager.startDownloadProcess();
		if (DownloadRecordManager.DEBUG) {
			Log.d("panda", "loadData --- onPostExecute ----- > startDownloadProcess = " + manager.records.size());
		}
	}

}
