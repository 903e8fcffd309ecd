/*
 * Holds the account data playback requests are made with. Every string starts as "", so unset
 * fields read as empty rather than null, unless a setter stores null.
 */
package com.tencent.qqlive.mediaplayer.api;

/**
 * The signed-in user a video is played for: account number (uin), login cookie, VIP state and
 * open-API keys.
 */
public class TVK_UserInfo {
    private String mUin = "";
    private String mLoginCookie = "";
    private boolean mIsVip;
    private String mOpenId = "";
    private String mAccessToken = "";
    private String mOauthConsumeKey = "";
    private String mPf = "";

    public TVK_UserInfo() {
    }

    /**
     * Sets only uin and cookie; VIP stays false and the open-API strings keep their defaults.
     */
    public TVK_UserInfo(String uin, String loginCookie) {
        mUin = uin;
        mLoginCookie = loginCookie;
    }

    public String getUin() {
        return mUin;
    }

    public void setUin(String uin) {
        mUin = uin;
    }

    public String getLoginCookie() {
        return mLoginCookie;
    }

    public void setLoginCookie(String loginCookie) {
        mLoginCookie = loginCookie;
    }

    public boolean isVip() {
        return mIsVip;
    }

    public void setIsVip(boolean isVip) {
        mIsVip = isVip;
    }

    public String getOpenId() {
        return mOpenId;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public String getOauthConsumeKey() {
        return mOauthConsumeKey;
    }

    public String getPf() {
        return mPf;
    }

    /**
     * The four open-API values have no single setters and are replaced together, so changing one
     * means passing the other three again.
     */
    public void setOpenApi(String openId, String accessToken, String oauthConsumeKey, String pf) {
        mOpenId = openId;
        mAccessToken = accessToken;
        mOauthConsumeKey = oauthConsumeKey;
        mPf = pf;
    }
}
