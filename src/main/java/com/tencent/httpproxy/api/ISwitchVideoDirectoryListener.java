package com.tencent.httpproxy.api;

/**
 * Hears whether switching the current video storage worked.
 */
public interface ISwitchVideoDirectoryListener {
    void onSwitchVideoDirectoryFailed(String storage);

    void onSwitchVideoDirectorySuccessed(String storage);
}
