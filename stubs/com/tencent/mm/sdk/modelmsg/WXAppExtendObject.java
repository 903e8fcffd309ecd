// Stand-in for the WeChat open SDK: data handed back to this app when the message is opened.
package com.tencent.mm.sdk.modelmsg;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
}
