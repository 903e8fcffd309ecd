package com.tencent.httpproxy.apiinner;

/**
 * Hears that all the adverts of a play are downloaded.
 */
public interface IAdvDownloadListener {
    void onAllAdvDownloadFinish();
}
