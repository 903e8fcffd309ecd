package com.tencent.moduleupdate;

import android.text.TextUtils;

import java.io.File;

/**
 * Finds a file of a downloaded, ready module in the module updater's records.
 */
public class ModuleLibraryHelper {

    /** The path of fileName in module moduleName, or "" when the module or file isn't ready. */
    public static String getLibraryPath(String moduleName, String fileName) {
        RecordStore store = UpdateCenter.getInstance().getModuleManager();
        if (store == null || TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(fileName) || store.validate() != 0) {
            return "";
        }
        LocalInfoRecord record = store.getRecords().get(moduleName);
        if (record == null || !record.isReady()) {
            return "";
        }
        File file = new File(store.getConfig().getRootDir() + record.getDirName(), fileName);
        return file.isFile() ? file.getAbsolutePath() : "";
    }
}
