package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.c_2;
import com.qq.taf.jce.d;

public final class PicData extends com.qq.taf.jce.JceStruct {

    public String imgUrl = "";

    public String thumbUrl = "";

    public PicData() {
    }

    public PicData(String imgUrl, String thumbUrl) {
        this.imgUrl = imgUrl;
        this.thumbUrl = thumbUrl;
    }

    @Override
    public void writeTo(d _os) {
        // imgUrl has no null check, and readFrom passes true for field 0. thumbUrl is guarded here
        // and read with false.
        _os.a(this.imgUrl, 0);
        if (this.thumbUrl != null) {
            _os.a(this.thumbUrl, 1);
        }
    }

    @Override
    public void readFrom(c_2 _is) {
        this.imgUrl = _is.a(0, true);
        this.thumbUrl = _is.a(1, false);
    }

    @Override
    public String toString() {
        return "imgUrl->"+imgUrl;
    }


}
