package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.ArrayList;

/**
 * 视频项数据
 */
public final class VideoItemData extends JceStruct {

    public String vid = "";

    public int payStatus = 0;

    /**
     * Required at tag 2 and decoded through the shared cachePoster template.
     */
    public Poster poster = null;

    /**
     * skipStart and skipEnd are optional ints at tags 3 and 4; when absent on decode, each keeps
     * its current value, 0 on a new instance.
     */
    public int skipStart = 0;
    public int skipEnd = 0;
    //是否为预告片
    public boolean isTrailor = true;
    //action 动作
    public Action action = null;
    //点数据
    public ArrayList<Integer> keyPointList = null;
    //长视频名称
    public String title = "";
    //标签
    public ArrayList<MarkLabel> titleMarkLabelList = null;
    //播放权限
    public int playCopyRight = 0;
    //web播放入口
    public String webPlayUrl = "";
    //下载权限
    public int downloadCopyRight = 0;
    //是否ip限制
    public boolean isIpLimit = true;
    /**
     * Optional string at tag 14, written only when non-null.
     */
    public String DMContentKey = "";
    //视频是否有DM
    public boolean isHaveDM = true;
    //DM业务开关：true：打开，false：关闭
    public boolean DMIsOpen = true;
    //横图地址
    public String horizontalPosterImgUrl = "";
    /**
     * 圈子分享相关，
     * 分享连接
     */
    public String shareUrl = "";
    //分享标题
    public String shareTitle = "";
    //分享副标题
    public String shareSubtitle = "";
    //分享图地址
    public String shareImgUrl = "";
    //视频是否有互动信息，
    public boolean isHaveInteract = true;
    //圈子分享唯一key
    public String circleShareKey = "";

    public VideoItemData() {
    }

    /**
     * Assigns all 24 fields in tag order; list and struct arguments are stored by reference as
     * given.
     */
    public VideoItemData(String vid, int payStatus, Poster poster, int skipStart, int skipEnd, boolean isTrailor, Action action, ArrayList<Integer> keyPointList, String title, ArrayList<MarkLabel> titleMarkLabelList, int playCopyRight, String webPlayUrl, int downloadCopyRight, boolean isIpLimit, String DMContentKey, boolean isHaveDM, boolean DMIsOpen, String horizontalPosterImgUrl, String shareUrl, String shareTitle, String shareSubtitle, String shareImgUrl, boolean isHaveInteract, String circleShareKey) {
        this.vid = vid;
        this.payStatus = payStatus;
        this.poster = poster;
        this.skipStart = skipStart;
        this.skipEnd = skipEnd;
        this.isTrailor = isTrailor;
        this.action = action;
        this.keyPointList = keyPointList;
        this.title = title;
        this.titleMarkLabelList = titleMarkLabelList;
        this.playCopyRight = playCopyRight;
        this.webPlayUrl = webPlayUrl;
        this.downloadCopyRight = downloadCopyRight;
        this.isIpLimit = isIpLimit;
        this.DMContentKey = DMContentKey;
        this.isHaveDM = isHaveDM;
        this.DMIsOpen = DMIsOpen;
        this.horizontalPosterImgUrl = horizontalPosterImgUrl;
        this.shareUrl = shareUrl;
        this.shareTitle = shareTitle;
        this.shareSubtitle = shareSubtitle;
        this.shareImgUrl = shareImgUrl;
        this.isHaveInteract = isHaveInteract;
        this.circleShareKey = circleShareKey;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // vid here and poster at tag 2 are written with no null check, unlike the later reference
        // fields; readFrom requires both tags.
        _os.write(vid, 0);
        _os.write(payStatus, 1);
        _os.write(poster, 2);
        // Primitive fields have no null case, so tags 1, 3, 4, 5, 10, 12, 13, 15, 16 and 22 appear
        // in every encoded item.
        _os.write(skipStart, 3);
        _os.write(skipEnd, 4);
        _os.write(isTrailor, 5);
        // From here on, an unset action, list or string leaves its tag out of the output entirely.
        if (null != action) {
            _os.write(action, 6);
        }
        if (null != keyPointList) {
            _os.write(keyPointList, 7);
        }
        if (null != title) {
            _os.write(title, 8);
        }
        if (null != titleMarkLabelList) {
            _os.write(titleMarkLabelList, 9);
        }
        _os.write(playCopyRight, 10);
        if (null != webPlayUrl) {
            _os.write(webPlayUrl, 11);
        }
        _os.write(downloadCopyRight, 12);
        _os.write(isIpLimit, 13);
        if (null != DMContentKey) {
            _os.write(DMContentKey, 14);
        }
        _os.write(isHaveDM, 15);
        _os.write(DMIsOpen, 16);
        if (null != horizontalPosterImgUrl) {
            _os.write(horizontalPosterImgUrl, 17);
        }
        if (null != shareUrl) {
            _os.write(shareUrl, 18);
        }
        if (null != shareTitle) {
            _os.write(shareTitle, 19);
        }
        if (null != shareSubtitle) {
            _os.write(shareSubtitle, 20);
        }
        if (null != shareImgUrl) {
            _os.write(shareImgUrl, 21);
        }
        _os.write(isHaveInteract, 22);
        if (null != circleShareKey) {
            _os.write(circleShareKey, 23);
        }
    }

