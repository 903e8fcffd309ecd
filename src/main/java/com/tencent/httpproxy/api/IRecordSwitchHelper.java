package com.tencent.httpproxy.api;

import java.util.List;

/**
 * Collects records to move to another video storage: each entry a map of record id, storage id
 * and whether its data moves along.
 */
public interface IRecordSwitchHelper {
    void add(String recordId, String storageId, boolean moveData);

    List getRecords();
}
