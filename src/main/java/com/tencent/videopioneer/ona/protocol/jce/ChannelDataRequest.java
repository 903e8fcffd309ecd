/*
 * Asks for the data of one channel by its id together with a page context, written as JCE tags 0
 * and 1. Both fields are written without null checks.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * @Description：频道请求包
 */
public final class ChannelDataRequest extends JceStruct {

    /**
     * 频道id
     */
    public String channelItemId = "";
    /**
     * 页面上下文
     */
    public String pageContext = "";

    public ChannelDataRequest() {
    }

    public ChannelDataRequest(String channelItemId, String pageContext) {
        this.channelItemId = channelItemId;
        this.pageContext = pageContext;
    }

    @Override
    public void writeTo(JceOutputStream bos) {
        bos.write(channelItemId, 0);
        bos.write(pageContext, 1);
    }

    @Override
    public void readFrom(JceInputStream jis) {
        // Both reads are required, so a stream missing either tag fails to decode.
        channelItemId = jis.readString(0, true);
        pageContext = jis.readString(1, true);
    }
}
