package com.tencent.moduleupdate;

/**
 * Holds the module runtime of the process: the UpdateCenter.
 */
public class RuntimeHolder {
    private static final RuntimeHolder INSTANCE = new RuntimeHolder();

    public static RuntimeHolder getInstance() {
        return INSTANCE;
    }

    public UpdateCenter getRuntime() {
        return UpdateCenter.getInstance();
    }
}
