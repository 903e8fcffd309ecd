package com.tencent.httpproxy.api;

/**
 * Hears that a download component has read its saved records (loadOfflineDownloads).
 */
public interface ILoadRecordsListener {
    void onRecordsLoaded();
}
