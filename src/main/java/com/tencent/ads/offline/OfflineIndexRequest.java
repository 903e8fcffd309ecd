/*
 * An ad response that also carries the state of an offline index: its path, the loaded index list,
 * an error code, and flags for readiness and offline origin. All are package-visible fields filled
 * through the setters.
 */
package com.tencent.ads.offline;

import com.tencent.ads.service.AdResponse;
import com.tencent.ads.view.AdRequest;
import com.tencent.ads.view.ErrorCode;

import java.util.ArrayList;

public class OfflineIndexRequest extends AdResponse {

    String indexPath;
    ArrayList indexList;
    ErrorCode error;
    boolean indexReady;
    boolean offline;

    public OfflineIndexRequest(AdRequest adRequest, String vid, String otype, int screenType) {
        super(adRequest, vid, otype, screenType);
    }

    public void setIndexPath(String indexPath) {
        this.indexPath = indexPath;
    }

    public ErrorCode getErrorCode() {
        return this.error;
    }

    public void setIndexList(ArrayList indexList) {
        this.indexList = indexList;
    }

    /**
     * Set when the answer came from an offline (CPD) request.
     */
    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public void setIndexReady(boolean indexReady) {
        this.indexReady = indexReady;
    }

    @Override
    public String toString() {
        // ArrayList.toString lists each entry, or the string prints null when no list was set.
        return "--index-->" + this.indexList;
    }

}