    static Poster cachePoster;

    static Action cacheAction;

    static ArrayList<Integer> cacheKeyPointList;

    static ArrayList<MarkLabel> cacheTitleMarkLabelList;

    @Override
    public void readFrom(JceInputStream _is) {
        vid = _is.readString(0, true);
        payStatus = _is.read(payStatus, 1, true);
        // cachePoster is created once and reused by every instance as the decode template for tag
        // 2.
        if (null == cachePoster) {
            cachePoster = new Poster();
        }
        poster = (Poster) _is.read(cachePoster, 2, true);
        skipStart = _is.read(skipStart, 3, false);
        skipEnd = _is.read(skipEnd, 4, false);
        // Booleans start as true in this class, so when tag 5 is absent isTrailor keeps its
        // current value, true on a fresh instance; tags 13, 15, 16 and 22 behave the same way.
        isTrailor = _is.read(isTrailor, 5, false);
        if (null == cacheAction) {
            cacheAction = new Action();
        }
        action = (Action) _is.read(cacheAction, 6, false);
        // The integer template list holds a single 0 only so the stream decodes tag 7 as a list of
        // integers.
        if (null == cacheKeyPointList) {
            cacheKeyPointList = new ArrayList<Integer>();
            int _item = 0;
            cacheKeyPointList.add(_item);
        }
        keyPointList = (ArrayList<Integer>) _is.read((Object) cacheKeyPointList, 7, false);
        title = _is.readString(8, false);
        // The same pattern applies to tag 9: one blank MarkLabel marks the element type of the
        // label list.
        if (null == cacheTitleMarkLabelList) {
            cacheTitleMarkLabelList = new ArrayList<MarkLabel>();
            MarkLabel _item = new MarkLabel();
            cacheTitleMarkLabelList.add(_item);
        }
        titleMarkLabelList = (ArrayList<MarkLabel>) _is.read((Object) cacheTitleMarkLabelList, 9, false);
        playCopyRight = _is.read(playCopyRight, 10, false);
        webPlayUrl = _is.readString(11, false);
        downloadCopyRight = _is.read(downloadCopyRight, 12, false);
        isIpLimit = _is.read(isIpLimit, 13, false);
        DMContentKey = _is.readString(14, false);
        isHaveDM = _is.read(isHaveDM, 15, false);
        DMIsOpen = _is.read(DMIsOpen, 16, false);
        horizontalPosterImgUrl = _is.readString(17, false);
        shareUrl = _is.readString(18, false);
        shareTitle = _is.readString(19, false);
        shareSubtitle = _is.readString(20, false);
        shareImgUrl = _is.readString(21, false);
        isHaveInteract = _is.read(isHaveInteract, 22, false);
        circleShareKey = _is.readString(23, false);
    }
}
