package com.tencent.httpproxy;

import com.tencent.httpproxy.api.IRecordSwitchHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The records that AutoFacade.switchRecordStorage hands to one component, each a map under the
 * keys of com.tencent.p2pproxy.RecordSwitchHelperWrapper.
 */
public class RecordSwitchHelper implements IRecordSwitchHelper {
    private final List records = new ArrayList();

    @Override
    public void add(String recordId, String storageId, boolean moveData) {
        Map item = new HashMap();
        item.put("record_id", recordId);
        item.put("storage_id", storageId);
        item.put("move_data", moveData);
        records.add(item);
    }

    @Override
    public List getRecords() {
        return records;
    }
}
