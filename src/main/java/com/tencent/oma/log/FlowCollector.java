package com.tencent.oma.log;

/**
 * Collects flow records for upload; PushService stops it when its config changes.
 */
public interface FlowCollector {

    void stop();
}
