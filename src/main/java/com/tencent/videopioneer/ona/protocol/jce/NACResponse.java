/*
 * Carries an error code at tag 0 and a list of ServerInfo entries at tag 1; the code is read as
 * required, while the list may be absent.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class NACResponse extends com.qq.taf.jce.JceStruct {

    public int errCode = 0;
    public java.util.ArrayList serverList = null;
    public NACResponse() {

    }

    public NACResponse(int errCode, java.util.ArrayList serverList) {
        this.errCode = errCode;
        this.serverList = serverList;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.errCode, 0);
        if (this.serverList != null) {
            _os.write(this.serverList, 1);
        }
    }

    /**
     * Shared prototype list holding one ServerInfo, built lazily on the first readFrom; the stream
     * uses its element to know which type to decode list items into.
     */
    static java.util.ArrayList cache_serverList;

    @Override
    public void readFrom(JceInputStream _is) {
        this.errCode = _is.read(this.errCode, 0, true);
        if (cache_serverList == null) {
            cache_serverList = new java.util.ArrayList();
            ServerInfo info = new ServerInfo();
            cache_serverList.add(info);
        }
        this.serverList = (java.util.ArrayList) _is.read((Object) cache_serverList, 1, false);
    }

}
