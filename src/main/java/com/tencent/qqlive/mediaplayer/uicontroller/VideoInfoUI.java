/*
 * Holds one video's data for the player's controls as plain fields, each with a getter and a
 * setter. Nothing is checked, converted or copied, so each getter returns exactly what its setter
 * last stored.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import java.util.List;

/**
 * The video the controls show: its ids, title, definitions, times and episode.
 */
public class VideoInfoUI {
    /**
     * The ids and the title stay null until they are set, so readers must allow for a null when a
     * setter was never called.
     */
    private String mVid;
    private String mCid;
    private String mTitle;
    /**
     * The int fields start at 0 until they are set, and no setter checks a range, so a zero or
     * negative value is kept as given.
     */
    private int mPlayType;
    private int mDuration;
    private int mExem;
    private int mPlayTime;
    private TVK_UserInfo mUserInfo;
    private TVK_PlayerVideoInfo mVideoInfo;
    /**
     * The current definition is set separately from mDefnList and is never checked against it, so
     * the two may disagree.
     */
    private DefnInfoUI mCurDefn;
    private List<DefnInfoUI> mDefnList;
    private String videoItemType;
    private int nowEspi;

    public String getmVid() {
        return mVid;
    }

    public void setmVid(String value) {
        mVid = value;
    }

    public String getmCid() {
        return mCid;
    }

    public void setmCid(String value) {
        mCid = value;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String value) {
        mTitle = value;
    }

    public int getmPlayType() {
        return mPlayType;
    }

    public void setmPlayType(int value) {
        mPlayType = value;
    }

    public int getmDuration() {
        return mDuration;
    }

    public void setmDuration(int value) {
        mDuration = value;
    }

    public int getmExem() {
        return mExem;
    }

    public void setmExem(int value) {
        mExem = value;
    }

    public int getmPlayTime() {
        return mPlayTime;
    }

    public void setmPlayTime(int value) {
        mPlayTime = value;
    }

    public TVK_UserInfo getmUserInfo() {
        return mUserInfo;
    }

    public void setmUserInfo(TVK_UserInfo value) {
        mUserInfo = value;
    }

    public TVK_PlayerVideoInfo getmVideoInfo() {
        return mVideoInfo;
    }

    public void setmVideoInfo(TVK_PlayerVideoInfo value) {
        mVideoInfo = value;
    }

    public DefnInfoUI getmCurDefn() {
        return mCurDefn;
    }

    public void setmCurDefn(DefnInfoUI value) {
        mCurDefn = value;
    }

    public List<DefnInfoUI> getmDefnList() {
        return mDefnList;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getmDefnList; a
     * null is kept as well.
     */
    public void setmDefnList(List<DefnInfoUI> value) {
        mDefnList = value;
    }

    public String getVideoItemType() {
        return videoItemType;
    }

    public void setVideoItemType(String value) {
        videoItemType = value;
    }

    public int getNowEspi() {
        return nowEspi;
    }

    public void setNowEspi(int value) {
        nowEspi = value;
    }
}
