/*
 * Wraps a list of VideoFilterItem entries as the single Jce field under tag 0, so encoding and
 * decoding are one tagged list write and one required list read.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.ArrayList;

public final class VideoFilter extends JceStruct {
    //筛选项列表
    public ArrayList<VideoFilterItem> filterItemList = null;

    public VideoFilter() {
    }

    public VideoFilter(ArrayList<VideoFilterItem> filterItemList) {
        this.filterItemList = filterItemList;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(filterItemList, 0);
    }

    static ArrayList<VideoFilterItem> cacheFilterItemList;

    @Override
    public void readFrom(JceInputStream _is) {
        // One blank VideoFilterItem in the shared list acts as the element template for decoding
        // tag 0; the list is created on the first readFrom call.
        if (null == cacheFilterItemList) {
            cacheFilterItemList = new ArrayList<VideoFilterItem>();
            VideoFilterItem _item = new VideoFilterItem();
            cacheFilterItemList.add(_item);
        }
        filterItemList = (ArrayList<VideoFilterItem>) _is.read((Object) cacheFilterItemList, 0, true);
    }
}
