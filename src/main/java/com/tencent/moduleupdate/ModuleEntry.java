package com.tencent.moduleupdate;

/**
 * A module waiting in the ModuleQueue to be fetched: its name and the version asked for.
 */
public class ModuleEntry {
    private String moduleName;
    private String version;

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
