package com.tencent.p2pproxy;

/**
 * The records that DownloadFacade.switchRecordStorage hands to the native layer.
 */
public class RecordSwitchHelper extends com.tencent.httpproxy.RecordSwitchHelper {
    public static RecordSwitchHelper create() {
        return new RecordSwitchHelper();
    }
}
