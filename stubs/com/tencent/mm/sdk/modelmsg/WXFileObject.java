// Stand-in for the WeChat open SDK: a file.
package com.tencent.mm.sdk.modelmsg;

public class WXFileObject implements WXMediaMessage.IMediaObject {
    public String filePath;

    public void setFilePath(String path) {
        this.filePath = path;
    }
}
