package com.tencent.httpproxy.api;

import java.util.List;

/**
 * Hears that records were moved to another storage: those moved and those not moved.
 */
public interface ISwitchRecordDirectoryListener {
    void onSwitchRecordDirectory(List moved, List notMoved);
}
