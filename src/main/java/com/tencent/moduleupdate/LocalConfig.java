/*
 * Holds the module updater's settings and its table of module records. RecordStore owns one
 * instance, and it reads and rewrites the records map in place through getRecords.
 */
package com.tencent.moduleupdate;

import java.util.HashMap;
import java.util.Map;

/**
 * The module updater's settings (account, keys, app id, root directory, app and player versions)
 * and its module records, kept in fileDesc.dat under the root directory.
 */
public class LocalConfig {
    private String account;
    private String secret;
    private String loginValid;
    private String loginKey;
    private String appId;
    /**
     * Starts empty, so RecordStore.init can tell that it is unset and fill in a default. Paths are
     * built by plain concatenation with directory names, so the value needs a trailing separator.
     */
    private String rootDir = "";
    private String appVersion;
    private String build;
    private String buildVersion;
    private String playerVersion;
    /**
     * The map is keyed by module name. getRecords returns this live map, so changes made by
     * callers become the config's state.
     */
    private final Map<String, LocalInfoRecord> records = new HashMap<String, LocalInfoRecord>();

    public void setAccount(String account) {
        this.account = account;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setLoginValid(String loginValid) {
        this.loginValid = loginValid;
    }

    public void setLoginKey(String loginKey) {
        this.loginKey = loginKey;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getRootDir() {
        return rootDir;
    }

    public void setRootDir(String rootDir) {
        this.rootDir = rootDir;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setBuild(String build) {
        this.build = build;
    }

    public void setBuildVersion(String buildVersion) {
        this.buildVersion = buildVersion;
    }

    public void setPlayerVersion(String playerVersion) {
        this.playerVersion = playerVersion;
    }

    public Map<String, LocalInfoRecord> getRecords() {
        return records;
    }
}
