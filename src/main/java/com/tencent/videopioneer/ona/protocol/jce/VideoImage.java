/*
 * Describes an image with large and small URLs, a video flag, an optional Action and an optional
 * list of MarkLabel tags, under Jce tags 0 to 4. Only imageUrl is required; writeTo skips null
 * reference fields so their tags are absent from the output, and readFrom treats tags 1 to 4 as
 * optional.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.ArrayList;

public final class VideoImage extends JceStruct {
    //大图
    public String imageUrl = "";
    //小图
    public String imagePreUrl = "";
    /**
     * 标识图片所联动视频是否是vip
     */
    public int videoFlag = 0;
    //action 动作
    public Action action = null;
    //图片标签
    public ArrayList<MarkLabel> markLabelList = null;

    public VideoImage() {
    }

    public VideoImage(String imageUrl, String imagePreUrl, int videoFlag, Action action, ArrayList<MarkLabel> markLabelList) {
        this.imageUrl = imageUrl;
        this.imagePreUrl = imagePreUrl;
        this.videoFlag = videoFlag;
        this.action = action;
        this.markLabelList = markLabelList;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(imageUrl, 0);
        if (null != imagePreUrl) {
            _os.write(imagePreUrl, 1);
        }
        _os.write(videoFlag, 2);
        if (null != action) {
            _os.write(action, 3);
        }
        if (null != markLabelList) {
            _os.write(markLabelList, 4);
        }
    }

    static Action cacheAction;

    static ArrayList<MarkLabel> cacheMarkLabelList;

    @Override
    public void readFrom(JceInputStream _is) {
        imageUrl = _is.readString(0, true);
        imagePreUrl = _is.readString(1, false);
        // An absent tag 2 leaves videoFlag at its current value, 0 on a new instance.
        videoFlag = _is.read(videoFlag, 2, false);
        // cacheAction and cacheMarkLabelList are shared templates, built on the first decode, that
        // give the stream the types for tags 3 and 4.
        if (null == cacheAction) {
            cacheAction = new Action();
        }
        action = (Action) _is.read(cacheAction, 3, false);
        if (null == cacheMarkLabelList) {
            cacheMarkLabelList = new ArrayList<MarkLabel>();
            MarkLabel _item = new MarkLabel();
            cacheMarkLabelList.add(_item);
        }
        markLabelList = (ArrayList<MarkLabel>) _is.read((Object) cacheMarkLabelList, 4, false);
    }
}
