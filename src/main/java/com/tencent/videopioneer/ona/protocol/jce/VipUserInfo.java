/*
 * Holds a user's membership record (an id, a membership flag, begin and end times, a level, an
 * annual flag and a logo URL) under Jce tags 0 to 6. Tags 0 and 1 are required on decode and the
 * rest are optional; logoUrl is the only field that writeTo skips when null.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class VipUserInfo extends JceStruct {
    public String uin = "";
    //是或否vip用户
    public boolean isVip = true;
    public long beginTime = 0;
    public long endTime = 0;
    //vip等级
    public int level = 0;
    //年费vip或者月费vip
    public boolean isAnnualVip = true;
    //vip图标地址
    public String logoUrl = "";

    public VipUserInfo() {
    }

    public VipUserInfo(String uin, boolean isVip, long beginTime, long endTime, int level, boolean isAnnualVip, String logoUrl) {
        this.uin = uin;
        this.isVip = isVip;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.level = level;
        this.isAnnualVip = isAnnualVip;
        this.logoUrl = logoUrl;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(uin, 0);
        _os.write(isVip, 1);
        _os.write(beginTime, 2);
        _os.write(endTime, 3);
        _os.write(level, 4);
        _os.write(isAnnualVip, 5);
        if (null != logoUrl) {
            _os.write(logoUrl, 6);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        uin = _is.readString(0, true);
        isVip = _is.read(isVip, 1, true);
        // An absent time, level or annual tag leaves the field at its current value: 0 for the
        // times and level, and true for isAnnualVip, on a new instance.
        beginTime = _is.read(beginTime, 2, false);
        endTime = _is.read(endTime, 3, false);
        level = _is.read(level, 4, false);
        isAnnualVip = _is.read(isAnnualVip, 5, false);
        logoUrl = _is.readString(6, false);
    }
}
