/*
 * Implements every IDownloadListener callback as an empty method. A subclass overrides only the
 * events it needs, and DownloadEngine.startWithListener accepts this type as its callback target.
 */
package com.tencent.videopioneer.download.core;

import com.tencent.httpproxy.api.IDownloadListener;

import java.util.List;

public class DownloadListenerAdapter implements IDownloadListener {
	@Override
	public void onDownloadAdded(String url) {

	}

	@Override
	public void onDownloadFailedToAdd(String url) {

	}

	@Override
	public void onDownloadProgress(String url) {

	}

	@Override
	public void onDownloadError(String url) {

	}

	@Override
	public void onDownloadFinish(String url) {

	}

	@Override
	public void onDownloadRemoved(String url) {

	}

	@Override
	public void onDownloadBatchedRemoved(List urls,
			List failedUrls) {

	}

	@Override
	public void onDownloadFailedToRemove(String url) {

	}

	@Override
	public void onDownloadStarted(String url) {

	}

	@Override
	public void onDownloadBatchedStarted(List urls,
			List failedUrls) {

	}

	@Override
	public void onDownloadFailedToStart(String url) {

	}

	@Override
	public void onDownloadStoped(String url) {

	}

	@Override
	public void onDownloadBatchedStopped(List urls,
			List failedUrls) {

	}

	@Override
	public void onDownloadFailedToStop(String url) {

	}

	@Override
	public void onDownloadStateChanged(String url) {

	}
}
