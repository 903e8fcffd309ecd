package com.tencent.moduleupdate;

import android.util.Log;

/**
 * The process-wide module manager: it knows the record store of the module updater and logs the
 * module events that the updater reports.
 */
public class UpdateCenter {
    private static final UpdateCenter INSTANCE = new UpdateCenter();
    private volatile RecordStore store;

    public static UpdateCenter getInstance() {
        return INSTANCE;
    }

    public void register(RecordStore store) {
        this.store = store;
    }

    public RecordStore getModuleManager() {
        return store;
    }

    public void report(int code, int type, int step, int errCode, String oldVersion, String newVersion,
            String moduleName, int cost) {
        Log.i("ModuleUpdate", "report " + code + " type:" + type + " step:" + step + " err:" + errCode
                + " module:" + moduleName + " " + oldVersion + " -> " + newVersion + " cost:" + cost);
    }
}
