/*
 * Request carrying a single int under Jce tag 0; it is always written but read as optional, so an
 * absent tag leaves test at its current value, 0 on a new instance.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

/**
 * 获取VIP信息
 */
public final class VipUserInfoRequest extends JceStruct {
    public int test = 0;

    public VipUserInfoRequest() {
    }

    public VipUserInfoRequest(int test) {
        this.test = test;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(test, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        test = _is.read(test, 0, false);
    }
}
