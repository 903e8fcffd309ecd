package com.tencent.omgid.exception;

/**
 * Stand-in for the OMG id SDK's error callback (com.tencent.omgid.exception).
 */
public interface a_2 {
    void a(IllegalParamException e);
}
