/*
 * Holds one mark label (a type byte, a position byte, a background color, two texts and an image
 * URL) and serializes it as a tagged struct under tags 0 to 5. writeTo and readFrom must use the
 * same tag for each field. The tag, not the field order, is what links each value to its field
 * across the stream.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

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
    public void writeTo(JceOutputStream _os) {
        _os.write(this.type, 0);
        _os.write(this.position, 1);
        // Null strings are skipped rather than written, so the reader sees that tag as absent;
        // readFrom reads tags 2 to 5 as optional to match.
        if (this.bgColor != null) {
            _os.write(this.bgColor, 2);
        }
        if (this.primeText != null) {
            _os.write(this.primeText, 3);
        }
        if (this.minorText != null) {
            _os.write(this.minorText, 4);
        }
        if (this.markImageUrl != null) {
            _os.write(this.markImageUrl, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.type = _is.read(this.type, 0, true);
        this.position = _is.read(this.position, 1, true);
        this.bgColor = _is.readString(2, false);
        this.primeText = _is.readString(3, false);
        this.minorText = _is.readString(4, false);
        this.markImageUrl = _is.readString(5, false);
    }

}
