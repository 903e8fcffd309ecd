package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.c_2;
import com.qq.taf.jce.d;

public final class ONASplitLine extends com.qq.taf.jce.JceStruct {

    public String color = "";

    public byte aroundSpace = 0;

    public ONASplitLine() {
    }

    public ONASplitLine(String color, byte aroundSpace) {
        this.color = color;
        this.aroundSpace = aroundSpace;
    }

    @Override
    public void writeTo(d _os) {
        // color is skipped when null while aroundSpace is always written. readFrom still passes
        // false for both fields 0 and 1.
        if (this.color != null) {
            _os.a(this.color, 0);
        }
        _os.b(this.aroundSpace, 1);
    }

    @Override
    public void readFrom(c_2 _is) {
        this.color = _is.a(0, false);
        this.aroundSpace = _is.a(this.aroundSpace, 1, false);
    }

}
