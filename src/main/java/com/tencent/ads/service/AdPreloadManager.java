package com.tencent.ads.service;

import com.tencent.ads.data.AdPreloadResult;
import com.tencent.ads.view.AdRequest;

import java.util.HashMap;

/**
 * Holds ads loaded ahead of time, by vid and roll type, until the AdView asks for them; a result
 * is handed out once. Also keeps what the player said about the user (device, login cookie) and
 * whether the app's rules were already checked for the preload.
 */
public class AdPreloadManager {
    private static AdPreloadManager instance;

    private final HashMap<String, AdPreloadResult> results = new HashMap<String, AdPreloadResult>();
    private int device;
    private String loginCookie;
    private boolean appConfigChecked;

    public static synchronized AdPreloadManager getInstance() {
        if (instance == null) {
            instance = new AdPreloadManager();
        }
        return instance;
    }

    private static String key(AdRequest request) {
        return request.getVid() + "_" + request.getAdType();
    }

    public synchronized void putPreloadResult(AdPreloadResult result) {
        results.put(key(result.getAdRequest()), result);
        loginCookie = result.getAdRequest().getLoginCookie();
    }

    public synchronized boolean hasPreload(AdRequest request) {
        return request != null && results.containsKey(key(request));
    }

    public synchronized AdPreloadResult getPreloadResult(AdRequest request) {
        AdPreloadResult result = results.remove(key(request));
        appConfigChecked = false;
        return result;
    }

    public synchronized boolean isAppConfigChecked() {
        return appConfigChecked;
    }

    public synchronized void setAppConfigChecked(boolean appConfigChecked) {
        this.appConfigChecked = appConfigChecked;
    }

    public int getDevice() {
        return device;
    }

    public void setDevice(int device) {
        this.device = device;
    }

    public String getLoginCookie() {
        return loginCookie;
    }
}
