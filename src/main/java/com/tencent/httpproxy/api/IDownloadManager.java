/*
 * Declares the contract for offline video downloads: creating, looking up, updating and removing
 * download records by record id, starting, stopping and restarting them singly or in lists,
 * managing video storages by storage id, pausing and resuming on 3G, and registering listeners for
 * downloads, record loading and directory switches. FactoryManager supplies the shared
 * implementation.
 */
package com.tencent.httpproxy.api;

import java.util.HashMap;
import java.util.List;

/**
 * FactoryManager creates one DownloadManager on first request and returns that same instance as
 * this type on every later call.
 */
public interface IDownloadManager {
    boolean addDownloadRecord(IDownloadRecord record);

    boolean addFakeVideoInfo(String vid, String format, long fileSize);

    boolean convertVideoCacheMP4v1(String recordId, String sourcePath, String targetPath);

    IDownloadRecord createDownloadRecord();

    /**
     * The returned helper is the argument that switchRecordStorage takes.
     */
    IRecordSwitchHelper createRecordSwitchHelper(int type);

    IDownloadRecord getDownloadRecord(String recordId);

    IDownloadRecord[] getDownloadRecords();

    String getVideoPath();

    String getVideoStorageDirectory(String storageId);

    int getVideoStorageState(String storageId);

    HashMap getVideoStorages();

    List getVideoStoragesList();

    boolean isLocalRecord(String vid, String format);

    void loadOfflineDownloads(boolean reload);

    String makeDownloadRecordId(String vid, String format);

    void pauseDownloadOn3G();

    boolean removeDownloadRecord(String recordId);

    boolean removeDownloadRecords(List recordIds);

    void removeVideoStorage(String storageId);

    boolean restartDownload(String recordId);

    boolean restartDownloads(List recordIds);

    void resumeDownloadOn3G();

    void setDownloadListener(IDownloadListener listener);

    void setLoadRecordsListener(ILoadRecordsListener listener);

    void setSwitchRecordDirectoryListener(ISwitchRecordDirectoryListener listener);

    void setSwitchVideoDirectoryListener(ISwitchVideoDirectoryListener listener);

    void setVideoStorage(String storageId, String directory);

    void setVideoStorageState(String storageId, int state);

    boolean startDownload(String recordId);

    boolean startDownloads(List recordIds);

    /**
     * The batch methods mirror their single-id forms, taking a List of record ids in place of one
     * id.
     */
    boolean stopDownload(String recordId, boolean flag);

    boolean stopDownloads(List recordIds, boolean flag);

    void switchRecordStorage(IRecordSwitchHelper helper);

    void switchVideoStorage(String storageId);

    boolean updateDownloadPosition(String recordId);

    boolean updateDownloadRecord(IDownloadRecord record);
}
