/*
 * Carries the state of one module between three users. RecordStore loads, saves and validates it.
 * ModuleWorker fills it in after a download. ModuleLibraryHelper reads ready and dirName to locate
 * a file.
 */
package com.tencent.moduleupdate;

import java.util.HashMap;
import java.util.Map;

/**
 * What is known of one module: its version, the directory under the root that holds it, its
 * files, and whether it is downloaded (status 1) and ready to use.
 */
public class LocalInfoRecord {
    private String moduleName;
    private String version;
    /**
     * Empty by default. Because it is appended to the root directory, an empty name points at the
     * root itself.
     */
    private String dirName = "";
    private int status;
    private boolean ready;
    private int type;
    /**
     * Kept separately from the files map. For a record with status 1, validate requires the two to
     * match.
     */
    private int fileCount;
    /**
     * Keyed by file name. setFiles puts in the caller's map as it is given.
     */
    private Map<String, LocalFileInfo> files = new HashMap<String, LocalFileInfo>();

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

    public String getDirName() {
        return dirName;
    }

    public void setDirName(String dirName) {
        this.dirName = dirName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFileCount() {
        return fileCount;
    }

    public void setFileCount(int fileCount) {
        this.fileCount = fileCount;
    }

    public Map<String, LocalFileInfo> getFiles() {
        return files;
    }

    public void setFiles(Map<String, LocalFileInfo> files) {
        this.files = files;
    }
}
