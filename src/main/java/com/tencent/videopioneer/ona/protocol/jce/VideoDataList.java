/*
 * Carries a list of VideoItemData entries together with a paging context string, a flag telling
 * whether the list is complete, and a UI type, under Jce tags 0 to 3. Only the video list is
 * required on decode; the other three tags are read as optional.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.ArrayList;

public final class VideoDataList extends JceStruct {
    //数据列表
    public ArrayList<VideoItemData> videoList = null;
    /**
     * 加载更多上下文数据
     */
    public String pageContext = "";
    /**
     * true：本次下发列表为全部数据，都在videoList内
     * false：本次下发列表为首屏列表数据
     */
    public boolean isAllData = true;
    /**
     * 页面ui样式
     */
    public int uiType = 0;

    public VideoDataList() {
    }

    public VideoDataList(ArrayList<VideoItemData> videoList, String pageContext, boolean isAllData, int uiType) {
        this.videoList = videoList;
        this.pageContext = pageContext;
        this.isAllData = isAllData;
        this.uiType = uiType;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(videoList, 0);
        if (null != pageContext) {
            _os.write(pageContext, 1);
        }
        _os.write(isAllData, 2);
        _os.write(uiType, 3);
    }

    static ArrayList<VideoItemData> cacheVideoList;

    @Override
    public void readFrom(JceInputStream _is) {
        // The single blank VideoItemData in the shared template list tells the stream which
        // element type to decode for tag 0.
        if (null == cacheVideoList) {
            cacheVideoList = new ArrayList<VideoItemData>();
            VideoItemData _item = new VideoItemData();
            cacheVideoList.add(_item);
        }
        videoList = (ArrayList<VideoItemData>) _is.read((Object) cacheVideoList, 0, true);
        pageContext = _is.readString(1, false);
        // When tag 2 is absent, isAllData keeps its current value, true on a fresh instance;
        // uiType likewise keeps 0.
        isAllData = _is.read(isAllData, 2, false);
        uiType = _is.read(uiType, 3, false);
    }
}
