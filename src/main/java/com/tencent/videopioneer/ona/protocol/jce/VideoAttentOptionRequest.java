/*
 * Request that applies one option byte to a list of VideoAttentItem entries; both the list (tag 0)
 * and the option (tag 1) are required when decoding.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.ArrayList;

public final class VideoAttentOptionRequest extends JceStruct {
    //关注对象
    public ArrayList<VideoAttentItem> attentKeyList = null;
    //操作
    public byte option = 0;

    public VideoAttentOptionRequest() {
    }

    public VideoAttentOptionRequest(ArrayList<VideoAttentItem> attentKeyList, byte option) {
        this.attentKeyList = attentKeyList;
        this.option = option;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(attentKeyList, 0);
        _os.write(option, 1);
    }

    static ArrayList<VideoAttentItem> cacheAttentKeyList;

    @Override
    public void readFrom(JceInputStream _is) {
        // The shared template list holds one blank VideoAttentItem so the stream can tell the
        // element type of the list under tag 0; it is built only on the first decode.
        if (null == cacheAttentKeyList) {
            cacheAttentKeyList = new ArrayList<VideoAttentItem>();
            VideoAttentItem _item = new VideoAttentItem();
            cacheAttentKeyList.add(_item);
        }
        attentKeyList = (ArrayList<VideoAttentItem>) _is.read((Object) cacheAttentKeyList, 0, true);
        option = _is.read(option, 1, true);
    }
}
