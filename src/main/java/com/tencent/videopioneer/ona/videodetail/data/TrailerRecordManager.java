/*
 * Holds one lazily created instance, shared by all callers, whose map from cid to a set of vids is
 * guarded by synchronizing on that instance.
 */
package com.tencent.videopioneer.ona.videodetail.data;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Remembers, per album (cid), the vids of its episodes that were shown as trailers.
 */
public class TrailerRecordManager {
    private static TrailerRecordManager instance;
    private final Map<String, Set<String>> history = new HashMap<String, Set<String>>();

    public static synchronized TrailerRecordManager getInstance() {
        if (instance == null) {
            instance = new TrailerRecordManager();
        }
        return instance;
    }

    public synchronized void addHistory(String cid, String vid) {
        // A cid seen for the first time gets a new set before the add; a repeated vid leaves the
        // set unchanged.
        Set<String> vids = history.get(cid);
        if (vids == null) {
            vids = new HashSet<String>();
            history.put(cid, vids);
        }
        vids.add(vid);
    }
}
