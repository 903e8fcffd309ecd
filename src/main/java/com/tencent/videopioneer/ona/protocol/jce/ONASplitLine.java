/*
 * Serializes a split line's color string at tag 0 and a spacing byte at tag 1; readFrom reads both
 * as optional.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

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
    public void writeTo(JceOutputStream _os) {
        if (this.color != null) {
            _os.write(this.color, 0);
        }
        // aroundSpace is always written, while a null color is skipped, so tag 0 may be absent
        // from the stream.
        _os.write(this.aroundSpace, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.color = _is.readString(0, false);
        this.aroundSpace = _is.read(this.aroundSpace, 1, false);
    }

}
