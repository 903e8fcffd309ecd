package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.c_2;
import com.qq.taf.jce.d;

/**
 * Element type of Poster.markLabelList. Field numbers 0-5 must stay the same in writeTo and
 * readFrom, or structs written with the old numbering no longer read back into the right fields.
 */
public final class MarkLabel extends com.qq.taf.jce.JceStruct {

    public byte type = 0;
    public byte position = 0;
    public String bgColor = "";
    public String primeText = "";
    public String minorText = "";
    public String markImageUrl = "";

    public MarkLabel() {
    }

    public MarkLabel(byte type, byte position, String bgColor, String primeText, String minorText, String markImageUrl) {
        this.type = type;
        this.position = position;
        this.bgColor = bgColor;
        this.primeText = primeText;
        this.minorText = minorText;
        this.markImageUrl = markImageUrl;
    }

    @Override
    public void writeTo(d _os) {
        _os.b(this.type, 0);
        _os.b(this.position, 1);
        // A null string is left out of the output; readFrom passes false for fields 2-5, and true
        // only for fields 0 and 1.
        if (this.bgColor != null) {
            _os.a(this.bgColor, 2);
        }
        if (this.primeText != null) {
            _os.a(this.primeText, 3);
        }
        if (this.minorText != null) {
            _os.a(this.minorText, 4);
        }
        if (this.markImageUrl != null) {
            _os.a(this.markImageUrl, 5);
        }
    }

    @Override
    public void readFrom(c_2 _is) {
        this.type = _is.a(this.type, 0, true);
        this.position = _is.a(this.position, 1, true);
        this.bgColor = _is.a(2, false);
        this.primeText = _is.a(3, false);
        this.minorText = _is.a(4, false);
        this.markImageUrl = _is.a(5, false);
    }

}
