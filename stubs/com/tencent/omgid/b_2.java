package com.tencent.omgid;

/**
 * Stand-in for the OMG id SDK's result callback (com.tencent.omgid): a(errorCode, omgid, cookie).
 */
public interface b_2 {
    void a(int errorCode, String omgid, String cookie);
}
