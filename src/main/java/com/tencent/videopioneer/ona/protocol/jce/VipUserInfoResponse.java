/*
 * Response pairing a required error code (tag 0) with an optional VipUserInfo (tag 1), which
 * writeTo emits only when it is non-null.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class VipUserInfoResponse extends JceStruct {
    //返回错误码
    public int errCode = 0;
    //vip信息
    public VipUserInfo vipUserInfo = null;

    public VipUserInfoResponse() {
    }

    public VipUserInfoResponse(int errCode, VipUserInfo vipUserInfo) {
        this.errCode = errCode;
        this.vipUserInfo = vipUserInfo;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(errCode, 0);
        if (null != vipUserInfo) {
            _os.write(vipUserInfo, 1);
        }
    }

    static VipUserInfo cacheVipUserInfo;

    @Override
    public void readFrom(JceInputStream _is) {
        errCode = _is.read(errCode, 0, true);
        // cacheVipUserInfo is built on the first decode and shared as the template that tells the
        // stream to decode tag 1 as a VipUserInfo.
        if (null == cacheVipUserInfo) {
            cacheVipUserInfo = new VipUserInfo();
        }
        vipUserInfo = (VipUserInfo) _is.read(cacheVipUserInfo, 1, false);
    }
}
