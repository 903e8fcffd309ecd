/*
 * Pairs a bind time with a device record and maps them to JCE tags 1 and 2; this struct does not
 * use tag 0.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class STBindDevInfo extends JceStruct {

    public long ddwBindTime = 0L;
    public STDevInfo stDevInfo = null;

    public STBindDevInfo() {
    }

    public STBindDevInfo(long ddwBindTime, STDevInfo stDevInfo) {
        this.ddwBindTime = ddwBindTime;
        this.stDevInfo = stDevInfo;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ddwBindTime, 1);
        jceOutputStream.write(this.stDevInfo, 2);
    }

    static STDevInfo cacheStDevInfo;

    public void readFrom(JceInputStream jceInputStream) {
        // Both tags are required, so a stream lacking either one fails. The static prototype is
        // created once and shared, and it tells the decoder which struct to build for tag 2.
        this.ddwBindTime = jceInputStream.read(this.ddwBindTime, 1, true);
        if (cacheStDevInfo == null) {
            cacheStDevInfo = new STDevInfo();
        }
        this.stDevInfo = ((STDevInfo) jceInputStream.read(cacheStDevInfo, 2, true));
    }
}
