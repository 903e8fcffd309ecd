/*
 * Wraps the SDK download manager, reached through TVK_SDKMgr on every call rather than kept in a
 * field, behind the DownloadEngine interface. The constructor runs startWithListener, so storage
 * and the listener are bound before any task call. addTask builds a manager record from a
 * DownloadRecord; the other methods start, stop, remove or query tasks by the key string passed
 * in, and the queries return 0 or false when the manager has no record for that key.
 */
package com.tencent.videopioneer.download.core;

import com.tencent.httpproxy.api.IDownloadRecord;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;

/**
 * Engine performing downloads through the TVK SDK download manager.
 */
public class DownloadEngineImpl implements DownloadEngine{

    public DownloadEngineImpl(String videoId, DownloadListenerAdapter downloadListenerAdapter){
        startWithListener(videoId, downloadListenerAdapter);
    }

    @Override
    public void startWithListener(String videoId, DownloadListenerAdapter downloadListenerAdapter) {
        // The storage named "robin" is keyed to videoId and given state 1 before the manager
        // switches to it; offline downloads are loaded with false only after the switch, and the
        // listener is attached last.
        TVK_SDKMgr.getProxyFactory().getDownloadManager().setVideoStorage("robin", videoId);
        TVK_SDKMgr.getProxyFactory().getDownloadManager().setVideoStorageState("robin", 1);
        TVK_SDKMgr.getProxyFactory().getDownloadManager().switchVideoStorage("robin");
        TVK_SDKMgr.getProxyFactory().getDownloadManager().loadOfflineDownloads(false);
        TVK_SDKMgr.getProxyFactory().getDownloadManager().setDownloadListener(downloadListenerAdapter);
    }

    @Override
    public String addTask(DownloadRecord downloadRecord){
        // Returns the new record's id, or "" when the manager yields no record. Each call adds
        // another type-1 record.
        IDownloadRecord record =  TVK_SDKMgr.getProxyFactory().getDownloadManager().createDownloadRecord();
        if (record != null) {
            // The episode id comes from the vid and the format from formatName; the record is
            // added to the manager only after all three fields are set, and its id is read after
            // the add.
            record.setEpisodeId(downloadRecord.vid);
            record.setFormat(downloadRecord.formatName);
            record.setType(1);
            TVK_SDKMgr.getProxyFactory().getDownloadManager().addDownloadRecord(record);
            return record.getRecordId();
        } else {
            return "";
        }
    }

    @Override
    public void startTask(String url) {
        // These two calls run before the lookup, so they are issued even when the manager has no
        // record for url; the state read afterwards decides whether to repeat them.
        TVK_SDKMgr.getProxyFactory().getDownloadManager().startDownload(url);
        TVK_SDKMgr.getProxyFactory().getDownloadManager().updateDownloadPosition(url);
        IDownloadRecord record = TVK_SDKMgr.getProxyFactory().getDownloadManager().getDownloadRecord(url);
        if (record != null) {
            // State 0 repeats both calls, states 2 and 8 repeat only startDownload, and states 1
            // and 3 to 7, like any other value, do nothing more.
            switch (record.getCurrState()) {
                case 0:
                    TVK_SDKMgr.getProxyFactory().getDownloadManager().startDownload(url);
                    TVK_SDKMgr.getProxyFactory().getDownloadManager().updateDownloadPosition(url);
                    break;
                case 2:
                case 8:
                    TVK_SDKMgr.getProxyFactory().getDownloadManager().startDownload(url);
                    break;
                case 1:
                case 4:
                case 3:
                case 6:
                case 5:
                case 7:
                default:
                    break;
            }
        }
    }

    @Override
    public void stopTask(String url) {
        TVK_SDKMgr.getProxyFactory().getDownloadManager().stopDownload(url, true);
    }

    @Override
    public void removeTask(String url) {
        // Removes the record first and then the storage, both keyed by the same string; stopTask
        // makes neither call.
        TVK_SDKMgr.getProxyFactory().getDownloadManager().removeDownloadRecord(url);
        TVK_SDKMgr.getProxyFactory().getDownloadManager().removeVideoStorage(url);
    }

    @Override
    public long getDownloadedSize(String url) {
        // A missing record reports 0, the same value as a record with no bytes yet.
        IDownloadRecord record = TVK_SDKMgr.getProxyFactory().getDownloadManager().getDownloadRecord(url);
        if(record != null) {
            return record.getCurrFileSize();
        } else {
            return 0;
        }
    }

    @Override
    public int getProgress(String url) {
        IDownloadRecord record = TVK_SDKMgr.getProxyFactory().getDownloadManager().getDownloadRecord(url);
        if(record != null) {
            return record.getDownloadSpeed();
        } else {
            return 0;
        }
    }

    @Override
    public long getTotalSize(String url) {
        IDownloadRecord record = TVK_SDKMgr.getProxyFactory().getDownloadManager().getDownloadRecord(url);
        if(record != null) {
            return record.getTotalFileSize();
        } else {
            return 0;
        }
    }

    @Override
    public boolean hasTask(String videoId) {
        // True exactly when the manager returns a record for this key, by the same lookup the size
        // methods use.
        IDownloadRecord record = TVK_SDKMgr.getProxyFactory().getDownloadManager().getDownloadRecord(videoId);
        if(record != null) {
            return true;
        } else {
            return false;
        }
    }
}
