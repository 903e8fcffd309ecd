/*
 * Pairs a queued NetWorkTask with the listener for its result.
 */
package com.tencent.videopioneer.ona.protocol;

public class ProtocolRequestStruct {
    public IProtocolListener mIProtocolListener;
    public NetWorkTask mNetWorkTask;
}
