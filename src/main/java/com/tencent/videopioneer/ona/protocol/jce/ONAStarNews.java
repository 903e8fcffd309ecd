/*
 * Holds one news entry (text, images, detail text, share and comment counts and an action) and
 * encodes it to and decodes it from a JCE stream under tags 0 to 5. Only tag 0 is required on
 * read. The object fields are skipped on write when null, and the optional reads accept their
 * absence. Decoding the list and the action relies on two static prototypes that are built lazily
 * and shared by every instance.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.ArrayList;

/**
 * 视频墩==> 新闻item
 */
public final class ONAStarNews extends JceStruct {

    public String content = "";
    public ArrayList<VideoImage> imgList = null;
    public String detailInfo = "";
    public int shareNum = 0;
    public int commentNum = 0;
    public Action action = null;

    public ONAStarNews() {
    }

    public ONAStarNews(String content, ArrayList<VideoImage> imgList, String detailInfo, int shareNum, int commentNum, Action action) {
        this.content = content;
        this.imgList = imgList;
        this.detailInfo = detailInfo;
        this.shareNum = shareNum;
        this.commentNum = commentNum;
        this.action = action;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.content, 0);
        if (this.imgList != null) {
            jceOutputStream.write(this.imgList, 1);
        }
        if (this.detailInfo != null) {
            jceOutputStream.write(this.detailInfo, 2);
        }
        // Both counts are always written. On read, a missing tag makes the call return the field's
        // current value, which is 0 on a fresh object.
        jceOutputStream.write(this.shareNum, 3);
        jceOutputStream.write(this.commentNum, 4);
        if (this.action != null) {
            jceOutputStream.write(this.action, 5);
        }
    }

    static ArrayList<VideoImage> cacheImgList;
    static Action cacheAction;

    public void readFrom(JceInputStream jceInputStream) {
        this.content = jceInputStream.readString(0, true);
        // prototype list whose element tells the decoder the element type
        if (cacheImgList == null) {
            cacheImgList = new ArrayList<VideoImage>();
            VideoImage videoImage = new VideoImage();
            cacheImgList.add(videoImage);
        }
        this.imgList = (ArrayList<VideoImage>) jceInputStream.read((Object) cacheImgList, 1, false);
        this.detailInfo = jceInputStream.readString(2, false);
        this.shareNum = jceInputStream.read(this.shareNum, 3, false);
        this.commentNum = jceInputStream.read(this.commentNum, 4, false);
        // A single Action instance, created on first use, tells the decoder which struct to build
        // for tag 5.
        if (cacheAction == null) {
            cacheAction = new Action();
        }
        this.action = (Action) jceInputStream.read(cacheAction, 5, false);
    }
}
