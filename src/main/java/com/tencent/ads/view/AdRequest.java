package com.tencent.ads.view;

import com.tencent.ads.service.AdMonitor;
import com.tencent.ads.service.AdResponse;
import com.tencent.ads.utility.Utils2;

import java.util.Map;

/**
 * One ad request of the player: the video (vid, cid), the roll type (1 pre-roll, 2 pause, 3
 * post-roll, 4 mid-roll, 5 IVB), the user and play mode, and what the load learns on the way
 * (aid, tpid, the response). Each request has its own id and monitor.
 */
public class AdRequest {
    private String vid;
    private String cid;
    private int adType;
    private String requestId;
    private AdMonitor adMonitor;
    private AdListener adListener;
    private AdResponse adResponse;
    private int adaptor;
    private String aid;
    private String tpid;
    private String fmt;
    private String dtype;
    private String guid;
    private String platform;
    private String sdtfrom;
    private String mid;
    private String uin;
    private String loginCookie;
    private int typeId;
    private int live;
    /**
     * 1 online, 2 a downloaded (offline) video, 3 and 4 other online modes.
     */
    private int playMode;
    /**
     * 1 wifi, 2 mobile, 3 no network; set for play mode 2.
     */
    private int offline;
    /**
     * 0 not logged in, 1 logged in, 2 VIP.
     */
    private int pu;
    private int zcIndex;
    private int videoDura;
    private boolean preload;
    private boolean lviewRequested;
    private Map otherInfoMap;

    public AdRequest(String vid, String cid, int adType) {
        this.vid = vid;
        this.cid = cid;
        this.adType = adType;
        this.requestId = Utils2.generateRequestId();
        this.adMonitor = new AdMonitor();
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getCid() {
        return cid;
    }

    public int getAdType() {
        return adType;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public AdMonitor getAdMonitor() {
        return adMonitor;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdResponse getAdResponse() {
        return adResponse;
    }

    public void setAdResponse(AdResponse adResponse) {
        this.adResponse = adResponse;
    }

    public int getAdaptor() {
        return adaptor;
    }

    public void setAdaptor(int adaptor) {
        this.adaptor = adaptor;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getTpid() {
        return tpid;
    }

    public void setTpid(String tpid) {
        this.tpid = tpid;
    }

    public String getFmt() {
        return fmt;
    }

    public void setFmt(String fmt) {
        this.fmt = fmt;
    }

    public String getDtype() {
        return dtype;
    }

    public void setDtype(String dtype) {
        this.dtype = dtype;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getSdtfrom() {
        return sdtfrom;
    }

    public void setSdtfrom(String sdtfrom) {
        this.sdtfrom = sdtfrom;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getUin() {
        return uin;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public String getLoginCookie() {
        return loginCookie;
    }

    public void setLoginCookie(String loginCookie) {
        this.loginCookie = loginCookie;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getLive() {
        return live;
    }

    public void setLive(int live) {
        this.live = live;
    }

    public int getPlayMode() {
        return playMode;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public int getOffline() {
        return offline;
    }

    public void setOffline(int offline) {
        this.offline = offline;
    }

    public int getPu() {
        return pu;
    }

    public void setPu(int pu) {
        this.pu = pu;
    }

    public int getZCIndex() {
        return zcIndex;
    }

    public void setZCIndex(int zcIndex) {
        this.zcIndex = zcIndex;
    }

    public int getVideoDura() {
        return videoDura;
    }

    public void setVideoDura(long videoDura) {
        this.videoDura = (int) videoDura;
    }

    public boolean isPreload() {
        return preload;
    }

    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    public boolean isLivewRequested() {
        return lviewRequested;
    }

    public void setLviewRequested(boolean lviewRequested) {
        this.lviewRequested = lviewRequested;
    }

    public Map getOtherInfoMap() {
        return otherInfoMap;
    }

    public void setOtherInfoMap(Map otherInfoMap) {
        this.otherInfoMap = otherInfoMap;
    }

    /**
     * A downloaded video played with no network takes its ads from the offline store (CPD).
     */
    public boolean isOfflineCPD() {
        return playMode == 2 && offline == 3;
    }

    /**
     * A downloaded video played on a mobile network may only show ads already cached (CPM).
     */
    public boolean isOfflineCPM() {
        return playMode == 2 && offline == 2;
    }

    @Override
    public String toString() {
        return "AdRequest[vid=" + vid + ",cid=" + cid + ",type=" + adType + ",requestId=" + requestId + "]";
    }
}
