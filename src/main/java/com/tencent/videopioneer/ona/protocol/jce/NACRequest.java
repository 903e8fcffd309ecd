package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.c_2;
import com.qq.taf.jce.d;

public final class NACRequest extends com.qq.taf.jce.JceStruct {

    public String pageContext = "";

    public NACRequest() {
    }

    public NACRequest(String pageContext) {
        this.pageContext = pageContext;
    }

    @Override
    public void writeTo(d _os) {
        // pageContext is the only field. When it is null nothing is written, and readFrom passes
        // false for field 0.
        if (this.pageContext != null) {
            _os.a(this.pageContext, 0);
        }
    }

    @Override
    public void readFrom(c_2 _is) {
        this.pageContext = _is.a(0, false);
    }

}
