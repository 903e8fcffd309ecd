package com.tencent.videopioneer.ona.videodetail.player.entity;

public class AdSkipInfo {

    /**
     * Both fields are final and set once in the constructor, so an instance never changes.
     */
    private final boolean isCopyRightForWarner;
    private final String cid;

    public AdSkipInfo(boolean isCopyRightForWarner, String cid) {
        this.isCopyRightForWarner = isCopyRightForWarner;
        this.cid = cid;
    }

    /**
     * 是否是华纳的片子
     */
    public boolean isCopyRightForWarner() {
        return isCopyRightForWarner;
    }

    public String getCid() {
        return cid;
    }
}
