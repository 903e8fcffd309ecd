package com.tencent.moduleupdate;

/**
 * One file of a module on disk and the module version it belongs to.
 */
public class LocalFileInfo {
    private String fileName;
    private String version;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
