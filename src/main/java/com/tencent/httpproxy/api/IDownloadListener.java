/*
 * Declares the callbacks a download component fires for offline downloads. Single-record events
 * carry the record id, while the batched events report two lists: the records that succeeded and
 * those that failed. DownloadManager.setDownloadListener hands an implementation on to the
 * AutoFacade.
 */
package com.tencent.httpproxy.api;

import java.util.List;

/**
 * Hears what happens to offline downloads, each named by its record id.
 */
public interface IDownloadListener {
    void onDownloadAdded(String recordId);

    void onDownloadFailedToAdd(String recordId);

    void onDownloadProgress(String recordId);

    void onDownloadError(String recordId);

    void onDownloadFinish(String recordId);

    void onDownloadRemoved(String recordId);

    void onDownloadBatchedRemoved(List removed, List failed);

    void onDownloadFailedToRemove(String recordId);

    void onDownloadStarted(String recordId);

    void onDownloadBatchedStarted(List started, List failed);

    void onDownloadFailedToStart(String recordId);

    void onDownloadStoped(String recordId);

    void onDownloadBatchedStopped(List stopped, List failed);

    void onDownloadFailedToStop(String recordId);

    void onDownloadStateChanged(String recordId);
}
