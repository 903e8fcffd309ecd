/*
 * Response carrying an error code (tag 0, required) and an optional list of VideoAttentItem
 * entries (tag 1); writeTo emits the list only when it is non-null.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.ArrayList;

public final class VideoAttentOptionResponse extends JceStruct {
    //返回错误码
    public int errCode = 0;
    //关注列表
    public ArrayList<VideoAttentItem> attentItemList = null;

    public VideoAttentOptionResponse() {
    }

    public VideoAttentOptionResponse(int errCode, ArrayList<VideoAttentItem> attentItemList) {
        this.errCode = errCode;
        this.attentItemList = attentItemList;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(errCode, 0);
        if (null != attentItemList) {
            _os.write(attentItemList, 1);
        }
    }

    static ArrayList<VideoAttentItem> cacheAttentItemList;

    @Override
    public void readFrom(JceInputStream _is) {
        errCode = _is.read(errCode, 0, true);
        // Built once and shared by every instance; the single blank VideoAttentItem is only an
        // element-type template for the list read under tag 1.
        if (null == cacheAttentItemList) {
            cacheAttentItemList = new ArrayList<VideoAttentItem>();
            VideoAttentItem _item = new VideoAttentItem();
            cacheAttentItemList.add(_item);
        }
        attentItemList = (ArrayList<VideoAttentItem>) _is.read((Object) cacheAttentItemList, 1, false);
    }
}
