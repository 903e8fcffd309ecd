/*
 * Holds a Weibo account's expiry, access token and screen name, with one getter and one setter per
 * field and no checks on the values set.
 */
package com.tencent.videopioneer.ona.share.sinalogin;

/**
 * The Sina Weibo account kept by SinaLoginManager; expire is in epoch seconds.
 */
public class SinaUserAccount {
    /**
     * Compare this value against System.currentTimeMillis() / 1000; compared with raw
     * milliseconds, every account would look expired.
     */
    private long expire;
    private String accessToken;
    private String screenName;

    public long getExpire() {
        return expire;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }
}
