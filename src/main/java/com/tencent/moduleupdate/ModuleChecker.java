package com.tencent.moduleupdate;

import android.text.TextUtils;

/**
 * Tells whether a module file has been downloaded and is ready.
 */
public class ModuleChecker {

    public static boolean isModuleExist(String moduleName, String fileName) {
        return !TextUtils.isEmpty(ModuleLibraryHelper.getLibraryPath(moduleName, fileName));
    }
}
