/*
 * Holds the parsed answer to one ad request. The constructor fixes the request, video ids and
 * type. The other fields are filled in through setters as the reply is read and then read back
 * through getters. breakTimes and ivbInfos stay null until they are set, while the orders start as
 * an empty array.
 */
package com.tencent.ads.service;

import com.tencent.ads.data.AdItem;
import com.tencent.ads.data.IvbInfo;
import com.tencent.ads.view.AdRequest;

import java.util.ArrayList;

/**
 * The ad answer for one request: its orders and what the server said about the video (aid, vip
 * and special-video flags, duration in seconds, mid-roll break times, IVB slots).
 */
public class AdResponse {
    private AdRequest adRequest;
    private String vid;
    private String cid;
    private int type;
    /**
     * Empty rather than null so that toString can read adItems.length on a response without
     * orders; passing null to either setter brings that failure back.
     */
    private AdItem[] adItems = new AdItem[0];
    private String aid;
    private String oaid;
    private String tpid;
    private String isVip;
    /**
     * The server's special-video flag: 1 a WARNER video, 2 an HBO video.
     */
    private String adFlag;
    private int videoDuration;
    private boolean adSelector;
    private ArrayList<Integer> breakTimes;
    private ArrayList<IvbInfo> ivbInfos;
    private String freeVideoOrders;
    private String freeVideoParams;

    public AdResponse(AdRequest adRequest, String vid, String cid, int type) {
        this.adRequest = adRequest;
        this.vid = vid;
        this.cid = cid;
        this.type = type;
    }

    public void setAdRequest(AdRequest adRequest) {
        this.adRequest = adRequest;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public int getType() {
        return type;
    }

    public AdItem[] getAdItemArray() {
        return adItems;
    }

    /**
     * setAdItemArray and setAdItems write the same field, so either one replaces what the other
     * set.
     */
    public void setAdItemArray(AdItem[] adItems) {
        this.adItems = adItems;
    }

    public void setAdItems(AdItem[] adItems) {
        this.adItems = adItems;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getTpid() {
        return tpid;
    }

    public void setTpid(String tpid) {
        this.tpid = tpid;
    }

    public String getVipFlag() {
        return isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    /**
     * Returns adFlag, the special-video flag described on that field, as the server's raw string.
     */
    public String getSpecialVideoType() {
        return adFlag;
    }

    public void setAdFlag(String adFlag) {
        this.adFlag = adFlag;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public boolean isAdSelector() {
        return adSelector;
    }

    public void setAdSelector(boolean adSelector) {
        this.adSelector = adSelector;
    }

    public ArrayList<Integer> getBreakTimes() {
        return breakTimes;
    }

    public void setBreakTimes(ArrayList<Integer> breakTimes) {
        this.breakTimes = breakTimes;
    }

    public ArrayList<IvbInfo> getIvbInfos() {
        return ivbInfos;
    }

    public void setIvbInfos(ArrayList<IvbInfo> ivbInfos) {
        this.ivbInfos = ivbInfos;
    }

    public String getFreeVideoOrders() {
        return freeVideoOrders;
    }

    public String getFreeVideoParams() {
        return freeVideoParams;
    }

    @Override
    public String toString() {
        // Prints only the type, the aid and the order count; for example, two orders give
        // "AdResponse[type=1,aid=x,items=2]".
        return "AdResponse[type=" + type + ",aid=" + aid + ",items=" + adItems.length + "]";
    }
}
